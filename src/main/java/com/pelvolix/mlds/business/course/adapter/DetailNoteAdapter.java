/*
 * Lists course notes, showing each note's content and formatted creation time with a delete button
 * per row that opens a confirmation popup. Confirming checks the apply status and the network,
 * records the note in deleteBean, and sends a delete request whose replies arrive at
 * deleteNoteHandler. On result code 3 the handler calls notifyDataSetChanged. That method is
 * overridden to remove deleteBean from the list and, when the list becomes empty, to ask the
 * parent tab view to update before the normal refresh.
 */
package com.pelvolix.mlds.business.course.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.leftdelete.LeftDeleteView;
import com.pelvolix.mlds.business.course.bean.DetailNoteBean;
import com.pelvolix.mlds.business.course.view.CourseDetailActivity;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.view.layout.BaseTabView;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.TimeUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.List;

public class DetailNoteAdapter extends ListAdapter {
	private CourseDetailActivity activity;
	private BaseTabView parentView;
	/**
	 * The note last confirmed for deletion. It stays set after removal, so later refreshes try to
	 * remove it again and find nothing.
	 */
	public DetailNoteBean deleteBean;


	/**
	 * Optional: when set, it is told to update once the last note has been removed.
	 */
	public void setBaseTabView(BaseTabView parentView) {
		this.parentView = parentView;
	}

	public DetailNoteAdapter(Context context, List<Object> list) {
		super(context, list);
		// activity is assigned only for a CourseDetailActivity context, and the popup and handler
		// code use it. deleteOpen is static, so resetting it affects every LeftDeleteView.
		if (context instanceof CourseDetailActivity) {
			activity = (CourseDetailActivity) context;
			// 删除开关初始化为关闭
			LeftDeleteView.deleteOpen = false;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final DetailNoteBean currentBean = (DetailNoteBean) list.get(position);

		ViewHolder holder;
		// Views are looked up once per created row and cached in a ViewHolder stored as the tag;
		// recycled rows reuse them.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = super.getView(position, convertView, parent);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.time = (TextView) convertView.findViewById(android.support.design.R.id.time);
			holder.delTxt = convertView.findViewById(R.id.delTxt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.content.setText(currentBean.getContent());
		holder.time.setText(TimeUtils.getSystemTimeFormatForQuestion(currentBean.getCreate_time(),
				"yyyy-MM-dd HH:mm"));
		// The listener is replaced on every bind, so a recycled row deletes the note it now shows
		// rather than the one it showed before.
		holder.delTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDelePopup(currentBean);
			}
		});
		return convertView;
	}

	
	/**
	 * The popup is shown first and then given its title and text; its left button only dismisses
	 * it.
	 */
	public void showDelePopup(final DetailNoteBean currentBean) {
		final CenterPopupWindow popupWindow = new CenterPopupWindow(activity,
				true);

		popupWindow.showPopup(popupWindow.getContentView());

		popupWindow.getTitle().setText(
				ResourceUtils.getString(R.string.prompt));
		popupWindow.getContent()
				.setText(
						ResourceUtils
								.getString(R.string.course_detail_tab_note_delete_hint));

		popupWindow.getLeftBtn().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup stays open when the apply status or network check fails; it is
				// dismissed only when the request is sent.
				if (activity.getDetailBean().getApply_status() == 0) {
					ToastUtils.show(activity, activity.preStr(R.string.course_detail_notedelete_noauthor_hint));
				} else if (activity.getDetailBean().getApply_status() != 4) {
					ToastUtils.show(activity, activity.preStr(R.string.course_detail_tab_dir_click_study));
				} else {
					if (!PhoneUtils.isNetworkOk(activity)) {// 网络连接
						ToastUtils.show(
								activity,
								ResourceUtils
										.getString(R.string.common_network_wrong));
					} else {
						popupWindow.dismiss();

						// deleteBean must be recorded before the request, because the handler's
						// success path removes whatever it holds at that moment.
						deleteBean=currentBean;
						requestDeleteNote(currentBean.getMy_id(),
								deleteNoteHandler);
					}

				}
			}
		});

	}

	/**
	 * Built without a Looper argument, so it is tied to the looper of the thread that constructs
	 * the adapter. Code 7 shows the server message from the BaseJson in obj, code 3 removes the
	 * pending note, code 4 shows the delete-failed text, and other codes are ignored.
	 */
	private Handler deleteNoteHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 7: {
				ToastUtils.show(activity, ((BaseJson) msg.obj).getMsg());
			}
				break;
			case 3: {
				notifyDataSetChanged();
			}
				break;
			case 4: {
				ToastUtils.show(
						activity,
						ResourceUtils
								.getString(R.string.course_detail_tab_note_delete_fail));
			}
				break;
			default:
				break;
			}

			return true;
		}
	});

	/**
	 * 删除笔记的请求
	 * 
	 * @param my_id
	 *            笔记ID
	 * @param handler
	 *            处理请求结果的Handler
	 */
	public void requestDeleteNote(String my_id, Handler handler) {
		// The note id is turned into request parameters, and the reply is delivered as messages to
		// the given handler.
		RequestTask
				.task(RequestTask.getUrl("course/note/deleteNote"),
						RequestParams.getCourseNoteDeleteNote(my_id), handler);
	}

	@SuppressLint("InflateParams")
	@Override
	public View inflate() {
		return LayoutInflater.from(context).inflate(
				R.layout.course_view_detail_note_item, null);
	}

	@Override
	public void notifyDataSetChanged() {
		// Every call removes deleteBean first, not only the one after a delete result. An empty
		// list is reported to parentView before the base refresh redraws the rows.
		list.remove(deleteBean);
		if (list.size()==0&&parentView!=null) {
			parentView.updateView();
		}
		super.notifyDataSetChanged();
	}
	private class ViewHolder {
		public TextView content, time;
		public View delTxt;
	}
}
