/*
 * Shows one lecturer's name, title, phone, email, HTML brief and head photo, taken from the
 * LecturerBean passed in the "serializeEntity" extra, and opens the photo in a viewer on tap. The
 * bean and the inflated view are set before super.onCreate, so bean and getBaseView are non-null
 * from that call onward.
 */
package com.pelvolix.mlds.business.train.view;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.train.bean.LecturerBean;
import com.pelvolix.mlds.common.base.activity.BaseActionbarActivity;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;

/**
 * 讲师详情页面
 */
public class LecturerDetailActivity extends BaseActionbarActivity implements View.OnClickListener {

	private View baseView;
	
	/** 讲师信息 */
	private LecturerBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The caller must supply this extra, because iniData dereferences bean without a null
		// check.
		bean = (LecturerBean) getIntent().getSerializableExtra("serializeEntity");
		baseView = InflaterUtils.inflater(this, R.layout.train_lecturer_detail_page);
		super.onCreate(savedInstanceState);
		setContentView(baseView);
		iniData();
	}
	
	private void iniData() {
		// Hides the share control provided by the action bar layout while keeping its space, since
		// INVISIBLE is used rather than GONE.
		findViewById(R.id.common_activity_share).setVisibility(View.INVISIBLE);
		getTextView(R.id.tv_lecturer_name).setText(bean.getName());
		getTextView(R.id.tv_lecturer_grade).setText(bean.getTitle());
		getTextView(R.id.tv_lecturer_phone).setText(bean.getPhone());
		TextView emailTxt = getTextView(R.id.tv_lecturer_email);
		emailTxt.setText(bean.getEmail());
		emailTxt.requestFocus();
		// A null brief is rendered as the text "null" because of the "" + concatenation.
		getTextView(R.id.tv_lecturer_introduction).setText(Html.fromHtml(""+bean.getBrief()));
		ZXYApplication.imageLoader.displayImage(bean.getHead_photo(), (ImageView)baseView.findViewById(R.id.iv_lecturer_logo),
				ImageLoaderHelper.configDisplay(R.drawable.default_user, R.drawable.default_user, R.drawable.default_user,
						(int)ResourceUtils.getDimens(R.dimen.space_size_35)));
		baseView.findViewById(R.id.iv_lecturer_logo).setOnClickListener(this);
	}

	private TextView getTextView(int resId) {
		return (TextView) baseView.findViewById(resId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_lecturer_logo:
				// Passes null instead of a placeholder drawable, unlike the map viewer in the
				// guide tab.
				ActivityUtils.startSimplePhotoViewActivity(this, null, bean.getHead_photo());
				break;
			default :
				break;
		}
	}

	@Override
	public View getBaseView() {
		return baseView;
	}

	@Override
	public String actionBarTitle() {
		return ResourceUtils.getString(R.string.train_lecturer_detail);
	}
}
