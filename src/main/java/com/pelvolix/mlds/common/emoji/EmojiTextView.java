/*
 * TextView that turns marked-up text into HTML with inline emoji images. Each setter either
 * rewrites the source through EmojiUtils.convertTag or convertTag2 or uses it as is, parses it
 * with Html.fromHtml, and supplies imageGetter, which maps every img src to a drawable resource of
 * the app's package, sized from the current text size. Every setter also centres the text
 * vertically.
 */
package com.pelvolix.mlds.common.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class EmojiTextView extends TextView {

	private Context context;
	/**
	 * emoji and id are overwritten on each image lookup and hold only the most recent result.
	 */
	Drawable emoji;// 显示的表情
	int id;

	public EmojiTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public EmojiTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public EmojiTextView(Context context) {
		super(context);
		this.context = context;
	}

	// 匹配【】自定义表情
	public void setEmojiText(String source) {
		CharSequence cs = Html.fromHtml(EmojiUtils.convertTag(source), imageGetter, null);
		setGravity(Gravity.CENTER_VERTICAL);// 设在文本垂直居中
		setText(cs);
	}
	/**
	 * Uses the live-expression table (convertTag2) instead of the 【】 table.
	 */
	public void setLiveEmojiText(String source) {
		CharSequence cs = Html.fromHtml(EmojiUtils.convertTag2(source), imageGetter, null);
		setGravity(Gravity.CENTER_VERTICAL);// 设在文本垂直居中
		setText(cs);
	}
	public void setEmojiText(String source, double size) {
		CharSequence cs = Html.fromHtml(EmojiUtils.convertTag(source), imageGetter, null);
		setGravity(Gravity.CENTER_VERTICAL);// 设在文本垂直居中
		setText(cs);
	}

	// 匹配【】自定义表情
	public void setEmojiText(SpannableStringBuilder sb, String source) {
		// sb is concatenated as plain text, so its spans are lost and its characters are parsed as
		// HTML together with the converted source.
		CharSequence cs = Html.fromHtml(sb + EmojiUtils.convertTag(source), imageGetter, null);
		setGravity(Gravity.CENTER_VERTICAL);// 设在文本垂直居中
		setText(cs);
	}

	// 匹配【】自定义表情
	public void setEmojiText(SpannableStringBuilder sb, String source,
			double size) {
		CharSequence cs = Html.fromHtml(sb + EmojiUtils.convertTag(source), imageGetter, null);
		setGravity(Gravity.CENTER_VERTICAL);// 设在文本垂直居中
		setText(cs);
	}

	public void setEmojiText(String source,BufferType bt) {
		CharSequence cs = Html.fromHtml(EmojiUtils.convertTag(source), imageGetter, null);
		setText(cs,bt);
		setGravity(Gravity.CENTER_VERTICAL);// 设在文本垂直居中
	}
	//匹配系统表情
	public void setEmojiText2(String source,BufferType bt){
		// No tag conversion: source must already contain img tags whose src values are drawable
		// names.
		CharSequence cs = Html.fromHtml(source, imageGetter, null);
		setText(cs,bt);
		setGravity(Gravity.CENTER_VERTICAL);// 设在文本垂直居中
	}
	public void setEmojiText2(String source){
		CharSequence cs = Html.fromHtml(source, imageGetter, null);
		setText(cs);
		setGravity(Gravity.CENTER_VERTICAL);// 设在文本垂直居中
	}
	/**
	 * ImageGetter用于Html.fromHtml(String text, ImageGetter imageGetter,
	 * TagHandler tagHandler)获取Html信息
	 */
	Html.ImageGetter imageGetter = new Html.ImageGetter() {
		@Override
		public Drawable getDrawable(String source) {

			// src is looked up as a drawable resource name in this app's package; getIdentifier
			// returns 0 when no such resource exists, and null is returned then.
			id = getResources().getIdentifier(source, "drawable",
					context.getPackageName());
			if (id == 0) {
				return null;
			}
			emoji = getResources().getDrawable(id);
			// Bounds follow the text size: with 40px text the image is 44 wide and 48 high.
			emoji.setBounds(0, 0, (int) getTextSize() + 4,
					(int) getTextSize() + 8);
			return emoji;
		}
	};
}
