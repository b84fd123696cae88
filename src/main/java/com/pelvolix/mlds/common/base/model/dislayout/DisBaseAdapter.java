/*
 * Base for discussion list adapters. Its requestUserInfo builds a fresh DisController from this
 * adapter's context on each call and has it fetch that user's details.
 */
package com.pelvolix.mlds.common.base.model.dislayout;

import android.content.Context;

import com.pelvolix.mlds.common.base.adapter.ListAdapter;

import java.util.List;

/**
 * 讨论列表适配器基类
 *
 */
public abstract class DisBaseAdapter extends ListAdapter {

    public DisBaseAdapter(Context context, List<?> list) {
        super(context, list);
    }

    /**
     * 获取用户信息
     *
     * @param user_id
     */
    protected void requestUserInfo(String user_id) {
        new DisController(context).requestUserInfo(user_id);
    }
}
