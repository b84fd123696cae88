/*
 * Shows a talk's photo grid by copying the image list into the holder's own list and notifying its
 * adapter.
 */
package com.pelvolix.mlds.business.community.controller;

import android.view.View;

import com.pelvolix.mlds.business.community.bean.ImageBean;
import com.pelvolix.mlds.common.utils.ListUtils;

import java.util.List;

/**
 * 处理图片相关
 */
public class TalkImgsDao {

    /**
     * 加载图片列表
     * @param list
     */
    public static void setAdapter(List<ImageBean> list,TalkHolder holder){
        // A null or empty list hides the grid and leaves the previous images in the holder's list.
        if(ListUtils.isEmpty(list)){
            holder.gv.setVisibility(View.GONE);
            return;
        }
        holder.gv.setVisibility(View.VISIBLE);
        holder.imgList.clear();
        holder.imgList.addAll(list);
        holder.photoAdapter.notifyDataSetChanged();
    }

}
