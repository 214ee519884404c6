/*
 * Response wrapping a distance value and a state flag in a nested data object.
 */
package com.ky.gaocheng.model;

/**
 * getDistance 返回：两点距离（米），state 1 表示在允许范围内
 */
public class DistanceBean {
    public int code;
    public String msg;
    public DataDTO data;

    public static class DataDTO {
        public double distance;
        public int state;
    }
}
