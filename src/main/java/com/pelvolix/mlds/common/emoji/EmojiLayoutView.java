/*
 * Wires an emoji picker panel and a text box found in a caller-supplied layout. A toggle icon
 * switches between the emoji grid and the soft keyboard, tapping a grid cell appends that
 * expression's name text to the box, and the send button is passed on to the
 * IEmojiSendOnClickListener. A TextWatcher rolls back any two-character insertion that EmojiFilter
 * classifies as emoji-only. The toggle icon's tag (0 means panel hidden, 1 means panel shown) is
 * the shared state that onClick, setExpressionChage, emojifinish and the text box's click handler
 * read and reset.
 */
package com.pelvolix.mlds.common.emoji;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.live.adapter.ExpressionAdapter;
import com.pelvolix.mlds.business.live.bean.ExpressionBean;
import com.pelvolix.mlds.common.myview.view.EmojiFilter;
import com.pelvolix.mlds.common.utils.InputMethodManagerUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class EmojiLayoutView implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ImageView expressionChange;

	private RelativeLayout inputLayout;

	private LinearLayout expressionLayout;

	private GridView gv;

	private List<ExpressionBean> expressionList;

	private ExpressionAdapter expressionAdapter;

	private EditText contentText;

	private Button sendBtn;

	private IEmojiSendOnClickListener emojiSendOnClickListener;

	// 基本view
	View baseView;

	private Context context;

	/**
	 * Snapshot of the box's text, taken before each accepted edit; the watcher restores it when an
	 * insertion is rejected.
	 */
	private String tmp = "";
	/**
	 * Raised just before the watcher's own setText, so the nested callbacks neither overwrite tmp
	 * nor re-check the restored text; the next onTextChanged clears it again.
	 */
	private boolean resetText;

	/** 表情特殊处理 **/
	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {

			if (!resetText) {
				// Only insertions of exactly two characters are checked; single characters and
				// longer pastes pass through unchecked.
				if (count == 2) { // 表情符号的字符长度最小为2
					// containsEmoji：含普通字符时为true，全是表情字符时为false（见EmojiFilter），为false时拦截
					CharSequence c = s.toString().substring(start, start + 2);
					if (!EmojiFilter.containsEmoji(c.toString())) {
						// The flag must be set before setText, because setText fires this same
						// watcher again synchronously.
						resetText = true;
						contentText.setText(tmp);
						contentText.invalidate();
						// The cursor is moved to the end only when the restored text has at least
						// two characters.
						if (contentText.getText().length() > 1) {
							Selection.setSelection(contentText.getText(),
									contentText.getText().length());

						}
						Toast.makeText(context, "不支持输入表情", Toast.LENGTH_SHORT)
								.show();
					}
				}
			} else {
				resetText = false;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
			if (!resetText) {
				// Skipped during a rollback, so the snapshot stays the last accepted text.
				tmp = s.toString();

			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * Looks up every view in baseView at once, so baseView must already contain all the ids used
	 * in initUI; clickListener receives only send-button clicks.
	 */
	public EmojiLayoutView(Context context, View baseView,
			IEmojiSendOnClickListener clickListener) {
		this.context = context;
		this.baseView = baseView;
		this.emojiSendOnClickListener = clickListener;
		initUI();
	}

	/**
	 * initUI
	 */
	private void initUI() {
		expressionList = new ArrayList<ExpressionBean>();
		// 加载默认表情
		expressionList.addAll(EmojiResUtils.initMmojiResBeanList());
		expressionChange = (ImageView) baseView
				.findViewById(R.id.expression_chage);
		inputLayout = (RelativeLayout) baseView.findViewById(R.id.input_layout);
		expressionLayout = (LinearLayout) baseView
				.findViewById(R.id.expression_library_layout);

		gv = (GridView) baseView.findViewById(R.id.gv_expression_library);

		// Tag 0 means the panel is hidden; onClick casts this tag to Integer, so it must always
		// hold an Integer.
		expressionChange.setTag(0);
		contentText = (EditText) baseView.findViewById(R.id.content_text);

		// ---表情布局

		expressionAdapter = new ExpressionAdapter(this.context, expressionList);
		gv.setAdapter(expressionAdapter);
		sendBtn = (Button) baseView.findViewById(R.id.btn_send_content);

		expressionChange.setOnClickListener(this);
		gv.setOnItemClickListener(this);
		contentText.addTextChangedListener(watcher);
		sendBtn.setOnClickListener(this);
		// Tapping the text box while the panel is open closes the panel and resets the icon and
		// the tag to 0.
		contentText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (expressionLayout.getVisibility() == View.VISIBLE) {
					expressionChange.setBackgroundDrawable(ResourceUtils
							.getDrawable(R.drawable.tool_view_emotion));
					expressionLayout.setVisibility(View.GONE);
					expressionChange.setTag(0);

				}

			}
		});

	}

	@Override
	public void onClick(View v) {
		// The toggle icon and the send button share this listener and are told apart by view id.
		switch (v.getId()) {
		case R.id.expression_chage:
			setExpressionChage((Integer) expressionChange.getTag());
			break;
		case R.id.btn_send_content:
			emojiSendOnClickListener.emojiOnClick(v);
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Appends the expression's name text, not an image, at the end of the box whatever the
		// cursor position.
		contentText.append("" + expressionList.get(position).getNameStr());
	}

	/** 切换表情View **/
	public void setExpressionChage(int tag) {
		// Tag 0 shows the panel, swaps the icon to the keyboard image and hides the soft input;
		// any other tag hides the panel, swaps the icon back, toggles the soft input and focuses
		// the box.
		if (tag == 0) {
			expressionChange.setBackgroundDrawable(ResourceUtils
					.getDrawable(R.drawable.tool_view_keyboard));
			InputMethodManagerUtils.hideSoftInput(context, expressionChange);
			expressionLayout.setVisibility(View.VISIBLE);
			contentText.setFocusableInTouchMode(true);
			expressionChange.setTag(1);
		} else {
			expressionChange.setBackgroundDrawable(ResourceUtils
					.getDrawable(R.drawable.tool_view_emotion));
			expressionLayout.setVisibility(View.GONE);
			contentText.setFocusableInTouchMode(true);
			InputMethodManagerUtils.toggleSoftInput(this.context);
			contentText.requestFocus();
			expressionChange.setTag(0);
		}
	}

	/** 取消表情界面 **/
	public void emojifinish() {
		expressionChange.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.tool_view_emotion));
		expressionLayout.setVisibility(View.GONE);
		contentText.setFocusableInTouchMode(true);
		contentText.requestFocus();
		expressionChange.setTag(0);
		InputMethodManagerUtils.hideSoftInput(context,expressionChange);
	}

	/** ====GET SET==== **/
	public EditText getContentText() {
		return contentText;
	}

	public ImageView getExpressionChange() {
		return expressionChange;
	}

	public RelativeLayout getInputLayout() {
		return inputLayout;
	}

	public LinearLayout getExpressionLayout() {
		return expressionLayout;
	}

	public Button getSendBtn() {
		return sendBtn;
	}
}
