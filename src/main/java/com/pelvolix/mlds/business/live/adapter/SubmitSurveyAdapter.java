/*
 * Feeds a chat-style message list in which each row shows a message's sender name, time and text.
 * Messages sent by the current user use the right-side row layout, and all others use the
 * left-side one. getItemViewType decides the side by comparing sender id with the stored user's
 * id. getView then creates or reuses a view holder of the matching type and binds the row.
 * setmUserInfo must be called before rows are requested.
 */
package com.pelvolix.mlds.business.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gensee.entity.UserInfo;
import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.live.base.ChatBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.utils.InflaterUtils;

import java.util.List;

/**
 * @description　研讨
 */
public class SubmitSurveyAdapter extends ListAdapter {

    /**
     * Values 0 and 1 fit the range ListView requires for view types, 0 up to getViewTypeCount()
     * minus one.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;

    /**
     * Read by getItemViewType for every row, so it has to be set through setmUserInfo before the
     * list is shown.
     */
    private UserInfo mUserInfo;

    public SubmitSurveyAdapter(Context context, List list) {
        super(context, list);
    }

    public void setmUserInfo(UserInfo mUserInfo) {
        this.mUserInfo = mUserInfo;
    }

    /**
     * Returns the right-side layout. getView below builds rows itself for both types.
     */
    @Override
    public View inflate() {
        return InflaterUtils.inflater(context, R.layout.live_chat_list_right_item);
    }


    static class ViewHolder1 {
        public TextView name;
        public TextView time;
        public TextView content;
    }

    static class ViewHolder2 {
        public TextView name;
        public TextView time;
        public TextView content;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        // The type is computed once so that the creation branch and the reuse branch both pick the
        // holder that matches the row.
        int type = getItemViewType(position);

        // New row: inflate the layout for this type, bind its text views into a holder, and keep
        // the holder as the view's tag.
        if (convertView == null) {
            switch (type) {
                case TYPE_1:
                    holder1 = new ViewHolder1();
                    convertView = InflaterUtils.inflater(context, R.layout.live_chat_list_right_item);
                    initView1(convertView, holder1);
                    convertView.setTag(holder1);
                    break;

                case TYPE_2:
                    holder2 = new ViewHolder2();
                    convertView = InflaterUtils.inflater(context, R.layout.live_chat_list_left_item);
                    initView2(convertView, holder2);
                    convertView.setTag(holder2);
                    break;
            }
        } else {

            // Recycled row: because getViewTypeCount reports 2, ListView only hands back a
            // convertView of the same type, so casting the tag to that holder matches.
            switch (type) {
                case TYPE_1:
                    holder1 = (ViewHolder1) convertView.getTag();
                    break;

                case TYPE_2:
                    holder2 = (ViewHolder2) convertView.getTag();
                    break;
            }
        }

        switch (type) {
            case TYPE_1:
                displayData1(position, holder1);
                break;
            case TYPE_2:
                displayData2(position, holder2);
                break;
        }
        return convertView;
    }


    private void displayData1(int position, ViewHolder1 holder) {
        // String concatenation turns each value, including a non-string time, into text before it
        // is set.
        holder.name.setText("" + getBean(position).getSenderName());
        holder.time.setText("" + getBean(position).getTime());
        holder.content.setText("" + getBean(position).getText());
    }

    private void displayData2(int position, ViewHolder2 holder) {
        holder.name.setText("" + getBean(position).getSenderName());
        holder.time.setText("" + getBean(position).getTime());
        holder.content.setText("" + getBean(position).getText());
    }

    private void initView1(View convertView, ViewHolder1 holder) {
        holder.name = (TextView) convertView.findViewById(R.id.name);
        holder.time = (TextView) convertView.findViewById(R.id.time);
        holder.content = (TextView) convertView.findViewById(R.id.content);
    }

    private void initView2(View convertView, ViewHolder2 holder) {
        holder.name = (TextView) convertView.findViewById(R.id.name);
        holder.time = (TextView) convertView.findViewById(R.id.time);
        holder.content = (TextView) convertView.findViewById(R.id.content);
    }

    @Override
    public int getItemViewType(int position) {
        // The sender id equals the current user's id, so the row is treated as the user's own
        // message (TYPE_1, right layout). Otherwise it gets TYPE_2, the left layout.
        if (getBean(position).getSenderId() == mUserInfo.getUserId()) {
            return TYPE_1;
        } else {
            return TYPE_2;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Every list element must be a ChatBean.
     */
    private ChatBean getBean(int position) {
        return (ChatBean) list.get(position);
    }

}
