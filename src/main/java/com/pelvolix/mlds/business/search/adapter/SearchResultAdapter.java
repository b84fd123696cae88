/*
 * Binds search results into list rows built from the search_result_list_item layout. Each row's
 * child views are cached in a ViewHolder stored as the view's tag, so a reused row skips its
 * lookups. Every row shows the item's id, name and description. A cover image is also loaded
 * unless setSearchType gave "4", in which case the cover area is hidden.
 */
package com.pelvolix.mlds.business.search.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.search.bean.SearchTypeBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.emoji.EmojiTextView;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class SearchResultAdapter extends ListAdapter {
	/**
	 * Holds the same list passed to the base adapter, and getView reads it by row position.
	 */
	private ArrayList<SearchTypeBean> list;
	/**
	 * Checked on every bind. A null value fails the "4" check, so rows then show the cover.
	 */
	private String searchType;
	/**
	 * Drawable resource id passed as all three arguments to ImageLoaderHelper.configDisplay for
	 * the cover image.
	 */
	private int drawable;
	public SearchResultAdapter(Context mContext, List<?> list, int drawable) {
		super(mContext, list);
		// The caller must pass an ArrayList whose elements are SearchTypeBean, or this cast or the
		// later reads fail.
		this.list = (ArrayList<SearchTypeBean>) list;
		this.drawable = drawable;
	}
	/**
	 * Call this before the list is drawn, because getView reads the value on each bind and does
	 * not refresh rows that are already shown.
	 */
	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}

	@Override
	public View getView(int position, View convertView,
                        ViewGroup parent) {
		super.getView(position, convertView, parent);
		ViewHolder holder;
		// A new row gets its child views looked up once and cached in the tag, while a recycled
		// row gets its holder back from the tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = super.getView(position, convertView, parent);
			holder.search_result_id = (TextView) convertView.findViewById(R.id.search_result_id);
			holder.search_title = (EmojiTextView) convertView.findViewById(R.id.search_title);
			holder.search_brife = (EmojiTextView) convertView.findViewById(R.id.search_brife);
			holder.search_iamge = (ImageView) convertView.findViewById(R.id.iv_cover);
			holder.layout_cover = (LinearLayout) convertView.findViewById(R.id.layout_cover);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.search_result_id.setText(list.get(position).getMy_id());
		// Type "4" rows carry text only, so the cover layout is collapsed with GONE rather than
		// left as empty space.
		if ("4".equals(searchType)) {
			holder.layout_cover.setVisibility(View.GONE);
			holder.search_title.setText(list.get(position).getName());
			holder.search_brife.setText(list.get(position).getDescription());
		}else {
			holder.layout_cover.setVisibility(View.VISIBLE);
			holder.search_title.setText(list.get(position).getName());
			holder.search_brife.setText(list.get(position).getDescription());
			// The image request runs on every bind, so a recycled row is given the new item's
			// cover rather than keeping the old one.
			ZXYApplication.imageLoader.displayImage(list.get(position).getCover(), holder.search_iamge,
                    ImageLoaderHelper.configDisplay(drawable, drawable, drawable));
		}

		
		return convertView;
	}


	@Override
	public View inflate() {
		// Inflated without a parent, which is why the class suppresses the InflateParams lint
		// warning.
		return LayoutInflater.from(context).inflate(R.layout.search_result_list_item, null);
	}
	
	
	private final class ViewHolder{
		public TextView search_result_id ;
		public EmojiTextView search_title;
		public EmojiTextView search_brife;
		public ImageView search_iamge ;
		public LinearLayout layout_cover ;
	}

}
