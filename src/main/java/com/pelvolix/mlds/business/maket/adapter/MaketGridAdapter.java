/*
 * Shows the goods on the mall home page as a grid of cells. Each cell has a square cover image
 * sized from the screen width, plus the goods title and its point value.
 */
package com.pelvolix.mlds.business.maket.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.maket.bean.FirstPageGoodsBean;
import com.pelvolix.mlds.common.base.controller.ImageController;
import com.pelvolix.mlds.common.base.model.skin.view.SkinBaseAdapter;
import com.pelvolix.mlds.common.utils.PhoneUtils;

import java.util.List;

/**
 * 积分商城首页的GridView
 */

public class MaketGridAdapter extends SkinBaseAdapter {

    public MaketGridAdapter(Context context, List<FirstPageGoodsBean> gridItemList) {
        super(context, gridItemList);
    }

    /**
     * Replaces the list reference without notifying, so the caller must call notifyDataSetChanged
     * to redraw.
     */
    public void setData(List<FirstPageGoodsBean> list) {
        this.list = list;
    }

    @Override
    public int getLayout() {
        return R.layout.maket_gridview_item;
    }

    @Override
    public void initEvent(Object object) {
        FirstPageGoodsBean bean = (FirstPageGoodsBean) object;
        ViewGroup.LayoutParams layoutParams = ImageView(R.id.maket_firstpage_goods_img).getLayoutParams();
        int width_ = PhoneUtils.getScreenWidth(context);
        // The image is a square 30% of the screen width, so a 1080-pixel-wide screen gives 324 by
        // 324.
        layoutParams.width = (int) (width_ * 0.3);
        layoutParams.height = layoutParams.width;
        ImageView(R.id.maket_firstpage_goods_img).setLayoutParams(layoutParams);
        displayData(bean);
    }

    private void displayData(FirstPageGoodsBean bean) {
        TextView(R.id.maket_firstpage_goods_name).setText(bean.getTitle());
        // Appending "" turns the point value into text. If the value is an int, setText(int) would
        // treat it as a string resource id instead.
        TextView(R.id.maket_firstpage_goods_score).setText(bean.getPoint() + "");
        ImageController.loadingCoverUrl(ImageView(R.id.maket_firstpage_goods_img), bean.getCover(), R.drawable.new_shop_nopic2x);
    }

    @Override
    public void viewSkinChange() {
        notifyDataSetChanged();
    }
}
