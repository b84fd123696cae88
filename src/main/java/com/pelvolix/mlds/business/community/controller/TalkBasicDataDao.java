/*
 * Binds one talk item's data to its TalkHolder views and wires the row's click actions.
 * displayData fills the name, time and content, then sets the delete icon, the top icons and the
 * collect label from the current tab and the user's identity. The click setup methods send top,
 * favorite and delete requests through a BaseLoadRequestHandler, tagging each with a numeric
 * callback code and either the list position or the item. Every method reads from the holder's
 * widgets, so the holder's initWidget must have run first.
 */
package com.pelvolix.mlds.business.community.controller;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.community.bean.CommunityTalkBean;
import com.pelvolix.mlds.business.community.bean.CommunityTalkParamBean;
import com.pelvolix.mlds.business.community.view.ForwardingActivity;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.myview.popupwindow.BottomPopupWindow;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ReClickUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.TimeUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.CommunityRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据展示相关方法
 */
public class TalkBasicDataDao {

	public static final String TAG_CANCEL = "0";
	public static final String TAG_CONFIRM = "1";

	/**
	 * 数据展示
	 * @param item
	 * @param holder
	 */
	public static void displayData(CommunityTalkBean item,CommunityTalkParamBean communityTalkParamBean,TalkHolder holder){
		holder.name.setText(item.getName());
		// The create time is formatted with the pattern yyyy-MM-dd HH:mm before it is shown.
		holder.time.setText(TimeUtils.getSystemTimeFormatForQuestion(item.getCreate_time(), "yyyy-MM-dd HH:mm"));
				
		// Any exception from setting the collapsible content is printed and swallowed, so the
		// delete, top and collect setup below still runs.
		try {
			holder.content.setDesc(item.getContent(), TextView.BufferType.NORMAL);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//判断可不可以删除
		isDisplayDelete(item,communityTalkParamBean,holder);
		
		//判断是否显示置顶
		isDisplayTop(item,communityTalkParamBean,holder);

		isDisplayCollect(item, communityTalkParamBean, holder);
	}

	/**
	 * 判断是否显示操作视图
	 * @param item
	 * @param communityTalkParamBean
	 * @param holder
	 */
	public static void isDisplayView(CommunityTalkBean item,CommunityTalkParamBean communityTalkParamBean,TalkHolder holder){
		// Tab 3 hides the action bar; every other tab shows it.
		if (communityTalkParamBean.getTabTag()==3){
			holder.popu.setVisibility(View.GONE);
		} else {
			holder.popu.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 判断是否显示删除
	 * @param item
	 * @param communityTalkParamBean
	 * @param holder
	 */
	private static void isDisplayDelete(CommunityTalkBean item,CommunityTalkParamBean communityTalkParamBean,TalkHolder holder){
		//TabTag=3  我的收藏不显示删除
		if(communityTalkParamBean.getTabTag()==3){
			// On tab 3 the delete icon is always hidden, whatever the user's identity.
			holder.delImg.setVisibility(View.GONE);
		} else {
			// Identity "2" may delete any talk; everyone else may delete only talks whose user_id
			// equals their own my_id.
			if("2".equals(communityTalkParamBean.getJudgeIdentityBean().getIdentity())){
				holder.delImg.setVisibility(View.VISIBLE);
			}else{
				UserBean userBean = communityTalkParamBean.getUserBean();
				if(userBean.getMy_id().equals(item.getUser_id())){
					holder.delImg.setVisibility(View.VISIBLE);
				}else{
					holder.delImg.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 是否显示收藏
	 * @param item
	 * @param communityTalkParamBean
	 * @param holder
	 */
	private static void isDisplayCollect(CommunityTalkBean item,
										 CommunityTalkParamBean communityTalkParamBean, TalkHolder holder) {
		//tabtag=3  我的收藏显示已收藏
		if(communityTalkParamBean.getTabTag()==3){
			// The item's favorite flag is forced to "1" on tab 3. getCollectType therefore returns
			// "0" for these items when the collect action fires.
			item.setIs_favorite("1");
			holder.titlePopup.getCollect().setText(ResourceUtils.getString(R.string.community_had_collect));
		}else{
			// An empty favorite flag, or any value other than "1", shows the plain collect label.
			// Only "1" shows the collected label.
			holder.titlePopup.getCollect().setText(
					(StringUtils.isEmpty(item.getIs_favorite()) || !item.getIs_favorite().equals("1"))?
							ResourceUtils.getString(R.string.community_collect) :ResourceUtils.getString(R.string.community_had_collect));
		}
	}

	/**
	 * 是否可以置顶
	 * @param item
	 * @param communityTalkParamBean
	 * @param holder
	 */
	private static void isDisplayTop(CommunityTalkBean item,CommunityTalkParamBean communityTalkParamBean,TalkHolder holder){
		// Top icons appear only on tab 0. On every other tab both top and top2 are hidden.
		if(communityTalkParamBean.getTabTag()==0){
			// Identity "2" gets the top icon, which setArrowTop makes clickable. Everyone else
			// sees only the top2 marker, and only when is_top is "1".
			if(communityTalkParamBean.getJudgeIdentityBean().getIdentity().equals("2")){
				holder.top.setVisibility(View.VISIBLE);
				holder.top2.setVisibility(View.GONE);
			}else{
				holder.top.setVisibility(View.GONE);
				if(!(item.getIs_top()==null)&&item.getIs_top().equals("1")){
					holder.top2.setVisibility(View.VISIBLE);
				}else{
					holder.top2.setVisibility(View.GONE);
				}
			}
			// The icon is chosen even when top is hidden: an empty is_top or any value other than
			// "1" shows the set-top selector; "1" shows the cancel-top selector.
			holder.top.setImageDrawable((StringUtils.isEmpty(item.getIs_top()) || !item.getIs_top().equals("1"))?
					ResourceUtils.getDrawable(R.drawable.community_selector_top):
					ResourceUtils.getDrawable(R.drawable.community_selector_cancel_top));
		}else{
			holder.top.setVisibility(View.GONE);
			holder.top2.setVisibility(View.GONE);
		}
	}

	/**
	 * 是否显示分隔线
	 * @param item
	 * @param holder
	 */
	public static void praiseAndCommentOpt(CommunityTalkBean item,TalkHolder holder){
		// The praise separator line is visible only when the item has both praises and replies. If
		// either list is empty, the line is hidden.
		if(TalkPraiseDao.isEmptyPraise(item)){
			holder.praiseLine.setVisibility(View.GONE);
		} else {
			if(TalkCommentDao.isEmptyReply(item)){
				holder.praiseLine.setVisibility(View.GONE);
			} else {
				holder.praiseLine.setVisibility(View.VISIBLE);
			}
		}

		// With no praises and no replies the whole block is hidden. Otherwise the praise names and
		// the reply list are refreshed into the holder.
		if(TalkPraiseDao.isEmptyPraise(item) && TalkCommentDao.isEmptyReply(item)){
			holder.praiseCommentsLayout.setVisibility(View.GONE);
			holder.praiseLine.setVisibility(View.GONE);
		} else {
			holder.praiseCommentsLayout.setVisibility(View.VISIBLE);
			TalkPraiseDao.initPraise(item.getPraiselist(),holder);
			TalkCommentDao.setAdapter(item.getReplylist(), holder);
		}

	}

	/**
	 * 转发点击事件
	 * @param context
	 * @param item
	 * @param communityTalkParamBean
	 * @param holder
	 */
	public static void setForwardClickListener(Context context, CommunityTalkBean item,
			CommunityTalkParamBean communityTalkParamBean, TalkHolder holder) {
		// The talk and the community bean are passed to ForwardingActivity under the keys
		// serializeEntity and CommunityBean.
		Map<String,Object> parms = new HashMap<>();
		parms.put("serializeEntity", item);
		parms.put("CommunityBean", communityTalkParamBean.getCommunityBean());

		ActivityUtils.startActivity(context,ForwardingActivity.class,parms);
	}

	/**
	 * 点击置顶
	 * @param context
	 * @param item
	 * @param position
	 * @param holder
	 */
	public static void setArrowTop(final Context context,final CommunityTalkBean item,final int position,final TalkHolder holder,final BaseLoadRequestHandler requestHandle) {
		holder.top.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps that ReClickUtils reports as too fast are dropped. With no network, nothing
				// is sent and no message is shown.
				if(ReClickUtils.isFastClick()) return;
				if (PhoneUtils.isNetworkOk(context)) {
					// Callback code 9 carries the list position, so the response can be matched to
					// its row.
					requestHandle.sendRequest(RequestTask.getUrl("community/trends/top"),
							CommunityRequestParams.top(item.getMy_id(), TalkBasicDataDao.getTopType(item)),
							MapParamsUtils.callbackTag(9, position));
				}
			}
		});
	}

	/**
	 * 设置收藏
	 * @param context
	 * @param communityTalkParamBean
	 * @param item
	 * @param position
	 * @param holder
	 */
	public static void setCollect(final Context context,final CommunityTalkParamBean communityTalkParamBean,final CommunityTalkBean item, final int position,final TalkHolder holder,final BaseLoadRequestHandler requestHandle) {
		holder.titlePopup.getCollect_layout().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup closes before the fast-click and network checks, so it closes even
				// when no request is sent.
				holder.titlePopup.dismiss();
				// 我的收藏界面
				if (communityTalkParamBean.getTabTag()==3){
					if(ReClickUtils.isFastClick()) return;
					if (PhoneUtils.isNetworkOk(context)) {
						// On the favorites tab the callback code is 7 and carries the item itself;
						// other tabs use code 8 with the position.
						requestHandle.sendRequest(RequestTask.getUrl("community/trends/favorite"),
								CommunityRequestParams.collect(item.getMy_id(), TalkBasicDataDao.getCollectType(item)),
								MapParamsUtils.callbackTag(7, item));
					}
				} else { // 非我的收藏界面
					if(ReClickUtils.isFastClick()) return;
					if (PhoneUtils.isNetworkOk(context)) {
						requestHandle.sendRequest(RequestTask.getUrl("community/trends/favorite"),
								CommunityRequestParams.collect(item.getMy_id(), TalkBasicDataDao.getCollectType(item)),
								MapParamsUtils.callbackTag(8, position));
					}
				}
			}
		});
	}

	/**
	 * 删除说说事件监听
	 * @param item
	 * @param position
	 */

	public static void setDeleteMsgClickListener(final CommunityTalkParamBean communityTalkParamBean,final CommunityTalkBean item,final int position,final TalkHolder holder) {
		holder.delImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The delete icon only opens the confirmation popup; the request is sent from
				// there.
				delMsgPw(communityTalkParamBean, position,item.getMy_id());
			}
		});

	}

	/**
	 * 删除保护框
	 * @param position
	 * @param msgId
	 */
	public static void delMsgPw(final CommunityTalkParamBean communityTalkParamBean,final int position,
			final String msgId) {
		// Builds the confirm popup on the talk fragment's activity and anchors it to the
		// fragment's xyq_layout view.
		final BottomPopupWindow pw=new BottomPopupWindow(communityTalkParamBean.getCommunityTalkFragment().getActivity(),R.layout.community_talk_del_pup);
		pw.showPopup(communityTalkParamBean.getCommunityTalkFragment().getBaseView().findViewById(R.id.xyq_layout));// 设置layout在PopupWindow中显示的位置
		final Button btn = (Button)pw.getContentView().findViewById(R.id.btnDelete);
		btn.setText(R.string.is_delete_msg);
		pw.getContentView().findViewById(R.id.btn_del_sure).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Confirm sends the delete with callback code 1 and the position. It shows a
					// network error toast instead when offline, and closes the popup in both
					// cases.
					if(PhoneUtils.isNetworkOk(communityTalkParamBean.getCommunityTalkFragment().getActivity())){
						communityTalkParamBean.getCommunityTalkFragment().getRequestHandle().sendRequest(RequestTask.getUrl("community/trends/deleteTrends"),
								CommunityRequestParams.delTalk(msgId),MapParamsUtils.callbackTag(1, position));						
					}else{
						ToastUtils.show(
								communityTalkParamBean.getCommunityTalkFragment().getActivity(), 
								ResourceUtils.getString(R.string.common_network_wrong));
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

	/**
	 * 获取收藏类型
	 * @param item
	 * @return
	 */
	private static String getCollectType(CommunityTalkBean item){
		// Returns the requested favorite state as the opposite of the current one. A flag of "0"
		// gives "1"; empty, "1" or any other value gives "0".
		return StringUtils.isEmpty(item.getIs_favorite()) || !item.getIs_favorite().equals("0") ? "0" : "1";
	}
	
	/**
	 * 获取置顶状态
	 * @param item
	 * @return
	 */
	private static String getTopType(CommunityTalkBean item){
		// Works the same way for the top flag: "0" asks for "1", and anything else, including
		// empty, asks for "0".
		return StringUtils.isEmpty(item.getIs_top()) || !item.getIs_top().equals("0") ? "0" : "1";
	}
}
