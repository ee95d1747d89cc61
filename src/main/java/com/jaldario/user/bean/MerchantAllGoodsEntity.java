/*
 * Tags a row with an int type and carries either a section string or a CinfoEntity from
 * MerchantDetailEntity. Nothing links the type to the payload that is set, so callers must keep
 * them consistent.
 */
package com.jaldario.user.bean;

public class MerchantAllGoodsEntity {


    //代表标题的type
    public static final int SECTION = 0;
    //代表内容的type
    public static final int ITEM    = 1;
    /**
     * Starts at 0, which equals SECTION, until setType is called.
     */
    private int mType;

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    private String mSectionData;

    public String getSectionData() {
        return mSectionData;
    }

    public MerchantDetailEntity.SellercatetypeEntity.CinfoEntity getCinfoEntity() {
        return mCinfoEntity;
    }

    public void setSectionData(String sectionData) {
        this.mSectionData = sectionData;
    }

    public void setCinfoEntity(MerchantDetailEntity.SellercatetypeEntity.CinfoEntity cinfoEntity) {
        mCinfoEntity = cinfoEntity;
    }

    private MerchantDetailEntity.SellercatetypeEntity.CinfoEntity mCinfoEntity;


}
