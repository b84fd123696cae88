/*
 * Binds each topic record from the shared list to a list row showing its title, description,
 * course, document and browse counts and a cover image. getView creates a ViewHolder only when no
 * recycled view is given and stores it as the view's tag. It then calls displayData on every call,
 * so each visible row is refilled from the bean at its position. inflate supplies the row layout
 * to the base adapter.
 */
package com.pelvolix.mlds.business.topic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.topic.bean.TopicBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.controller.ImageController;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.util.List;

/**
 * @Coding: utf-8
 * @Description: 专题信息列表适配器
 */
public class TopicAdapter extends ListAdapter {
	public TopicAdapter(Context context, List list) {
		super(context, list);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means a fresh row, so the child views are looked up once and cached
		// in the holder; recycled rows reuse the tag and skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = super.getView(position, convertView, parent);
			initView(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Runs for new and recycled rows alike, so every field is overwritten and nothing from a
		// previously shown position remains.
		displayData(position, holder);
		return convertView;
	}
	/** 显示数据 */
	private void displayData(int position, ViewHolder holder) {
		// 名称
		holder.name.setText("" + getBean(position).getTitle());
		// 描述
		holder.description.setText("" + getBean(position).getDescription());

		// 课程数量
		holder.courseNum.setText(StringUtils.displayNum(""
				+ getBean(position).getCourse_count()));

		// 文档数量
		holder.docNum.setText(StringUtils.displayNum(""
				+ getBean(position).getDoc_count()));

		// 浏览数量
		holder.browseNum.setText(StringUtils.displayNum(""
				+ getBean(position).getBrowse_count()));
		// 封面
		ImageController.loadingCoverUrl(holder.cover, getBean(position)
				.getCover(), R.drawable.default_spceial);

	}

	/**
	 * Must run before the holder is used, since displayData dereferences every holder field found
	 * here.
	 */
	private void initView(View convertView, ViewHolder holder) {
		// 名称
		holder.name = (TextView) convertView.findViewById(R.id.more_live_tv_name);
		// 描述
		holder.description = (TextView) convertView
				.findViewById(R.id.tv_description);
		// 课程数量
		holder.courseNum = (TextView) convertView.findViewById(R.id.tv_course_num);
		// 文档数量
		holder.docNum = (TextView) convertView.findViewById(R.id.tv_doc_num);
		// 浏览数量
		holder.browseNum = (TextView) convertView.findViewById(R.id.tv_browse_num);
		// 封面
		holder.cover = (ImageView) convertView.findViewById(R.id.iv_cover);

	}

	/**
	 * Casts the raw list element, so the list given to the constructor must hold only TopicBean
	 * objects.
	 */
	private TopicBean getBean(int position) {
		return (TopicBean) list.get(position);
	}

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context, R.layout.topic_list_item);
	}

	static class ViewHolder {
		/** 名称 */
		public TextView name;
		/** 描述 */
		public TextView description;
		/** 课程数量 */
		public TextView courseNum;
		/** 文档数量 */
		public TextView docNum;
		/** 浏览数量 */
		public TextView browseNum;
		/** 封面 */
		public ImageView cover;
	}
}
