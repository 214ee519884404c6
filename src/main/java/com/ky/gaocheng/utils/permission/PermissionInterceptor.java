package com.ky.gaocheng.utils.permission;

import com.hjq.permissions.OnPermissionInterceptor;

/**
 * 权限申请拦截器：结果原样交给回调
 */
public class PermissionInterceptor implements OnPermissionInterceptor {
}
