/*
 * Stand-in for the MultiItemEntity of the outside adapter library, which no registry serves.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
