/*
 * Recursive tree node: children holds nested nodes of this same type.
 */
package com.ky.gaocheng.model;

import java.util.List;

/**
 * 树形选择节点
 */
public class TreeselectDataBean {
    public String id;
    public String label;
    public List<TreeselectDataBean> children;
}
