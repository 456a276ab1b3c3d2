/*
 * Reuses the follow-list screen; this initializer runs after the parent's, replacing its title and
 * path.
 */
package com.welverex.majiabao.mine.activity;

import com.welverex.majiabao.R;

public class VestMyFansActivity extends VestMyFollowActivity {
    {
        titleRes = R.string.my_fans;
        path = "api/User.Attention/fans";
    }
}
