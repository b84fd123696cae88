/*
 * Lists topic names as tag cells in a RecyclerView, one cell per bean, and reports taps to the
 * caller's RecyclerViewOnclickInterface tagged with this adapter's class name. There is no
 * placeholder, so a null or empty list gives no cells.
 */
package com.pelvolix.mlds.business.question.adapter.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.question.bean.QTopicBean;
import com.pelvolix.mlds.common.base.controller.RecyclerViewOnclickInterface;

import java.util.ArrayList;
import java.util.List;

public class QAskConversationItemAdapter extends RecyclerView.Adapter<QAskConversationItemAdapter.SecondViewHolder> {
    private List<QTopicBean> lists=new ArrayList<>();
    private LayoutInflater layoutInflater;
    private Context context;
    private RecyclerViewOnclickInterface onclickInterface;

    public QAskConversationItemAdapter(Context context, List<QTopicBean> lists,
                                        RecyclerViewOnclickInterface onclickInterface){
        this.context=context;
        this.lists=lists;
        layoutInflater= LayoutInflater.from(context);
        this.onclickInterface=onclickInterface;
    }

    @Override
    public SecondViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Every cell uses the same tag layout, so viewType is not used.
        return new SecondViewHolder(layoutInflater.inflate(R.layout.ask_gridview_all_tag_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final SecondViewHolder holder, final int position) {
        // The listener reads getLayoutPosition when tapped, so the reported index matches the
        // bean's current place even if rows moved after binding.
        holder.tvValue.setText(lists.get(position).getName());
        (holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击item
                onclickInterface.Click(v,"QAskConversationItemAdapter",holder.getLayoutPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return lists != null?lists.size():0;
    }

    public class SecondViewHolder extends  RecyclerView.ViewHolder{
        private TextView tvValue;

        public SecondViewHolder(View itemView) {
            super(itemView);
            tvValue= (TextView) itemView.findViewById(R.id.more_live_tv_name);
        }
    }
}
