/*
 * Stand-in for com.baidu.mapapi.search.weather.WeatherSearchRealTime (Baidu map search SDK, not served
 * here): own code, the current weather of a district.
 */
package com.baidu.mapapi.search.weather;

public class WeatherSearchRealTime {
    private final String phenomenon;
    private final int temperature;

    WeatherSearchRealTime(String phenomenon, int temperature) {
        this.phenomenon = phenomenon;
        this.temperature = temperature;
    }

    /** 天气现象，如"晴" */
    public String getPhenomenon() {
        return phenomenon;
    }

    /** 温度（摄氏度） */
    public int getTemperature() {
        return temperature;
    }
}
