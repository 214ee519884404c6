/*
 * Gets one location fix from the Baidu location client and turns coordinates into an address with
 * the platform Geocoder. requestLocation builds a fresh client for each call and stops it after
 * the first result. getGeoAddress runs the lookup on a worker thread and posts the text back
 * through a main-looper Handler.
 */
package com.ky.gaocheng.utils.address;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.core.SearchResult;
import com.ky.gaocheng.BaseApplication;

import java.util.List;
import java.util.Locale;

/**
 * 定位（百度定位）与坐标转地址
 */
public class BdLocationUtil {
    private static final BdLocationUtil INSTANCE = new BdLocationUtil();

    public interface MyLocationListener {
        void myLocation(BDLocation location);
    }

    public interface OnGeoCodeResultCallback {
        void onResult(String address);

        void onError(SearchResult.ERRORNO errorNo, int code);
    }

    public static BdLocationUtil getInstance() {
        return INSTANCE;
    }

    /** 单次定位，结果在主线程回调 */
    public void requestLocation(MyLocationListener listener) {
        // Not shared across calls, so each request has its own client and listener.
        LocationClient client = new LocationClient(BaseApplication.getContext());
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Unregistering and stopping on the first callback makes each request single-shot.
                client.unRegisterLocationListener(this);
                client.stop();
                if (listener != null) {
                    listener.myLocation(location);
                }
            }
        });
        client.start();
    }

    /** 坐标转详细地址，结果在主线程回调；查不到地址时给出坐标 */
    public static void getGeoAddress(Context context, double latitude, double longitude, OnGeoCodeResultCallback callback) {
        // The application context keeps the worker thread from holding on to an Activity.
        Context app = context.getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // Stays null when the lookup throws or finds nothing; the coordinate fallback below is
            // then formatted with Locale.US so the decimal separator is a dot, e.g. 30.5, 114.25
            // becomes "30.500000,114.250000".
            String address = null;
            try {
                // getFromLocation blocks on I/O, which is why it runs off the main thread; only
                // one result is requested.
                List<Address> list = new Geocoder(app).getFromLocation(latitude, longitude, 1);
                if (list != null && !list.isEmpty()) {
                    Address a = list.get(0);
                    StringBuilder line = new StringBuilder();
                    for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
                        // Address lines are concatenated without any separator.
                        line.append(a.getAddressLine(i));
                    }
                    address = line.toString();
                }
            } catch (Exception ignored) {
                // 逆地理编码不可用
            }
            // 没有地址时以坐标作地址
            String result = address == null || address.isEmpty()
                    ? String.format(Locale.US, "%.6f,%.6f", latitude, longitude) : address;
            // callback must not be null.
            main.post(() -> callback.onResult(result));
        }).start();
    }
}
