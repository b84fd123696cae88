/*
 * Binds question rows for a list. Each row shows the asker, score, creation time, content, view
 * and answer counts and an image marker, plus a colored status label on the own tab only. getView
 * reuses a holder kept in the row's tag, and displayData rewrites every field for the current
 * position, so recycled rows carry nothing stale. Tapping a non-anonymous asker's avatar asks the
 * shared request handler for that user's profile with callback tag 2.
 */
package com.pelvolix.mlds.business.ask.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.ask.bean.AskBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.controller.UserInfoController;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.emoji.EmojiTextView;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.TimeUtils;
import com.pelvolix.mlds.component.http.CommunityRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.List;

public class AskAdapter extends ListAdapter {
	/**
	 * Menu type that turns on the status label; with any other menuType the label is hidden on
	 * every row.
	 */
	public static final String TAB_TAG = "own";
	/**
	 * Handler supplied by the caller that sends the profile request when an avatar is tapped.
	 */
	private BaseLoadRequestHandler requestHandle;
	private String menuType;

	public AskAdapter(Context context, List list,
                      BaseLoadRequestHandler requestHandle, String menuType) {
		super(context, list);
		this.requestHandle = requestHandle;
		this.menuType = menuType;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder h = null;
		// Child views are looked up only when a row is first built and are cached in the holder
		// stored as its tag; a recycled row just returns that holder.
		if (convertView == null) {
			h = new ViewHolder();
			convertView = super.getView(position, convertView, parent);
			initView(convertView, h);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		displayData(position, h);
		return convertView;
	}

	private void displayData(final int position, ViewHolder h) {
		// The score resource contains a literal %s that is replaced by plain text; for example, a
		// score of 5 turns %s into 5.
		h.score.setText(ResourceUtils
				.getString(R.string.ask_score)
				.replace("%s", getBean(position).getScore() + ""));
		h.time.setText(TimeUtils.getSystemTimeFormatForQuestion(getBean(position)
				.getCreate_time(),"yyyy-MM-dd HH:mm"));
		h.content.setText(getBean(position).getContent());
		h.browseNum.setText(StringUtils.displayNum(""
				+ getBean(position).getBrowse_count()));
		h.replyNum.setText(StringUtils.displayNum(""
				+ getBean(position).getAnswer_count()));
		h.photo.setVisibility(ListUtils.isEmpty(getBean(position).getImglist()) ? View.GONE
				: View.VISIBLE);
		// Flag "1" hides identity: the anonymous label replaces the name and an empty URL is
		// passed for the avatar. Any other flag value shows the real name and photo.
		if ("1".equals(getBean(position).getAnonymous_flag())) {
			h.name.setText(ResourceUtils.getString(R.string.ask_anonymous));
			UserInfoController.loadingUserInfoUrl(h.logo, "");
		} else {
			h.name.setText(getBean(position).getUser_name());
			UserInfoController.loadingUserInfoUrl(h.logo, getBean(position)
					.getHead_photo());
		}

		// 展示问题的状态
		displayStatus(position, h);
		// The listener is reattached on every bind, so a recycled row opens the user at its
		// current position.
		h.logo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only flag "0" sends the request, so tapping an anonymous asker, or one whose
				// flag is neither "0" nor "1", does nothing.
				if ("0".equals(getBean(position).getAnonymous_flag())) {
					requestHandle.sendRequest(
							RequestTask.getUrl("user/personalInfoDetail"),
							CommunityRequestParams.userInfo(getBean(position).getUser_id()),
							MapParamsUtils.callbackTag(2));
				}
			}
		});
	}

	/**
	 * 展示问题的状态
	 */
	private void displayStatus(int position, ViewHolder h) {
		// An empty status hides the label on every tab. Only the own tab shows it, and then only
		// for codes 0 to 3.
		if (StringUtils.isEmpty(getBean(position).getStatus())) {
			h.status.setVisibility(View.GONE);
		} else if (StringUtils.isEquals(menuType, TAB_TAG)) {
			h.status.setVisibility(View.VISIBLE);
			// Codes 0, 2 and 3 use the red background and code 1 the green one; for example,
			// status 1 shows the solved text on green.
			if (getBean(position).getStatus().equals("0")) {
				h.status.setBackgroundDrawable(ResourceUtils
						.getDrawable(R.drawable.common_lab_red));
				// 未解决
				h.status.setText(ResourceUtils.getString(R.string.ask_unsolved));
			} else if (getBean(position).getStatus().equals("1")) {
				h.status.setBackgroundDrawable(ResourceUtils
						.getDrawable(R.drawable.common_lab_green));
				// 已解决
				h.status.setText(ResourceUtils.getString(R.string.ask_solved));
			} else if (getBean(position).getStatus().equals("2")){
				h.status.setBackgroundDrawable(ResourceUtils
						.getDrawable(R.drawable.common_lab_red));
				//未回复
				h.status.setText(ResourceUtils.getString(R.string.ask_noresponse));
			} else if (getBean(position).getStatus().equals("3")) {
				h.status.setBackgroundDrawable(ResourceUtils
						.getDrawable(R.drawable.common_lab_red));
				// 已关闭
				h.status.setText(ResourceUtils.getString(R.string.ask_closed));
			}else {
				// An unknown code hides the label again, undoing the VISIBLE set above.
				h.status.setVisibility(View.GONE);
			}
		} else {
			h.status.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化UI
	 */
	private void initView(View convertView, ViewHolder holder) {
		holder.name = (TextView) convertView
				.findViewById(R.id.tv_user_info_name);
		holder.score = (TextView) convertView.findViewById(R.id.tv_score);
		holder.time = (TextView) convertView.findViewById(R.id.time);
		holder.content = (EmojiTextView) convertView
				.findViewById(R.id.ctv_content);
		holder.browseNum = (TextView) convertView.findViewById(R.id.browse_num);
		holder.replyNum = (TextView) convertView.findViewById(R.id.reply_num);
		holder.status = (TextView) convertView.findViewById(R.id.tv_status);
		holder.logo = (ImageView) convertView
				.findViewById(R.id.iv_user_info_logo);
		holder.photo = (ImageView) convertView.findViewById(R.id.iv_photo);
	}

	static class ViewHolder {
		public TextView	name;
		public ImageView logo;
		public TextView score;
		public TextView time;
		public EmojiTextView content;
		public TextView browseNum;
		public TextView replyNum;
		public TextView status;
		public ImageView photo;
	}

	/**
	 * Casts the raw list item, so every element must be an AskBean or binding fails with a
	 * ClassCastException.
	 */
	private AskBean getBean(int i) {
		return (AskBean) list.get(i);
	}

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context, R.layout.ask_answer_list_item);
	}

}
