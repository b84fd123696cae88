/*
 * Shows one tab of a course detail screen: a pull-to-refresh list of the user's notes, where they
 * can open a note to edit it, long-press to delete it, or add a new one. initEvent builds the
 * views once and creates the list and adapter. It then passes both to the tab pager controller,
 * which fetches notes into that same list. Tapping a note, confirming a delete and tapping add
 * each check the course's apply status first. Status 0 and any status other than 4 only show a
 * hint, so only 4 lets the action go ahead. Delete results come back through deleteNoteHandler.
 */
package com.pelvolix.mlds.business.course.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.leftdelete.LeftDeleteView;
import com.pelvolix.mlds.business.course.adapter.DetailNoteAdapter;
import com.pelvolix.mlds.business.course.bean.DetailNoteBean;
import com.pelvolix.mlds.business.course.controller.TabViewPagerController;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.view.layout.BaseTabView;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 教程详情笔记模块
 */

public class DetailNoteView extends BaseTabView implements View.OnClickListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{
	private PullToRefreshListView rListView;
	private ListView mListView;
	private View layoutAddNote;
	/**
	 * The same list object is shared with the adapter and the controller, which fills it with
	 * DetailNoteBean items.
	 */
	private List<Object> list;
	private CourseDetailActivity activity;
	private TabViewPagerController tabPagerController;
	private DetailNoteAdapter adapter;
	
	@Override
	public int getLayout() {
		return R.layout.course_view_detail_note;
	}

	@Override
	public void initEvent() {
		// isLoadData makes the setup run only once; updateView depends on it to choose between
		// first setup and a refresh.
		if(!isLoadData){
			isLoadData=true;
			layoutAddNote=baseView.findViewById(R.id.layoutAddNote);
			rListView=(PullToRefreshListView) baseView.findViewById(R.id.pull_refresh_list);
			mListView=rListView.getRefreshableView();
			mListView.setOnItemClickListener(this);
			mListView.setOnItemLongClickListener(this);
			layoutAddNote.setOnClickListener(this);
			activity = (CourseDetailActivity) mContext;
			tabPagerController=activity.getController().getTabPagerController();
			list = new ArrayList<Object>();
			adapter = new DetailNoteAdapter(activity, list);
			adapter.setBaseTabView(this);
			// setUIDao gives the controller the list, adapter and root view, and its result is
			// passed to requestNoteList to start the first fetch.
			tabPagerController.requestNoteList(tabPagerController.setUIDao(list, adapter, baseView));
		}
	}
	
	@Override
	public void updateView() {
		if(!isLoadData){
			initEvent();
		}else{
			// The refresh path resets the controller's note start parameters, forces a
			// pull-from-start refresh and scrolls back to the top.
			tabPagerController.getNoteDisView().setStartParams();
			rListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			rListView.setRefreshing();
			mListView.setSelection(0);
		}		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Taps are ignored while the static LeftDeleteView.deleteOpen flag is set.
		if(!LeftDeleteView.deleteOpen){
			//申请状态: 0无权限 4已报名
			if(activity.getDetailBean().getApply_status()==0){
				ToastUtils.show(activity,activity.preStr(R.string.course_detail_notepad_noauthor_hint));
			}else if(activity.getDetailBean().getApply_status()!=4){
				ToastUtils.show(activity, activity.preStr(R.string.course_detail_tab_dir_click_study));
			}else{
                // The static controllerImpl is assigned before the note screen is started.
                SimpleActivity.controllerImpl=activity.getController().getDisControllerImpl();//传递接口
				Intent intent = new Intent(activity, DetailNoteActivity.class);
				intent.putExtra("course_id",activity.getDetailBean().getCourse_id());
				intent.putExtra("type", 1);//activity传输参数0表示添加笔记。1表示修改笔记
				// List positions are shifted by one against the data, so position 1 reads list
				// index 0.
				intent.putExtra("content", ((DetailNoteBean)list.get(position-1)).getContent());
				intent.putExtra("note_id", ((DetailNoteBean)list.get(position-1)).getMy_id());
				// Request code 60002 marks this as the edit-note result in the activity's
				// onActivityResult.
				activity.startActivityForResult(intent, 60002);
			}
		}
	}
	
	// 请求回调: 3成功 4出错 7失败
	private Handler deleteNoteHandler = new Handler(new Handler.Callback() {
		// Case 3 only calls notifyDataSetChanged, and case 7 casts msg.obj to BaseJson to show the
		// server's message.
		public boolean handleMessage(Message msg) {
			switch (msg.what) {  
			case 4:
				ToastUtils.show(mContext,ResourceUtils.getString(R.string.course_detail_tab_note_delete_fail));
				break;
			case 7:
				ToastUtils.show(mContext,((BaseJson) msg.obj).getMsg());
				break;
			case 3: 
			   adapter.notifyDataSetChanged();
				break;      
			}
			return true;
		}
	});

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		// The left button only closes the popup, and the right button runs the checks before it
		// deletes.
		final CenterPopupWindow popupWindow = new CenterPopupWindow(mContext,true);
		popupWindow.showPopup(popupWindow.getContentView());
	    popupWindow.getTitle().setText(ResourceUtils.getString(R.string.prompt));
		popupWindow.getContent().setText(ResourceUtils.getString(R.string.course_detail_tab_note_delete_hint));
		popupWindow.getLeftBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(activity.getDetailBean().getApply_status()==0){
					ToastUtils.show(activity,activity.preStr(R.string.course_detail_notedelete_noauthor_hint));
				}else if(activity.getDetailBean().getApply_status()!=4){
					ToastUtils.show(activity, activity.preStr(R.string.course_detail_tab_dir_click_study));
				}else if(!PhoneUtils.isNetworkOk(mContext)){
					ToastUtils.show(mContext,ResourceUtils.getString(R.string.common_network_wrong));
				}else{
					// The popup closes only when the request is really sent, and it stays open
					// after a failed check.
					popupWindow.dismiss();
					DetailNoteBean currentBean=(DetailNoteBean)list.get(position-1);
					// The chosen bean is stored on the adapter before the request, so the adapter
					// can tell which note the delete refers to.
					adapter.deleteBean=currentBean;
					tabPagerController.requestDeleteNote(currentBean.getMy_id(), deleteNoteHandler);
				}
			}
		});
	
		// Returning true consumes the long press, so onItemClick does not also fire for it.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.layoutAddNote:
			  if(activity.getDetailBean().getApply_status()==0){
					ToastUtils.show(activity,activity.preStr(R.string.course_detail_notepad_noauthor_hint));
				}else if(activity.getDetailBean().getApply_status()!=4){
					// The "%s" in the not-started template is replaced with the third hint string.
					ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_head_study_nostart).replace("%s",
                            ResourceUtils.getString(R.string.course_detail_head_study_nostart_hint3)));
                }else{
					// Opens the activity's input view with mode 2 to write a new note.
					activity.getInputContentView().showView(2);
                }
			   break;
		}
	}

}
