/*
 * A three-level category tree: a top category with a name and sub list, each SubBeanX with a name
 * and its own sub list, and each SubBean leaf with an id and a name. Only the leaves carry an id.
 */
package com.jaldario.user.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ToCClassifyEntity implements Serializable {

    private String cateName;
    private ArrayList<SubBeanX> sub;

    public String getCateName() {
        return cateName;
    }

    public ArrayList<SubBeanX> getSub() {
        return sub;
    }

    /**
     * Serializable at every level, because serializing the root also writes each nested list
     * element.
     */
    public static class SubBeanX implements Serializable {

        private String cateName;
        private ArrayList<SubBean> sub;

        public String getCateName() {
            return cateName;
        }

        public ArrayList<SubBean> getSub() {
            return sub;
        }

        public static class SubBean implements Serializable {

            private String cateId;
            private String cateName;

            public String getCateId() {
                return cateId;
            }

            public String getCateName() {
                return cateName;
            }
        }
    }
}
