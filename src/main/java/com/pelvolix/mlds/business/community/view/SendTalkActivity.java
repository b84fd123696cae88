/*
 * Screen for posting a text update, with optional images, to the community passed in the
 * "serializeEntity" extra. Picked image paths are kept in imagePathList and mirrored in the static
 * ZXYApplication.selectPathMap. The camera result adds to both; onResume rebuilds the list from
 * the map when isRefresh is set; onDestroy clears the map. The emoji panel and the system keyboard
 * are switched using two flags: hiddenKeyBook, updated by the layout's resize callback, and
 * handHiddenKeyBook, which marks a keyboard hide the user asked for. A successful publish returns
 * result code 20 and finishes.
 */
package com.pelvolix.mlds.business.community.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.community.adapter.UploadAdapter;
import com.pelvolix.mlds.business.community.bean.CommunityBean;
import com.pelvolix.mlds.business.community.bean.UploadBitmapBean;
import com.pelvolix.mlds.business.community.controller.CameraPopupWindow;
import com.pelvolix.mlds.business.community.controller.UploadBitmap;
import com.pelvolix.mlds.business.live.adapter.ExpressionAdapter;
import com.pelvolix.mlds.business.live.bean.ExpressionBean;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.question.adapter.search.QAskSelectImageAdapter;
import com.pelvolix.mlds.common.base.activity.BaseActionbarActivity;
import com.pelvolix.mlds.common.base.controller.RecyclerViewOnclickInterface;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.dialog.BaseLoadDialog;
import com.pelvolix.mlds.common.emoji.EmojiResUtils;
import com.pelvolix.mlds.common.myview.layout.HiddenKeyBookLayout;
import com.pelvolix.mlds.common.myview.popupwindow.BottomPopupWindow;
import com.pelvolix.mlds.common.myview.view.EmojiFilter;
import com.pelvolix.mlds.common.picture.view.PhotoAlbumActivity;
import com.pelvolix.mlds.common.utils.ActionBarUtils;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.InputMethodManagerUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.CommunityRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 社区-发表说说
 */
