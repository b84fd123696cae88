/*
 * Binds answer rows for a question, using one of two row layouts chosen by the item tag given at
 * construction. displayData fills the name, time, reply count, emoji content, avatar and
 * best-answer marker inside one try block. getView attaches an avatar click that always requests
 * the answerer's profile with callback tag 5, with no anonymity check.
 */
package com.pelvolix.mlds.business.ask.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.ask.bean.AskReplyBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.controller.UserInfoController;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.emoji.EmojiTextView;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.TimeUtils;
import com.pelvolix.mlds.component.http.CommunityRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.List;

public class AskReplyAdapter extends ListAdapter {
	private BaseLoadRequestHandler requestHandle;
	/**
	 * A value of 1 selects the reply-answer layout in inflate; any other value selects the
	 * question-answer layout.
	 */
	private int itemTag = 0;

	public AskReplyAdapter(Context context, List<?> list,
                           BaseLoadRequestHandler requestHandle, int itemTag) {
		super(context, list);
		this.requestHandle = requestHandle;
		this.itemTag = itemTag;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder h = null;
		if (convertView == null) {
			h = new ViewHolder();
			convertView = super.getView(position, convertView, parent);
			initView(convertView, h);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		displayData(position, h);
		// The listener is set on every bind, so it follows the row's current position.
		h.logo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestHandle.sendRequest(
						RequestTask.getUrl("user/personalInfoDetail"),
						CommunityRequestParams.userInfo(getBean(position).getUser_id()),
						MapParamsUtils.callbackTag(5));
			}
		});
		return convertView;
	}

	private void displayData(int position, ViewHolder h) {
		// Any exception ends binding at the step that failed and is only printed; views set after
		// that step keep what the recycled row showed before.
		try {

			h.name2.setText(getBean(position).getUser_name());

			// The first name view is always made invisible, which keeps its space in the layout,
			// while name2 carries the user name.
			h.name.setVisibility(View.INVISIBLE);
			h.time.setText(TimeUtils.getSystemTimeFormatForQuestion(getBean(
					position).getCreate_time(),"yyyy-MM-dd HH:mm"));
			// An empty reply count shows 0; otherwise the count is formatted through displayNum.
			h.eplyNum
					.setText(StringUtils.isEmpty(getBean(position)
							.getReply_count()) ? "0" : StringUtils
							.displayNum(getBean(position).getReply_count()));
			h.content.setEmojiText(StringUtils.replaceContent(getBean(position).getContent()), 0.6);

			UserInfoController.loadingUserInfoUrl(h.logo,
					getBean(position).getHead_photo());

			// Only "1" shows the best-answer marker; a null value throws here and is caught below.
			if (getBean(position).getIs_best_answer().equals("1")) {
				h.isBestImg.setVisibility(View.VISIBLE);
			} else {
				h.isBestImg.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView(View convertView, ViewHolder holder) {
		holder.name = (TextView) convertView
				.findViewById(R.id.tv_user_info_name);
		holder.name2 = (TextView) convertView
				.findViewById(R.id.tv_user_info_name2);
		holder.time = (TextView) convertView.findViewById(R.id.ask_reply_time);
		holder.content = (EmojiTextView) convertView
				.findViewById(R.id.ask_reply_content);
		holder.eplyNum = (TextView) convertView
				.findViewById(R.id.ask_reply_num);
		holder.logo = (ImageView) convertView
				.findViewById(R.id.iv_user_info_logo);
		holder.isBestImg = (ImageView) convertView
				.findViewById(R.id.is_best_image);
	}

	static class ViewHolder {
		public TextView name, name2;
		public ImageView logo;
		public TextView time;
		public EmojiTextView content;
		public TextView eplyNum;
		public ImageView isBestImg;
	}

	private AskReplyBean getBean(int i) {
		return (AskReplyBean) list.get(i);
	}

	@Override
	public View inflate() {
		// The layout is chosen at each inflation, but itemTag is fixed at construction, so all
		// rows share one layout.
		return itemTag == 1 ? InflaterUtils.inflater(context,
				R.layout.ask_reply_answer_list_item) : InflaterUtils.inflater(
				context, R.layout.ask_qustion_answer_list_item);
	}

}
