/*
 * Adds shortcuts over SimpleBaseAdapter for rows that have a title text, a content text and a logo
 * image, each at a fixed resource id. Any subclass that uses these shortcuts needs a getLayout()
 * layout containing those ids.
 */
package com.pelvolix.mlds.common.base.adapter;

import android.content.Context;

import com.gjdt.mlds.business.main.R;

import java.util.List;

/**
 * 简单的ListView适配器
 */
public abstract class SimpleListAdapter extends SimpleBaseAdapter {

    /**
     * 构造函数SimpleListAdapter
     * 
     * @param context
     *            上下文
     * @param list
     *            数据
     */
    public SimpleListAdapter(Context context, List<?> list) {
        super(context, list);
    }

    /**
     * 标题
     * 
     * @param titleTxt
     *            标题
     */
    protected void TitleTest(String titleTxt) {
        // Writes into the title view of the row currently held in holder, so it belongs inside
        // initEvent.
        TextView(R.id.more_survey_titleTxt).setText(titleTxt);
    }

    /**
     * 题目
     * 
     * @param contentTxt
     *            题目
     */
    protected void ContentTest(String contentTxt) {
        TextView(R.id.contentTxt).setText(contentTxt);
    }

    /**
     * @param resource
     *            图标资源
     */
    protected void ImageResource(int resource) {
        ImageView(R.id.more_survey_logo_Img).setImageResource(resource);
    }

    /**
     * @param urlStr
     *            图片地址
     */
    protected void ImageLoadDefault(String urlStr) {
        // The shared list default logo is used for the loading, empty and failure states of the
        // fixed logo view.
        ImageLoadDefault(R.id.more_survey_logo_Img, R.drawable.common_list_item_default_logo, urlStr);
    }

    /**
     * @param urlStr
     *            图片地址
     */
    protected void ImageLoadDefault(int resId, String urlStr) {
        // Uses the same default logo as the one-argument form, but on the image view id the caller
        // passes in.
        ImageLoadDefault(resId, R.drawable.common_list_item_default_logo, urlStr);
    }

}
