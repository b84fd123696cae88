/*
 * A classmate-list screen that places an AllMemberPagerFragment into the frg_member_all container
 * of its own layout and hides the layout's send button.
 */
package com.pelvolix.mlds.business.community.view;

import android.os.Bundle;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.activity.BaseActionbarActivity;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;

/**
 * 同学录
 */
public class ClassmateListActivity extends BaseActionbarActivity {

	private View baseView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		baseView = InflaterUtils.inflater(this, R.layout.community_activity_classmate_list);
		super.onCreate(savedInstanceState);
		setContentView(baseView);
		findViewById(R.id.send_btn).setVisibility(View.INVISIBLE);
		AllMemberPagerFragment frg = new AllMemberPagerFragment();
		// commitAllowingStateLoss commits without throwing even if the activity state has already
		// been saved, at the cost that this change may be lost on restore.
		getSupportFragmentManager().beginTransaction().replace(R.id.frg_member_all, frg).commitAllowingStateLoss();
	}
	
	
	@Override
	public String actionBarTitle() {
		return ResourceUtils.getString(R.string.xyq_classmete_list_title);
	}

	@Override
	public View getBaseView() {
		return baseView;
	}

}
