/*
 * A shop summary: id, name, address, picture, distance, comments, star grade, and the
 * shipp_amount_min and shipp_cost values. Every member is a getter over a field filled from
 * outside.
 */
package com.jaldario.user.bean;

public class GuessLoveEntity {

    private String id;
    private String trueName;
    private String address;
    private String pic;
    private String distance;
    private String comments;
    /**
     * The grade is a float rather than text, so a rating view can take it without parsing; left
     * unset it reads 0.0.
     */
    private float grade_star;
    private String shipp_amount_min;
    private String shipp_cost;

    public String getId() {
        return id;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getAddress() {
        return address;
    }

    public String getPic() {
        return pic;
    }

    public String getDistance() {
        return distance;
    }

    public String getComments() {
        return comments;
    }

    public float getGrade_star() {
        return grade_star;
    }

    public String getShipp_amount_min() {
        return shipp_amount_min;
    }

    public String getShipp_cost() {
        return shipp_cost;
    }
}
