/*
 * Holds one dictionary entry with an id, name, value, attribute, availability flag and int order.
 * It also sorts lists of entries: getSort passes the list to Collections.sort with the nested
 * comparator, which ranks larger orderNum values first.
 */
package com.jaldario.user.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DictEntity {

    private String isAvailable;
    private String dictValue;
    private String dictAttr;
    private int orderNum;
    private String dictName;
    private String dictId;

    public String getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(String isAvailable) {
        this.isAvailable = isAvailable;
    }

    public String getDictValue() {
        return dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }

    public String getDictAttr() {
        return dictAttr;
    }

    public void setDictAttr(String dictAttr) {
        this.dictAttr = dictAttr;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getDictName() {
        return dictName;
    }

    public void setDictName(String dictName) {
        this.dictName = dictName;
    }

    public String getDictId() {
        return dictId;
    }

    public void setDictId(String dictId) {
        this.dictId = dictId;
    }

    /**
     * Sorts the given list in place and returns that same list, not a copy. For example, orderNums
     * 1, 3, 2 come out as 3, 2, 1. Equal values keep their prior order because Collections.sort is
     * stable, and a null list throws NullPointerException.
     */
    public static ArrayList<DictEntity> getSort(ArrayList<DictEntity> group){

        Collections.sort(group, new MyComparator());
        return group;
    }

    /**
     * Raw Comparator, so each argument is cast to DictEntity and any other type throws
     * ClassCastException.
     */
    static class MyComparator implements Comparator {

        @Override
        public int compare(Object object1, Object object2) {// 实现接口中的方法
            DictEntity p1 = (DictEntity) object1; // 强制转换
            DictEntity p2 = (DictEntity) object2;
            // Returning 1 when the first order is smaller places it after the second, which gives
            // descending order.
            if(p1.getOrderNum()<p2.getOrderNum()){
                return 1;
            }
            if(p1.getOrderNum()>p2.getOrderNum()){
                return -1;
            }

            return 0;
        }
    }
}
