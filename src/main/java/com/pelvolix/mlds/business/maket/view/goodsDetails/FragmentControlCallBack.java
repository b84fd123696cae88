/*
 * Callback contract a page fragment implements so its host can refresh it.
 */
package com.pelvolix.mlds.business.maket.view.goodsDetails;

interface FragmentControlCallBack {
    //描述标签的回调方法
    void describeCallBack();

    //评论的回调方法
    void commentCallBack(Object... args);
}
