/*
 * Binds HomeShowBean entries into a grid cell with a title, a foreground icon looked up by
 * resource name, and a background image. The background is taken from the skin resources when
 * possible and from the app's own resources otherwise, and a skin change rebinds every cell.
 */
package com.pelvolix.mlds.business.home.adapter;

import android.content.Context;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.home.bean.HomeShowBean;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.model.skin.view.SkinBaseAdapter;
import com.pelvolix.mlds.common.utils.CPResourceUtil;
import com.pelvolix.mlds.common.utils.ResourceUtils;

import java.util.List;

public class HomeGridAdapter extends SkinBaseAdapter{

	public HomeGridAdapter(Context context, List<HomeShowBean> gridItemList) {
		super(context, gridItemList);
	}

    @Override
	public int getLayout() {
		return R.layout.main_gridview_item_page;
	}

	@Override
	public void initEvent(Object object) {
		HomeShowBean bean = (HomeShowBean)object;
		TextView(R.id.main_item_text).setText(bean.getTitle());
		ImageView(R.id.main_item_image).setImageDrawable(ResourceUtils.getDrawable(CPResourceUtil.getDrawableId(context, bean.getImageName())));
		try {
			// The background name is resolved against ZXYApplication.skinResources first. Any
			// exception there falls into the catch, which resolves the same name in the local
			// resources instead.
			ImageView(R.id.main_item_image_bg).setImageDrawable(ZXYApplication.skinResources.getDrawable(CPResourceUtil.getDrawableId(bean.getImageBgName())));
		} catch (Exception e) {
			ImageView(R.id.main_item_image_bg).setImageDrawable(ResourceUtils.getDrawable(CPResourceUtil.getDrawableId(context, bean.getImageBgName())));
		}
	}

	@Override
	public void viewSkinChange() {
		//如果换肤
		notifyDataSetChanged();
	}
}
