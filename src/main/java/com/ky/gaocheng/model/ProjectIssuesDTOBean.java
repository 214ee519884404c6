/*
 * Three string fields for one project issue; the inspection and installation beans hold lists of
 * it.
 */
package com.ky.gaocheng.model;

public class ProjectIssuesDTOBean {

    public String equipmentmodel;
    public String equipmentProject;
    public String equipmentProjectId;

}
