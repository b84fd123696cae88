/*
 * Binds message list rows to MessageListBean items: title, content and send time formatted as
 * "yyyy-MM-dd HH:mm". A status of "1" draws the title bold in the skin's tab_menu_pre_color, any
 * other status draws it grey and plain. The removal overload drops one item, refreshes the list
 * and, once the list is empty, shows the fragment's empty prompt. DeleteClickListener passes an
 * item to the fragment's controller for a delete request.
 */
package com.pelvolix.mlds.business.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.message.bean.MessageListBean;
import com.pelvolix.mlds.business.message.view.MessageBFragment;
import com.pelvolix.mlds.common.base.adapter.SimpleBaseAdapter;
import com.pelvolix.mlds.common.utils.CPResourceUtil;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.TimeUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.List;

public class MessageAdapter extends SimpleBaseAdapter {
	private MessageBFragment fragment;

	public MessageAdapter(Context context, List<?> list,MessageBFragment fragment) {
		super(context, list);
		this.fragment = fragment;
	}

	@Override
	public int getLayout() {
		return R.layout.user_message_list_item;
	}

	@Override
	public void initEvent(Object item) {
		MessageListBean messageListBean = (MessageListBean) item;
		TextView(R.id.msg_title).setText(messageListBean.getTitle());
		TextView(R.id.msg_content).setText(messageListBean.getContent());
		TextView(R.id.msg_time).setText(TimeUtils.getSystemTimeFormatForQuestion(messageListBean.getSend_time(),
				"yyyy-MM-dd HH:mm"));
		// getStatus must not be null here, since equals is called on it directly.
		if(messageListBean.getStatus().equals("1")){
			TextView(R.id.msg_title).setTextColor(ZXYApplication.skinResources.getColor((CPResourceUtil.getColorId("tab_menu_pre_color"))));
			TextView(R.id.msg_title).getPaint().setFakeBoldText(true);
		}else {
			TextView(R.id.msg_title).setTextColor(Color.parseColor("#888888"));
			TextView(R.id.msg_title).getPaint().setFakeBoldText(false);
		}
	}

	/**
	 * 刷新消息数量
	 */
	public void notifyDataSetChanged(MessageListBean deleteBean, boolean isDelete) {
		// The message broadcast goes out only for a deletion of an item whose status is "1". The
		// item is removed from the list in every case.
		if (isDelete && deleteBean.getStatus().equals("1")) {
			context.sendBroadcast(new Intent(
					"com.pelvolix.mlds.business.action.message"));
		}
		list.remove(deleteBean);
		notifyDataSetChanged();
		// Checked after the refresh so the empty prompt replaces a list that has just lost its
		// last row.
		if (list.size() == 0) {
			fragment.getController().getBaseListView().getPromptView().displayEmpty();
		}

	}

	private class DeleteClickListener implements View.OnClickListener {
		public MessageListBean messageListBean;

		public DeleteClickListener(MessageListBean messageListBean) {
			this.messageListBean = messageListBean;
		}

		@Override
		public void onClick(View v) {
			// An item with an empty my_id shows failed_to_get_data instead of sending anything.
			// With a null controller the tap does nothing.
			if (StringUtils.isEmpty(messageListBean.getMy_id())) {
				ToastUtils.show(context,
						ResourceUtils.getString(R.string.failed_to_get_data));
			} else {
				if(fragment.getController()!=null)
					fragment.getController().sendDeleteRequest(messageListBean);
			}
		}
	}

}
