/*
 * Stand-in for com.baidu.mapapi.search.weather.WeatherResult (Baidu map search SDK, not served here):
 * own code; the current weather, or none when the district is unknown.
 */
package com.baidu.mapapi.search.weather;

import com.baidu.mapapi.search.core.SearchResult;

public class WeatherResult extends SearchResult {
    WeatherSearchRealTime realTime;

    public WeatherSearchRealTime getRealTimeWeather() {
        return realTime;
    }
}
