/*
 * Typed envelope for list responses, whose data is an object holding a list field.
 */
package com.welverex.majiabao.base;

import com.common.sns.bean.BaseBean;

import java.util.List;

/**
 * Gson needs the full generic type through a TypeToken to build the list items.
 */
public class BaseListBean<T> extends BaseBean<BaseListBean.ListData<T>> {
    public static class ListData<T> {
        private List<T> list;

        public List<T> getList() {
            return list;
        }
    }
}
