/*
 * Holds one entry of an ActivityInfo list: an integer type plus a name and content text, each
 * exposed by a plain getter and setter.
 */
package com.quanonor.xxby.inner.base;

public class ActivityInfos {
    /**
     * The accessors getActiviyType and setActiviyType carry the same spelling as this field.
     */
    private int activiyType;
    private String activityContent;
    private String activityName;

    public String getActivityContent() {
        return activityContent;
    }

    public String getActivityName() {
        return activityName;
    }

    public int getActiviyType() {
        return activiyType;
    }

    public void setActivityContent(String activityContent) {
        this.activityContent = activityContent;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActiviyType(int activiyType) {
        this.activiyType = activiyType;
    }

}
