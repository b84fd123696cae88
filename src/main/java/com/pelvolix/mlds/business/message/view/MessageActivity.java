/*
 * Hosts the message center screen: it shows the messages page, sets a titled back bar, and passes
 * every key press to the MessageFragment found by id, whose result decides if the key is consumed.
 */
package com.pelvolix.mlds.business.message.view;

import android.view.KeyEvent;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.message.controller.MessageController;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.myview.layout.TitleView;
import com.pelvolix.mlds.common.utils.ResourceUtils;

/**
 * 消息中心
 */
public class MessageActivity extends SimpleActivity {

	private TitleView title;

	/**
	 * 获取消息通知布局
	 */
	public int getLayout() {
		return R.layout.messages_page;
	}

	/**
	 * 初始化View
	 */
	protected void initView() {
		title = (TitleView) findViewById(R.id.title_bar_layout);
		title.setTitleAndBackEvent(ResourceUtils.getString(R.string.message));
	}

	protected void initEvent() {
	}

	@Override
	public MessageController getController() {
		return null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		MessageFragment messageFragment =
				(MessageFragment) getSupportFragmentManager().findFragmentById(R.id.messageFragment);
		// The fragment is looked up on each key press and its answer is returned unchanged.
		return messageFragment.onKeyDown(keyCode, event);
	}
}
