/*
 * A MenuPageActivity whose menuName is "统计数据"; everything else comes from the parent class.
 */
package com.ky.gaocheng.activity.datastatistics;

import com.ky.gaocheng.base.MenuPageActivity;

/**
 * 统计数据
 */
public class DataStatisticsyuangongActivity extends MenuPageActivity {

    @Override
    protected String menuName() {
        return "统计数据";
    }
}
