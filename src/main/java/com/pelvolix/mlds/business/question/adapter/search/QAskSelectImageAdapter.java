package com.pelvolix.mlds.business.question.adapter.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.controller.RecyclerViewOnclickInterface;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * ask选择图片的适配器
 */
public class QAskSelectImageAdapter extends ListAdapter {
    private RecyclerViewOnclickInterface onclickInterface;

	public QAskSelectImageAdapter(Context context, List<?> list, RecyclerViewOnclickInterface onclickInterface) {
		super(context, list);
		this.onclickInterface=onclickInterface;
	}

	@Override
	public int getCount() {
		// One more than the list, to make room for the trailing cell. With two images the grid has
		// three cells: indexes 0 and 1 are images and index 2 is the trailing cell.
		return list.size() + 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Only a new view is inflated and has its holder views looked up; a reused view takes
			// its holder from the tag.
			convertView = super.getView(position, convertView, parent);
			holder = new ViewHolder();
			initView(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		displayData(position, holder);
		// Listeners are set again on every call so a reused view reports the position it now
		// shows, not the one it was created for.
		holder.deleteImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The delete tap is forwarded only while the list holds at least one item.
				if(!ListUtils.isEmpty(list)&&position<= list.size()) {
					onclickInterface.Click(v,"delete",position);//删除按钮
				}
			}
		});
		holder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onclickInterface.Click(v,"image",position);//点击图片
			}
		});
		return convertView;
	}

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context, R.layout.community_send_talk_gridview_item);
	}

	/**
	 * 实例化item中的控件
	 * @param convertView
	 * @param holder
	 */
	private void initView(View convertView, ViewHolder holder) {
		holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
		holder.deleteImg=(ImageView)convertView.findViewById(R.id.iv_delete);
	}

	private void displayData(int position, ViewHolder holder) {
		// Visibility is reset first because a reused view may have been hidden as the trailing
		// cell at index 3.
		holder.image.setVisibility(View.VISIBLE);
		// This is the trailing cell. Its delete button is hidden, so delete taps come only from
		// image cells.
		if (position == list.size()) {
			ImageLoader.getInstance().displayImage("", holder.image);
			// With three images listed, the trailing cell is index 3 and is hidden, so only the
			// three images show.
			if (position == 3) {
				holder.image.setVisibility(View.GONE);
			}
			holder.deleteImg.setVisibility(View.GONE);
		} else {
			ImageLoader.getInstance().displayImage("file://"+ list.get(position), holder.image);
			holder.deleteImg.setVisibility(View.VISIBLE);
		}
	}

	static class ViewHolder {
		private ImageView image;
		private ImageView deleteImg;
	}

}
