/*
 * Binds a list of comment beans to reusable rows that show the author, time, text, avatar, stickie
 * and essence badges and a like counter, and it handles request results for those rows. The click
 * handlers store the clicked view, its position and its bean in shared fields. The more button
 * opens an operation popup built with a SysDisController that holds this adapter. adapteData, the
 * IadapteData callback, then reads those same fields to update the bean and its label or to drop
 * the row. A result therefore belongs to whichever row was clicked last.
 */
package com.pelvolix.mlds.business.maket.adapter;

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
import com.pelvolix.mlds.business.maket.bean.CommentBean;
import com.pelvolix.mlds.business.maket.bean.CommentOprateBean;
import com.pelvolix.mlds.common.base.model.dislayout.DisBaseAdapter;
import com.pelvolix.mlds.common.base.model.dislayout.IadapteData;
import com.pelvolix.mlds.common.base.model.dislayout.SysCommentOpretaPopup;
import com.pelvolix.mlds.common.base.model.dislayout.SysDisController;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.TimeUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.List;

public class ReplayDetailAdapter extends DisBaseAdapter implements IadapteData{

    /**
     * The click handlers set these fields and adapteData reads them. They only ever describe the
     * most recently clicked row.
     */
    private ImageView currentImg;
    private TextView currentTv;
    private int currentPos;
    private CommentBean currentBean;
    private SysDisController sysDisController;
    
	public ReplayDetailAdapter(Context context, List<?> list) {
		super(context, list);
		// The controller receives this adapter as its IadapteData target.
		sysDisController = new SysDisController(context, this);
	}
	
