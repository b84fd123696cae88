/*
 * Fills one horizontally scrolled home-page activity item from a HomeActBean. The type string
 * picks the placeholder cover and the status badge level, and then the title, the time range and
 * an attendance line with its count highlighted are set. getLayout names the item layout, and
 * initEvent binds each item, passing it to the base adapter only after these views are filled. The
 * attendance line reads the static HomeActLayout.NUM_SHOW, so one flag value governs every item
 * bound while it holds.
 */
package com.pelvolix.mlds.business.home.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.home.base.HomeBaseHoriAdapter;
import com.pelvolix.mlds.business.home.bean.HomeActBean;
import com.pelvolix.mlds.business.home.view.HomeActLayout;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.TimeUtils;

import java.util.List;

public class ActHoriAdapter extends HomeBaseHoriAdapter {
	
	public ActHoriAdapter(Context c, List<?> data) {
		super(c, data);
	}

	@Override
	public int getLayout() {
		return R.layout.main_model_act_hori_item;
	}

	@Override
	public void initEvent(Object itemData) {
		// The list given to the constructor must hold HomeActBean items, and getType() must not be
		// null, since equals is called on it below.
		HomeActBean data	=	(HomeActBean) itemData;
		
		// Stays default_course for a type outside "1" to "5", and then no badge level is set;
		// types "3" and "5" share the exam cover and badge level 4.
		int defImgId=R.drawable.default_course;
		String status_type;
		if(data.getType().equals("1")){
			defImgId	=	R.drawable.default_class;
			status_type	=	ResourceUtils.getString(R.string.home_act_status_logo_class);
			ImageView(R.id.status_type_logo).setImageLevel(1);
		}else if(data.getType().equals("2")){
			defImgId	=	R.drawable.default_survey;
			status_type	=	ResourceUtils.getString(R.string.home_act_status_logo_survey);
			ImageView(R.id.status_type_logo).setImageLevel(2);
		}else if(data.getType().equals("3")){
			defImgId	=	R.drawable.default_exam;
			status_type	=	ResourceUtils.getString(R.string.home_act_status_logo_signup_exam);
			ImageView(R.id.status_type_logo).setImageLevel(4);
		}else if(data.getType().equals("4")){
			defImgId	=	R.drawable.default_live;
			status_type	=	ResourceUtils.getString(R.string.home_act_status_logo_gensee);
			ImageView(R.id.status_type_logo).setImageLevel(3);
		}else if(data.getType().equals("5")){
			defImgId	=	R.drawable.default_exam;
			status_type	=	ResourceUtils.getString(R.string.home_act_status_logo_model_exam);
			ImageView(R.id.status_type_logo).setImageLevel(4);
		}
		ImageLoadDefault(R.id.more_survey_logo_Img, defImgId,data.getCover());
		
		TextView(R.id.more_survey_titleTxt).setText(data.getName());


		String beginTime=data.getBegin_time();
		String endTime=data.getEnd_time();

		// With both times present the text is "start~end", each part run through switchMillionTime
		// and getYearTime; an end time without a start leaves the time text unset.
		if(!TextUtils.isEmpty(endTime)){
			if(!TextUtils.isEmpty(beginTime))
				TextView(R.id.act_time).setText( TimeUtils.getYearTime(TimeUtils.switchMillionTime(beginTime))+"~"+TimeUtils.getYearTime(TimeUtils.switchMillionTime(endTime)) );
		}else{
			// Only a null start is skipped here, so an empty start still reaches switchMillionTime
			// and getTime.
			if(beginTime!=null)
				TextView(R.id.act_time).setText(TimeUtils.getTime(TimeUtils.switchMillionTime(beginTime)));
		}


		// A NUM_SHOW of 1 inserts a fixed count of 0, a NUM_SHOW of 0 inserts the item's attend
		// count, and any other value leaves the attendance line untouched; type "1" takes the
		// sign-up template and every other type the join template.
		if(HomeActLayout.NUM_SHOW==1){
			if(data.getType().equals("1")){
				int attend_num=0;
				String act_content=ResourceUtils.getString(R.string.recommend_act_sign_up).replace("%", StringUtils.displayNum(""+attend_num));
				// ii and jj bound the first occurrence of the count text, which setPartText then
				// styles: if the final text reads "Joined: 25", indexOf gives 8 and jj is 8 + 2 =
				// 10.
				int ii=act_content.indexOf(""+attend_num);
				int jj=ii+(""+attend_num).length();
				SkinTextView(R.id.act_content).setText(act_content);
				SkinTextView(R.id.act_content).setPartText(ii,jj);
			}else{
				int attend_num=0;
				String act_content=ResourceUtils.getString(R.string.recommend_act_join).replace("%", StringUtils.displayNum(""+attend_num));
				int ii=act_content.indexOf(""+attend_num);
				int jj=ii+(""+attend_num).length();
				SkinTextView(R.id.act_content).setText(act_content);
				SkinTextView(R.id.act_content).setPartText(ii,jj);
			}
		}else if(HomeActLayout.NUM_SHOW==0){
			if(data.getType().equals("1")){
				String attend_num=""+data.getAttend_num();
				String act_content=ResourceUtils.getString(R.string.recommend_act_sign_up).replace("%", StringUtils.displayNum(""+attend_num));
				int ii=act_content.indexOf(""+attend_num);
				int jj=ii+(""+attend_num).length();
				SkinTextView(R.id.act_content).setText(act_content);
				SkinTextView(R.id.act_content).setPartText(ii,jj);
			}else{
				String attend_num=""+data.getAttend_num();
				String act_content=ResourceUtils.getString(R.string.recommend_act_join).replace("%", StringUtils.displayNum(""+attend_num));
				int ii=act_content.indexOf(""+attend_num);
				int jj=ii+(""+attend_num).length();
				SkinTextView(R.id.act_content).setText(act_content);
				SkinTextView(R.id.act_content).setPartText(ii,jj);
			}
		}

		super.initEvent(itemData);
	}

}
