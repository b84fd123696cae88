/*
 * Installs an input filter that strips every char outside a fixed set of accepted ranges, which
 * includes each half of a surrogate pair, from typed or pasted text, and shows a toast whenever
 * something was removed.
 */
package com.pelvolix.mlds.common.myview.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;
import android.widget.Toast;

import com.gjdt.mlds.business.main.R;

/**
 * 过滤输入法的emoji表情（代理对等非普通字符）
 */
public class EmojiFilter {

	/** 是否普通字符（emoji表情的字符不在这些范围内） */
	private static boolean isNormalCharacter(char c) {
		// Surrogates (0xD800-0xDFFF), other control characters and 0xFFFE/0xFFFF fall outside; an
		// emoji such as U+1F600 arrives as two surrogates and both are rejected.
		return c == 0x0 || c == 0x9 || c == 0xA || c == 0xD || (c >= 0x20 && c <= 0xD7FF)
				|| (c >= 0xE000 && c <= 0xFFFD);
	}

	/** 含有普通字符时返回true；全是表情字符时返回false（调用者据此拦截表情） */
	public static boolean containsEmoji(String source) {
		// Returns true at the first accepted char; an empty string returns false.
		for (int i = 0; i < source.length(); i++) {
			if (isNormalCharacter(source.charAt(i))) {
				return true;
			}
		}
		return false;
	}

	/** 给输入框加上过滤：输入的表情字符被去掉并提示 */
	public static void filtEmojiEditText(final Context context, TextView editText) {
		InputFilter emojiFilter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				// kept stays null until the first rejected char, so input with nothing to remove
				// returns null and the framework keeps the source unchanged.
				StringBuilder kept = null;
				for (int i = start; i < end; i++) {
					char c = source.charAt(i);
					if (!isNormalCharacter(c)) {
						if (kept == null) {
							// Copies the accepted prefix once; for "ab", an emoji, then "c", this
							// gives "ab" and "c" is appended later.
							kept = new StringBuilder(source.subSequence(start, i));
						}
					} else if (kept != null) {
						kept.append(c);
					}
				}
				if (kept == null) {
					return null;
				}
				Toast.makeText(context, context.getString(R.string.ask_nofit_emojy_input), Toast.LENGTH_SHORT).show();
				return kept.toString();
			}
		};
		// Appends rather than replaces, so filters already on the view, such as a length limit,
		// keep working.
		InputFilter[] old = editText.getFilters();
		InputFilter[] filters = new InputFilter[old.length + 1];
		System.arraycopy(old, 0, filters, 0, old.length);
		filters[old.length] = emojiFilter;
		editText.setFilters(filters);
	}
}
