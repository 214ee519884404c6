/*
 * Stand-in for com.baidu.mapapi.search.weather.OnGetWeatherResultListener (Baidu map search SDK, not
 * served here): own code, the answer of a weather search.
 */
package com.baidu.mapapi.search.weather;

public interface OnGetWeatherResultListener {
    void onGetWeatherResultListener(WeatherResult result);
}
