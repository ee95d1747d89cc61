/*
 * A seller with id, name, type and distance, all strings, so any distance math needs a parse
 * first.
 */
package com.jaldario.user.bean;

public class SellerEntity {

    private String id;
    private String name;
    private String type;
    private String distance;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getDistance() {
        return distance;
    }
}
