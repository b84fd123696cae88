/*
 * Runs a keyword search screen that switches between three panels: stored search history, an empty
 * placeholder and combined results. Typing toggles the clear button. The search button checks the
 * network and a non-blank key, then does one of two things: it posts a combined request whose JSON
 * reply comes back through the handler and is handed to the course, training and document list
 * controllers, or, for any other category tag, it opens a separate result activity. A keyword is
 * saved to KeyWordDB with the category tag and label only after a non-empty combined result or
 * when a category activity is launched, and tapping a history row restores all three.
 */
package com.pelvolix.mlds.business.search.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.search.adapter.SearchHisAdapter;
import com.pelvolix.mlds.business.search.bean.SearchAllListBean;
import com.pelvolix.mlds.business.search.bean.SearchKeyWord;
import com.pelvolix.mlds.business.search.controller.CourseListController;
import com.pelvolix.mlds.business.search.controller.DocListController;
import com.pelvolix.mlds.business.search.controller.KeyWordDB;
import com.pelvolix.mlds.business.search.controller.TrainListController;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.myview.scrollview.StickyScrollView;
import com.pelvolix.mlds.common.myview.textview.SearchTextSwitcher;
import com.pelvolix.mlds.common.myview.view.EmojiFilter;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.HanderCallBackUtils;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.InputMethodManagerUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.List;

