package com.ai.market.me.model;

import java.io.Serializable;

/**
 * 补充信息 of a user, also the member shown in chats. sex holds the text itself ("男"/"女").
 */
public class UserInfo implements Serializable {
    private int user_id;
    private String nick;
    private String sex;
    private String header_url;

    public int getUser_id() {
        return user_id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeader_url() {
        return header_url;
    }
}
