/*
 * Skin-aware adapter for the personal study list that shows a title and image for each
 * PersonStudyBean. When the skin changes, every row is redrawn.
 */
package com.pelvolix.mlds.business.main.adapter;

import android.content.Context;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.main.bean.PersonStudyBean;
import com.pelvolix.mlds.common.base.model.skin.view.SkinBaseAdapter;
import com.pelvolix.mlds.common.utils.CPResourceUtil;
import com.pelvolix.mlds.common.utils.ResourceUtils;

import java.util.List;

public class PersonStudyAdapter extends SkinBaseAdapter {

	public PersonStudyAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public void viewSkinChange() {
		// Refreshing the data makes each visible row run initEvent again with the current skin
		// resources.
		notifyDataSetChanged();
	}

	@Override
	public int getLayout() {
		return R.layout.person_horz_list_item;
	}

	@Override
	public void initEvent(Object item) {
		PersonStudyBean bean=(PersonStudyBean) item;
		TextView(R.id.main_item_text).setText(bean.getTitle());
		// The image is looked up in the skin resources first; on any exception it falls back to
		// the app's own resources, resolving the id through the adapter's context.
		try {
			ImageView(R.id.main_item_image).setImageDrawable(ZXYApplication.skinResources.getDrawable(CPResourceUtil.getDrawableId(bean.getImgName())));
		} catch (Exception e) {
			ImageView(R.id.main_item_image).setImageDrawable(ResourceUtils.getDrawable(CPResourceUtil.getDrawableId(context,bean.getImgName())));
		}
	}

}
