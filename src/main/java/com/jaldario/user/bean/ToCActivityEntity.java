/*
 * Holds one promotion activity: ids and names for the activity and its strategy, a scoreTo number
 * and two flags. Getters and setters only store and return values, so nothing here keeps scoreTo,
 * verified and checked consistent with each other.
 */
package com.jaldario.user.bean;

/**
 * 促销活动
 */
public class ToCActivityEntity {

    private int activityId;

    private double scoreTo;

    private String strategyName;

    private String activityName;

    private boolean verified;

    private boolean checked;

    private int strategyId;

    /**
     * Typed as Object, so whatever the parser puts here comes back unchanged and must be checked
     * with instanceof and cast by the caller; message works the same way.
     */
    private Object award;

    private Object message;

    public double getScoreTo() {
        return scoreTo;
    }

    public void setScoreTo(double scoreTo) {
        this.scoreTo = scoreTo;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getStrategyName() {
        return strategyName;
    }

    public void setStrategyName(String strategyName) {
        this.strategyName = strategyName;
    }

    public Object getAward() {
        return award;
    }

    public void setAward(Object award) {
        this.award = award;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(int strategyId) {
        this.strategyId = strategyId;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }
}
