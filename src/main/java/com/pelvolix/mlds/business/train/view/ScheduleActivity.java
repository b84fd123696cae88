/*
 * Hosts a ScheduleFragment under an action bar. onCreate reads the TrainClassDetail passed as the
 * "train_class_detail" extra, inflates the layout and swaps the fragment into its container. The
 * detail is kept in a field that the hosted code can get and replace through the getter and
 * setter.
 */
package com.pelvolix.mlds.business.train.view;

import android.os.Bundle;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.train.bean.TrainClassDetail;
import com.pelvolix.mlds.common.base.activity.BaseActionbarActivity;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;

public class ScheduleActivity extends BaseActionbarActivity{
	private View baseView;
    private TrainClassDetail classDetailBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        getIntentData();
		// Inflated before super.onCreate, so getBaseView already returns this view while the base
		// class is creating.
		baseView = InflaterUtils.inflater(this, R.layout.train_activity_schedule_main);
		super.onCreate(savedInstanceState);
		setContentView(baseView);
		// Each onCreate, including recreation, replaces the container with a new ScheduleFragment.
		// commitAllowingStateLoss lets the commit go through even after state has been saved.
		getSupportFragmentManager().beginTransaction().replace(R.id.frg_schedule_main, new ScheduleFragment()).commitAllowingStateLoss();
	}

    private void getIntentData(){
        // The result is null when the extra is absent.
        classDetailBean = (TrainClassDetail) getIntent().getSerializableExtra("train_class_detail");
    }
	@Override
	public View getBaseView() {
		return baseView;
	}
	@Override
	public String actionBarTitle() {
		return ResourceUtils.getString(R.string.train_detail_schedule);
	}

    public TrainClassDetail getClassDetailBean() {
        return classDetailBean;
    }

    public void setClassDetailBean(TrainClassDetail classDetailBean) {
        this.classDetailBean = classDetailBean;
    }
}
