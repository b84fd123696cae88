/*
 * Adapter shared by both directory levels. Each row shows a name, shows an arrow only when the
 * entry has children, and keeps its count view hidden in both branches. The row background depends
 * on the adapter type and the selected position. notifyDataSetChanged(boolean) can attach a layout
 * animation to the list before refreshing.
 */
package com.pelvolix.mlds.common.base.model.dirlayout;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.adapter.SimpleBaseAdapter;
import com.pelvolix.mlds.common.utils.ResourceUtils;

import java.util.List;

/**
 * 通用目录 下拉列表列表适配器<br>
 * 父目录与子目录共用一个适配器，其区分方式为适配器类型adapterType
 */
public class DirAdapter extends SimpleBaseAdapter {

	/**目录类型，父目录*/
	public static final String DIR_PARENT = "DIR_PARENT";
	/**目录类型，子目录*/
	public static final String DIR_SUB = "DIR_SUB";
	/**目录默认选项*/
	public static final int DEFAULT_SELECT = -1;
	/** 目录适配器类型 */
    private String adapterType;
	/**列表适配器动画控制*/
	private LayoutAnimationController lAController;
	/** 选中项 */
	private int selectItem = DEFAULT_SELECT;
	/**listvie视图对象*/
	private ListView mListView;
	
	/**
	 * The list view is kept so a layout animation can be attached on refresh; the animation itself
	 * is loaded once, here.
	 */
	public DirAdapter(Context context, List<DirBean> list,String adapterType,ListView listView) {
		super(context, list);
		this.adapterType = adapterType;
		mListView = listView;
		lAController = AnimationUtils.loadLayoutAnimation(context,R.anim.common_listview_layout_anim);
	}

	@Override
	public int getLayout() {
		return R.layout.common_dir_item;
	}

	@Override
	public void initEvent(Object obj) {
		DirBean bean = (DirBean) obj;
		
		TextView dirName = TextView(R.id.directory_name);
		ImageView lefArrow = ImageView(R.id.lef_arrow);
		TextView dirNumber = TextView(R.id.directory_course_number);
		
		// 对返回上一层特殊处理
		if(bean.getName().equals(" <— 返回上一级")){
			// The back-to-parent row is matched by its exact text, drawn bold with no arrow or
			// count, and given the top-level background; the type check below then sets the final
			// background.
			dirName.getPaint().setFakeBoldText(true);
			lefArrow.setVisibility(View.INVISIBLE);
			dirNumber.setVisibility(View.INVISIBLE);
			holder.getConvertView().setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.course_one_dir_bg));
		}else{
		    dirName.getPaint().setFakeBoldText(false);
		    dirNumber.setVisibility(View.INVISIBLE);
		    if(!bean.isHasSubDir()){
			    lefArrow.setVisibility(View.INVISIBLE);
		    }else{
			    lefArrow.setVisibility(View.VISIBLE);
		    }
			
		}
		
		dirName.setText(bean.getName());
		dirNumber.setText(String.valueOf(bean.getCount()));
		// Selected rows use the same colour at both levels, unselected parent rows are white, and
		// unselected sub rows use their own drawable; a type equal to neither constant leaves the
		// background as it is.
		if (adapterType.equals(DirAdapter.DIR_PARENT)) {
			// selectItem starts at DEFAULT_SELECT, -1, which matches no row because positions
			// start at 0, so nothing is highlighted until setSelectItem is called.
			if (holder.getmPosition() == selectItem) {
				holder.getConvertView().setBackgroundColor( ResourceUtils.getColor(R.color.comm_dir_item_select_color));
			} else {
				holder.getConvertView().setBackgroundColor(ResourceUtils.getColor(com.gensee.rtmpresourcelib.R.color.white));
			}
		} else if (adapterType.equals(DirAdapter.DIR_SUB)) {
			if (holder.getmPosition() == selectItem) {
				holder.getConvertView().setBackgroundColor(ResourceUtils.getColor(R.color.comm_dir_item_select_color));
			} else {
				holder.getConvertView().setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.course_two_dir_bg));
			}
		}

	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * @param needAnim 是否需要设置动画
	 */
	public void notifyDataSetChanged(boolean needAnim) {
		// The animation is set before the refresh so the rows redrawn by it play the layout
		// animation.
		if(needAnim)
		   mListView.setLayoutAnimation(lAController);
		super.notifyDataSetChanged();
	}
	
	/** 设置选中项 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
	
	/** 获取选项 */
	public int getSelectItem() {
		return selectItem;
	}

}
