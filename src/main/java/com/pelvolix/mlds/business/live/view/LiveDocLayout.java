/*
 * Inflates the document-area layout into itself and exposes its GSDocViewGx so a Player can draw
 * documents into it.
 */
package com.pelvolix.mlds.business.live.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gensee.view.GSDocViewGx;
import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.live.base.BaseLiveOptView;

/**
 * 直播详情 - 文档（课件）显示区
 */
public class LiveDocLayout extends BaseLiveOptView {

	private GSDocViewGx mGSDocViewGx;

	public LiveDocLayout(Context context, Object... object) {
		super(context, object);
		LayoutInflater.from(context).inflate(R.layout.live_detail_imdoc, this, true);
		// notStart and desc are fields inherited from BaseLiveOptView, filled from this layout
		// after inflation.
		notStart = (RelativeLayout) findViewById(R.id.not_start);
		desc = (TextView) findViewById(R.id.tv_desc);
		mGSDocViewGx = (GSDocViewGx) findViewById(R.id.imdocview);
	}

	/** 获取文档显示控件 */
	public GSDocViewGx getmGSDocViewGx() {
		return mGSDocViewGx;
	}
}
