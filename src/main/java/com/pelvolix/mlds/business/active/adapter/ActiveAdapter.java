/*
 * Fills one activity row per list item for a SimpleListAdapter: getLayout names the row layout and
 * initEvent fills it from an ActiveListBean. The bean's type string picks the time format, the
 * hint template, the default cover image and the type icon, while tagName picks between two hint
 * templates for each type. Types 1, 2, 3 and 5 show labelled begin and end times; type 4 shows
 * only an hour-formatted begin time and hides the end-time view. The person count is written into
 * the hint text and then coloured within it.
 */
package com.pelvolix.mlds.business.active.adapter;

import android.content.Context;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.active.bean.ActiveListBean;
import com.pelvolix.mlds.common.base.adapter.SimpleListAdapter;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.TimeUtil;
import com.pelvolix.mlds.common.utils.TimeUtils;

import java.util.List;

/**
 * @description   活动列表适配器
 */

public class ActiveAdapter extends SimpleListAdapter {
	/**
	 * Compared with the active_fragment_wonderful_in_str resource on each bind; a match selects
	 * the train or live hint, anything else the class or review hint.
	 */
	private String tagName;
	/**
	 * The list and context go to SimpleListAdapter; tagName must be non-null because initEvent
	 * calls equals on it.
	 */
	public ActiveAdapter(Context context, List<?> list, String tagName){
		super(context,list);
		this.tagName = tagName;
	}

	@Override
	public int getLayout() {
		// ActiveRecyAdapter inflates the same layout for its data rows, so both adapters depend on
		// the same view ids.
		return R.layout.active_fragment_view_item;
	}

