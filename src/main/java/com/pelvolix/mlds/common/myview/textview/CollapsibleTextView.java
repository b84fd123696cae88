/*
 * Text view that shows at most five lines with an ending ellipsis and toggles between that and
 * unlimited lines on each tap. Both setters reset to the collapsed state, so new content always
 * starts folded whatever the previous toggle was.
 */
package com.pelvolix.mlds.common.myview.textview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.pelvolix.mlds.common.emoji.EmojiTextView;

/**
 * 可折叠的文字：超过COLLAPSED_LINES行时折叠显示（结尾省略），点击展开/收起；支持【】表情
 */
public class CollapsibleTextView extends EmojiTextView {
	private static final int COLLAPSED_LINES = 5;
	/**
	 * Must agree with the current max-lines setting, which is why collapse() resets both together.
	 */
	private boolean expanded;

	public CollapsibleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setEllipsize(TextUtils.TruncateAt.END);
		setMaxLines(COLLAPSED_LINES);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				expanded = !expanded;
				setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
			}
		});
	}

	/** 显示带【】表情的文字，折叠状态 */
	public void setDesc(CharSequence desc, BufferType type) {
		setEmojiText(String.valueOf(desc), type);
		collapse();
	}

	/** 原样显示文字，折叠状态 */
	public void setSourceDesc(CharSequence desc, BufferType type) {
		setText(desc, type);
		collapse();
	}

	private void collapse() {
		expanded = false;
		setMaxLines(COLLAPSED_LINES);
	}
}
