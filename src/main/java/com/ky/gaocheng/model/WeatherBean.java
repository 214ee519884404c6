/*
 * Empty class with no fields or methods.
 */
package com.ky.gaocheng.model;

public class WeatherBean {

    }
