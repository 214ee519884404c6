package com.ky.gaocheng.model;

//刷新设备安装列表的事件
public class RefreshEquipmentInstallationListEvent {
}
