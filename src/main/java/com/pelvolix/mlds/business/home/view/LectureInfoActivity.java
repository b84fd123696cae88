/*
 * Shows a lecturer's profile (photo, name, organisation and level, and a short introduction) from
 * a HomeLectureInfoBean passed in the launching Intent under the key "lectureInfo". initView reads
 * that bean first and finds the views next, so each later init step can fill the views. Each step
 * checks the bean for null and leaves its views as laid out when the bean is absent. The
 * introduction is the exception: it then shows the no-content text.
 */
package com.pelvolix.mlds.business.home.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.home.bean.HomeLectureInfoBean;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.myview.layout.TitleView;
import com.pelvolix.mlds.common.utils.DisplayUtils;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;

public class LectureInfoActivity extends SimpleActivity {
	private ImageView proImg;
	private TextView nameTv, orgTv, introTv, levelTv,divider;
	private TitleView titleView;
	private HomeLectureInfoBean lectureInfoBean;
	private WebView introWebView;

	@Override
	protected void initEvent() {
		
	}

	@Override
	public int getLayout() {
		return R.layout.lecture_info_layout;
	}

	@Override
	public SimpleControllerImpl getController() {
		return null;
	}

	@Override
	protected void initView() {
		super.initView();
		// This must run before the init steps below, because they all read lectureInfoBean.
		initIntent();
		findView();
		initTitle();
		initPro();
		initName();
		initBrief();
		initIntroTv();
	}
	private void initIntroTv() {
		if(lectureInfoBean!=null){
			String description = lectureInfoBean.getBrief();
			if (!TextUtils.isEmpty(description)) {
				// Four leading tab characters indent the introduction's first line, and the same
				// prefix is used for the no-content text.
				description="\t\t\t\t"+description;
				introTv.setText(description);
			} else {
				description="\t\t\t\t"+ResourceUtils.getString(R.string.lecture_info_no_content);
				introTv.setText(description);
			}
		}else{
			introTv.setText("\t\t\t\t"+ResourceUtils.getString(R.string.lecture_info_no_content));
		}
	}
	private void initName() {
		if(lectureInfoBean!=null){
			String name = lectureInfoBean.getName();
			nameTv.setText(name);
		}
	}
	/**
	 * 初始化webView数据
	 */
	private void initWebContext() {
		// 数据编码
		introWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		// 设置文字大小
		 WebSettings webSettings = introWebView.getSettings();
		 webSettings.setDefaultFontSize(DisplayUtils.sp2px(this, 5));
		 
		if(lectureInfoBean!=null){
			String description = lectureInfoBean.getBrief();
			if (!TextUtils.isEmpty(description)) {
				//格式为["data","text/html","charset= encoding"]其中"\text/html\"是指内容以html形式显示,"charset= utf-8"是指按照utf-8的编码进行显示
				introWebView.loadData(description, "text/html; charset=UTF-8", null);
			} else {
				//格式为["data","text/html","charset= encoding"]其中"\text/html\"是指内容以html形式显示
				introWebView.loadData(ResourceUtils.getString(R.string.lecture_info_no_content), "text/html; charset=UTF-8", null);
			}
		}
	}

	private void initBrief() {
		if(lectureInfoBean!=null){
			String level = lectureInfoBean.getTitle();
			String org_name = lectureInfoBean.getOrg_name();
			// When both values are present, the three views show "org / level". With the level
			// empty only the organisation is shown. With the organisation empty the level goes
			// into orgTv, and the divider and level views are left untouched.
			if(!TextUtils.isEmpty(level) && !TextUtils.isEmpty(org_name)){
				orgTv.setText(org_name);
				divider.setText("/");
				levelTv.setText(level);
			}else if(TextUtils.isEmpty(level)){
				orgTv.setText(org_name);
			}else if(TextUtils.isEmpty(org_name)){
				orgTv.setText(level);
			}
		}
	}

	private void initTitle() {
		titleView.setTitleAndBackEvent(ResourceUtils.getString(R.string.lecture_info_title));
	}

	private void initPro() {

		ViewGroup.LayoutParams  layoutParams=proImg.getLayoutParams();
		// Keeps a 210:294 portrait ratio scaled from a 750-wide design. On a 1080-pixel screen the
		// width becomes 1080*210/750 = 302 and the height 302*294/210 = 422, each step rounded
		// down by integer division.
		layoutParams.width = PhoneUtils.getScreenWidth(this)*210/750;
		layoutParams.height=layoutParams.width*294/210;
		proImg.setLayoutParams(layoutParams);

		if(lectureInfoBean!=null){
			String sex = lectureInfoBean.getSex();
			int drawbleId = R.drawable.default_teacher;
			// "1" picks the male placeholder and "2" the female one; any other value, including
			// null, keeps the generic one.
			if ("1".equals(sex)) {
				drawbleId = R.drawable.default_teacher_man;
			} else if ("2".equals(sex)) {
				drawbleId = R.drawable.default_teacher_woman;
			}
			// The same drawable is passed as every argument of ImageLoaderHelper.configDisplay, so
			// all the photo's placeholder images follow the choice made above.
			ZXYApplication.imageLoader.displayImage(lectureInfoBean.getHead_photo(), proImg,
					ImageLoaderHelper.configDisplay(drawbleId, drawbleId,
							drawbleId));
		}
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.title_bar_layout);
		proImg = (ImageView) findViewById(R.id.lecture_info_img);
		nameTv = (TextView) findViewById(R.id.lecture_info_name_tv);
		orgTv = (TextView) findViewById(R.id.lecture_info_org_tv);
		introTv = (TextView) findViewById(R.id.lecture_info_tv_intro);
		levelTv = (TextView) findViewById(R.id.lecture_info_level_tv);
		divider = (TextView) findViewById(R.id.lecture_info_divider_tv);
	}

	private void initIntent() {
		Intent intent = getIntent();
		// getExtras() is dereferenced directly, so the activity expects to be started with extras.
		// A missing "lectureInfo" entry leaves the bean null, which the init steps above handle.
		lectureInfoBean = (HomeLectureInfoBean) intent.getExtras().getSerializable("lectureInfo");
	}
}
