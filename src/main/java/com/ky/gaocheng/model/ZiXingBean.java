/*
 * Serializable trio of type, from and id strings.
 */
package com.ky.gaocheng.model;

import java.io.Serializable;

public class ZiXingBean implements Serializable {
    public String type;
    public String from;
    public String id;
}
