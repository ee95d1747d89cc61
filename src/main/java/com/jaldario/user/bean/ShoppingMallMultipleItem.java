package com.jaldario.user.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One section of the shopping-mall home list. The item type (1 banner, 2 menu, 3 news, 4 popularize,
 * 5 self support, 6 special topic) picks the layout; data holds that section's payload.
 */
public class ShoppingMallMultipleItem implements MultiItemEntity {

    private int itemType;
    private Object data;

    public ShoppingMallMultipleItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
