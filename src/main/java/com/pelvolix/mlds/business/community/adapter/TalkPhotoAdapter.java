/*
 * Grid adapter for the photos of a talk or question. It loads each thumbnail with a placeholder
 * that depends on type. Tapping a photo opens PhotoViewByViewPagerActivity with the whole image
 * list and the tapped index.
 */
package com.pelvolix.mlds.business.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.community.bean.ImageBean;
import com.pelvolix.mlds.business.community.view.PhotoViewByViewPagerActivity;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.pelvolix.mlds.common.utils.InflaterUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说说/问答的图片九宫格，点击图片进入大图浏览
 */
public class TalkPhotoAdapter extends ListAdapter {
	/** 0：社区说说  1：问答详情 */
	private int type;

	/**
	 * The list becomes the viewer's serialized extra, so it must hold ImageBean items.
	 */
	public TalkPhotoAdapter(Context context, List<ImageBean> list, int type) {
		super(context, list);
		this.type = type;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageView image;
		if (convertView == null) {
			convertView = super.getView(position, convertView, parent);
			image = (ImageView) convertView.findViewById(R.id.talk_photo_img);
			convertView.setTag(image);
		} else {
			image = (ImageView) convertView.getTag();
		}
		// Only type 1 uses the question placeholder; any other value falls back to the community
		// one, which is also used while loading and when loading fails.
		int defaultImg = type == 1 ? R.drawable.default_ask : R.drawable.default_community;
		ZXYApplication.imageLoader.displayImage(((ImageBean) list.get(position)).getThumbnail_url(), image,
				ImageLoaderHelper.configDisplay(defaultImg, defaultImg, defaultImg));
		// The listener is replaced on every bind, so a recycled cell opens the position it now
		// shows and not its earlier one.
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, Object> map = new HashMap<String, Object>();
				// The keys "index" and "serializeEntity" are the extras
				// PhotoViewByViewPagerActivity reads as its start page and image list.
				map.put("index", position);
				map.put("serializeEntity", list);
				ActivityUtils.startActivity(context, PhotoViewByViewPagerActivity.class, map);
			}
		});
		return convertView;
	}

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context, R.layout.community_talk_photo_gridview_item);
	}
}
