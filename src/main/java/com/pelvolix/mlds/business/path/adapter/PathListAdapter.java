/*
 * Binds each PathBean to one study-path row: the cover image (with a default drawable), the title,
 * the description, and then one of two footer lines, picked by the tab tag given at construction.
 * On the all-paths tab the row shows a target-days line and hides the source line. On every other
 * tab it shows where the path came from and hides the days line.
 */
package com.pelvolix.mlds.business.path.adapter;

import android.content.Context;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.path.bean.PathBean;
import com.pelvolix.mlds.common.base.adapter.SimpleListAdapter;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.util.List;

public class PathListAdapter extends SimpleListAdapter {
	/**
	 * Compared case-insensitively with the all-paths tag on every bind, so it must not be null.
	 */
	private String mFragmentTag;

	public PathListAdapter(Context context, List<?> list, String fragmentTag) {
		super(context, list);
		mFragmentTag = fragmentTag;
	}

	@Override
	public int getLayout() {
		return R.layout.path_item_study_path;
	}

	@Override
	public void initEvent(Object obj) {
		PathBean bean = (PathBean) obj;
		ImageLoadDefault(R.id.more_survey_logo_Img, R.drawable.default_route,
				bean.getCover());
		TitleTest(bean.getName());
		TextView(R.id.contentTxt).setText(bean.getDescription());

		if (mFragmentTag.equalsIgnoreCase(ResourceUtils
				.getString(R.string.path_fragment_tag_all))) {
			// With no target day, the days label is followed by a fixed placeholder string.
			// Otherwise the value sits between two labels, so "7" becomes days-label + "7" +
			// day-suffix.
			if (StringUtils.isEmpty(bean.getTarget_day())) {
				TextView(R.id.tv_studypath_days).setText(
						ResourceUtils
								.getString(R.string.path_list_target_days)
								+ ResourceUtils
										.getString(R.string.path_list_target_days_null));
			} else {
				TextView(R.id.tv_studypath_days).setText(
						ResourceUtils
								.getString(R.string.path_list_target_days)
								+ bean.getTarget_day()
								+ ResourceUtils
										.getString(R.string.path_list_target_day));
			}
			// Both branches set both visibilities, so each row ends with exactly one footer line
			// shown.
			TextView(R.id.tv_studypath_days).setVisibility(View.VISIBLE);
			TextView(R.id.tv_mypath_from).setVisibility(View.GONE);
		} else {
			TextView(R.id.tv_mypath_from).setText(
					ResourceUtils.getString(R.string.path_list_resource)
							+ getResource(bean.getType()));
			TextView(R.id.tv_studypath_days).setVisibility(View.GONE);
			TextView(R.id.tv_mypath_from).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Maps the type codes "1" to "5" to fixed Chinese source labels, compared ignoring case. Null
	 * or any other value returns the fallback "无", because "1".equalsIgnoreCase(null) is false.
	 */
	private String getResource(String type) {
		if("1".equalsIgnoreCase(type)){
			return "自主注册";
		}else if("2".equalsIgnoreCase(type)){
			return "学习请求";
		}else if("3".equalsIgnoreCase(type)){
			return "规则推送";
		}else if("4".equalsIgnoreCase(type)){
			return "职位推送";
		}else if("5".equalsIgnoreCase(type)){
			return "工作角色推送";
		}else{
			return "无";
		}
	}
}