@SuppressLint( { "HandlerLeak", "ClickableViewAccessibility", "InflateParams" })
public class SearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	// Its tag holds the category code that drives the search: "0" runs the in-page combined
	// request, while other codes pick a result activity through getIntentClassName.
	public TextView categoryTv;
	private ImageView delBtn, search_btn;
	public EditText searchKey;
	private ListView historyLv;
	private SearchHisAdapter adapter;
	// History rows loaded from KeyWordDB; created once in initView and refilled in place, so the
	// instance given to the adapter is the one that changes.
	private List<SearchKeyWord> keyWords;
	private View footerView;
	// Panel holding combined results; onResume reads its visibility to decide whether to reload
	// history.
	public StickyScrollView allQuery;
	private PopupWindow categoryPopu;
	private View baseView;
	private LinearLayout emptyLayout;

	// Reply for the combined search: code 3 dismisses the loading dialog and parses the payload,
	// which is turned into a string by concatenation, so a null payload becomes the text "null";
	// every other code goes to the shared HanderCallBackUtils handling.
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case 3:
				if (null != loadDialog)
					loadDialog.loadDialogDismiss();
				parseJson(message.obj + "");
				break;
			default:
				HanderCallBackUtils.callBack(SearchActivity.this, loadDialog, message);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseView = InflaterUtils.inflater(this, R.layout.search_main_activity);
		setContentView(baseView);
		initView();
		initData();
		listener();
		initHistory();
		createDialog();
	}

	private void initData() {
		// The tag is read with toString in search, startRequest and searchCategory, so it must be
		// set before any click can reach them.
		categoryTv.setTag("0");// 综合查询，默认的
	}

	private void initView() {
		categoryTv = (TextView) findViewById(R.id.search_more_btn);
		searchKey = (EditText) findViewById(R.id.input_search_edit);
		EmojiFilter.filtEmojiEditText(this, searchKey);
		delBtn = (ImageView) findViewById(R.id.del_search_btn);
		search_btn = (ImageView) findViewById(R.id.search_cancel);
		historyLv = (ListView) findViewById(R.id.lv_history_query);
		emptyLayout = (LinearLayout) findViewById(R.id.layout_empty);
		allQuery = (StickyScrollView) findViewById(R.id.sticky_scroll_view);
		keyWords = new ArrayList<SearchKeyWord>();
	}

	private void listener() {
		findViewById(R.id.back_btn).setOnClickListener(this);
		categoryTv.setOnClickListener(this);
		delBtn.setOnClickListener(this);
		search_btn.setOnClickListener(this);
		historyLv.setOnItemClickListener(this);
		// Shows the clear button only while the field has text; an empty string hides it again.
		searchKey.addTextChangedListener(new SearchTextSwitcher(new SearchTextSwitcher.ResponseActivity() {
			@Override
			public void responseInput(String str) {
				if (TextUtils.isEmpty(str)) {
					delBtn.setVisibility(View.GONE);
				} else {
					delBtn.setVisibility(View.VISIBLE);
				}

			}
		}));
	}

	// 初始化历史信息，获取历史信息
	// 初始化适配器
	private void initHistory() {
		initHistoryDB();
		initHistoryProperty();
		displayHistoryListView();
	}

	// Returns whether any history exists, showing the history list when it does and the empty
	// placeholder otherwise.
	private boolean displayHistoryListView() {
		if (ListUtils.isEmpty(keyWords)) {
			dispalyDefaultLaout();
			return false;
		} else {
			dispalyHistoryLayout();
			return true;
		}
	}

	// Clears and refills rather than reassigning, so the list the adapter was built with is the
	// one updated.
	private void initHistoryDB() {
		keyWords.clear();
		keyWords.addAll(KeyWordDB.findById());
	}

	// The footer is added before setAdapter is called, an order that older Android ListView
	// versions require.
	private void initHistoryProperty() {
		addListViewFooterView();
		adapter = new SearchHisAdapter(this, keyWords);
		historyLv.setAdapter(adapter);
	}

	// The footer's search_footer view is routed to onClick, where it wipes the whole stored
	// history.
	private void addListViewFooterView() {
		footerView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.search_his_list_item_footer, null, false);
		footerView.findViewById(R.id.search_footer).setOnClickListener(this);
		historyLv.addFooterView(footerView);
	}

	// 选择搜索的类别
	private void categoryPopupWindow() {
		// A new popup is built on every open; the BitmapDrawable background is set so that touches
		// outside dismiss it, and it drops down below categoryTv shifted 70 pixels to the left.
		View view = android.view.View.inflate(this, R.layout.search_pup_page, null);

		categoryPopu = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				true);
		categoryPopu.setBackgroundDrawable(new BitmapDrawable());
		categoryPopu.setOutsideTouchable(true);
		categoryPopu.setTouchable(true);
		categoryPopu.setFocusable(true);
		categoryPopu.setAnimationStyle(android.R.style.Animation_Dialog);
		categoryPopu.showAsDropDown(categoryTv, -70, 0);
	}

	public void searchClick(View view) {
	}

	private void setCotegoryProperty(View view, int id, String tag, int hint) {
		categoryTv.setText(ResourceUtils.getString(id));
		switchSearchType(view);
		categoryTv.setTag(tag);
		searchKey.setHint(ResourceUtils.getString(hint));
	}

	private void switchSearchType(View view) {
		categoryPopu.dismiss();
		InputMethodManagerUtils.hideSoftInput(this, view);
	}

	// Hides the keyboard first, then requires a network connection and a key that is not blank
	// after trimming. A tag of "0" runs the in-page combined request and any other tag opens a
	// category activity. On network failure the loading dialog, if present, is dismissed.
	private void search(View view) {
		InputMethodManagerUtils.hideSoftInput(this, view);
		if (PhoneUtils.isNetworkOk(this)) {
			if (!StringUtils.isEmpty(searchKey.getText().toString().trim())) {
				if ("0".equals(categoryTv.getTag().toString())) {
					startRequest();
				} else {
					searchCategory();
				}

			} else {
				ToastUtils.show(this, ResourceUtils.getString(R.string.search_key_empty));
			}

		} else {
			ToastUtils.show(this, ResourceUtils.getString(R.string.common_network_wrong));
			if (null != loadDialog)
				loadDialog.loadDialogDismiss();
		}
	}

	// A null bean from the parser counts as zero results. Example: totals of course 2, doc 0,
	// train 1, question 0 and community 0 sum to 3, so the three controllers fill the results
	// panel and the keyword is saved; a sum of 0 shows the placeholder and an empty-result toast
	// instead.
	private void parseJson(String json) {
		// 查询的结果
		SearchAllListBean topBean = JsonUtils.parseToObjectBean(json, SearchAllListBean.class);
		if (getCount(topBean) > 0) {// 全部搜索才有这个效果，如果是单相查询的结果将不会有这个效果
			//课程
			new CourseListController(this, baseView, topBean.getCourse_list());
			//培训班
			new TrainListController(this, baseView, topBean.getTrain_list());
			//文档
			new DocListController(this, baseView, topBean.getDoc_list());
			dispalyAllQueryResultLayout();
			KeyWordDB.save(searchKey.getText().toString().trim(), categoryTv.getTag() + "", categoryTv.getText() + "");
		} else {
			dispalyDefaultLaout();
			ToastUtils.show(mActivity, R.string.search_empty);
		}
	}

	// Adds the totalRow of all five lists, including the question and community lists that
	// parseJson does not display, so hits found only there still count as results.
	private int getCount(SearchAllListBean topBean) {
		if(topBean==null){
			return 0;
		}else{
			return topBean.getCourse_list().getTotalRow() + topBean.getDoc_list().getTotalRow()
					+ topBean.getTrain_list().getTotalRow() + topBean.getQuestion_list().getTotalRow()
					+ topBean.getCommunity_list().getTotalRow();
		}
	}

	// Sends the trimmed key, after StringUtils.changeYinHao, along with the category tag; the
	// reply arrives at handler, where code 3 leads to parseJson.
	private void startRequest() {
		RequestTask.task(RequestTask.getUrl("sys/search"), RequestParams.sendSearchMsgRequest(
				5, 1, categoryTv.getTag().toString(),
				StringUtils.changeYinHao(searchKey.getText().toString().trim())), handler);
	}

	// Passes the category code under both "type" and "searchType", plus the trimmed key and the
	// label, to the activity picked by getIntentClassName. It then saves the keyword with the same
	// tag and label so that a later history tap restores the category.
	private void searchCategory() {
		Intent cnew = new Intent(this, getIntentClassName(categoryTv.getTag().toString()));
		cnew.putExtra("type", categoryTv.getTag().toString());
		cnew.putExtra("content", searchKey.getText().toString().trim());
		cnew.putExtra("category", categoryTv.getText().toString().trim());
		cnew.putExtra("searchType", categoryTv.getTag().toString());
		startActivity(cnew);
		KeyWordDB.save(searchKey.getText().toString().trim(), categoryTv.getTag() + "", categoryTv.getText() + "");
	}

	// Maps tags "1" to "5" to MoreCourseActivity, MoreTrainActivity, MoreDocActivity,
	// MoreAskActivity and MoreCommunityActivity in that order; any other tag, including "0",
	// yields null.
	public Class getIntentClassName(String type) {
		return type.equals("1") ? (MoreCourseActivity.class) : type.equals("2") ? (MoreTrainActivity.class)
				: type.equals("3") ? (MoreDocActivity.class) : type.equals("4") ? (MoreAskActivity.class) 
						: type.equals("5") ?(MoreCommunityActivity.class):null;
	}

	// Each of the three display methods makes exactly one of the placeholder, history list and
	// results panel visible and hides the other two.
	private void dispalyDefaultLaout() {
		emptyLayout.setVisibility(View.VISIBLE);
		historyLv.setVisibility(View.GONE);
		allQuery.setVisibility(View.GONE);
	}

	private void dispalyHistoryLayout() {
		historyLv.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
		allQuery.setVisibility(View.GONE);

	}

	public void dispalyAllQueryResultLayout() {
		allQuery.setVisibility(View.VISIBLE);
		historyLv.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:// 返回按钮
			ActivityUtils.finishActivity(this);
			break;
		case R.id.search_footer:// 清除搜索历史
			// Deletes the stored keywords, then switches to the placeholder, which hides the
			// history list.
			KeyWordDB.delete();
			adapter.notifyDataSetChanged();
			dispalyDefaultLaout();
			break;
		case R.id.search_cancel:// 开始查询操作
			search(view);
			break;
		case R.id.search_more_btn:// 切换搜索类型
			categoryPopupWindow();
			break;
		case R.id.del_search_btn:// 清空搜索内容
			searchKey.setText("");
			break;

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (allQuery.getVisibility() == View.GONE) {
			initHistoryDB();
			if (null != adapter) {
				adapter.notifyDataSetChanged();
			}
			displayHistoryListView();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.lv_history_query:
			if (!ListUtils.isEmpty(keyWords)) {
				SearchKeyWord keyWord = keyWords.get(position);
				searchKey.setText(keyWord.getKeyword());
				categoryTv.setTag(keyWord.getType());
				categoryTv.setText(keyWord.getCategory());
			}
			break;
		default:
			break;
		}
	}
}
