/*
 * Drop-down view that shows a two-level directory supplied by a DirControllerImpl. loadDir asks
 * the controller to fetch data through dirHandler. A message with code 3 carries the JSON string;
 * requestSuccess then builds fresh lists and adapters and starts a worker thread that saves the
 * JSON and reads the top level. The worker returns that list as GET_DIRPBEAN, so the lists change
 * only on the handler's thread. Clicking a parent with children fills the second list, and
 * clicking any other row asks the controller to refresh. Once hasLoaded is set, later loadDir
 * calls just slide the view in.
 */
package com.pelvolix.mlds.common.base.model.dirlayout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.view.dialog.BaseLoadDialog;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用课程弹框目录<br>
 * 自定义组合控件简单的目录数据获取与列表展示
 */
public class DirLayout extends RelativeLayout implements AdapterView.OnItemClickListener {
	
	/**目录数据是否加载完成*/
	protected boolean hasLoaded;
	/**目录数据是否正在加载*/
	protected boolean isLoading;
	/**一级目录列表**/
	protected ListView fListView;
	/**二级目录列表**/
	protected ListView sListView;
	/** 一级目录适配器 */
	protected DirAdapter dirPAdapter;
	/** 二级目录适配器 */
	protected DirAdapter dirSAdapter;
	/**一级或二级目录列表**/
	protected List<DirBean> dirPBeans,dirSBeans;
	/**上下文**/
	protected Context mContext;
	/**加载加载框**/
	protected BaseLoadDialog loadDialog;
	/**流**/
	protected String jsonStr;
	/**异步获取目录数据**/
	public static final int GET_DIRPBEAN = 0x9900;
	/**目录控制接口**/
	protected DirControllerImpl dirImpl;
	
	
	public DirLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.common_dir_layout, this, true);
		initView();
		initEvent();
	}

	/** 目录控制器的抽象方法实现 */
	@SuppressLint("HandlerLeak")
	protected Handler dirHandler = new Handler(new Handler.Callback() {
		// Built with no Looper argument, so the handler runs on the thread that constructs the
		// view, and the controller may post to it from any thread.
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				// GET_DIRPBEAN only ever follows this case, because its sender is started by
				// requestSuccess, which also creates the lists it fills; hasLoaded is set only
				// here.
				jsonStr =(String)msg.obj;
				requestSuccess();
				hasLoaded = true;
				break;
			case 4:
				// Codes 4 and 7 only report an error and hide the dialog; hasLoaded stays false,
				// so the next loadDir requests again.
				ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_request_exception));
				loadDialog.loadDialogDismiss();
				break;
			case 7:
				BaseJson json = (BaseJson)msg.obj;
				ToastUtils.show(mContext, json.getMsg());
				loadDialog.loadDialogDismiss();
				break;
			case GET_DIRPBEAN:     
				dirPBeans.clear();
				dirPBeans.addAll((List<DirBean>) msg.obj);
				showParentLayout();
				break;
			default:
				break;
			}
			isLoading = false;
			return true;
		}
	});
	
	/**加载父子目录数据线程**/
	protected Runnable loadDirRun = new Runnable(){
		@Override
		public void run() {
			// Runs on its own thread so saving and querying do not block the handler's thread;
			// jsonStr was set by code 3 before this thread started.
			dirImpl.saveDirData(jsonStr);
			Message message = new Message();
			message.what = GET_DIRPBEAN;
			message.obj = dirImpl.findFDirData(ResourceUtils.getString(R.string.common_dir));
			dirHandler.sendMessage(message);
		}
	};
	
	
	private void initView() {
		fListView = (ListView) findViewById(R.id.fListView);
		sListView = (ListView) findViewById(R.id.sListView);
	}
	
	private void initEvent() {
		loadDialog = new BaseLoadDialog();
		loadDialog.createLoadDialog((Activity) mContext);
		fListView.setOnItemClickListener(this);
		sListView.setOnItemClickListener(this);
	}
	
	/**
	 * 加载目录
	 * @param dirImpl 目录控制器
	 */
	public void loadDir(DirControllerImpl dirImpl){
		this.dirImpl = dirImpl;
		// A request starts only when nothing is loaded and none is in flight; otherwise the layout
		// is shown as it is, and that also happens while a request is still running.
		if(!hasLoaded && !isLoading){
			if (!PhoneUtils.isNetworkOk(mContext)) {
				// Offline, the controller is told and isLoading stays false, so a later call can
				// try again.
				dirImpl.noNetWork();
				ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_network_wrong));
			}else{
				isLoading = true;
				loadDialog.loadDialogShow();
				dirImpl.requestDirData(dirHandler);
			}
		}else{
			showDir();
		}
	}
	
	/**
	 * 关闭目录
	 * @param dirImpl
	 * @param hasAnim
	 */
	public void closeDir(DirControllerImpl dirImpl,boolean hasAnim){
		this.dirImpl = dirImpl;
		dissDir(hasAnim);
	}
	
	/****显示目录*/
	private void showDir(){
		setVisibility(View.VISIBLE);
        // Slides in from 1500 pixels above its place over 500 ms.
        TranslateAnimation mHiddenAction = new TranslateAnimation(0.0f,0.0f,-1500.0f,0.0f);
        mHiddenAction.setDuration(500);
        this.startAnimation(mHiddenAction);
	}
	
	/***隐藏目录*/
	private void dissDir(boolean hasAnim){
		// The slide-up plays only when the view is showing and animation is asked for; either way
		// the view ends up GONE.
		if(this.getVisibility()==View.VISIBLE&&hasAnim){
	        TranslateAnimation mHiddenAction = new TranslateAnimation(0.0f,0.0f,0.0f,-1500.0f);
	        mHiddenAction.setDuration(500);
	        this.startAnimation(mHiddenAction);
		}
		this.setVisibility(View.GONE);
	}
	
	/**目录加载成功**/
	protected void requestSuccess(){
		// Each successful response replaces both lists and adapters; the sub list gets its adapter
		// only when a parent with children is clicked.
		dirPBeans = new ArrayList<DirBean>();
		dirSBeans = new ArrayList<DirBean>();
		dirPAdapter = new DirAdapter(mContext, dirPBeans,DirAdapter.DIR_PARENT,fListView);
		dirSAdapter = new DirAdapter(mContext, dirSBeans,DirAdapter.DIR_SUB,sListView);
		fListView.setAdapter(dirPAdapter);
		new Thread(loadDirRun).start();
	}
	
	/**一级目录解析成功,显示目录**/
	protected void showParentLayout(){
		// The dialog is dismissed in both branches; with no top-level rows the view stays hidden
		// and the controller shows its empty state.
		if(ListUtils.isEmpty(dirPBeans)){
				loadDialog.loadDialogDismiss();
				if(dirImpl!=null)
                    dirImpl.showNoDatas();
		}else{
			loadDialog.loadDialogDismiss();
			showDir();
			dirPAdapter.notifyDataSetChanged(false);
		}
	}
	
	/**显示二级目录**/
	protected void showSubLayout(DirBean dirPBean){
		// dirSBeans is the list dirSAdapter was built with, so clearing and refilling it in place
		// keeps the adapter in step; findSDirData runs on the click's thread, unlike findFDirData,
		// which runs on the worker.
		dirSBeans.clear();
		dirSBeans.addAll(dirImpl.findSDirData(dirPBean.getName(), dirPBean.getRule_id(), dirPBean.getMy_id()));
		if(ListUtils.isEmpty(dirSBeans)){
			if(dirImpl!=null)
                dirImpl.showNoDatas();
		}else{
			dirSAdapter.notifyDataSetChanged(true);
			sListView.setAdapter(dirSAdapter);
			sListView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 重写方法listView点击事件
	 * @param parent adapter视图
	 * @param view 行项视图
	 * @param position 行项位置
	 * @param id 行项id
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Both lists share this listener and are told apart by their view id.
		switch (parent.getId()) {
		case R.id.fListView: {
			dirPAdapter.setSelectItem(position);
			dirPAdapter.notifyDataSetChanged(false);
			DirBean dirPBean = dirPBeans.get(position);
			if(!dirPBean.isHasSubDir()){
				// A parent without children refreshes directly, titled with the directory resource
				// string when it is the "all" entry, and with its own name otherwise.
				String tabTitle = dirPBean.getName().equals(ResourceUtils.getString(R.string.common_all))?ResourceUtils.getString(R.string.common_dir):dirPBean.getName();
				reshListData(tabTitle, dirPBean.getRule_id());
			}else{
				showSubLayout(dirPBean);
			}
			break;
		}
		case R.id.sListView: {
			DirBean dirSBean = dirSBeans.get(position); 
			// For a child row, the "all" entry takes the bean's titleName instead of its own name.
			String tabTitle = dirSBean.getName().equals(ResourceUtils.getString(R.string.common_all))?dirSBean.getTitleName():dirSBean.getName();
			reshListData(tabTitle, dirSBean.getRule_id());
			break;
		}
		default:
			break;
		}
	}
	
	
	/**刷新列表数据**/
	public void reshListData(String tabTitle,String rule_id){
		// The network is checked first, so the controller is asked to refresh only when online.
		if(!PhoneUtils.isNetworkOk(mContext)){
			ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_network_wrong));
		}else{
			dirImpl.reshListData(tabTitle,rule_id);
		}
	}
	
	/**自定义目录控制器接口，提供切换目录或目录切换时刷新列表或显示无数据时的调用方法等,灵活切换数据源*/
	public interface DirControllerImpl{
		/**加载目录数据**/
		public void requestDirData(Handler handler);
		/**网络不可用执行的操作**/
		public void noNetWork();
		/**仅加载列表数据或显示无数据效果**/
		public void showNoDatas();
		/**保存获取的数据的流**/
		public boolean saveDirData(String jsonStr);
		/**刷新课程列表数据**/
		public void reshListData(String tabTitle,String rule_id);
		/**查找一级目录**/
		public List<DirBean> findFDirData(String Tilte);
		/**查找二级目录**/
		public List<DirBean> findSDirData(String title,String rule_id,String my_id);
	}
}
