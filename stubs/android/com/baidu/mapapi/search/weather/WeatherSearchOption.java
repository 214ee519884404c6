/*
 * Stand-in for com.baidu.mapapi.search.weather.WeatherSearchOption (Baidu map search SDK, not served
 * here): own code, the district (administrative code) and data type of a weather search.
 */
package com.baidu.mapapi.search.weather;

public class WeatherSearchOption {
    WeatherDataType dataType = WeatherDataType.WEATHER_DATA_TYPE_ALL;
    String districtID;

    public WeatherSearchOption weatherDataType(WeatherDataType type) {
        dataType = type;
        return this;
    }

    public WeatherSearchOption districtID(String id) {
        districtID = id;
        return this;
    }
}
