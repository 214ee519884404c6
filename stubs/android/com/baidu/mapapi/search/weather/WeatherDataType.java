/*
 * Stand-in for com.baidu.mapapi.search.weather.WeatherDataType (Baidu map search SDK, not served here):
 * own code, the kind of weather data asked for.
 */
package com.baidu.mapapi.search.weather;

public enum WeatherDataType {
    WEATHER_DATA_TYPE_ALL
}
