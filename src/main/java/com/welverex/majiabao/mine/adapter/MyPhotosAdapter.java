package com.welverex.majiabao.mine.adapter;

import com.welverex.majiabao.R;
import com.welverex.majiabao.home.adapter.InvitationAdapter;

/**
 * The mine tab's strip of photos: InvitationAdapter with small square cells.
 */
public class MyPhotosAdapter extends InvitationAdapter {
    public MyPhotosAdapter() {
        super(R.layout.item_mine_photo);
    }
}
