/*
 * Lists topic names as buttons in a RecyclerView. A tap goes to the caller's callback with the tag
 * "enter" and the row's current layout position. Every row is created as a ViewHolder from the
 * search-ask item layout, and getItemViewType returns the RecyclerView default type. The list is
 * read directly in getItemCount and in binding, so it must be non-null.
 */
package com.pelvolix.mlds.business.question.adapter.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.question.bean.QTopicBean;
import com.pelvolix.mlds.common.base.controller.RecyclerViewOnclickInterface;
import com.pelvolix.mlds.common.base.model.skin.view.SkinButton;
import com.pelvolix.mlds.common.myview.textview.DelayedEditText;
import com.pelvolix.mlds.common.myview.view.EmojiFilter;

import java.util.ArrayList;

/**
 * 选择了某个topic进行提问的适配器
 */
public class QSelectTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Compared against each row's view type in onBindViewHolder to choose the binding branch.
     */
    private static int SEARCH_EMPITY=-100;
	private ArrayList<QTopicBean> list;
	private Context mContext;
	private RecyclerViewOnclickInterface onclickInterface;

	public QSelectTopicAdapter(ArrayList<QTopicBean> list, Context mContext
            , RecyclerViewOnclickInterface onclickInterface) {
        this.list=list;
        this.mContext = mContext;
        this.onclickInterface=onclickInterface;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is not used; each row is a ViewHolder whose tvValue view is a SkinButton.
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.question_activity_search_ask_list_item, parent, false));
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(getItemViewType(position)!=SEARCH_EMPITY){
            ((ViewHolder) holder).tvItem.setText(list.get(position).getName());
            ((ViewHolder) holder).tvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback receives the tapped button as the view, plus the index read at
                    // click time.
                    onclickInterface.Click(v,"enter",holder.getLayoutPosition());//点击item
                }
            });
        }else{
            ((EditTextViewHolder)holder).evItem.setOnTextChangerListener(new DelayedEditText.onTextChangerListener() {
                @Override
                public void onTextChanger(String text) {
                // In this branch the callback gets a null view, the edited text in place of a tag,
                // and the position captured at binding.
                onclickInterface.Click(null,((EditTextViewHolder)holder).evItem.getText().toString(),position);//输入信息
                }

                @Override
                public void onTextSize(int size) {
                }
            });
        }
	}

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
	public int getItemCount() {
		return list.size();
	}


	/**
	 * Casts the layout's tvValue view to SkinButton, so that view in the item layout must be a
	 * SkinButton.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView ivItem;
        private SkinButton tvItem;
        public ViewHolder(View itemView) {
            super(itemView);
            tvItem= (SkinButton) itemView.findViewById(R.id.tvValue);
        }
    }
    /**
     * Holds the etSearch DelayedEditText and applies EmojiFilter to it once, when the holder is
     * built.
     */
    public class EditTextViewHolder extends RecyclerView.ViewHolder{
        private DelayedEditText evItem;
        public EditTextViewHolder(View itemView) {
            super(itemView);
            evItem= (DelayedEditText) itemView.findViewById(R.id.etSearch);
            EmojiFilter.filtEmojiEditText(mContext,evItem);
        }
    }
}
