package com.ky.gaocheng.event;

/**
 * 设备更换记录有变化（提交或重新提交后），列表刷新
 */
public class GenghuanEvent {
}
