/*
 * Binds search suggestion rows. An answer count of -1 marks a header line, and any other count
 * marks a matching question. displayData switches each recycled row between the two looks,
 * resetting text, width, layout params, padding and gravity in both branches. A click sends one of
 * two requests through the shared handler: the row whose text equals the my-question string opens
 * the user's question index with callback tag 2, and every other row opens question detail by its
 * id with tag 1.
 */
package com.pelvolix.mlds.business.ask.adapter;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.ask.bean.AskBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.emoji.EmojiTextView;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.component.http.AskRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.List;

public class AskAutoAdapter extends ListAdapter {
	private BaseLoadRequestHandler requestHandle;

	public AskAutoAdapter(Context context, List<?> list,
                          BaseLoadRequestHandler requestHandle) {
		super(context, list);
		this.requestHandle = requestHandle;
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

		/**
		 * 自动提示问项被点击
		 */
		convertView.setOnClickListener(new View.OnClickListener() {
			// The listener is rebound on every getView, so the click always uses this row's
			// current position.
			public void onClick(View v) {
				// Matching is by displayed text, so any question whose content equals that string
				// also takes this branch.
				if (StringUtils.isEquals(getBean(position).getContent(),
						ResourceUtils.getString(R.string.ask_my_question))) {
					requestHandle.sendRequest(
							RequestTask.getUrl("ask/my/askIndexInfo"),
							AskRequestParams.askIndexInfo(), MapParamsUtils
									.callbackTag(2));
				} else {
					requestHandle.sendRequest(
							RequestTask.getUrl("ask/questionDetail"),
							AskRequestParams.askItemOnClick(getBean(position)
									.getMy_id()), MapParamsUtils
									.callbackTag(1));
				}
			}
		});

		return convertView;
	}

	private void displayData(final int position, ViewHolder h) {
		/**
		 * 提问回复数==-1说明是对应的提问标题，否则是包含关键词的提问项 类型说明： num<0时展示不同的内容
		 * 
		 * -1：提问标题[包含关键字的回答数默认为0,提问标题默认为-1].
		 * 
		 * 默认值：0
		 */
		if (StringUtils.isEquals(getBean(position).getAnswer_count() + "", "-1")) {
			// Header text is parsed as HTML so its markup is rendered; question rows set their
			// content as plain text.
			h.name.setText(Html.fromHtml(getBean(position).getContent()));
			// The header spans the full screen width and is centered with no padding.
			h.name.setMaxWidth(PhoneUtils.getScreenWidth(context));
			h.reply.setVisibility(View.GONE);
			h.replyTxt.setVisibility(View.GONE);
			h.name
					.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							(int) ResourceUtils
									.getDimens(R.dimen.space_size_40)));
			h.name.setPadding(0, 0, 0, 0);
			h.name.setGravity(Gravity.CENTER);
		} else {
			h.name.setText(getBean(position).getContent());
			// Question text leaves room for the answer count: screen width minus the 80 size
			// dimension. For example, a 1080 px screen and a 240 px dimension give 840 px.
			h.name.setMaxWidth((int) (PhoneUtils.getScreenWidth(context) - ResourceUtils
					.getDimens(R.dimen.space_size_80)));
			h.replyTxt.setVisibility(View.VISIBLE);
			h.reply.setVisibility(View.VISIBLE);
			h.reply.setText(getBean(position).getAnswer_count() + "");
			h.name
					.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							(int) ResourceUtils
									.getDimens(R.dimen.space_size_40)));
			h.name
					.setPadding(
							(int) ResourceUtils
									.getDimens(R.dimen.space_size_10), 0, 0, 0);
			// Gravity and padding are set again here because a recycled header row would otherwise
			// keep its centered, unpadded style.
			h.name.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		}

	}

	/**
	 * 初始化UI
	 */
	private void initView(View convertView, ViewHolder holder) {
		holder.name = (EmojiTextView) convertView.findViewById(R.id.name);
		holder.reply = (TextView) convertView.findViewById(R.id.reply);
		holder.replyTxt = (TextView) convertView
				.findViewById(R.id.tv_reply_txt);

	}

	static class ViewHolder {
		public EmojiTextView name;
		public TextView reply;
		public TextView replyTxt;
	}

	/**
	 * The cast fails if any list element is not an AskBean.
	 */
	private AskBean getBean(int i) {
		return (AskBean) list.get(i);
	}

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context,
				R.layout.ask_questions_list_item_seach);
	}

}
