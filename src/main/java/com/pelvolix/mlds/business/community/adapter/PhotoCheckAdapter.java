/*
 * Grid adapter for picking up to three photos. The choice lives in two static lists on
 * UploadBitmap, bmp and temp, whose combined size is the selection count. A bind marks a photo
 * selected when its path is already in bmp, draws the tick and border, loads the thumbnail through
 * a BitmapCache and refreshes the count on the confirm button. Tapping an image adds or removes
 * it. The context must be a CheckPhotoActivity, because getActivity casts to that type.
 */
package com.pelvolix.mlds.business.community.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.design.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolix.mlds.business.community.bean.ImageItem;
import com.pelvolix.mlds.business.community.bean.UploadBitmapBean;
import com.pelvolix.mlds.business.community.controller.BitmapCache;
import com.pelvolix.mlds.business.community.controller.UploadBitmap;
import com.pelvolix.mlds.business.community.view.CheckPhotoActivity;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.LogUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.io.File;
import java.util.List;

/**
 * 发帖图片处理
 * 
 */
public class PhotoCheckAdapter extends ListAdapter {

	
	public PhotoCheckAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = super.getView(position, convertView, parent);
			initView(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// The listener is set after binding. It reads the bean when the click happens, so it
		// always sees the latest selection.
		displayData(position, holder);

		// A final copy is needed for the anonymous listener, because holder is assigned in two
		// branches.
		final Holder holder1 = holder;
		holder.iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectStyle(position, holder1);
			}
		});

		return convertView;
	}

	private void initView(View convertView, Holder holder) {
		holder.iv = (ImageView) convertView.findViewById(R.id.image);
		holder.selected = (ImageView) convertView
				.findViewById(com.gjdt.mlds.business.main.R.id.isselected);
		holder.text = (TextView) convertView
				.findViewById(com.gjdt.mlds.business.main.R.id.item_image_grid_text);
	}

	private void displayData(int position, Holder holder) {
		// This step only ever sets selected to true. A photo found in bmp is forced selected; any
		// other photo keeps the flag its bean already has.
		if (UploadBitmap.isExist(UploadBitmap.bmp,
				getBean(position).getImagePath()) != null) {
			getBean(position).setSelected(true);
		}

		if (getBean(position).isSelected()) {
			checked(holder);
		} else {
			unchecked(holder);
		}

		// Run on every bind, so the button label follows the static lists even when they change
		// between binds.
		setText();

		// The path is stored as the view's tag so that the callback can discard a bitmap that
		// arrives after the view was rebound to another photo.
		holder.iv.setTag(getBean(position).getImagePath());
		cache.displayBmp(holder.iv, getBean(position).getThumbnailPath(), getBean(position)
				.getImagePath(), callback);

	}

	/**
	 * 点击选中和不选中效果
	 */
	private void setSelectStyle(int position, Holder holder) {

		// A file that no longer exists cannot be toggled; the toast is shown and nothing changes.
		if (!new File(getBean(position).getImagePath()).exists()) {// 判断图片是否存在
			ToastUtils.show(context,
					ResourceUtils.getString(com.gjdt.mlds.business.main.R.string.not_photo));
			return;
		}

		// The limit counts bmp and temp together. With three chosen, tapping an unselected photo
		// only shows the limit toast, while tapping a selected one still removes it.
		if ((getUploadSize() == 3) && !getBean(position).isSelected()) {// 如果选定的个数已达3个
			ToastUtils.show(context,
					ResourceUtils.getString(com.gjdt.mlds.business.main.R.string.photo_size_limit));
		} else {
			if (!getBean(position).isSelected()) { // 选中图片
				// If revitionImageSize throws, the trace is printed and temp gets no entry, but
				// the bean is still marked selected below.
				try {
					// 如果选中，将图片大小进行压缩
					UploadBitmap.temp
							.add(new UploadBitmapBean(UploadBitmap
									.revitionImageSize(getBean(position)
											.getImagePath()), getBean(position)
									.getImagePath()));
				} catch (Exception e) {
					e.printStackTrace();
				}

				getBean(position).setSelected(true);
				checked(holder);

				setText();

			} else { // 移除图片

				// A photo may sit in either list, so removal looks in bmp and then in temp and
				// removes the match it finds in each.
				UploadBitmapBean bmp = UploadBitmap.isExist(
						UploadBitmap.bmp, getBean(position).getImagePath());
				if (bmp != null) {
					UploadBitmap.bmp.remove(bmp);
				}

				bmp = UploadBitmap.isExist(UploadBitmap.temp,
						getBean(position).getImagePath());
				if (bmp != null) {
					UploadBitmap.temp.remove(bmp);
				}
				getBean(position).setSelected(false);
				unchecked(holder);

				setText();
			}
		}
	}

	/**
	 * 显示选定的个数
	 */
	private void setText() {
		// With two photos chosen, the label is the suceess string followed by "(2)". With none
		// chosen, no count is appended.
		getActivity().sure_btn.setText(ResourceUtils
				.getString(com.gjdt.mlds.business.main.R.string.suceess)
				+ (getUploadSize() > 0 ? "(" + getUploadSize() + ")" : ""));
	}

	/**
	 * 选定状态
	 */
	private void checked(Holder holder) {
		holder.selected
				.setImageResource(com.gjdt.mlds.business.main.R.drawable.icon_data_select);
		holder.text.setBackgroundResource(
				com.gjdt.mlds.business.main.R.drawable.bgd_relatly_line);
	}

	/**
	 * 未选定状态
	 */
	private void unchecked(Holder holder) {
		holder.selected.setImageResource(-1);
		// 0x00000000 is fully transparent, so the border set by checked disappears.
		holder.text.setBackgroundColor(0x00000000);
	}

	private CheckPhotoActivity getActivity() {
		return (CheckPhotoActivity) context;
	}

	private ImageItem getBean(int position) {
		return (ImageItem) list.get(position);
	}

	/**
	 * 得到选择照片的个数
	 * 
	 * @return
	 */
	private int getUploadSize() {
		// This total drives both the limit check and the button label.
		return UploadBitmap.bmp.size() + UploadBitmap.temp.size();
	}

	static class Holder {
		private ImageView selected, iv;
		private TextView text;
	}

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context,
				com.gjdt.mlds.business.main.R.layout.community_pic_choose_gridview_item);
	}

	private BitmapCache cache = new BitmapCache();

	BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
		@Override
		public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
			// params[0] must be the requested image path. The bitmap is applied only when that
			// path still equals the view's tag; otherwise the mismatch is logged.
			if (imageView != null && bitmap != null) {
				String url = (String) params[0];
				if (url != null && url.equals((String) imageView.getTag())) {
					imageView.setImageBitmap(bitmap);
				} else {
					LogUtils.getLogger().e("callback, bmp not match");
				}
			} else {
				LogUtils.getLogger().e("callback, bmp null");
			}
		}
	};

	public void clearCache() {
		// Empties the cache that displayData loads thumbnails through.
		cache.clear();
	}


}
