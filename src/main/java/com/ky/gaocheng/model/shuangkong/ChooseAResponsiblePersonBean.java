package com.ky.gaocheng.model.shuangkong;

import java.io.Serializable;

/**
 * 负责人选择
 */
public class ChooseAResponsiblePersonBean implements Serializable {
}
