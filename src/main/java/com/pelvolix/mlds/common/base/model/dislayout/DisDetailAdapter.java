/*
 * Renders each reply of a discussion as a list row and handles like and "more" taps on those rows.
 * getView recycles rows through a ViewHolder and tags each clickable view with the row's position.
 * The click handlers read that tag to store the tapped reply, view and position in currentBean,
 * currentTv and currentPos. Requests go through sysDisController, which reports back to
 * adapteData; adapteData then updates the stored reply and view, so each response is applied to
 * the row tapped most recently. The context must be a DisDetailActivity for delete results, which
 * cast it to reach the controller.
 */
package com.pelvolix.mlds.common.base.model.dislayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.maket.bean.CommentOprateBean;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.TimeUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DisDetailAdapter extends DisBaseAdapter implements IadapteData {
	/**
	 * Set by the click handlers and read in adapteData. currentTv is set only by the like handler,
	 * so the like results (types 1 and 2) need a row's like label to have been tapped first.
	 */
	private DisBean currentBean;
	private TextView currentTv;
	private ImageView currentImg;
	private CommentOprateBean commentOprateBean;
	private SysDisController sysDisController;
	private int currentPos;

	/**
	 * The operation bean is the same instance the activity holds, so the "more" popups of the post
	 * and of each reply write to one shared object.
	 */
	public DisDetailAdapter(Context context, List<?> myList, CommentOprateBean oprateBean) {
		super(context, myList);
		sysDisController = new SysDisController(context, this);
		commentOprateBean = oprateBean;
	}

	private class ViewHolder {
		public ImageView comments_head, course_comment_details_ding_img, course_comment_details_jing_img, course_comment_details_more_img;
		public TextView comment_auother, comment_time, comment_content, course_comment_details_heart_tv;
		public View course_comment_divider_view;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Items come from the base adapter's list, and each item must be a DisBean or this cast
		// throws.
		final DisBean currentIntent = (DisBean) list.get(position);
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = super.getView(position, convertView, parent);
			holder.comments_head = (ImageView) convertView.findViewById(R.id.course_comment_details_head);
			holder.comment_auother = (TextView) convertView.findViewById(R.id.course_comment_details_name);
			holder.comment_time = (TextView) convertView.findViewById(R.id.course_comment_details_time);
			holder.comment_content = (TextView) convertView.findViewById(R.id.course_comment_details_count);
			holder.course_comment_details_ding_img = (ImageView) convertView.findViewById(R.id.course_comment_ding_img);
			holder.course_comment_details_jing_img = (ImageView) convertView.findViewById(R.id.course_comment_jing_img);
			holder.course_comment_divider_view = convertView.findViewById(R.id.course_comment_divider_view);
			// The position is written to the divider on both new and recycled rows, so the
			// last-row check below always reads the position currently being bound.
			holder.course_comment_divider_view.setTag(position);
			holder.course_comment_details_heart_tv = (TextView) convertView.findViewById(R.id.course_comment_details_heart_tv);
			holder.course_comment_details_more_img = (ImageView) convertView.findViewById(R.id.course_comment_details_more_img);
			convertView.setTag(holder);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
			holder.course_comment_divider_view.setTag(position);
		}
		int holderPos = (Integer) holder.course_comment_divider_view.getTag();
		// Hides the divider on the last row only; with 5 replies, position 4 hides it and
		// positions 0 to 3 show it.
		if (holderPos == list.size() - 1) {
			holder.course_comment_divider_view.setVisibility(View.GONE);
		} else {
			holder.course_comment_divider_view.setVisibility(View.VISIBLE);
		}
		// Same label rule as the activity's header: status "1" shows the cancel text and any other
		// value shows the add text, with the count replacing "%s".
		if ("1".equals(currentIntent.getPraise_status())) {// 已经赞过了
			holder.course_comment_details_heart_tv.setText(ResourceUtils.getString(R.string.question_tab_home_zan_cancle).replace("%s", currentIntent.getPraise_count()));
			// 取消赞
		} else {// 没有赞
			holder.course_comment_details_heart_tv.setText(ResourceUtils.getString(R.string.question_tab_home_zan_add).replace("%s", currentIntent.getPraise_count()));
			// 赞
		}
		// The tag is rewritten on every bind so that a recycled row's listener reads the position
		// the row now shows, not the one it was created for.
		holder.course_comment_details_heart_tv.setTag(position);
		holder.course_comment_details_heart_tv.setOnClickListener(new View.OnClickListener() {// 点顶

					@Override
					public void onClick(View v) {
						currentTv = (TextView) v;
						currentPos = (Integer) currentTv.getTag();
						currentBean = (DisBean) list.get(currentPos);
						// Same "1"→"Y", "0"→"N" mapping as the header; objectType "2" marks a
						// reply rather than the post.
						String replay = currentBean.getPraise_status();
						if ("1".equals(replay)) {
							replay = "Y";
						} else if ("0".equals(replay)) {
							replay = "N";
						}
						Map<String, Object> parMap = new HashMap<String, Object>();
						/*
						 * 发送post请求需要的参数介绍： requestType， 请求的标识（发送post请求的唯一标识）
						 * type，当前登录人对遍历需要操作的状态（是取消赞还是点赞还是取消踩点踩） objectId，需要操作那条遍历的id
						 * objectType，对问题操作的标识“1”或者回复的标识“2”
						 */
						parMap.put("requestType", 1);
						parMap.put("type", replay);
						parMap.put("objectId", currentBean.getMy_id());
						parMap.put("objectType", "2");
						sysDisController.startRequest(parMap);
					}
				});

		holder.course_comment_details_more_img.setTag(position);
		holder.course_comment_details_more_img.setOnClickListener(new View.OnClickListener() {// 更多操作

					@Override
					public void onClick(View v) {
						// Overwrites the shared operation bean with this reply's create check,
						// objectType "5" and id. The popup gets this adapter's sysDisController,
						// so its results also arrive in adapteData.
						currentImg = (ImageView) v;
						currentPos = (Integer) currentImg.getTag();
						currentBean = (DisBean) list.get(currentPos);
						commentOprateBean.setDeleteCheckCreate(currentBean.getCheck_create());
						commentOprateBean.setObjectType("5");
						commentOprateBean.setObjectId(currentBean.getMy_id());
						SysCommentOpretaPopup popup = new SysCommentOpretaPopup(context, commentOprateBean, sysDisController);
						popup.showPopup(popup.getContentView());
					}
				});

		// Sticky badge: an empty value or "0" hides it and "1" shows it; any other value leaves
		// whatever visibility the recycled row already had.
		String ding = currentIntent.getStickie();
		if (TextUtils.isEmpty(ding)) {
			holder.course_comment_details_ding_img.setVisibility(View.GONE);
		} else {
			if ("0".equals(ding)) {
				holder.course_comment_details_ding_img.setVisibility(View.GONE);
			}
			if ("1".equals(ding)) {
				holder.course_comment_details_ding_img.setVisibility(View.VISIBLE);
			}
		}

		// Essence badge follows the same rule: empty or "0" hides it, "1" shows it, and other
		// values leave it unchanged.
		String jing = currentIntent.getEssence();
		if (TextUtils.isEmpty(jing)) {
			holder.course_comment_details_jing_img.setVisibility(View.GONE);
		} else {
			if ("0".equals(jing)) {
				holder.course_comment_details_jing_img.setVisibility(View.GONE);
			}
			if ("1".equals(jing)) {
				holder.course_comment_details_jing_img.setVisibility(View.VISIBLE);
			}
		}
		holder.comment_auother.setText(currentIntent.getUser_name());
		holder.comment_time.setText(TimeUtils.getSystemTimeFormatForQuestion(currentIntent.getCreate_time(), "yyyy-MM-dd HH:mm"));
		holder.comment_content.setText(currentIntent.getContent());
		String imageUrl = currentIntent.getHead_photo();
		ZXYApplication.imageLoader.displayImage(imageUrl, holder.comments_head,
				ImageLoaderHelper.configDisplay(R.drawable.default_user, //
						R.drawable.default_user, R.drawable.default_user, //
						(int) ResourceUtils.getDimens(R.dimen.space_size_20)));
		return convertView;
	}

	/**
	 * Row layout inflated without a parent, one per new row.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View inflate() {
		return LayoutInflater.from(context).inflate(R.layout.course_comment_details_item, null);
	}

	/**
	 * Same positional arguments as the activity: [0] request type, [1] result code, [2] error
	 * message. Type 1 toggles the like, type 2 only removes it, and types 3 and 4 handle delete
	 * results the same way.
	 */
	@Override
	public void adapteData(Object... arg0) {
		int requestType = (Integer) arg0[0];
		String resultCode = (String) arg0[1];
		String errorMessage = (String) arg0[2];
		switch (requestType) {
		case 1:// 顶踩赞
			if ("success".equals(resultCode)) {
				String replay = currentBean.getPraise_status();
				// Example: status "0" with count "2" becomes "1" and "3"; status "1" with count
				// "0" becomes "0" and stays "0" because the count is clamped at zero.
				if ("0".equals(replay)) {// 未点过
					currentBean.setPraise_status("1");
					currentBean.setPraise_count(""
							+ (Integer.parseInt(currentBean.getPraise_count())
									+ 1));
					currentTv.setText(ResourceUtils.getString(
							R.string.question_tab_home_zan_cancle).replace("%s", currentBean.getPraise_count()));
				} else if ("1".equals(replay)) {// 已经点过
					currentBean.setPraise_status("0");
					int num = Integer.parseInt(currentBean.getPraise_count()) - 1;
					if (num <= 0) {
						num = 0;
					}
					currentBean.setPraise_count("" + num);
					currentTv.setText(ResourceUtils.getString(
							R.string.question_tab_home_zan_add).replace("%s", currentBean.getPraise_count()));
				}
			} else if ("error".equals(resultCode)) {
				ToastUtils.show(context, errorMessage);
			}
			break;
		// Type 2 always sets the reply to not liked, whatever its current status, clamping the
		// count at zero in the same way.
		case 2:// 取消赞
			if ("success".equals(resultCode)) {
				currentBean.setPraise_status("0");
				int num = Integer.parseInt(currentBean.getPraise_count()) - 1;
				if (num <= 0) {
					num = 0;
				}
				currentBean.setPraise_count("" + num);
				currentTv.setText(ResourceUtils.getString(
						R.string.question_tab_home_zan_add).replace("%s", currentBean.getPraise_count()));
			} else if ("error".equals(resultCode)) {
				ToastUtils.show(context, errorMessage);
			}
			break;
		// On success the activity's controller refreshes the discussion. "already" means the item
		// was already deleted, so only a notice is shown and no refresh happens.
		case 3:// 删除
			if ("success".equals(resultCode)) {
				ToastUtils.show(context, ResourceUtils.getString(R.string.delete_suc));
				((DisDetailActivity) context).getController().refreshDis();
			} else if ("error".equals(resultCode)) {
				ToastUtils.show(context, errorMessage);
			} else if ("already".equals(resultCode)) {//已删除
				ToastUtils.show(context, ResourceUtils.getString(R.string.already_delete));
			}
			break;
		case 4:
			if ("success".equals(resultCode)) {
				ToastUtils.show(context, ResourceUtils.getString(R.string.delete_suc));
				((DisDetailActivity) context).getController().refreshDis();
			} else if ("error".equals(resultCode)) {
				ToastUtils.show(context, errorMessage);
			} else if ("already".equals(resultCode)) {//已删除
				ToastUtils.show(context, ResourceUtils.getString(R.string.already_delete));
			}
			break;
		default:
			break;
		}
	}
}
