/*
 * Hosts QMoreFragment in a container of a shared person-model layout and adds a back button and a
 * title. initView finds the back image and title text, and initEvent then adds the fragment tagged
 * with a string resource, sets the title and routes back clicks to onClick.
 */
package com.pelvolix.mlds.business.question.view.more;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.utils.ActivityUtils;

/**
 * 更多
 */
public class QMoreActivity extends SimpleActivity {
	private ImageView back_btn;
	private TextView title_textview;
	
	@Override
	protected void initView() {
		back_btn = (ImageView) findViewById(R.id.common_activity_backImage);
		title_textview = (TextView) findViewById(R.id.common_activity_title_textview);
	}

	@Override
	protected void initEvent() {
		// The same string is used as the fragment's own tag and as the transaction tag, so a later
		// lookup by tag finds this fragment.
		String tagName = preStr(R.string.question_tab_more_tag);
		Fragment fragment = new QMoreFragment();
		((SimpleFragment)fragment).setFragTag(tagName);
		getSupportFragmentManager().beginTransaction()
			.add(R.id.fragment_person_model, fragment,tagName).commitAllowingStateLoss();
		
		title_textview.setText(preStr(R.string.new_my_question_lab));
		
		back_btn.setOnClickListener(this);
    }

	@Override
	public int getLayout() {
		return R.layout.main_activity_person_model;
	}
	
	@Override
	public void onClick(View v) {
		// Only the back image is handled. It finishes this activity, and other ids fall through
		// unhandled.
		switch (v.getId()) {
		case R.id.common_activity_backImage:
			ActivityUtils.finishActivity(mContext);
			break;
		}
	}

	/**
	 * This screen supplies no controller of its own and returns null.
	 */
	@Override
	public SimpleControllerImpl getController() {
		return null;
	}
}
