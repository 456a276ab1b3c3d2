/*
 * Holds one album photo: the id used for selection and deletion, and the URL to show.
 */
package com.welverex.majiabao.moments.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PhotoItemBean implements MultiItemEntity {
    private String id;
    private String image_url;
    /**
     * Reported through MultiItemEntity; Gson fills it from an itemType field or leaves it 0.
     */
    private int itemType;

    public String getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
