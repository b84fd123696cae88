/*
 * Shows topic names as a RecyclerView list, with a single placeholder row when there is nothing to
 * show. getItemCount and getItemViewType both test the list for null or empty. An empty list
 * yields one row of type -100, inflated from the empty layout and left unbound. A filled list
 * yields one clickable name row per bean.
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

public class QAskConversationAdapter extends RecyclerView.Adapter<QAskConversationAdapter.SecondViewHolder> {
    /**
     * Marker view type for the placeholder row. It must differ from the RecyclerView default type
     * 0 that super.getItemViewType returns for real rows.
     */
    private static int EMPITY=-100;
    private List<QTopicBean> lists=new ArrayList<>();
    private LayoutInflater layoutInflater;
    private Context context;
    private RecyclerViewOnclickInterface onclickInterface;

    public QAskConversationAdapter(Context context, List<QTopicBean> lists, RecyclerViewOnclickInterface onclickInterface){
        this.context=context;
        this.lists=lists;
        this.onclickInterface=onclickInterface;
        layoutInflater= LayoutInflater.from(context);
    }

    @Override
    public SecondViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == EMPITY) {
            return new SecondViewHolder(layoutInflater.inflate(R.layout.active_fragment_list_empty, parent,false));
        }  else {
            return new SecondViewHolder(layoutInflater.inflate(R.layout.question_activity_search_ask_list_item, parent,false));
        }
    }

    @Override
    public void onBindViewHolder(final SecondViewHolder holder, int position) {
        if (getItemViewType(position) != EMPITY) {
            (holder).tvValue.setText(lists.get(position).getName());
            (holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so the index follows the row's
                    // current place rather than the position at binding. The tag names this
                    // adapter so a shared callback can tell sources apart.
                    onclickInterface.Click(v,"QAskConversationAdapter",holder.getLayoutPosition());//点击item
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return lists != null && lists.size() > 0 ?super.getItemViewType(position): EMPITY;
    }

    @Override
    public int getItemCount() {
        // Returns 1, not 0, for a null or empty list, so the placeholder row at position 0 is
        // shown.
        return lists == null || lists.size() == 0 ? 1 : lists.size();
    }

    public class SecondViewHolder extends  RecyclerView.ViewHolder{
        private TextView tvValue;

        public SecondViewHolder(View itemView) {
            super(itemView);
            tvValue= (TextView) itemView.findViewById(R.id.tvValue);
        }
    }
}
