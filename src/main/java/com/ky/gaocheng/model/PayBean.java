/*
 * Serializable item with pay texts, an id and an ischenck flag that starts false.
 */
package com.ky.gaocheng.model;

import java.io.Serializable;

public class PayBean implements Serializable {

    public String pay;
    public String payzhifu;
    public int id;
    public boolean ischenck = false;

}
