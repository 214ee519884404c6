/*
 * Serializable pair of projectId and projectName strings.
 */
package com.ky.gaocheng.model;

import java.io.Serializable;

public class ProjectListBean implements Serializable {
    public String projectId;
    public String projectName;

    /**
     * Quotes both values, so null shows as 'null'; for id 7 and name A the result is
     * ProjectListBean{projectId='7', projectName='A'}.
     */
    @Override
    public String toString() {
        return "ProjectListBean{" +
                "projectId='" + projectId + '\'' +
                ", projectName='" + projectName + '\'' +
                '}';
    }
}
