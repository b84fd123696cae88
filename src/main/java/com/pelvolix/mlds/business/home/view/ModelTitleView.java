/*
 * Header of a content module, showing its title and a "more" button, inflated from
 * main_view_recomd_top into this view. Taps on the button go to the RecommendMoreImpl set by the
 * parent, and they do nothing until one is set.
 */
package com.pelvolix.mlds.business.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;

/**
 * 内容模块View的顶部标题及更多按钮显示布局，需要对应布局文件main_view_recomd_top.xml
 */

public class ModelTitleView extends RelativeLayout {

	public ModelTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		layoutInflater.inflate(R.layout.main_view_recomd_top, this, true);
		titleView = (TextView) findViewById(R.id.recomdTitle);
		moreBtn = (TextView) findViewById(R.id.moreBtn);
		moreBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (recommendMoreImpl != null) {
					recommendMoreImpl.recommendClick();
				}
			}
		});
	}

	/** 父模块显示“更多”View的点击具体实现 */
	public interface RecommendMoreImpl {
		public void recommendClick();
	}

	private TextView titleView;
	private final TextView moreBtn;
	private RecommendMoreImpl recommendMoreImpl;
	/** 隐藏更多按钮 */
	public static final int HIDE_YES=1;
	/** 显示更多按钮 */
	public static final int HIDE_NO=2;

	/**
	 * A replaced callback takes effect on the next tap, since the click listener reads this field
	 * each time.
	 */
	public void setRecommendMoreImpl(RecommendMoreImpl recommendMoreImpl) {
		this.recommendMoreImpl = recommendMoreImpl;
	}

	public void setText(CharSequence itleName) {
		titleView.setText(itleName);
	}
	
	public void hideMoreView(int hide){
		// HIDE_YES hides the button with GONE and HIDE_NO shows it; any other value leaves its
		// visibility unchanged.
		switch (hide) {
		case HIDE_YES:
			moreBtn.setVisibility(View.GONE);
			break;
		case HIDE_NO:
			moreBtn.setVisibility(View.VISIBLE);			
			break;
		}
	}

}
