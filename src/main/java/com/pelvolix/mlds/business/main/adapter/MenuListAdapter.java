/*
 * Adapter for the menu list that shows a title and icon for each MenuBean and highlights one
 * selected row. Each row's views are looked up once and kept in a ViewHolder on the row's tag.
 */
package com.pelvolix.mlds.business.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.main.bean.MenuBean;
import com.pelvolix.mlds.business.main.view.MenuFragment;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.utils.ResourceUtils;

import java.util.List;

public class MenuListAdapter extends ListAdapter {

	// 当前选中的列
	private int selectItem = -1;

	/**
	 * The context is kept here for inflate, which builds each row layout.
	 */
	private Context context;

	public MenuListAdapter(Context context, List<MenuBean> list, MenuFragment f) {
		super(context, list);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MenuBean bean = (MenuBean) list.get(position);
		ViewHolder holder = null;
		// Only a new row runs the findViewById lookups; a recycled row reuses the holder stored in
		// its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = super.getView(position, convertView, parent);
			holder.menu_bg_layout = (RelativeLayout) convertView.findViewById(R.id.menu_bg_layout);
			holder.imgIcon = (ImageView) convertView.findViewById(R.id.icon);
			holder.txtTitle = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txtTitle.setText(bean.getTitle());
		holder.imgIcon.setImageResource(bean.getIcon());

		// The default selectItem of -1 matches no position, so no row is highlighted until
		// setSelectItem is called; the else branch clears highlights left on recycled rows.
		if (position == selectItem) {
			holder.menu_bg_layout.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.home_icon_nav_bg_pre));
		} else {
			holder.menu_bg_layout.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
		}

		return convertView;
	}

	// 设置选中的Item
	public void setSelectItem(int selectItem) {
		// This only stores the index; rows show the change the next time getView runs for them.
		this.selectItem = selectItem;
	}

	@SuppressLint("InflateParams")
	@Override
	public View inflate() {
		// Inflates with a null parent.
		return LayoutInflater.from(context).inflate(R.layout.main_fragment_menu_item, null);
	}

	class ViewHolder {
		public RelativeLayout menu_bg_layout;
		public ImageView imgIcon;
		public TextView txtTitle;
	}
}
