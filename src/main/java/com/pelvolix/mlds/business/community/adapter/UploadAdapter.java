/*
 * Backs the image picker grid: one tile per bitmap in the shared UploadBitmap.bmp list, followed
 * by an extra "add" tile. Because the list is the same object as UploadBitmap.bmp, removing an
 * item here also removes it from that shared list. A tile's delete icon removes its bitmap and
 * refreshes the grid. The add tile is hidden once three images are present.
 */
package com.pelvolix.mlds.business.community.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.community.bean.UploadBitmapBean;
import com.pelvolix.mlds.business.community.controller.UploadBitmap;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ListUtils;

/**
 * @Description:  上传图片 适配器
 */
public class UploadAdapter extends ListAdapter {

	public UploadAdapter(Context context) {
		super(context,UploadBitmap.bmp);
	}

	@Override
	public int getCount() {
		// One more than the image count, so that the last slot is the add tile. Example: 2 bitmaps
		// give 3 tiles, at positions 0, 1 and 2.
		return list.size()+1;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		if (convertView==null){
			convertView = super.getView(position,convertView,parent);
			holder = new ViewHolder();
			initView(convertView,holder);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		displayData(position,holder);


		holder.deleteImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//从列表中移除选中的数据
				if (!ListUtils.isEmpty(list)&&position<=list.size()){
					// Removes the item from the shared bitmap list and redraws, which shifts every
					// later tile down by one position.
					list.remove(position);
					notifyDataSetChanged();
				}
			}
		});
		return convertView;
	}

	private void initView(View convertView, ViewHolder holder) {
		holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
		holder.deleteImg = (ImageView) convertView.findViewById(R.id.iv_delete);
	}

	private void displayData(int position , ViewHolder holder) {
		// The position equal to list.size() is the add tile. Example: with 3 images it sits at
		// position 3 and is hidden, so no fourth image can be added.
		if (position == list.size()){
			//添加最后一张加号缩略图
			holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.common_icon_upload_img));
			// 已有3张图片时隐藏加号
			if (position == 3){
				holder.image.setVisibility(View.GONE);
			}else {
				holder.image.setVisibility(View.VISIBLE);
			}
			// The add tile never shows a delete icon.
			holder.deleteImg.setVisibility(View.GONE);
		}else {
			//添加成功的缩略图
			holder.image.setImageBitmap(getBean(position).getBitmap());
			holder.image.setVisibility(View.VISIBLE);
			holder.deleteImg.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context, R.layout.community_send_talk_gridview_item);
	}

	static class ViewHolder{
		private ImageView image; //图片
		private ImageView deleteImg; //删除图片的图标
	}

	private UploadBitmapBean getBean(int position){
		return (UploadBitmapBean) list.get(position);
	}
}
