package com.ky.gaocheng.model.order;

import java.io.Serializable;
import java.util.List;

/**
 * 服务单列表（getOrderList），分页
 */
public class OrderListBean implements Serializable {

    public int total;
    public int code;
    public String msg;
    public List<OrderDelBean.DataDTO> rows;
}
