/*
 * Three strings per person: fullName, installationQuantity and rectificationRequired.
 */
package com.ky.gaocheng.model;

public class ShujvtongjiyuangongBean {

    public String fullName;
    public String installationQuantity;
    public String rectificationRequired;

}
