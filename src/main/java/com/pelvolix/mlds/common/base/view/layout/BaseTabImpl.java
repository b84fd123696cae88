package com.pelvolix.mlds.common.base.view.layout;

import android.content.Context;
import android.view.View;

/**
 * @ClassName: BaseTabImpl
 * @Description: tab页面接口
 * 用于tab页面
 */
public interface BaseTabImpl {

    /**
     * 加载布局
     * @return
     */
    View loadView(Context context);

   /**
     * 获取view
     * @return
     */
    View getView();
    /**
     * 初始化事件
     */
    void initEvent();

    /**
     * 每次切换到当前页面，更新最新数据
     */
    void updateView();

    /**
     * 设置当前页TAG
     * @param param
     */
    void setTag(String param);
    /**
     * 获取当前TAG
     * @return
     */
    String getTag();
}
