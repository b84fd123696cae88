/*
 * Base for tab pages: a subclass supplies a layout id, and loadView inflates it and keeps the root
 * in baseView, which getView and getTextView then read. The tag set through setTag names the page,
 * and updateView and refresh do nothing until a subclass overrides them.
 */
package com.pelvolix.mlds.common.base.view.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelvolix.mlds.common.base.view.prompt.PromptOnclickCallBack;

public abstract class BaseTabView implements BaseTabImpl,PromptOnclickCallBack {
    protected View baseView;
    protected Context mContext;
    protected String tag;
    protected boolean isLoadData;
    /**
     * 设置布局文件id
     * @return
     */
    public abstract int getLayout();

    @SuppressLint("InflateParams")
    @Override
    public View loadView(Context context) {
        this.mContext=context;
        LayoutInflater lay = LayoutInflater.from(context);
        // The null parent means the inflated root is not attached here, and the layout attributes
        // on its root element are not applied.
        baseView = lay.inflate(this.getLayout(),null);
        return baseView;
    }

    @Override
    public View getView(){
        return this.baseView;
    }

    @Override
    public void updateView() {

    }

    @Override
    public void setTag(String tag) {//设置当前页tag
        this.tag=tag;
    }

    @Override
    public String getTag() {//获取当前页
        return this.tag;
    }


    @Override
    public void refresh(int state) {//加载失败后，用户点击刷新

    }

    /**
     * Works only after loadView, because baseView is null until then.
     */
    public TextView getTextView(int id){
        return (TextView) baseView.findViewById(id);
    }
}