	/**
	 * When convertView is given, the row and its ViewHolder are reused. Otherwise the base adapter
	 * creates the row, and its child views are cached in a new holder stored as the view's tag.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final CommentBean bean = (CommentBean) list.get(position);
		ViewHolder holder = null;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = super.getView(position, convertView, parent);
			holder.comments_head=(ImageView)
					convertView.findViewById(R.id.course_comment_details_head);
			holder.comment_auother = (TextView) convertView.findViewById(R.id.course_comment_details_name);
			holder.comment_time = (TextView) convertView.findViewById(R.id.course_comment_details_time);
			holder.comment_content = (TextView) convertView.findViewById(R.id.course_comment_details_count);
			holder.course_comment_details_ding_img = (ImageView) convertView.findViewById(R.id.course_comment_ding_img);
			holder.course_comment_details_jing_img = (ImageView) convertView.findViewById(R.id.course_comment_jing_img);
			holder.course_comment_divider_view = convertView.findViewById(R.id.course_comment_divider_view);
			// The position is written to the divider's tag on both the new and the reused path. A
			// recycled row may now stand for a different position, and the divider check below
			// reads this tag.
			holder.course_comment_divider_view.setTag(position);
			holder.course_comment_details_heart_tv = (TextView) convertView.findViewById(
					R.id.course_comment_details_heart_tv);
			holder.course_comment_details_more_img = (ImageView) convertView.findViewById(
					R.id.course_comment_details_more_img);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
			holder.course_comment_divider_view.setTag(position);
		}
		
		// Praise status "1" shows the cancel label and any other value shows the add label. Either
		// way "%s" is replaced by the praise count, so a count of "7" fills in 7.
		String status = bean.getPraise_status();
		if ("1".equals(status)) {
			holder.course_comment_details_heart_tv.setText(
					ResourceUtils.getString(R.string.question_tab_home_zan_cancle)
							.replace("%s", bean.getPraise_count()));
		}else{
			holder.course_comment_details_heart_tv.setText(
					ResourceUtils.getString(R.string.question_tab_home_zan_add)
							.replace("%s", bean.getPraise_count()));
		}
		// The handler reads the position back from the view's tag and looks up the bean in list at
		// click time.
		holder.course_comment_details_heart_tv.setTag(position);
		holder.course_comment_details_heart_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentTv = (TextView) v;
				currentPos = (Integer) currentTv.getTag();
				currentBean = (CommentBean) list.get(currentPos);
				String pStatus = currentBean.getPraise_status();
				if("1".equals(pStatus)){
					
				}else if("0".equals(pStatus)){
					
				}
			}
		});
		holder.course_comment_details_more_img.setTag(position);
		holder.course_comment_details_more_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentImg = (ImageView) v;
				currentPos = (Integer) currentImg.getTag();
				currentBean = (CommentBean) list.get(currentPos);

				// The operation bean carries the comment's check_create value, type "5" and the
				// comment's my_id. The popup gets the adapter's SysDisController.
				CommentOprateBean commentOrperatorBean = new CommentOprateBean();
				
				commentOrperatorBean.setDeleteCheckCreate(currentBean.getCheck_create());
				commentOrperatorBean.setTypeID("5");
				commentOrperatorBean.setBussionId(currentBean.getMy_id());
				
				SysCommentOpretaPopup popup = new SysCommentOpretaPopup(context,
						commentOrperatorBean, sysDisController);
				popup.showPopup(popup.getContentView());
			}
		});

		// The divider is hidden only under the final row. With five comments, position 4 hides it
		// and positions 0 to 3 show it.
		int pos = (Integer) holder.course_comment_divider_view.getTag();
		if (pos == list.size() - 1) {
			holder.course_comment_divider_view.setVisibility(View.GONE);
		}else{
			holder.course_comment_divider_view.setVisibility(View.VISIBLE);
		}
		
		holder.comment_auother.setText(bean.getUser_name());
		holder.comment_time.setText(TimeUtils.mallCommentTime(bean.getCreate_time()));
		holder.comment_content.setText(bean.getContent());

		// An empty or "0" stickie flag hides the badge and "1" shows it. Any other value leaves
		// the visibility the reused row already had.
		String stickie = bean.getStickie();
		if (TextUtils.isEmpty(stickie)) {
			holder.course_comment_details_ding_img.setVisibility(View.GONE);
		} else {
			if ("0".equals(stickie)) {
				holder.course_comment_details_ding_img.setVisibility(View.GONE);
			}
			if ("1".equals(stickie)) {
				holder.course_comment_details_ding_img.setVisibility(View.VISIBLE);
			}
		}

		// The essence badge follows the same rule as the stickie badge.
		String essence = bean.getEssence();
		if (TextUtils.isEmpty(essence)) {
			holder.course_comment_details_jing_img.setVisibility(View.GONE);
		} else {
			if ("0".equals(essence)) {
				holder.course_comment_details_jing_img.setVisibility(View.GONE);
			}
			if ("1".equals(essence)) {
				holder.course_comment_details_jing_img.setVisibility(View.VISIBLE);
			}
		}
		
		String imageUrl = bean.getHead_photo();
		ZXYApplication.imageLoader.displayImage(imageUrl,
				holder.comments_head,ImageLoaderHelper.configDisplay(
						R.drawable.default_user, R.drawable.default_user, R.drawable.default_user, 
						(int)ResourceUtils.getDimens(R.dimen.space_size_20)));
		return convertView;
	}
	
	/**
	 * A result arrives as an Integer request code, a String status code and a String message.
	 * Codes 1 and 2 change the like state of currentBean and relabel currentTv, so they rely on
	 * the last heart click. Codes 3 and 4 remove the row at currentPos. For codes 1 to 4, "error"
	 * shows the message as a toast, and unknown request codes are ignored.
	 */
	@Override
	public void adapteData(Object... arg0) {
		int requesCode = (Integer) arg0[0];
		String code = (String) arg0[1];
		String message = (String) arg0[2];
		switch (requesCode) {
		case 1:
			if ("success".equals(code)) {
				String status = currentBean.getPraise_status();
				if ("0".equals(status)) {
					currentBean.setPraise_status("1");
					// Liking adds one to the count, so "3" becomes "4" and the status flips from
					// "0" to "1". A non-numeric count makes parseInt throw NumberFormatException.
					currentBean.setPraise_count(""
							+ (Integer.parseInt(currentBean.getPraise_count()) + 1));
					currentTv.setText(
							ResourceUtils.getString(R.string.question_tab_home_zan_cancle)
									.replace("%s", currentBean.getPraise_count()));
				}else if ("1".equals(status)) {
					currentBean.setPraise_status("0");
					// Unliking subtracts one but clamps at zero, so a count of "0" stays "0"
					// instead of becoming "-1".
					int tmp = Integer.parseInt(currentBean.getPraise_count()) - 1;
					if (tmp <= 0) {
						tmp = 0;
					}
					currentBean.setPraise_count(tmp + "");
					currentTv.setText(
							ResourceUtils.getString(R.string.question_tab_home_zan_add)
									.replace("%s", currentBean.getPraise_count()));
				}
			} else if ("error".equals(code)) {
				ToastUtils.show(context, message);
			}
			break;
			
		// On success, code 2 always unlikes, whatever the current status is.
		case 2:
			if ("success".equals(code)) {
				currentBean.setPraise_status("0");
				int tmp = Integer.parseInt(currentBean.getPraise_count()) - 1;
				if (tmp <= 0) {
					tmp = 0;
				}
				currentBean.setPraise_count(tmp + "");
				currentTv.setText(
						ResourceUtils.getString(R.string.question_tab_home_zan_add)
								.replace("%s", currentBean.getPraise_count()));
			} else if ("error".equals(code)) {
				ToastUtils.show(context, message);
			}
			break;
			
		case 3:
			if ("success".equals(code)) {
				// Removal uses currentPos from the last click. notifyDataSetChanged makes the list
				// rebind, so the position tags and divider visibility are recomputed.
				list.remove(currentPos);
				notifyDataSetChanged();
			} else if ("error".equals(code)) {
				ToastUtils.show(context, message);
			} else if("already".equals(code)){
				// For "already" the row stays in the list and the already_delete string is shown
				// as a toast.
				ToastUtils.show(context,
						ResourceUtils.getString(R.string.already_delete));
			}
			break;
			
		case 4:
			if ("success".equals(code)) {
				list.remove(currentPos);
				notifyDataSetChanged();
			} else if ("error".equals(code)) {
				ToastUtils.show(context, message);
			} else if("already".equals(code)){
				ToastUtils.show(context,
						ResourceUtils.getString(R.string.already_delete));
			}
			break;

		default:
			break;
		}
		
	}

	@SuppressLint("InflateParams")
	@Override
	public View inflate() {
		// The row is inflated with a null parent, so the layout params of its root element are not
		// resolved against the list.
		return LayoutInflater.from(context).inflate(R.layout.course_comment_details_item, null);
	}
	
	/**
	 * Holds one row's child views so that reused rows skip findViewById.
	 */
	private class ViewHolder{
		
		public ImageView comments_head;
		public TextView comment_auother;
		public TextView comment_time;
		public TextView comment_content;
		public ImageView course_comment_details_ding_img;
		public ImageView course_comment_details_jing_img;

		public View course_comment_divider_view;
		public TextView course_comment_details_heart_tv;
		public ImageView course_comment_details_more_img;
	}

}
