package com.welverex.majiabao.home.bean;

public class BubblesBean {
    private String uid;
    private String nickname;
    private String avatar;
    private String age;
    private String sex;
    private String content;
    private String voice;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAge() {
        return age;
    }

    public String getSex() {
        return sex;
    }

    public String getContent() {
        return content;
    }

    public String getVoice() {
        return voice;
    }
}
