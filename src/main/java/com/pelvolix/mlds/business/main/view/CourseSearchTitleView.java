/*
 * Title bar for the course screen that inflates a shared search-title layout into itself and
 * titles itself with the course tab string. The ask-add button is hidden, and tapping the search
 * icon opens NSearchActivity. It also sizes a status-bar spacer so that content sits below the
 * system status bar on Lollipop and newer.
 */
package com.pelvolix.mlds.business.main.view;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.search.view.NSearchActivity;
import com.pelvolix.mlds.common.base.model.skin.view.SkinRelativeLayout;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;

public class CourseSearchTitleView extends SkinRelativeLayout{

	private final Context mContext;
	private View askAddImg;
	private View searchImg;
	
	private View statusLayout;
	private TextView modelTitleTxt;
	
	public CourseSearchTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		
		// With attachToRoot set to true, the layout's views become children of this view, which is
		// why the findViewById calls that follow work right away.
		LayoutInflater.from(context).inflate(R.layout.common_with_search_title_view, this,true);
		
		askAddImg = findViewById(R.id.askAddImg);
		searchImg = findViewById(R.id.searchImg);
		
		modelTitleTxt = (TextView) findViewById(R.id.modelTitleTxt);
		
		statusLayout = findViewById(R.id.status_layout);
		
		askAddImg.setVisibility(View.GONE);
		
		askAddImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
			}
		});
		
		searchImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				bundle.putString("searchType", "1");
				bundle.putString("searchTitle", ResourceUtils.getString(R.string.main_menu_course));
				// The cast requires this view to have been inflated with a MainActivity context;
				// any other context throws ClassCastException here. The bundle passes searchType
				// "1" and the course menu title.
				ActivityUtils.startActivity((MainActivity) mContext, NSearchActivity.class, bundle);
			}
		});
		
		modelTitleTxt.setText(ResourceUtils.getString(R.string.main_tab_course));
		
		initStatusLayout();
	}
	
	private void initStatusLayout(){
		// On API 21 and above the spacer takes the status bar height; on older versions its height
		// is set to 0.
		if(Build.VERSION.SDK_INT >=  Build.VERSION_CODES.LOLLIPOP){
			ViewGroup.LayoutParams params = statusLayout.getLayoutParams();
			params.height = PhoneUtils.getStatusBarHeight(mContext);
			statusLayout.setLayoutParams(params);
		} else{
			ViewGroup.LayoutParams params = statusLayout.getLayoutParams();
			params.height = 0;
			statusLayout.setLayoutParams(params);
		}
	}
}
