/*
 * Renders the replies under one community talk as emoji text lines and turns a tap on a reply into
 * a reply, a delete, or a popup offering both. The choice depends on the tab tag, the viewer's
 * identity and whether the tapped reply is the viewer's own. All UI work goes through the fragment
 * held by CommunityTalkParamBean: its input bar and send button for replies, its anchor view for
 * popups, and its request handler for delete calls. The talk index talk_pos travels with every
 * reply target and delete request so the fragment's callbacks can find the affected talk and
 * reply.
 */
package com.pelvolix.mlds.business.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.community.bean.CommunityTalkParamBean;
import com.pelvolix.mlds.business.community.bean.FriendReplyBean;
import com.pelvolix.mlds.business.community.bean.ReplyParams;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.emoji.EmojiTextView;
import com.pelvolix.mlds.common.myview.popupwindow.BottomPopupWindow;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.InputMethodManagerUtils;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.CommunityRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.List;
import java.util.Map;

/**
 * @Description: 评论回复
 */
public class TalkReplyAdapter extends ListAdapter {
	/**
	 * Supplies the tab tag, the viewer's identity and user, and the owning fragment. Every click
	 * path and request reads through it.
	 */
	private CommunityTalkParamBean communityTalkParamBean;

	/**
	 * Lets a reused adapter be pointed at another talk. Later delete tags and ReplyParams then
	 * carry the new index.
	 */
	public void setTalk_pos(int talk_pos) {
		this.talk_pos = talk_pos;
	}

	private int talk_pos;

