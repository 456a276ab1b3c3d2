package com.welverex.majiabao.utils;

import com.common.sns.utils.SpUtils;
import com.google.gson.Gson;
import com.welverex.majiabao.chat.bean.UserInfoBean;

/**
 * Caches the signed-in user's profile as JSON in SpUtils under "user_info".
 */
public class UserInfoUtils {
    private static final UserInfoUtils instance = new UserInfoUtils();

    public static UserInfoUtils getInstance() {
        return instance;
    }

    public void saveUserInfo(UserInfoBean user) {
        SpUtils.getInstance().putString("user_info", new Gson().toJson(user));
    }
}