	@Override
	public void initEvent(Object object) {
		// The cast assumes every element of the list passed in is an ActiveListBean; any other
		// element throws ClassCastException here.
		ActiveListBean bean = (ActiveListBean)object;
        TextView(R.id.titleTxt).setText(bean.getName());

        // A switch on a String needs getType() to be non-null; a value other than "1" to "5" sets
        // only the title and leaves time, hint, cover and type icon as they were.
        switch (bean.getType()){
            case "1":
                // Set back to VISIBLE in every case except 4, so an end-time view hidden by a type
                // 4 bind shows again if it is later bound to another type.
                TextView(R.id.active_end_time).setVisibility(View.VISIBLE);
                TextView(R.id.active_begin_time).setText(ResourceUtils.getString(R.string.train_begin_time)+
                        TimeUtil.strToDate(bean.getBegin_time()));
                TextView(R.id.active_end_time).setText(ResourceUtils.getString(R.string.train_end_time)+
                        TimeUtil.strToDate(bean.getEnd_time()));
                // Each "%s" in the template is replaced by the count, and the same count string is
                // then passed so that part is drawn in new_my_model_info_num; e.g. count 12 turns
                // "%s" into "12" and colours "12". Only type 1 uses the train and class hints.
                StringUtils.showPartCharColor(TextView(R.id.active_show_hint),tagName.equals(ResourceUtils.getString(R.string.active_fragment_wonderful_in_str))?
                                ResourceUtils.getString(R.string.active_list_adapter_item_train_hint).replace("%s",bean.getPerson_count()+""):
                                ResourceUtils.getString(R.string.active_list_adapter_item_class_hint).replace("%s",String.valueOf(bean.getPerson_count())),
                        String.valueOf(bean.getPerson_count()),R.color.new_my_model_info_num);
                // Type 1 passes default_class as the default image for its cover.
                ImageLoadDefault(R.id.logoImg, R.drawable.default_class, bean.getCover());
                ImageView(R.id.ivType).setImageResource(R.drawable.new_active_type_train);
                break;
            case "2":
                TextView(R.id.active_end_time).setVisibility(View.VISIBLE);
                TextView(R.id.active_begin_time).setText(ResourceUtils.getString(R.string.train_begin_time)+
                        TimeUtil.strToDate(bean.getBegin_time()));
                TextView(R.id.active_end_time).setText(ResourceUtils.getString(R.string.train_end_time)+
                        TimeUtil.strToDate(bean.getEnd_time()));
                // Types 2 to 5 all use the live hint when the tag matches and the review hint
                // otherwise.
                StringUtils.showPartCharColor(TextView(R.id.active_show_hint),tagName.equals(ResourceUtils.getString(R.string.active_fragment_wonderful_in_str))?
                                ResourceUtils.getString(R.string.active_list_adapter_item_live_hint).replace("%s",bean.getPerson_count()+""):
                                ResourceUtils.getString(R.string.active_list_adapter_item_review_hint).replace("%s",String.valueOf(bean.getPerson_count())),
                        String.valueOf(bean.getPerson_count()),R.color.new_my_model_info_num);
                // Type 2 uses the survey default image and icon.
                ImageLoadDefault(R.id.logoImg, R.drawable.default_survey, bean.getCover());
                ImageView(R.id.ivType).setImageResource(R.drawable.new_active_type_survey);
                break;
            case "3":
                TextView(R.id.active_end_time).setVisibility(View.VISIBLE);
                TextView(R.id.active_begin_time).setText(ResourceUtils.getString(R.string.train_begin_time)+
                        TimeUtil.strToDate(bean.getBegin_time()));
                TextView(R.id.active_end_time).setText(ResourceUtils.getString(R.string.train_end_time)+
                        TimeUtil.strToDate(bean.getEnd_time()));
                StringUtils.showPartCharColor(TextView(R.id.active_show_hint),tagName.equals(ResourceUtils.getString(R.string.active_fragment_wonderful_in_str))?
                                ResourceUtils.getString(R.string.active_list_adapter_item_live_hint).replace("%s",bean.getPerson_count()+""):
                                ResourceUtils.getString(R.string.active_list_adapter_item_review_hint).replace("%s",String.valueOf(bean.getPerson_count())),
                        String.valueOf(bean.getPerson_count()),R.color.new_my_model_info_num);
                // Types 3 and 5 share the exam default image and the test icon, so their rows
                // differ only in data.
                ImageLoadDefault(R.id.logoImg, R.drawable.default_exam, bean.getCover());
                ImageView(R.id.ivType).setImageResource(R.drawable.new_active_type_test);
                break;
            case "4":
                // Only type 4 formats through TimeUtils.getTimeHour and adds no begin-time label;
                // the end-time view is hidden instead of filled.
                TextView(R.id.active_begin_time).setText(TimeUtils.getTimeHour(bean.getBegin_time()));
                TextView(R.id.active_end_time).setVisibility(View.GONE);
                StringUtils.showPartCharColor(TextView(R.id.active_show_hint),tagName.equals(ResourceUtils.getString(R.string.active_fragment_wonderful_in_str))?
                                ResourceUtils.getString(R.string.active_list_adapter_item_live_hint).replace("%s",bean.getPerson_count()+""):
                                ResourceUtils.getString(R.string.active_list_adapter_item_review_hint).replace("%s",String.valueOf(bean.getPerson_count())),
                        String.valueOf(bean.getPerson_count()),R.color.new_my_model_info_num);
                ImageLoadDefault(R.id.logoImg, R.drawable.default_live, bean.getCover());
                ImageView(R.id.ivType).setImageResource(R.drawable.new_active_type_live);
                break;
            case "5":
                TextView(R.id.active_end_time).setVisibility(View.VISIBLE);
                TextView(R.id.active_begin_time).setText(ResourceUtils.getString(R.string.train_begin_time)+
                        TimeUtil.strToDate(bean.getBegin_time()));
                TextView(R.id.active_end_time).setText(ResourceUtils.getString(R.string.train_end_time)+
                        TimeUtil.strToDate(bean.getEnd_time()));
                StringUtils.showPartCharColor(TextView(R.id.active_show_hint),tagName.equals(ResourceUtils.getString(R.string.active_fragment_wonderful_in_str))?
                                ResourceUtils.getString(R.string.active_list_adapter_item_live_hint).replace("%s",bean.getPerson_count()+""):
                                ResourceUtils.getString(R.string.active_list_adapter_item_review_hint).replace("%s",String.valueOf(bean.getPerson_count())),
                        String.valueOf(bean.getPerson_count()),R.color.new_my_model_info_num);
                // Same default image and icon as type 3.
                ImageLoadDefault(R.id.logoImg, R.drawable.default_exam, bean.getCover());
                ImageView(R.id.ivType).setImageResource(R.drawable.new_active_type_test);
                break;
        }
    }
}
