/*
 * Dropdown of title choices for the search screen. The constructor inflates a list layout, fills
 * it through QaskTitleFilterAdapter with this popup as the adapter's click interface, and sets the
 * window width to the given screen width. Item clicks come back through Click, which forwards them
 * to the outer listener and closes the popup.
 */
package com.pelvolix.mlds.common.myview.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.question.adapter.search.QaskTitleFilterAdapter;
import com.pelvolix.mlds.business.question.bean.QAsktitleBean;
import com.pelvolix.mlds.common.base.controller.RecyclerViewOnclickInterface;

import java.util.List;

/**
 * 搜索界面，标题下拉框
 */
public class ListPopupWindow extends PopupWindow implements RecyclerViewOnclickInterface{

	private View contentView;
	private ListView lvResults;
	private QaskTitleFilterAdapter qaskTitleFilterAdapter;
	/**
	 * Outer receiver; when null, a click only closes the popup.
	 */
	private RecyclerViewOnclickInterface listener;
	
	public ListPopupWindow(Context context, LayoutInflater layoutInflater, List<QAsktitleBean> list,
			int screenWidth, RecyclerViewOnclickInterface listener) {
		super(context);
		this.listener = listener;
		
		contentView = layoutInflater.inflate(R.layout.common_pop_list, null);
		lvResults = (ListView) contentView.findViewById(R.id.pop_layout);
		qaskTitleFilterAdapter = new QaskTitleFilterAdapter(context, list, this);
		lvResults.setAdapter(qaskTitleFilterAdapter);
		setContentView(contentView);
		setWidth(screenWidth);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// ARGB value: black at alpha 0xB0 of 0xFF, about 69% opaque.
		setBackgroundDrawable(new ColorDrawable(0xB0000000));
		setAnimationStyle(R.anim.common_push_top_in);
		setInputMethodMode(ListPopupWindow.INPUT_METHOD_NEEDED);
		setOutsideTouchable(true);
	}

	@Override
	public void Click(View v, String type, int position) {
		if(listener != null){
			listener.Click(v, "selectTitle", position);
		}
		dismiss();
	}
}
