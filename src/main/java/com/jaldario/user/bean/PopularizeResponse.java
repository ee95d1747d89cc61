/*
 * An activity with name, subhead and image, plus a target map whose values are typed Object, so
 * callers must check and cast each entry they read.
 */
package com.jaldario.user.bean;

import java.util.Map;

public class PopularizeResponse {

    private String activityName;
    private String activitySubhead;
    private String activityImg;
    private Map<String, Object> target;

    public String getActivityName() {
        return activityName;
    }

    public String getActivitySubhead() {
        return activitySubhead;
    }

    public String getActivityImg() {
        return activityImg;
    }

    public Map<String, Object> getTarget() {
        return target;
    }
}
