/*
 * Hosts the user's own surveys as tabbed fragments, built from three array resources that hold the
 * tab titles, fragment class names and tags, with the class names resolved in this activity's
 * package. BaseTabsPager receives this activity as its callback and gets the adapter through
 * setAdapter, so tabAdapter has to exist before the pager is built. Activity results are passed on
 * to the tab fragments.
 */
package com.pelvolix.mlds.business.survey.view;

import android.content.Intent;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPager;
import com.pelvolix.mlds.common.base.view.pager.CarchPagerListener;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;
import com.pelvolix.mlds.common.myview.layout.TitleView;
import com.pelvolix.mlds.common.utils.ResourceUtils;

public class SurveyMyActivity extends SimpleActivity implements TabsPagerCallBack {
	private SimpleFragmentPagerAdapter tabAdapter;

	@Override
	protected void initEvent() {
		tabAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), new SimpleTabBean(
				getClass().getPackage().getName(), R.array.survey_my_fragment_tabs,
				R.array.survey_my_fragment_class, R.array.survey_my_fragment_tag));
		BaseTabsPager tabsPager = new BaseTabsPager(baseView, this);
		// CarchPagerListener is given the adapter's fragments so it can react to tab changes.
		tabsPager.setOnPageChangeListener(new CarchPagerListener(tabAdapter.getFragments()));
		((TitleView)findViewById(R.id.title_bar_layout))
				.setTitleAndBackEvent(ResourceUtils.getString(R.string.new_my_survey_lab));
	}
	
	@Override
	public int getLayout() {
		return R.layout.survey_activity_my;
	}

	@Override
	public SimpleControllerImpl getController() {
		// This screen uses no controller.
		return null;
	}

	@Override
	public BaseFragmentPagerAdapter setAdapter() {
		return tabAdapter;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result to the first two fragments, so that both tabs see results such as the
		// 50010 request from the survey detail screen. Any exception thrown along the way is
		// printed and ignored.
		if (tabAdapter != null && tabAdapter.getFragments().length > 0) {
			try {
				tabAdapter.getFragments()[0]
						.onActivityResult(requestCode, resultCode, data);
				tabAdapter.getFragments()[1]
						.onActivityResult(requestCode, resultCode, data);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
