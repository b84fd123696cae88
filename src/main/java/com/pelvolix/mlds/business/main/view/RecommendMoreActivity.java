/*
 * Hosts one "more recommendations" list, either topics, courses or documents, chosen by the
 * TAGNAME string extra. initEvent compares that extra with three tag strings, sets the matching
 * title, and adds the fragment under the same tag. Course and document fragments also receive the
 * tag through setFragTag. The back image finishes the activity.
 */
package com.pelvolix.mlds.business.main.view;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolix.mlds.business.course.view.AllCourseBFragment;
import com.pelvolix.mlds.business.doc.view.DocBFragment;
import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.topic.view.TopicRecommendFragment;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.utils.ActivityUtils;

public class RecommendMoreActivity extends SimpleActivity{
	/**
	 * 每个模块中各class之间的标识
	 */
	public static final String TAGNAME = "TAGNAME";
	
	// 后退键
	private ImageView back_btn;
	
	// 标题
	private TextView title_textview;
	
	@Override
	public int getLayout() {
		return R.layout.main_activity_person_model;
	}

	@Override
	protected void initView() {
		back_btn = (ImageView) findViewById(R.id.common_activity_backImage);
		title_textview = (TextView) findViewById(R.id.common_activity_title_textview);
	}

	@Override
	protected void initEvent() {
		
		// The caller must put one of the three tag strings below under TAGNAME; the comparison
		// calls equals on this value.
		String tagname = this.getIntent().getStringExtra(TAGNAME);
		Fragment f = null;
		if(tagname.equals(preStr(R.string.topic_fragment_tag_recommend))) {
			// 话题
			title_textview.setText(preStr(R.string.topic_tab_all_class_commend));
			f = new TopicRecommendFragment();
		} else if(tagname.equals(preStr(R.string.course_fragment_tag_all_recommend))) {
			// 课程
			title_textview.setText(preStr(R.string.course_tab_all_class_commend));
			f = new AllCourseBFragment();
			((SimpleFragment)f).setFragTag(tagname);
		} else if(tagname.equals(preStr(R.string.doc_fragment_tag_all_hot))) {
			// 文档
			title_textview.setText(preStr(R.string.doc_tab_all_class_commend));
			f = new DocBFragment();
			((SimpleFragment)f).setFragTag(tagname);
		}
		// The fragment is added into fragment_person_model under the tag itself;
		// commitAllowingStateLoss lets the commit go through even after the activity's state has
		// been saved.
		getSupportFragmentManager().beginTransaction().
			add(R.id.fragment_person_model, f, tagname).commitAllowingStateLoss();
		
		// Routes back-button clicks to onClick below, which finishes this activity.
		back_btn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_activity_backImage:
			ActivityUtils.finishActivity(mContext);
			break;
		default:
			break;
		}
	}
	@Override
	public SimpleControllerImpl getController() {
		// No controller is used by this screen.
		return null;
	}
}
