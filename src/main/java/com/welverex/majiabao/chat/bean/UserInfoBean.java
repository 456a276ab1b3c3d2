/*
 * Holds one user's profile as Gson reads it, every field kept as text and exposed only through
 * getters. Numbers from the server, such as age, relation_attention or the two counts, are stored
 * as strings and never parsed here, so screens show them unchanged; BaseDialog and the follow list
 * print age as received.
 */
package com.welverex.majiabao.chat.bean;

/**
 * A user; relation_attention is "1" when the signed-in user follows this one.
 */
public class UserInfoBean {
    private String uid;
    private String nickname;
    private String avatar;
    private String page_cover;
    private String age;
    private String sex;
    private String text_signature;
    private String hobby;
    private String profession;
    private String constellation;
    private String voice_signature;
    /**
     * Compared as text, so a numeric 1 from the server still reads as "1".
     */
    private String relation_attention;
    /**
     * Count kept as a string; not parsed into a number here.
     */
    private String attention_count;
    private String fans_count;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPage_cover() {
        return page_cover;
    }

    public String getAge() {
        return age;
    }

    public String getSex() {
        return sex;
    }

    public String getText_signature() {
        return text_signature;
    }

    public String getHobby() {
        return hobby;
    }

    public String getProfession() {
        return profession;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getVoice_signature() {
        return voice_signature;
    }

    public String getRelation_attention() {
        return relation_attention;
    }

    public String getAttention_count() {
        return attention_count;
    }

    public String getFans_count() {
        return fans_count;
    }
}
