/*
 * Stand-in for com.baidu.location.LocationClient (Baidu location SDK, not served here; a device service):
 * own code. start() takes the last known fix from Android's LocationManager and the address from
 * android.location.Geocoder (the coordinates when it has none), off the main thread, and reports it as a network fix (loc type 161) to the
 * registered listeners on the main thread. Without a fix it reports loc type 62.
 */
package com.baidu.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final Context mContext;
    private final List<BDAbstractLocationListener> mListeners = new CopyOnWriteArrayList<>();
    private volatile boolean mStarted;

    public LocationClient(Context context) {
        mContext = context.getApplicationContext();
    }

    /** 用户已同意隐私政策（这里没有要同意的百度服务，不做记录） */
    public static void setAgreePrivacy(boolean agree) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    public void start() {
        mStarted = true;
        Handler main = new Handler(Looper.getMainLooper());
        Location fix = lastKnownLocation();
        new Thread(() -> {
            BDLocation result = new BDLocation();
            if (fix != null) {
                result.setLocType(BDLocation.TypeNetWorkLocation);
                result.setLatitude(fix.getLatitude());
                result.setLongitude(fix.getLongitude());
                result.setLocationID(Long.toString(fix.getTime()));
                result.setAddr(geocode(mContext, fix.getLatitude(), fix.getLongitude()));
            }
            main.post(() -> {
                if (!mStarted) {
                    return;
                }
                for (BDAbstractLocationListener listener : mListeners) {
                    listener.onReceiveLocation(result);
                }
            });
        }).start();
    }

    public void stop() {
        mStarted = false;
    }

    @SuppressLint("MissingPermission")
    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    private static Address geocode(Context context, double latitude, double longitude) {
        try {
            List<android.location.Address> list = new Geocoder(context).getFromLocation(latitude, longitude, 1);
            if (list != null && !list.isEmpty()) {
                android.location.Address a = list.get(0);
                StringBuilder line = new StringBuilder();
                for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
                    line.append(a.getAddressLine(i));
                }
                return new Address(line.toString(), a.getAdminArea(), a.getLocality(), a.getSubLocality(),
                        a.getThoroughfare());
            }
        } catch (Exception ignored) {
            // 逆地理编码不可用时地址只写坐标
        }
        return new Address(latitude + "," + longitude, null, null, null, null);
    }
}
