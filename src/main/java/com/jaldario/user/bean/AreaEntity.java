/*
 * A two-level area list: each entry has a name and a list of child areas, and each child holds
 * only its own name.
 */
package com.jaldario.user.bean;

import java.util.ArrayList;

public class AreaEntity {

    private String area_name;
    private ArrayList<SonBean> son;

    public String getArea_name() {
        return area_name;
    }

    public ArrayList<SonBean> getSon() {
        return son;
    }

    public static class SonBean {

        private String area_name;

        public String getArea_name() {
            return area_name;
        }
    }
}
