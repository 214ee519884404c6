/*
 * Response whose data is a list of cart entries, each with goods id, count, name, category, prices
 * as doubles and a docList of strings.
 */
package com.ky.gaocheng.model;

import java.util.List;

public class ShoppingCartListBean {

    public int code;
    public String msg;
    public List<DataDTO> data;

    public static class DataDTO {

        public Object createBy;
        public int goodsNum;
        public String createTime;
        public int goodsId;
        public int id;
        public ParamsDTO params;
        public Object updateTime;
        public String categoryName;
        public int userId;
        public Object updateId;
        public List<String> docList;
        public Object updateBy;
        public double sellPrice;
        public int createId;
        public double lineationPrice;
        public String goodsName;
        public Object remark;
        public Object shareIconUrl;
        public int status;
        public Object searchValue;
        /**
         * checked is a string that starts as 0 on each new instance, not a boolean.
         */
        public String checked="0";

        public static class ParamsDTO {
        }
    }
}
