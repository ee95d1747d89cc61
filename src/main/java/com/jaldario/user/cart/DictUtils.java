/*
 * Reads dictionary entries from the MyApplication cache, grouped by name, and narrows them to one
 * entry or one value by list position. getDictValue calls getDictEntity, which calls getDictList,
 * so a missing group or a null slot becomes null and then an empty string.
 */
package com.jaldario.user.cart;

import com.jaldario.user.MyApplication;
import com.jaldario.user.bean.DictEntity;

import java.util.ArrayList;

public class DictUtils {

    public final static String millsExchangeKey = "millsExchange";
    public final static String millsBuyKey = "millsBuy";
    public final static String szExchangeLimitKey = "szExchangeLimit";
    public final static String szTransferLimitKey = "szTransferLimit";
    public final static String szRechargeKey = "sz_recharge";

    /**
     * 获取字典列表
     */
    public static ArrayList<DictEntity> getDictList(String groupName) {
        return MyApplication.dictCache.get(groupName);
    }

    /**
     * 根据key值,获取指定列的值对象
     */
    public static DictEntity getDictEntity(String groupName, int index) {
        DictEntity item = null;
        ArrayList<DictEntity> list = getDictList(groupName);
        if (list != null) {
            // An index below 0 or past the end throws from ArrayList.get; only a missing list or a
            // null element returns null.
            item = list.get(index);
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    public static String getDictValue(String groupName, int index) {
        DictEntity item = getDictEntity(groupName, index);
        if (item != null) {
            return item.getDictValue();
        }
        return "";
    }

}
