/*
 * Provides a TextView that follows the app's skin changes. It registers with the shared skin
 * subject and takes two attribute strings from SkinAttrs. viewSkinChange applies them on
 * construction, and again whenever the skin subject or setPartText calls it. Each colour is first
 * looked up in the skin resources; if that throws, it is resolved by name in the app's own
 * resources instead.
 */
package com.pelvolix.mlds.business.maket.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObservedSubject;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObserver;
import com.pelvolix.mlds.common.utils.CPResourceUtil;
import com.pelvolix.mlds.common.utils.StringUtils;

public class SkinTextView extends TextView implements ChangeSkinObserver {
	private String skinTextColor;
	private String skinPartBg;
	private Context context;
	/**
	 * These mark the coloured range within the trimmed text; endIndex stays 0 until setPartText is
	 * called, which keeps the span step switched off.
	 */
	private int startIndex, endIndex;

	public SkinTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Registration comes before the attributes are read, so this view is attached to the skin
		// subject even when tArray is null.
		ChangeSkinObservedSubject.getInstance().attach(context, this);
		TypedArray tArray = context
				.obtainStyledAttributes(attrs, R.styleable.SkinAttrs);
		if (tArray != null) {
			skinTextColor = tArray.getString(2);
			skinPartBg = tArray.getString(5);
			viewSkinChange();
			tArray.recycle();
		}

	}

	@Override
	public void viewSkinChange() {
		try {
			// A non-empty skinTextColor only acts as a switch here, since the skin colour applied
			// is always the fixed name "tab_menu_pre_color"; the fallback in the catch block
			// resolves the attribute value itself by name.
			if (!StringUtils.isEmpty(skinTextColor)) {
				setTextColor(ZXYApplication.skinResources.getColorStateList(CPResourceUtil.getColorId("tab_menu_pre_color")));
			}
		} catch (Exception e) {
			if (!StringUtils.isEmpty(skinTextColor)) {
				setTextColor(getResources().getColor(getResources().getIdentifier(skinTextColor, "drawable", getContext().getPackageName())));
			}
		}

		try {
			// Runs only when a part colour is set, the text is not blank and setPartText has set a
			// non-zero end. The text is trimmed before the span is applied and is then replaced,
			// so for "  abc" with range 0 to 2, "ab" is coloured and the leading spaces are
			// removed.
			if (!StringUtils.isEmpty(skinPartBg) && !StringUtils.isEmpty(getText().toString().trim()) && endIndex != 0) {
				SpannableStringBuilder style = new SpannableStringBuilder(getText().toString().trim());
				style.setSpan(new ForegroundColorSpan(ZXYApplication.skinResources.getColor(CPResourceUtil.getColorId(skinPartBg))), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				this.setText(style);
			}
		} catch (Exception e) {
			if (!StringUtils.isEmpty(skinPartBg) && !StringUtils.isEmpty(getText().toString().trim()) && endIndex != 0) {
				SpannableStringBuilder style = new SpannableStringBuilder(getText().toString().trim());
				style.setSpan(new ForegroundColorSpan(getResources().getColor(getResources().getIdentifier(skinPartBg, "color", getContext().getPackageName()))), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				this.setText(style);
			}
		}
	}

	/**
	 * 设置文字部分样式的位置
	 * 
	 * @param startIndex
	 *            开始
	 * @param endIndex
	 *            截止
	 */
	public void setPartText(int startIndex, int endIndex) {
		this.startIndex = startIndex;
		this.endIndex = endIndex;
		// Reapplies the skin at once, so the new range takes effect without waiting for a skin
		// change.
		viewSkinChange();
	}

}
