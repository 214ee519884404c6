/*
 * Stand-in for com.baidu.location.BDAbstractLocationListener (Baidu location SDK, not served here): own
 * code, the listener a LocationClient reports its fix to.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
