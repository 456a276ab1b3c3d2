package com.welverex.majiabao.home.bean;

import com.welverex.majiabao.chat.bean.UserInfoBean;

/**
 * A voice bubble of the pond: its user's fields, and what the bubble says.
 */
public class BubblesBean extends UserInfoBean {
    private String content;
    private String voice;

    public String getContent() {
        return content;
    }

    public String getVoice() {
        return voice;
    }
}
