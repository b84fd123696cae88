/*
 * Runs the screen where a user composes a question: text with a live length counter, an optional
 * reward capped by the score passed in, up to three tags from a locally stored tag table shown
 * sixteen per page, and photos from the camera or the album. onCreate reads the intent extras,
 * builds the widgets and the tag lists, then attaches listeners and the photo adapter. Photos sit
 * in the static list UploadBitmap.bmp: the photo grid reads it, a camera result appends to it, and
 * onDestroy clears it. send validates the input and posts it, and onSuccess finishes the screen
 * only when the response's result is "1".
 */
package com.pelvolix.mlds.business.ask.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.ask.adapter.AskAllTagAdapter;
import com.pelvolix.mlds.business.ask.adapter.AskSelectTagAdapter;
import com.pelvolix.mlds.business.ask.bean.AskTagBean;
import com.pelvolix.mlds.business.ask.bean.LodingQuestionBean;
import com.pelvolix.mlds.business.community.adapter.UploadAdapter;
import com.pelvolix.mlds.business.community.bean.UploadBitmapBean;
import com.pelvolix.mlds.business.community.controller.CameraPopupWindow;
import com.pelvolix.mlds.business.community.controller.UploadBitmap;
import com.pelvolix.mlds.business.community.view.PhotoAlbumActivity;
import com.pelvolix.mlds.business.community.view.PhotoViewByLocalActivity;
import com.pelvolix.mlds.common.base.activity.BaseActionbarActivity;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.dialog.BaseLoadDialog;
import com.pelvolix.mlds.common.constant.GlobalConstants;
import com.pelvolix.mlds.common.myview.listview.NoScrollGridView;
import com.pelvolix.mlds.common.myview.view.EmojiFilter;
import com.pelvolix.mlds.common.utils.ActionBarUtils;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.InputMethodManagerUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.AskRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 发布问题
 */
public class AskPublishQuestionsActivity extends BaseActionbarActivity implements LoadRequesHandlerCallBack, OnClickListener, OnItemClickListener{

	/** 获取图片 */
	private GridView gv;
	private NoScrollGridView allTag;
	private NoScrollGridView selectTag;

	/**
	 * Current page of tags in the all-tag grid; each entry's select flag mirrors, by my_id,
	 * whether that tag is in selsctTagList.
	 */
	private List<AskTagBean>allTagList;
	/**
	 * Tags the user picked, in click order; onItemClick caps it at three and getSelectTagIds joins
	 * it in this order.
	 */
	private List<AskTagBean>selsctTagList;
	
	private UploadAdapter adapter;
	private AskAllTagAdapter allTagAdapter;
	private AskSelectTagAdapter selsctTagAdapter;
	
	private View baseView;
	private EditText score;
	private TextView next;
	private EditText content;
	private BaseLoadRequestHandler requestHandle;
	private BaseLoadDialog loadDialog;
	private CameraPopupWindow pw;// 照相

	private TextView tv_num;
	
	private LodingQuestionBean bean;
	
	/**
	 * Offset of the next page findLimit reads; it goes back to 0 after a short page, so paging
	 * wraps around.
	 */
	private int limit_start = 0;
	/**
	 * Page size, and the minimum page length that makes the next button visible on first load.
	 */
	private int limit_pager_num = 16;
	private String content_auto;
	
	/**
	 * 照相路径
	 */
	private String camePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must be present, because initWidget calls bean.getScore() and send parses it as the
		// user's available score.
		bean = (LodingQuestionBean) getIntent().getSerializableExtra("serializeEntity");  
		content_auto = getIntent().getStringExtra("content_auto");
		baseView = InflaterUtils.inflater(this, R.layout.ask_activity_send_question);
		super.onCreate(savedInstanceState);
		setContentView(baseView);
		
