/*
 * A live-detail view that inflates the video layout into itself, fills the inherited notStart and
 * desc fields from it, and keeps the video view for callers.
 */
package com.pelvolix.mlds.business.live.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gensee.view.GSVideoView;
import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.live.base.BaseLiveOptView;

public class LiveVideoLayout extends BaseLiveOptView {

	private GSVideoView mGSViedoView;

	public LiveVideoLayout(Context context, Object... object) {
		super(context, object);
		// attachToRoot is true, so the layout becomes this view's children and the findViewById
		// calls below can reach them.
		LayoutInflater.from(context).inflate(R.layout.live_detail_imviedo, this,true);
		notStart = (RelativeLayout) findViewById(R.id.not_start);
		desc = (TextView) findViewById(R.id.tv_desc);
		mGSViedoView = (GSVideoView) findViewById(R.id.imvideoview);
	}
	
	/**获取视频播放控件*/
	public GSVideoView getmGSViedoView() {
		return mGSViedoView;
	}

	
}
