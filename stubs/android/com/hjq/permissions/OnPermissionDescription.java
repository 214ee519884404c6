/*
 * Stand-in for com.hjq.permissions.OnPermissionDescription (XXPermissions, not served here): own code. Told
 * when the system request for permissions starts and ends, so that the app can explain why it asks.
 */
package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

public interface OnPermissionDescription {

    void onRequestPermissionStart(Activity activity, List<String> permissions);

    void onRequestPermissionEnd(Activity activity, List<String> permissions);
}
