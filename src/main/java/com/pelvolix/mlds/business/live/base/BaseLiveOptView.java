/*
 * Abstract relative layout for the main live-detail area that toggles a "not started" overlay and
 * its description text: shown with a hint, shown small with the default background, or hidden.
 */
package com.pelvolix.mlds.business.live.base;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

/**
 * 
 * 描         述：直播详情主要操作的基类
 */
public abstract class BaseLiveOptView extends RelativeLayout {
	/** 未开始状态的遮罩层 */
	protected RelativeLayout notStart;
	/** 未开始描述-- 如:未开始，直播课程暂不支持后台播放 */
	protected TextView desc;

	/**
	 * The extra arguments are ignored. Subclasses must assign notStart and desc before big, small
	 * or gone are called.
	 */
	public BaseLiveOptView(Context context, Object... object) {
		super(context);
	}

	/**
	 * 大显示
	 */
	public void big(String hint) {
		notStart.setVisibility(VISIBLE);
		if (StringUtils.isEmpty(hint)) {
			desc.setVisibility(GONE);
		} else {
			desc.setVisibility(VISIBLE);
			desc.setText(hint);
		}
	}

	/**
	 * 小显示
	 */
	public void small() {
		notStart.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.default_live));
		notStart.setVisibility(VISIBLE);
		desc.setVisibility(GONE);
	}

	/**
	 * 隐藏
	 */
	public void gone() {
		notStart.setVisibility(GONE);
		desc.setVisibility(GONE);
	}

}
