package com.welverex.majiabao.mine.activity;

import com.welverex.majiabao.R;

/**
 * The users that follow the signed-in user.
 */
public class VestMyFansActivity extends VestMyFollowActivity {
    {
        titleRes = R.string.my_fans;
        path = "api/User.Attention/fans";
    }
}
