/*
 * Builds and shows a one-shot delete-choice popup. showDeltePup inflates the layout, shows it
 * full-screen in the center, labels the first button, then wires three buttons: single delete,
 * delete all and cancel. Each button closes the popup first, then calls the matching
 * DeleteFileImple method if one was given.
 */
package com.pelvolix.mlds.common.myview.popupwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.gjdt.mlds.business.main.R;

public class DeleteCarchPup {


	public void showDeltePup(Context mContext, CharSequence deleteTitle,
			final DeleteFileImple deleteFileImple) {
		final View view = View.inflate(mContext, R.layout.offline_delete_pup, null);
		// A new window is made on every call; nothing keeps a reference to it after the method
		// returns except the button listeners.
		final PopupWindow timePup = new PopupWindow(view,  ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT, true);// 下面3个参数分别是宽，高，focusable
		timePup.setAnimationStyle(android.R.style.Animation_Dialog);
		timePup.setOutsideTouchable(true);
		timePup.setTouchable(true);
		timePup.setFocusable(true);
		timePup.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.pubic_bg_half));
		// The inflated view serves as its own anchor; the buttons get their listeners after the
		// popup is already on screen.
		timePup.showAtLocation(view, Gravity.CENTER, 0, 0);

		Button deleteFile = (Button) view.findViewById(R.id.deleteFile);
		Button deleteAllFile = (Button) view.findViewById(R.id.deleteAllFile);
		Button cancle = (Button) view.findViewById(R.id.cancle);
		// The caller's label goes on the single-delete button; the delete-all and cancel labels
		// come from the layout.
		deleteFile.setText(deleteTitle);
		deleteFile.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				timePup.dismiss();
				// With a null callback the buttons still close the popup.
				if(deleteFileImple != null){
					deleteFileImple.deleteSingleFile();
				}
			}
		});
		deleteAllFile.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				timePup.dismiss();
				if(deleteFileImple != null){
					deleteFileImple.deleteAllFile();
				}
			}
		});
		cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				timePup.dismiss();
			}
		});
	}
	/**
	 * 删除的接口
	 */
	public interface DeleteFileImple{
		/**
		 * 删除单个文件
		 */
		void deleteSingleFile();
		/**
		 * 删除全部
		 */
		void deleteAllFile();
	}
}
