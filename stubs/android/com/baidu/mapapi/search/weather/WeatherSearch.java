/*
 * Stand-in for com.baidu.mapapi.search.weather.WeatherSearch (Baidu's weather service can't be had
 * here): own code. request() looks the district up in the data file stubs/baidu/weather.json
 * ({districtID: {phenomenon, temperature}}, read from the working directory) off the main thread and
 * answers on the main thread; an unknown district gets a result without weather.
 */
package com.baidu.mapapi.search.weather;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class WeatherSearch {
    static final String DATA_FILE = "stubs/baidu/weather.json";
    private OnGetWeatherResultListener mListener;

    private WeatherSearch() {
    }

    public static WeatherSearch newInstance() {
        return new WeatherSearch();
    }

    public void setWeatherSearchResultListener(OnGetWeatherResultListener listener) {
        mListener = listener;
    }

    public boolean request(WeatherSearchOption option) {
        if (option == null || option.districtID == null) {
            return false;
        }
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            WeatherResult result = new WeatherResult();
            try {
                JSONObject all = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8));
                JSONObject district = all.optJSONObject(option.districtID);
                if (district != null) {
                    result.realTime = new WeatherSearchRealTime(district.getString("phenomenon"), district.getInt("temperature"));
                }
            } catch (Exception ignored) {
                // 没有数据文件：没有天气
            }
            main.post(() -> {
                if (mListener != null) {
                    mListener.onGetWeatherResultListener(result);
                }
            });
        }).start();
        return true;
    }
}
