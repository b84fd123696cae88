/*
 * Drives the public chat tab: a list view whose ChatAdapter shows the ChatBean items appended by
 * getChatWithPublic. The owning LiveDetailActivity supplies the player. The player's self info
 * goes to the adapter at setup and is read again on every new message. toBean builds a ChatBean
 * stamped with the current time, which a caller can then pass to getChatWithPublic.
 */
package com.pelvolix.mlds.business.live.controller;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ListView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.live.adapter.ChatAdapter;
import com.pelvolix.mlds.business.live.base.ChatBean;
import com.pelvolix.mlds.business.live.view.LiveDetailActivity;
import com.pelvolix.mlds.common.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 直播选项卡 - 聊天
 */
@SuppressLint({"InflateParams", "NewApi"})
public class ContentTabView{
	public List list;
	public ListView lv;
	View baseView;
	private ChatAdapter adapter;
	private LiveDetailActivity context;
	public ContentTabView(LiveDetailActivity context,View view) {
		this.context = context;
		this.baseView=view;
		initUI();
	}

	private void initUI() {
		list = new ArrayList<>();
		lv = (ListView) baseView.findViewById(R.id.list);
		// The activity's player must be non-null here, because its self info is read during
		// construction.
		adapter = new ChatAdapter(context,list,context.getmPlayer().getSelfInfo());
		lv.setAdapter(adapter);
	}


	/**
	 * <LI>Description: 公共聊天
	 * 
	 * @param bean
	 */
	public void getChatWithPublic(ChatBean bean) {
		list.add(bean);
		adapter.setmUserInfo(context.getmPlayer().getSelfInfo());
		adapter.notifyDataSetChanged();
        // Scrolls to the last row so the newest message is visible.
        lv.smoothScrollToPosition(lv.getCount()-1);

	}

	/**
	 * <LI>Description: 创建公共聊天图文混排
	 * 
	 * @param userId
	 * @param sendName
	 * @param text
	 * @param rich
	 * @return
	 */
	public ChatBean toBean(long userId, String sendName, String text, String rich) {
		ChatBean chatBean = new ChatBean();
		chatBean.setRich(rich);
		chatBean.setTime(format());
		chatBean.setSenderName(sendName);
		chatBean.setSenderId(userId);
		chatBean.setText(text);
		return chatBean;

	}

	private String format() {
		String date = DateUtils.getCurrentDate();
		return DateUtils.dateStrToStr(date, "hh:mm:ss");
	}

}
