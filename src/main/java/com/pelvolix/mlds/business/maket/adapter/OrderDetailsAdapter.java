/*
 * Shows order rows: order number, a status label, product name, unit price, a quantity and point
 * total, and a cover image. It uses a ViewHolder so lookups happen only once per inflated view.
 * Parts of the price and total lines are coloured with spans whose positions come from the string
 * resources the lines are built from.
 */
package com.pelvolix.mlds.business.maket.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.maket.bean.MyOrderBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.controller.ImageController;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;

import java.util.List;

public class OrderDetailsAdapter extends ListAdapter {


    public OrderDetailsAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderDetailsAdapter.ViewHolder holder;
        // Only a new view is inflated by the parent class and given its holder; a recycled view
        // reuses the holder stored in its tag.
        if(convertView == null){
            holder = new OrderDetailsAdapter.ViewHolder();
            convertView = super.getView(position, convertView, parent);
            initView(convertView, holder);
            convertView.setTag(holder);
        }else{
            holder = (OrderDetailsAdapter.ViewHolder) convertView.getTag();
        }
        displayData(position, holder);
        return convertView;
    }

    private void displayData(int position, OrderDetailsAdapter.ViewHolder holder) {
        MyOrderBean order = getBean(position);
        holder.myOrdeItemOderNum.setText(ResourceUtils.getString(R.string.my_order_no)+
                order.getOrder_no());
        int status = order.getStatus();
        // Statuses 1, 2 and 3 map to the wait, get and finish tab labels; other values set no
        // label text.
        switch (status){
            case 1:
                holder.myOrderItemOderState.setText(ResourceUtils.getString(R.string.my_order_wait_pager_tabs));
                break;
            case 2:
                holder.myOrderItemOderState.setText(ResourceUtils.getString(R.string.my_order_get_pager_tabs));
                break;
            case 3:
                holder.myOrderItemOderState.setText(ResourceUtils.getString(R.string.my_order_finish_pager_tabs));
                break;
        }

        holder.orderDetailsNameTv.setText(order.getProduct_name());
        String s = ResourceUtils.getString(R.string.goods_details_price)+ order.getPrice();
        SpannableString spannableString = new SpannableString(s);
        // Colours everything after the first ":" in the price text. If there is no ":", indexOf
        // gives -1, so the span starts at 0 and covers the whole string.
        spannableString.setSpan(new ForegroundColorSpan(
                        Color.argb(255, 255, 96, 0)),
                s.indexOf(":")+ 1, s.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.orderDetailsPriceTv.setText(spannableString);

        String preLab = ResourceUtils.getString(R.string.goods_details_total_num);
        String midLab = ResourceUtils.getString(R.string.goods_details_total_price);
        String lasLab = ResourceUtils.getString(R.string.goods_details_inte);
        // The line is built as preLab, count, midLab, sum_point, lasLab. The two spans below
        // colour only the two numbers by measuring between these labels.
        s = preLab+ order.getCount()+midLab+order.getSum_point()+lasLab;
        spannableString= new SpannableString(s);
        // The first span runs from the end of preLab to the first midLab, which covers the count.
        // With a 4-character preLab and count "12", it spans offsets 4 to 6.
        spannableString.setSpan(new ForegroundColorSpan(
                        Color.argb(255, 255, 96, 0)),
                preLab.length(), s.indexOf(midLab),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second span runs from the end of midLab to the first lasLab, which covers sum_point.
        // It relies on lasLab not appearing earlier in the string.
        spannableString.setSpan(new ForegroundColorSpan(
                        Color.argb(255, 255, 96, 0)),
                s.indexOf(midLab)+ midLab.length(), s.indexOf(lasLab),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.orderDetailsTatolPriceTv.setText(spannableString);

        // Loads the order image, using new_shop_nopic2x as the placeholder.
        ImageController.loadingCoverUrl(holder.orderDetailsImg,order.getImage(), R.drawable.new_shop_nopic2x);
    }

    private void initView(View convertView, OrderDetailsAdapter.ViewHolder holder) {
        holder.myOrdeItemOderNum =(TextView) convertView
                .findViewById(R.id.myorder_item_odernum);
        holder.myOrderItemOderState =(TextView) convertView
                .findViewById(R.id.myorder_item_oderstate);
        holder.orderDetailsNameTv=(TextView)convertView.findViewById(R.id.orderdetails_name_tv);
        holder.orderDetailsPriceTv = (TextView)convertView.findViewById(R.id.orderdetails_price_tv);
        holder.orderDetailsStockTv=(TextView)convertView.findViewById(R.id.orderdetails_stock_tv);
        holder.orderDetailsImg=(ImageView)convertView.findViewById(R.id.orderdetails_img);
        holder.orderDetailsTatolPriceTv=(TextView)convertView.findViewById(R.id.orderdetails_tatol_price_tv);
    }

    /**
     * Casts the list item to MyOrderBean; a list holding any other type throws here.
     */
    private MyOrderBean getBean(int position) {
        return (MyOrderBean) list.get(position);
    }

    @Override
    public View inflate() {
        return InflaterUtils.inflater(context, R.layout.myorder_lv_item);
    }

    static class ViewHolder {  //我的订单
        public TextView myOrdeItemOderNum, myOrderItemOderState,orderDetailsNameTv,orderDetailsPriceTv,orderDetailsStockTv,orderDetailsTatolPriceTv;
        public ImageView orderDetailsImg;
    }
}
