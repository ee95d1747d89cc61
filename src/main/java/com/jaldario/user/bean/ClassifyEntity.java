/*
 * A category with id, name, industrypic and a subcategory list, where each subcategory has only an
 * id and a name. Besides these read-only values it keeps the isopen flag, the only field with a
 * setter, so a caller can flip it per item while the rest stays as received.
 */
package com.jaldario.user.bean;

import java.util.ArrayList;

public class ClassifyEntity {

    private String cate_id;
    private String name;
    private String industrypic;
    private ArrayList<SonBean> son;
    private boolean isopen;

    public String getCate_id() {
        return cate_id;
    }

    public String getName() {
        return name;
    }

    public String getIndustrypic() {
        return industrypic;
    }

    public ArrayList<SonBean> getSon() {
        return son;
    }

    public boolean isopen() {
        return isopen;
    }

    public void setIsopen(boolean isopen) {
        this.isopen = isopen;
    }

    public static class SonBean {

        private String cate_id;
        private String name;

        public String getCate_id() {
            return cate_id;
        }

        public String getName() {
            return name;
        }
    }
}
