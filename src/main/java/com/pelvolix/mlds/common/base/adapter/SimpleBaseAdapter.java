/*
 * Base for list adapters whose rows come from a single layout id. For each row, getView gets a
 * SimpleViewHolder for that row and stores it in the shared holder field. It then calls initEvent
 * with the row's item, so the subclass can fill the row's views. The typed lookup helpers and the
 * image helpers all read that shared holder, so they act on whichever row is being bound at the
 * moment. Image helpers pass a URL, placeholder drawables and an optional corner radius to the
 * application's image loader.
 */
package com.pelvolix.mlds.common.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.maket.view.SkinTextView;
import com.pelvolix.mlds.business.maket.view.goodsDetails.RoundImageView;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.pelvolix.mlds.common.utils.ResourceUtils;

import java.util.List;

/**
 * 简单的适配器
 */
public abstract class SimpleBaseAdapter extends ListAdapter {
    /**
     * Refers to the row most recently bound. It is reassigned on every getView call, so any use
     * outside initEvent sees the last row bound, not a particular one.
     */
    protected SimpleViewHolder holder;

    /**
     * 
     * @param context
     *            上下文
     * @param list
     *            数据
     */
    public SimpleBaseAdapter(Context context, List<?> list) {
        super(context, list);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder must be stored before initEvent runs, because every helper that initEvent
        // calls reads this field. The recycled convertView, the parent and getLayout() are all
        // handed over, and the holder's convert view is what the list displays.
        holder = SimpleViewHolder.get(context, convertView, parent, getLayout(), position);
        // The item passed in is getItem(position), so initEvent gets the data for exactly the row
        // whose holder was just stored.
        initEvent(getItem(position));
        return holder.getConvertView();
    }

    /**
     * Each helper below casts the view found under the id. An id that belongs to a different
     * widget type fails with a ClassCastException at the cast.
     */
    protected View View(int viewId) {
        return holder.getView(viewId);
    }

    protected TextView TextView(int viewId) {
        return (TextView) holder.getView(viewId);
    }

    protected Button Button(int viewId) {
        return (Button) holder.getView(viewId);
    }

    protected EditText EditText(int viewId) {
        return (EditText) holder.getView(viewId);
    }

    protected ImageView ImageView(int viewId) {
        return (ImageView) holder.getView(viewId);
    }

    protected RoundImageView RoundImageView(int viewId){
        return (RoundImageView) holder.getView(viewId);
    }

    protected ProgressBar ProgressBar(int viewId) {
        return (ProgressBar) holder.getView(viewId);
    }

    protected RatingBar RatingBar(int viewId) {
        return (RatingBar) holder.getView(viewId);
    }

    protected RadioButton RadioButton(int viewId) {
        return (RadioButton) holder.getView(viewId);
    }

    protected CheckBox CheckBox(int viewId) {
        return (CheckBox) holder.getView(viewId);
    }

    protected SkinTextView SkinTextView(int viewId){
        return (SkinTextView)holder.getView(viewId);
    }

    protected LinearLayout LinearLayout(int viewId){
        return (LinearLayout)holder.getView(viewId);
    }

    protected GridView GridView(int viewId){
        return (GridView) holder.getView(viewId);
    }

    protected RelativeLayout RelativeLayout(int viewId){
        return (RelativeLayout) holder.getView(viewId);
    }
    /**
     * 图片加载 loading & empty & fail
     * 
     * @param viewId
     * @param loadingAndEmpty
     * @param url
     */
    protected void ImageLoadDefault(int viewId, int loadingAndEmpty, String url) {
        // A single drawable serves as the loading, empty and failure image. For example,
        // ImageLoadDefault(id, d, url) becomes ImageLoadDefault(id, d, d, d, url).
        ImageLoadDefault(viewId, loadingAndEmpty, loadingAndEmpty, loadingAndEmpty, url);
    }

    /**
     * cornerRadiusPixelsId is a dimension resource id, not a pixel count. It is resolved in the
     * six-argument overload.
     */
    protected void ImageLoadDefault(int viewId, int loadingAndEmpty, String url, int cornerRadiusPixelsId) {
        ImageLoadDefault(viewId, loadingAndEmpty, loadingAndEmpty, loadingAndEmpty, url, cornerRadiusPixelsId);
    }

    /**
     * 图片加载
     * 
     * @param viewId
     * @param loading
     * @param empty
     * @param fail
     * @param url
     */
    protected void ImageLoadDefault(int viewId, int loading, int empty, int fail, String url) {
        // The image is loaded into the ImageView under viewId in the current holder, using display
        // options built from the three placeholder drawables.
        ZXYApplication.imageLoader.displayImage(url, ImageView(viewId),
                ImageLoaderHelper.configDisplay(loading, empty, fail));

    }

    protected void ImageLoadDefault(int viewId, int loading, int empty, int fail, String url, int cornerRadiusPixelsId) {
        // The dimension value is cast to int, so a fractional pixel size is truncated before it is
        // used as the corner radius.
        ZXYApplication.imageLoader.displayImage(url, ImageView(viewId),
                ImageLoaderHelper.configDisplay(loading, empty, fail, (int) ResourceUtils.getDimens(cornerRadiusPixelsId)));

    }

    /**
     * Reads a string resource by id, using ResourceUtils rather than the adapter's context.
     */
    protected String preStr(int txtId) {
        return ResourceUtils.getString(txtId);

    }

    /**
     * 初始化布局
     */
    @Override
    public View inflate() {
        // Row views are produced by the holder in getView, so this inflate returns null.
        return null;
    }

    /**
     * 列表项的布局id
     */
    public abstract int getLayout();

    /**
     * 初始化事件
     * 
     * @param item
     */
    public abstract void initEvent(Object item);

}
