/*
 * Holds one member's achievement record as String fields, each with a getter and setter. Gson's
 * @SerializedName maps two JSON keys onto differently named fields, and four accessors use names
 * unlike their fields. So a field name, its JSON key and its accessor name can each differ for the
 * same value.
 */
package com.jaldario.user.bean;

import com.google.gson.annotations.SerializedName;

public class AchievementEntity {

    private String term;
    private String user_type;
    private String pId;
    private String spreadCode;
    private String userName;
    private String realName;
    private String sex;
    private String headIco;
    /**
     * Filled from the JSON key indirect_fan. Renaming the field keeps parsing intact, but changing
     * the annotation value does not.
     */
    @SerializedName("indirect_fan")
    private String num;
    private String firstResultTotal;
    private String userId;
    private String pType;
    private String secondResultTotal;
    /**
     * Read from the JSON key userLevel and exposed through getRank_level and setRank_level, so
     * none of these names match.
     */
    @SerializedName("userLevel")
    private String rankLevel;

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getSpreadCode() {
        return spreadCode;
    }

    public void setSpreadCode(String spreadCode) {
        this.spreadCode = spreadCode;
    }

    /**
     * Returns rankLevel under an underscore name that matches neither the field nor its JSON key.
     */
    public String getRank_level() {
        return rankLevel;
    }

    public void setRank_level(String rank_level) {
        this.rankLevel = rank_level;
    }

    /**
     * Returns pType under the shorter name getType; no accessor uses pType itself.
     */
    public String getType() {
        return pType;
    }

    public void setType(String type) {
        this.pType = type;
    }

    /**
     * Returns the userName field, so a caller asking for a nick name gets whatever userName holds.
     */
    public String getNick_name() {
        return userName;
    }

    public void setNick_name(String nick_name) {
        this.userName = nick_name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHead_ico() {
        return headIco;
    }

    public void setHead_ico(String head_ico) {
        this.headIco = head_ico;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getFirstResultTotal() {
        return firstResultTotal;
    }

    public void setFirstResultTotal(String firstResultTotal) {
        this.firstResultTotal = firstResultTotal;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSecondResultTotal() {
        return secondResultTotal;
    }

    public void setSecondResultTotal(String secondResultTotal) {
        this.secondResultTotal = secondResultTotal;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
