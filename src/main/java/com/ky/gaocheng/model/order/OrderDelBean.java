/*
 * Reply for one service order, with its details in data.
 */
package com.ky.gaocheng.model.order;

import java.io.Serializable;

/**
 * 服务单详情（getOrderInfo）
 */
public class OrderDelBean implements Serializable {

    public int code;
    public String msg;
    public DataDTO data;

    public static class DataDTO implements Serializable {
        public String orderId;
        /**
         * 0 待服务, 1 待付款, 2 待评价, 3 已完成, 4 已取消, 5 待分配
         */
        public int orderStatus;
        /**
         * orderPrice is numeric, while servicePrice, partPrice and discountsPrice are strings, so
         * those must be parsed before any sum.
         */
        public double orderPrice;
        public String pictureaddress;
        public String clientName;
        public String clientTel;
        public String address;
        public String serviceName;
        public String servicePrice;
        public String partPrice;
        public String payTime;
        public String discountsPrice;
        public String repairUserName;
        public String personPhone;
        public String remark;
        public String timeOfAppointment;
        public String createTime;
        /**
         * goodsCount is an int, unlike the string score, so it cannot be null.
         */
        public int goodsCount;
        public String score;
        public String content;
    }
}