	public TalkReplyAdapter(Context context, CommunityTalkParamBean communityTalkParamBean, List<?> list,int talk_pos) {
		super(context, list);
		this.communityTalkParamBean = communityTalkParamBean;
		this.talk_pos=talk_pos;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = super.getView(position, convertView, parent);
			holder.replyContent = (EmojiTextView) convertView.findViewById(R.id.reply_content);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		displayData(position, holder);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 标签为3时点击不做处理
				if (communityTalkParamBean.getTabTag() != 3) {
					if (communityTalkParamBean.getTabTag() == 0) {
						if (communityTalkParamBean.getJudgeIdentityBean().getIdentity().equals("2")) {
							if (communityTalkParamBean.getUserBean().getMy_id()
									.equals(getBean(position).getReply_user_id())) {
								// 删除评论或回复
								deleteComment(position);
							} else {
								// 弹出回复/删除
								optMsgPw(communityTalkParamBean,position);
							}
						} else {
							if (communityTalkParamBean.getUserBean().getMy_id()
									.equals(getBean(position).getReply_user_id())) {
								// 删除评论或回复
								deleteComment(position);
							} else {
								// 回复
								replyComment(position);
							}
						}
					} else {
						if (communityTalkParamBean.getUserBean().getMy_id()
								.equals(getBean(position).getReply_user_id())) {
							// 删除评论或回复
							deleteComment(position);
						} else {
							// 弹出回复/删除
							optMsgPw(communityTalkParamBean,position);
						}
					}
				}
			}
		});

		return convertView;
	}
	/**
	 * Popup with reply, delete and cancel buttons, anchored on the fragment's xyq_layout view.
	 * Delete here sends the request at once with no confirmation step.
	 */
	public void optMsgPw(CommunityTalkParamBean communityTalkParamBean, final int position){
		final BottomPopupWindow pw = new BottomPopupWindow(communityTalkParamBean.getCommunityTalkFragment().getActivity(),
				R.layout.community_talk_mgr_del_pup);
		pw.showPopup(communityTalkParamBean.getCommunityTalkFragment().getBaseView().findViewById(R.id.xyq_layout));

		pw.getContentView().findViewById(R.id.btn_reply).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				replyComment(position);
				pw.dismiss();
			}
		});
		pw.getContentView().findViewById(R.id.btn_del_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty to_user_name marks a top-level comment, which uses the deleteComment
				// endpoint; otherwise the row is a reply, which uses deleteReply.
				if (StringUtils.isEmpty(getBean(position).getTo_user_name())) {// 删除评论
					requestDelete(talk_pos,position, getBean(position),true);
				}else{// 删除回复
					requestDelete(talk_pos,position, getBean(position),false);
				}
				pw.dismiss();
			}
		});
		pw.getContentView().findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pw.dismiss();
			}
		});
	}
	/** 删除评论 */
	private void deleteComment(int position) {
		// Uses the same empty-to_user_name test as the popup, but goes through a confirmation
		// dialog before any request is sent.
		if (StringUtils.isEmpty(getBean(position).getTo_user_name())) {// 删除评论
			delCommentOrReply(talk_pos,position, getBean(position),true);

		} else {// 删除回复
			delCommentOrReply(talk_pos,position, getBean(position),false);
		}
	}

	/** 回复评论 */
	private void replyComment(int position) {
		// Makes the fragment's input bar visible and sets its hint to the reply string followed by
		// the target user's name.
		communityTalkParamBean.getCommunityTalkFragment().optLayout.setVisibility(View.VISIBLE);
		communityTalkParamBean.getCommunityTalkFragment().replyContent.setHint(ResourceUtils.getString(R.string.reply)
				+getBean(position).getReply_user_name());
		// The send button's tag holds the reply target, the talk index, the reply position and the
		// bean, for the fragment's send handler to read.
		communityTalkParamBean.getCommunityTalkFragment().send_comments.setTag(
				new ReplyParams(talk_pos, position, getBean(position)));
		// 弹出软键盘
		InputMethodManagerUtils.toggleSoftInput(context);
		communityTalkParamBean.getCommunityTalkFragment().replyContent.setFocusable(true);
		communityTalkParamBean.getCommunityTalkFragment().replyContent.requestFocus();
	}

	/** 展示数据 */
	private void displayData(int position, Holder holder) {
		// An empty to_reply_id selects prefix1, which is formatted with one argument, "name:".
		// Otherwise prefix2 is formatted with the replier's name and "target:". The content is
		// appended after the prefix in both cases.
		if (StringUtils.isEmpty(getBean(position).getTo_reply_id())) {
			String data = ResourceUtils
					.getString(R.string.community_reply_prefix1); 
			data = String.format(data, getBean(position)
					.getReply_user_name() + ":");
			displayText(holder.replyContent, data + getBean(position).getContent());
		} else {
			String data = ResourceUtils
					.getString(R.string.community_reply_prefix2); 
			data = String.format(data, getBean(position)
					.getReply_user_name() + "", getBean(position)
					.getTo_user_name() + ":");
			displayText(holder.replyContent, data + getBean(position).getContent());
		}
	}
	/*** 展示数据 **/
	private void displayText(EmojiTextView desc, String charSequence) {
		desc.setEmojiText2(charSequence.toString());
	}
	/** request */
	private void requestDelete(int tPos, int rPos, FriendReplyBean replyBean, boolean isDelComment) {
		// With no network, only a toast is shown and nothing is sent.
		if (PhoneUtils.isNetworkOk(communityTalkParamBean.getCommunityTalkFragment().getActivity())) {
			communityTalkParamBean.getCommunityTalkFragment().getRequestHandle().sendRequest(
					getUrl(isDelComment),
					getParams(replyBean, isDelComment),
					MapParamsUtils.callbackTag(2, tPos, rPos));
		} else {
			ToastUtils.show(communityTalkParamBean.getCommunityTalkFragment().getActivity(),
					ResourceUtils.getString(R.string.common_network_wrong));
		}
	}

	/** 移除评论或回复的请求url*/
	private String getUrl(boolean isDelComment) {
		return RequestTask.getUrl(isDelComment ? // 移除评论
				"community/trends/deleteComment"
				: "community/trends/deleteReply");
	}

	/** 移除评论或回复的参数*/
	private Map<String, Object> getParams(FriendReplyBean replyBean, boolean isDelComment) {
		// Both endpoints are given the same reply_id. Only the parameter builder differs.
		return isDelComment ? CommunityRequestParams.delTalkComment(
				replyBean.getReply_id()) : CommunityRequestParams
				.delTalkReply(replyBean.getReply_id());
	}
	/** 删除评论或回复对话框*/
	private void delCommentOrReply(final int tPos, final int rPos, final FriendReplyBean replyBean, final boolean isDelComment) {
		// The confirm popup's label reads either the comment or the reply deletion message, chosen
		// by isDelComment.
		final BottomPopupWindow pw = new BottomPopupWindow(context,
				R.layout.community_talk_del_pup);
		pw.showPopup(communityTalkParamBean.getCommunityTalkFragment().getBaseView().findViewById(R.id.xyq_layout));
		((Button) pw.getContentView().findViewById(R.id.btnDelete))
				.setText(isDelComment ? R.string.is_delete_comment_msg
						: R.string.is_delete_reply_msg);

		pw.getContentView().findViewById(R.id.btn_del_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestDelete(tPos, rPos, replyBean,isDelComment);
				pw.dismiss();
			}
		});
		pw.getContentView().findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pw.dismiss();
			}
		});
	}
	/** 获取Bean对象 */
	private FriendReplyBean getBean(int position) {
		// Rows hold FriendReplyBean objects. Any other element type in list fails this cast.
		return (FriendReplyBean) list.get(position);
	}

	static class Holder {
		private EmojiTextView replyContent;
	}

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context,
				R.layout.community_talk_reply_listview_item);
	}
}
