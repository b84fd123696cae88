/*
 * Drives the live-room input bar by binding the emoji grid, the emoji/keyboard toggle icon, the
 * text box and the send button found under baseView. Send clicks go to public chat or to a Q&A
 * question, depending on the send button's tag. The host calls setExpression to pick the mode, and
 * must do so before the send button is clicked, because onClick unboxes that tag. The toggle
 * icon's tag (0 or 1) records whether the emoji panel is open, and setTools and sendChat keep it,
 * the icon drawable and the panel visibility in step.
 */
package com.pelvolix.mlds.business.live.controller;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gensee.view.ChatEditText;
import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.live.adapter.ExpressionAdapter;
import com.pelvolix.mlds.business.live.bean.ExpressionBean;
import com.pelvolix.mlds.business.live.view.LiveDetailActivity;
import com.pelvolix.mlds.common.emoji.EmojiResUtils;
import com.pelvolix.mlds.common.utils.InputMethodManagerUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@SuppressLint({ "InflateParams", "NewApi" })
public class SendInputView implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * 表情图标网格
	 */
	private GridView gv;
	private ExpressionAdapter expressionAdapter;
	// Filled once in initUI and shared with the adapter; onItemClick indexes it by grid position,
	// so both must keep the same order.
	private List<ExpressionBean> expressionList;
	/** 表情或者键盘控制图标 */
	private ImageView expressionOrInputMethodView;
	/** 可以滚动的表情布局 **/
	private LinearLayout expressionLayout;
	private LinearLayout sendInputLayout;
	/** 输入框 */
	private ChatEditText sendComments;
	private Button sendBtn;
	View baseView;
	LiveDetailActivity context;

	public SendInputView(LiveDetailActivity context, View baseView) {
		this.context = context;
		this.baseView = baseView;
		initUI();
	}

	private void initUI() {
		// 表情列表
		expressionList = new ArrayList<ExpressionBean>();
		expressionList.addAll(EmojiResUtils.initMmojiResBeanList2());

		expressionOrInputMethodView = (ImageView) baseView
				.findViewById(R.id.tool);
		sendInputLayout = (LinearLayout) baseView
				.findViewById(R.id.send_input);
		expressionLayout = (LinearLayout) baseView
				.findViewById(R.id.layout_tool);
		gv = (GridView) baseView.findViewById(R.id.gv_tool);
		// Tag 0 means the emoji panel is closed and the icon offers emoji; setTools flips it to 1
		// when the panel opens.
		expressionOrInputMethodView.setTag(0);
		sendComments = (ChatEditText) baseView
				.findViewById(R.id.comments_input_editView);
		expressionAdapter = new ExpressionAdapter(context, expressionList);
		gv.setAdapter(expressionAdapter);
		sendBtn = (Button) baseView.findViewById(R.id.send_comments);

		sendBtn.setOnClickListener(this);
		expressionOrInputMethodView.setOnClickListener(this);
		sendComments.setOnClickListener(this);
		gv.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tool:// 切换
			setTools();
			break;
		case R.id.comments_input_editView:
			// 点击EditText的时候判断文件表情的出现
			inputMethodManager();
			break;
		case R.id.send_comments:// 发送消息
			// Tag 1 is chat mode and any other value is QA, as set by setExpression.
			if ((Integer) sendBtn.getTag() == 1) {
				sendChat();
			} else {
				sendQA();
			}
			break;
		}
	}

	/**
	 * 发送聊天
	 */
	private void sendChat() {
		// Checks run in the order empty text, chat mute, network, join state, so only the first
		// failing one is shown as a toast.
		if (StringUtils.isEmpty("" + sendComments.getText())) {
			ToastUtils.show(context,
					ResourceUtils.getString(R.string.live_chat_not_empty));
		} else if (context.isMute) {
			ToastUtils.show(context,
					ResourceUtils.getString(R.string.live_cannot_chat_empty));
		} else if (!PhoneUtils.isNetworkOk(context)) {
			ToastUtils.show(context,
					ResourceUtils.getString(R.string.live_network_check));
		} else if (!LiveDetailActivity.bean.isJoinSuccess()) {
			ToastUtils.show(context,
					ResourceUtils.getString(R.string.live_no_enjoy_chat));
		} else {
			String chatText = StringUtils
					.changeYinHao(sendComments.getChatText());
			// Sends the quote-changed text together with a rich-text form built from the same chat
			// text.
			context.getmPlayer()
					.chatToPublic(
							chatText,
							EmojiStrChangeUtils.changeRichText(""
									+ sendComments.getChatText()), null);
			// Adds the message to the local chat view using the player's own user id and name,
			// with the raw box text.
			context.onChatWithPublic(context.getmPlayer().getSelfInfo()
					.getUserId(), context.getmPlayer().getSelfInfo().getName(),
					-1, sendComments.getText().toString(), "", 0);
			// After sending, hide the keyboard and emoji panel and reset the icon and its tag to
			// 0, so the next setTools call opens the panel again.
			InputMethodManagerUtils.hideSoftInput(context, baseView);
			// 隐藏表情布局
			expressionLayout.setVisibility(View.GONE);
			expressionOrInputMethodView.setBackgroundDrawable(ResourceUtils
					.getDrawable(R.drawable.tool_view_emotion));
			context.sendInputView.getSendComments().setText("");
			expressionOrInputMethodView.setTag(0);
		}
	}

	/**
	 * 发送QA
	 */
	private void sendQA() {
		// Unlike sendChat, network is checked before emptiness, and the QA mute flag is used
		// instead of the chat one.
		if (!PhoneUtils.isNetworkOk(context)) {
			ToastUtils.show(context,
					ResourceUtils.getString(R.string.live_network_check));
		} else if (StringUtils.isEmpty("" + sendComments.getText())) {
			ToastUtils.show(context,
					ResourceUtils.getString(R.string.live_ask_not_empty));
		} else if (context.isQaMute) {
			ToastUtils.show(context,
					ResourceUtils.getString(R.string.live_cannot_chat_empty));
		} else if (!LiveDetailActivity.bean.isJoinSuccess()) {
			ToastUtils.show(context,
					ResourceUtils.getString(R.string.live_no_enjoy_chat));
		} else {
			InputMethodManagerUtils.hideSoftInput(context, baseView);
			// Each question gets a fresh random UUID as its id, and the same quote-changed text is
			// then added to the discussion tab locally.
			context.getmPlayer().question(UUID.randomUUID().toString(),
					StringUtils.changeYinHao("" + sendComments.getText()));
			context.discussTabView.onQa(context.discussTabView
					.toBean(StringUtils.changeYinHao("" + sendComments
							.getText())));
			// 清空输入框
			context.sendInputView.getSendComments().setText("");
		}
	}

	/**
	 * 聊天工具设置
	 */
	private void setTools() {
		// Tag 0: open the emoji panel, hide the keyboard and stop the text box taking focus on
		// touch while the panel is open.
		if ((Integer) expressionOrInputMethodView.getTag() == 0) {// 显示表情
			expressionOrInputMethodView.setBackgroundDrawable(ResourceUtils
					.getDrawable(R.drawable.tool_view_keyboard));
			InputMethodManagerUtils.hideSoftInput(context,
					expressionOrInputMethodView);
			// 设置表情布局为显示状态
			expressionLayout.setVisibility(View.VISIBLE);
			sendComments.setFocusableInTouchMode(false);
			expressionOrInputMethodView.setTag(1);
		} else {
			// Tag 1: close the panel, make the box focusable again, toggle the keyboard and focus
			// the box, then record tag 0.
			expressionOrInputMethodView.setBackgroundDrawable(ResourceUtils
					.getDrawable(R.drawable.tool_view_emotion));
			// 设置表情布局为隐藏状态
			expressionLayout.setVisibility(View.GONE);
			// 显示键盘
			sendComments.setFocusableInTouchMode(true);
			InputMethodManagerUtils.toggleSoftInput(context);
			sendComments.requestFocus();
			expressionOrInputMethodView.setTag(0);
		}
	}

	/**
	 * 点击输入框时的输入法控制
	 */
	private void inputMethodManager() {
		// Only acts while the emoji panel is visible, hiding the keyboard when the text box is
		// tapped.
		if (expressionLayout.getVisibility() == View.VISIBLE) {// 表情布局显示时隐藏输入法
			InputMethodManagerUtils.hideSoftInput(context, baseView);
		} else if (expressionLayout.getVisibility() == View.VISIBLE) {
			InputMethodManagerUtils.toggleSoftInput(context);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Appends the tapped emoji's name string to the end of the text, relying on expressionList
		// matching the adapter's positions.
		sendComments.append(expressionList.get(position).getNameStr());
	}

	public LinearLayout getSendInputLayout() {
		return sendInputLayout;
	}

	public LinearLayout getExpressionLayout() {
		return expressionLayout;
	}

	public ChatEditText getSendComments() {
		return sendComments;
	}

	public Button getSendBtn() {
		return sendBtn;
	}

	// Tag 0 selects QA and hides the emoji toggle, and any other value selects chat and shows it.
	// Both close the emoji panel but leave the toggle's own tag unchanged.
	public void setExpression(int tag) {
		sendBtn.setTag(tag);
		if (tag == 0) {// QA
			sendInputLayout.setVisibility(View.VISIBLE);
			expressionLayout.setVisibility(View.GONE);
			expressionOrInputMethodView.setVisibility(View.GONE);
		} else {// 聊天
			sendInputLayout.setVisibility(View.VISIBLE);
			expressionLayout.setVisibility(View.GONE);
			expressionOrInputMethodView.setVisibility(View.VISIBLE);
		}
	}

}