		// initWidget must run before initTagData and setListener, because they use next, gv,
		// allTag and selectTag, which it looks up.
		createObject();
		initWidget();
		initTagData();
		initSelectTagData();
		setListener();
		setAdapter();
	}
	
	private void initWidget(){
		content = (EditText) findViewById(R.id.shuoshuo_edit);
		next = (TextView) findViewById(R.id.tv_next);
		tv_num = (TextView)findViewById(R.id.tv_num);
		// A missing or empty extra gives an empty box, so the counter starts at 0/200.
		content.setText(StringUtils.isEmpty(content_auto) ? "" :"" + content_auto);
		score = (EditText)findViewById(R.id.ed_score);
		EmojiFilter.filtEmojiEditText(this,score);
		((Button)findViewById(R.id.send_btn)).setText("发布");
		((TextView)findViewById(R.id.tv_score)).setText(bean.getScore());
		gv = (GridView) findViewById(R.id.choose_iamge_gridview);
		// A transparent selector removes the press highlight on photo cells.
		gv.setSelector(new ColorDrawable(0));
		allTag = (NoScrollGridView) findViewById(R.id.gv_tag);
		selectTag = (NoScrollGridView) findViewById(R.id.gv_select_tag);
		next.setOnClickListener(this);
		// Seeds the counter from the prefilled text; from then on the watcher keeps it current.
		tv_num.setText(content.getText().length() + "/200");
		content.addTextChangedListener(watcher);
	}

	/**创建请求 加载对象**/
	private void createObject(){
		// The activity is passed as both context and callback, so the response comes back to
		// onSuccess.
		requestHandle = new BaseLoadRequestHandler(this,this);
		loadDialog = new BaseLoadDialog();
		loadDialog.createLoadDialog(this);
		super.displaySendBtn(R.string.send);
	}
	
	private void setListener(){
		ActionBarUtils.getSendView(baseView).setOnClickListener(this);
		gv.setOnItemClickListener(this);
		selectTag.setOnItemClickListener(this);
		allTag.setOnItemClickListener(this);
	}

	private void setAdapter(){
		adapter = new UploadAdapter(this);
		gv.setAdapter(adapter);
	}
	
	/**初始化获取标签数据*/
	private void initTagData(){
		allTagList = new ArrayList<AskTagBean>();
		List<AskTagBean>list = findLimit();
		if(!ListUtils.isEmpty(list)){
			// The next button shows only when a full page came back. With 20 stored tags, the
			// first call returns 16, so the button shows; the next click returns 4 and resets the
			// offset to 0.
			if(list.size() >= limit_pager_num)
				next.setVisibility(View.VISIBLE);
			else next.setVisibility(View.GONE);
		}else next.setVisibility(View.GONE);
		allTagList.addAll(list);
		
		allTagAdapter = new AskAllTagAdapter(this, allTagList);
		allTag.setAdapter(allTagAdapter);
	}
	
	/** 分页获取标签*/
	private List<AskTagBean> findLimit(){
		// LitePal query for limit_pager_num rows starting at limit_start. With 40 tags, the offset
		// moves 0→16→32, then the 8-row page resets it to 0. An empty result leaves the offset
		// unchanged.
		List<AskTagBean>list = DataSupport.limit(limit_pager_num).offset(limit_start).find(AskTagBean.class);
		if(!ListUtils.isEmpty(list)){
			if(list.size() < limit_pager_num)
				limit_start = 0;
			else limit_start += limit_pager_num;
		}
		return list;
	}
	
	/**初始化已选标签数据*/
	private void initSelectTagData(){
		selsctTagList = new ArrayList<AskTagBean>();
		selsctTagAdapter = new AskSelectTagAdapter(this, selsctTagList);
		selectTag.setAdapter(selsctTagAdapter);
	}
	
	private void send() {
		if (!PhoneUtils.isNetworkOk(this)) {
			ToastUtils.show(this,ResourceUtils.getString(R.string.common_network_wrong));
			return;
		}
		// isEmptyOrZero is checked first, so an empty field never reaches parseInt.
		if(!isEmptyOrZero() && Integer.parseInt(score.getText() + "") < 0){
			ToastUtils.show(this,ResourceUtils.getString(R.string.ask_reward_big_zero));
			return;
		}
		// The reward may not exceed the score from the intent bean, which is turned to a string
		// and parsed.
		if(!isEmptyOrZero() && Integer.parseInt(score.getText() + "") > Integer.parseInt(bean.getScore() + "")){
			ToastUtils.show(this,ResourceUtils.getString(R.string.ask_reward_big_used_score));
			return;
		}
		// An empty id string means no tag was chosen.
		if(StringUtils.isEmpty(getSelectTagIds())){
			ToastUtils.show(this,ResourceUtils.getString(R.string.ask_choose_tag));
			return;
		}
		// An empty field or "0" sends a reward of 0.
		int score_count = isEmptyOrZero() ? 0:Integer.parseInt(score.getText().toString());
		// When photos are queued, the request uses sendQuestion with an extra empty map; otherwise
		// it uses sendQuestionContent. Both post to the same endpoint with the same content,
		// reward and tag ids.
		if (!ListUtils.isEmpty(UploadBitmap.bmp)) {
			requestHandle.sendRequest(RequestTask.getUrl("ask/my/publishQuestion"),AskRequestParams.sendQuestion(StringUtils.changeYinHao(content.getText() + ""),score_count, getSelectTagIds()),new HashMap<String, Object>());
		} else {
			requestHandle.sendRequest(RequestTask.getUrl("ask/my/publishQuestion"),AskRequestParams.sendQuestionContent(StringUtils.changeYinHao(content.getText() + ""),score_count, getSelectTagIds()));
		}

	}
	
	public boolean isEmptyOrZero(){
		// True only for "" or exactly "0". So "00" counts as non-zero, passes the range checks and
		// parses to 0.
		return StringUtils.isEmpty(score.getText() + "") || StringUtils.isEquals(score.getText() + "", "0") ? true:false;
	}

	public void pictures() {
		String storageState = Environment.getExternalStorageState();
		// The camera is started only when external storage is mounted; otherwise a toast is shown.
		if (storageState.equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			File file = new File(GlobalConstants.saveImageUploadFileDir());
			file.mkdirs();
			// The file is named after the current milliseconds. Its path is kept in camePath so
			// onActivityResult can find the photo.
			file = new File(GlobalConstants.saveImageUploadFileDir(),String.valueOf(System.currentTimeMillis()) + ".JPEG");
			camePath = file.getPath();
			Uri imageUri = Uri.fromFile(file);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			// Request code 5 is the case handled in onActivityResult.
			startActivityForResult(intent, 5);
		} else {
			ToastUtils.show(this, ResourceUtils.getString(R.string.empyt_sdcard));
			return;
		}
	}
	
	/**获取选中标签*/
	private String getSelectTagIds(){
		// Builds ids joined by commas with no trailing comma; ids 3, 7 and 9 give "3,7,9". An
		// empty list gives "".
		StringBuffer tagIds = new StringBuffer();
		if(ListUtils.isEmpty(selsctTagList)) return "";
		for(int i=0;i < selsctTagList.size();i++){
			if(i ==selsctTagList.size()-1) tagIds.append(selsctTagList.get(i).getMy_id());
			else tagIds.append(selsctTagList.get(i).getMy_id() + ",");
		}
		return tagIds.toString();
	}
	
	/**
	 * 查看selsctTagList中是否存在点击的标签(存在返回存在标签对象，不存在返回null)
	 * @param clickTagBean
	 * @return
	 */
	private AskTagBean isExistBySelectTagList(AskTagBean clickTagBean){
		// Compares by my_id, not by reference, and returns the first match, or null.
		if(clickTagBean == null || ListUtils.isEmpty(selsctTagList)) return null;
		AskTagBean resultTagBean = null;
		for(AskTagBean tagBean:selsctTagList){
			if(StringUtils.isEquals(clickTagBean.getMy_id(), tagBean.getMy_id())){
				resultTagBean = tagBean;
				break;
			}
		}
		return resultTagBean;
	}
	
	/**
	 * 查看allTag中是否存在点击的标签(存在设置是否点击)
	 * @param clickTagBean
	 */
	private void isExistByAllTagList(AskTagBean clickTagBean,boolean isSelect){
		// Only tags on the current page are flagged. Paging in onClick flags the chosen tags again
		// on each new page.
		if(clickTagBean != null && !ListUtils.isEmpty(allTagList)){
			for(int i =0;i < allTagList.size();i++){
				if(StringUtils.isEquals(clickTagBean.getMy_id(), allTagList.get(i).getMy_id()))
					allTagList.get(i).setSelect(isSelect);
			}
			allTagAdapter.notifyDataSetChanged();
		}
	}
	
	private void onclickImage(View view,int position) {
		// A position equal to the photo count is the cell after the last photo, which opens the
		// camera or album popup. Any other cell opens a preview at that index.
		if (position == UploadBitmap.bmp.size()) {
			pw = new CameraPopupWindow(this, cameraPwClickListener);
			pw.showAtLocation((View) findViewById(R.id.main_layout),Gravity.BOTTOM| Gravity.CENTER_HORIZONTAL, 0, 0);
			InputMethodManagerUtils.hideSoftInput(this, view);
		} else {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("index", position);
			ActivityUtils.startActivity(this, PhotoViewByLocalActivity.class,map);
		}
	}

	@Override
	public View getBaseView() {
		return baseView;
	}

	@Override
	public String actionBarTitle() {
		return ResourceUtils.getString(R.string.activity_actionbar_ask_my_questions);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 5:
			// Ignores cancelled captures and a missing path.
			if (resultCode != RESULT_OK || camePath == null)
				break;
			// UploadBitmap.copy reads the capture first; the file is deleted afterwards whether or
			// not a bean came back.
			UploadBitmapBean uploadBitmapBean = UploadBitmap.copy(camePath);
			if (uploadBitmapBean != null)
				UploadBitmap.bmp.add(uploadBitmapBean);
			if (adapter != null)
				adapter.notifyDataSetChanged();
			File refile = new File(camePath);
			if (refile.exists())
				refile.delete();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The photo grid is redrawn from the shared static list each time the screen returns to
		// the foreground.
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Empties the shared static lists so the next screen that uses them starts with no photos.
		UploadBitmap.bmp.clear();
		UploadBitmap.temp.clear();
	}

	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		// Reads the "result" field of the JSON; "1" sets the static AskTabActivity.intoMyQuestion
		// flag and closes the screen, and any other value shows a failure toast.
		String resultKey = JsonUtils.getKeyResult(result, "result");
		if(StringUtils.isEquals(resultKey, "1")){
			AskTabActivity.intoMyQuestion = 1;
			ActivityUtils.finishActivity(this);
		}else ToastUtils.show(this, ResourceUtils.getString(R.string.ask_ask_fail));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.gv_tag:
			// Selection is capped at three, and a tag already chosen, matched by my_id, is
			// rejected with a toast.
			if(selsctTagList != null && selsctTagList.size() < 3){
				if(isExistBySelectTagList(allTagList.get(position)) == null){
					selsctTagList.add(allTagList.get(position));
					selsctTagAdapter.notifyDataSetChanged();
					allTagList.get(position).setSelect(true);
					allTagAdapter.notifyDataSetChanged();
				}else ToastUtils.show(this, ResourceUtils.getString(R.string.ask_choosed_tag));
			}
			else ToastUtils.show(this, ResourceUtils.getString(R.string.ask_choosed_more_three));
			break;
		case R.id.choose_iamge_gridview:
			onclickImage(view, position);
			break;
		case R.id.gv_select_tag:
			// Clears the tag's flag on the current page before removing it from the chosen list,
			// while its id is still at hand.
			isExistByAllTagList(selsctTagList.get(position),false);
			selsctTagList.remove(selsctTagList.get(position));
			selsctTagAdapter.notifyDataSetChanged();
			break;
		}
	}

	private OnClickListener cameraPwClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The popup is dismissed before either action starts.
			pw.dismiss();
			switch (v.getId()) {
			case R.id.taking_pictures:
				pictures();
				break;
			case R.id.photo_album:
				Intent intent = new Intent(AskPublishQuestionsActivity.this,PhotoAlbumActivity.class);
				ActivityUtils.startActivity(AskPublishQuestionsActivity.this,intent);
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_btn:
			send();
			break;
		case R.id.tv_next:
			// Replaces the list contents in place, because the adapter holds this same list. Tags
			// freshly loaded from the database are then flagged again for every chosen id.
			List<AskTagBean>list = findLimit();
			if(!ListUtils.isEmpty(list)){
				allTagList.clear();
				allTagList.addAll(list);
				for(int i = 0;i < selsctTagList.size();i++){
					isExistByAllTagList(selsctTagList.get(i),true);
				}
				allTagAdapter.notifyDataSetChanged();
			}
			break;
		}
	}

	boolean hiddenKeyBook = false;
	boolean handHiddenKeyBook = false;
	/**
	 * Set just before the watcher's own setText, so the callbacks it triggers skip the emoji check
	 * and the snapshot, then clear the flag.
	 */
	private boolean resetText;
	/**
	 * Text as it was before the last user edit, restored when an emoji is rejected.
	 */
	private String tmp = "";
	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			if(!resetText){
				// An insert of exactly two characters is checked as a possible emoji; the existing
				// comment says false from containsEmoji means an emoji.
				if(count == 2){
					// containsEmoji含有普通字符时返回true；返回false即这两个字符是表情
					if(!EmojiFilter.containsEmoji(s.toString().substring(start, start+2))){
						resetText = true;
						// Rolls back to the snapshot taken in beforeTextChanged; resetText keeps
						// this change from being checked again.
						content.setText(tmp);
						content.invalidate();
						// Moves the cursor to the end of the restored text.
						if(content.getText().length() > 1) Selection.setSelection(content.getText(), content.getText().length());
						Toast.makeText(AskPublishQuestionsActivity.this, ResourceUtils.getString(R.string.ask_nofit_emojy_input), Toast.LENGTH_SHORT).show();
					}
				}
			} else
				resetText = false;
			// Updated on every change, rollbacks included, so the count matches the box.
			tv_num.setText(content.getText().length() + "/200");
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// The snapshot is skipped during a rollback, so tmp keeps the last text the user
			// typed.
			if(!resetText)
				tmp = s.toString();
		}
		@Override
		public void afterTextChanged(Editable s) {
		}
	};
}