@SuppressLint("HandlerLeak")
public class SendTalkActivity extends BaseActionbarActivity implements LoadRequesHandlerCallBack,
		View.OnClickListener, RecyclerViewOnclickInterface{

	private View baseView;
	private BaseLoadRequestHandler requestHandle;
	private CommunityBean bean;
	private EditText content;
	private GridView gv;
	private UploadAdapter adapter;
	private CameraPopupWindow pw;
	private BottomPopupWindow headPup;
	private Button btn_photograph,btPhotoAlbum,btCancel;
	/**
	 * Path of the photo used by request code 5; request 8002 uses strPath instead.
	 */
	private String camePath;// 拍照后图片的路径
	private QAskSelectImageAdapter askImageAdapter;
	private ArrayList<String> imagePathList;
	/**
	 * Set by photoGraph before the camera starts, then read back in onActivityResult for request
	 * 8002.
	 */
	private String strPath;
	private BaseLoadDialog loadDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The bean and the view are set before super.onCreate so actionBarTitle and getBaseView
		// already have values if the base class calls them during its setup.
		bean = (CommunityBean) getIntent().getSerializableExtra(
				"serializeEntity");
		baseView = InflaterUtils.inflater(this, R.layout.community_activity_send_talk);
		super.onCreate(savedInstanceState);
		setContentView(baseView);
		initProperty();
		initWidget();
        initListener();
        // This must follow initWidget, which creates both imagePathList and gv.
        setAdapter();
	}
	
	private void initProperty() {
        requestHandle = new BaseLoadRequestHandler(this, this);
        loadDialog=new BaseLoadDialog();
        loadDialog.createLoadDialog(this);
        // The send button is shown here, before initListener attaches the click handler to it.
        super.displaySendBtn(R.string.send);
    }
    
    private void initListener() {
    	ActionBarUtils.getSendView(baseView).setOnClickListener(this);
    }
	
	private void setAdapter(){
		// The adapter holds the same list object, so later changes to imagePathList only need
		// notifyDataSetChanged.
		askImageAdapter = new QAskSelectImageAdapter(mActivity, imagePathList, this);
		gv.setAdapter(askImageAdapter);
	}
	
    private Intent intent;
	private void initWidget() {
		imagePathList = new ArrayList<String>();
		headPup=new BottomPopupWindow(mActivity, R.layout.common_show_head_pup);
		btn_photograph = (Button)headPup.getContentView()
				.findViewById(R.id.btn_photograph);
		btPhotoAlbum = (Button)headPup.getContentView().findViewById(
				R.id.btn_photo_album);
		btCancel = (Button)headPup.getContentView().findViewById(
				R.id.btn_cancel);
		// The "look photo" option is hidden, leaving camera, album and cancel in the popup.
		headPup.getContentView().findViewById(R.id.look_photo).setVisibility(View.GONE);
		btCancel.setOnClickListener(this);
		btPhotoAlbum.setOnClickListener(this);
		btn_photograph.setOnClickListener(this);
		
		content = (EditText) findViewById(R.id.shuoshuo_edit);
		EmojiFilter.filtEmojiEditText(this, content);
		gv = (GridView) findViewById(R.id.choose_iamge_gridview);
		expressionLayout_2 = (LinearLayout) getBaseView().findViewById(R.id.layout_tool_2);
		expressionLayout = (LinearLayout) getBaseView().findViewById(R.id.layout_tool);
		emojiGv=(GridView) findViewById(R.id.gv_tool);
		expressionList=new ArrayList<ExpressionBean>();
		expressionList.addAll(EmojiResUtils.initMmojiResBeanList());
		expressionAdapter=new ExpressionAdapter(this, expressionList);
		emojiGv.setAdapter(expressionAdapter);
		emojiGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//在文本末尾追加表情字符串
				content.append(""+expressionList.get(position).getNameStr());
			}
		});
		//点击输入编辑框，隐藏表情
		content.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				expressionLayout_2.setVisibility(View.GONE);
				expressionChange.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.tool_view_emotion));
			}
		});
		//表情中的键盘和表情切换button
		expressionChange = (ImageView) getBaseView().findViewById(R.id.change);
		expressionChange.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// hiddenKeyBook is true when the keyboard is closed. This branch opens the
				// keyboard, keeps the toolbar row visible and hides the emoji grid.
				if (hiddenKeyBook) {//系统键盘是隐藏的状态下
					//1.设置表情view的图表为表情
					expressionChange.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.tool_view_emotion));
					//2. 隐藏表情和表情view,显示输入框
					expressionLayout.setVisibility(View.GONE);
					InputMethodManagerUtils.toggleSoftInput(SendTalkActivity.this);
					expressionLayout.setVisibility(View.VISIBLE);
					expressionLayout_2.setVisibility(View.GONE);
				} else {//表情和表情view
					//1.设置表情view的图表为键盘
					expressionChange.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.tool_view_keyboard));
					//2. 显示表情和表情view,隐藏输入框
					expressionLayout.setVisibility(View.VISIBLE);
					expressionLayout_2.setVisibility(View.VISIBLE);
					InputMethodManagerUtils.hideSoftInput(SendTalkActivity.this, expressionChange);
					// Tells the next resize callback that the user closed the keyboard to show
					// emojis, so that callback must not hide the panel.
					handHiddenKeyBook = true;
				}
			}
		});
		HiddenKeyBookLayout hiddenKeyBookLayout = (HiddenKeyBookLayout) findViewById(R.id.main_layout);
		hiddenKeyBookLayout.setOnResizeListener(new HiddenKeyBookLayout.InputListener() {
			public void OnInputListener(boolean isHideInput) {
				// Every keyboard show or hide refreshes hiddenKeyBook, which the toggle button
				// above reads.
				hiddenKeyBook = isHideInput;
				if (isHideInput) {// 隐藏了系统键盘
					//当前是客户点击了表情来影藏的键盘的，那么不能影藏表情布局，只需要显示表情键盘图标
					if (!handHiddenKeyBook) {
						expressionLayout.setVisibility(View.GONE);
						expressionLayout_2.setVisibility(View.GONE);
					}
					//用handHiddenKeyBook对点击状态记录，用完了，需要设置初始值。
					handHiddenKeyBook = false;
				} else {// 打开了系统键盘时，显示工具栏
					expressionLayout.setVisibility(View.VISIBLE);
				}
			}
		});

	}
	
	public LinearLayout expressionLayout;//表情
	public LinearLayout expressionLayout_2;//表情
	// 表情键盘切换变量
	boolean hiddenKeyBook = false;
	boolean handHiddenKeyBook = false;// 手动隐藏系统键盘
	private GridView emojiGv;
	private ExpressionAdapter expressionAdapter;
	private List<ExpressionBean> expressionList;
	public ImageView expressionChange;
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 is ignored.
		if (requestCode!=0) {
			switch (requestCode) {
			case 5:
				UploadBitmapBean uploadBitmapBean=UploadBitmap.copy(camePath);
				if(uploadBitmapBean!=null)
					UploadBitmap.bmp.add(uploadBitmapBean);
				if(adapter!=null)
					adapter.notifyDataSetChanged();
				File refile=new File(camePath);
				if(refile.exists()){
					refile.delete();
				}
				break;
				case 8002:
					// -1 is Activity.RESULT_OK, so a cancelled capture adds nothing to the list or
					// the map.
					if(resultCode==-1){
						imagePathList.add(strPath);
						// The path is stored as both key and value, so the map works as a set of
						// picked paths that onResume and delete rely on.
						ZXYApplication.selectPathMap.put(strPath, strPath);
						askImageAdapter.notifyDataSetChanged();
					}
					break;
			}

		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_btn:
			send();
			break;
		case R.id.btn_photograph:
			photoGraph();
			break;
		case R.id.btn_photo_album:
			try{
				intent = new Intent(this, PhotoAlbumActivity.class);
				// REORDER_TO_FRONT reuses an album activity already in the task instead of
				// starting a new one.
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				ActivityUtils.startActivity(this, intent);
				headPup.dismiss();
			}catch (Exception e){
				e.printStackTrace();
			}
			break;
		case R.id.btn_cancel:
			headPup.dismiss();
			break;
		}
	}

	/**
	 * Checks run in order: empty text, then network, then the 500-character limit. A failed check
	 * shows a toast for the first two, and nothing is sent.
	 */
	private void send() {
		if (StringUtils.isEmpty(content.getText().toString())) {
			ToastUtils.show(this, ResourceUtils.getString(R.string.empty_content));
		}else if (!PhoneUtils.isNetworkOk(this)) {
			ToastUtils.show(this, ResourceUtils.getString(R.string.common_network_wrong));
		}else if (!StringUtils.superLongString(SendTalkActivity.this, content.getText().length(),500)) {
			// With images, the paths go to sendTalk along with an empty HashMap; without images,
			// only the community id and the text are sent. Both use the same publish URL.
			if (imagePathList.size() > 0) {//有图片
				requestHandle.sendRequest(RequestTask.getUrl("community/trends/publish"),
						CommunityRequestParams.sendTalk(bean.getMy_id(), StringUtils.changeYinHao(content.getText().toString()), imagePathList), new HashMap());
			} else {//无图片
				requestHandle.sendRequest(RequestTask.getUrl("community/trends/publish"),
						CommunityRequestParams.sendTalkContent(bean.getMy_id(), StringUtils.changeYinHao(content.getText().toString())));
			}
		}
	}

	@Override
	public View getBaseView() {
		return baseView;
	}

	@Override
	public String actionBarTitle() {
		return bean.getName();
	}

	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		// Result code 20 tells the caller that a post was published.
		setActivityResult();
		ActivityUtils.finishActivity(this);
	}
	public void setActivityResult(){
		setResult(20, new Intent());
	}
	
	@Override
	protected void onDestroy() {
		// Clearing the shared map keeps the next opening of this screen from starting with this
		// session's picks.
		ZXYApplication.selectPathMap.clear();
		super.onDestroy();
	}

	@Override
	public void Click(View view, String tag, int position) {
		// Any tap on an image cell closes both emoji layouts first.
		expressionLayout.setVisibility(View.GONE);
		expressionLayout_2.setVisibility(View.GONE);
		if (tag.equals("delete")) {
			updateSelectImsge(position);
		} else if (tag.equals("image")) {
			closeSoftInput();
			// Cells at 0 to size-1 are images, and the cell at size opens the picker. For example,
			// with two images a tap on position 2 shows the popup.
			if (position == imagePathList.size()) {// 添加图片
				headPup.showPopup(view);
			}

		}
	}
	public void updateSelectImsge(int position) {
		
    	// The map entry is removed before the list entry, because the path is read from the list
    	// by position.
    	ZXYApplication.selectPathMap.remove(imagePathList.get(position));
    	imagePathList.remove(position);
		askImageAdapter.notifyDataSetChanged();
    }
	private void closeSoftInput() {
		View view = this.getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	
	/**
	 * 拍照
	 */
	private void photoGraph(){
		try{
			headPup.dismiss();
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			// The file name is the current time in milliseconds, which keeps each capture's name
			// distinct.
			File file=new File(Environment.getExternalStorageDirectory(),System.currentTimeMillis()+".JPEG");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			strPath=file.getPath();
			// 8002 is the request code matched in onActivityResult, which adds strPath on success.
			ActivityUtils.startActivityForResult(this, intent, 8002);
			headPup.dismiss();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is rebuilt only when the flag is set and the map has entries, and the flag is
		// reset so this happens once per change.
		if(ZXYApplication.isRefresh&&ZXYApplication.selectPathMap.size()>0){
			imagePathList.clear();
			imagePathList.addAll(covertMapToArrayList(ZXYApplication.selectPathMap));
			askImageAdapter.notifyDataSetChanged();
			ZXYApplication.isRefresh=false;
		}
	}
	
	/**
	 * Collects the map's values in HashMap iteration order, which need not match the order the
	 * images were picked; an empty map gives an empty list.
	 */
	public ArrayList covertMapToArrayList(HashMap<String, String> map) {
		ArrayList date = new ArrayList();
		for (Iterator<?> it = map.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next(); 
			date.add(entry.getValue());
		}
		return date;
	}
	
}
