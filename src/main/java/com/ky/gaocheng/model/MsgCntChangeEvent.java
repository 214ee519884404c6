package com.ky.gaocheng.model;

/**
 * 消息中心未读数量变更的EventBus事件，数量见 OverallData.sMsgCnt
 */
public class MsgCntChangeEvent {
}
