/*
 * One person entry: realName, nick_name, mobile, head_ico, p_type and spreadCode, all strings with
 * getters only, so values stay as received and absent ones read null.
 */
package com.jaldario.user.bean;

public class Recommend {

    private String realName;
    private String nick_name;
    private String mobile;
    private String head_ico;
    private String p_type;
    private String spreadCode;

    public String getRealName() {
        return realName;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getHead_ico() {
        return head_ico;
    }

    public String getP_type() {
        return p_type;
    }

    public String getSpreadCode() {
        return spreadCode;
    }
}
