/*
 * Runs the search screen: a category picker, a keyword box with a clear button, a history list
 * loaded from KeyWordDB, and a results layout for searches across all categories. The chosen
 * category is kept as the tag of categoryTv, with "0" meaning all, and its label as the text.
 * Pressing search saves the keyword with its category, then either runs searchAll through
 * NewSearchController, whose response arrives in onSuccess, or opens NewSearchContentActivity for
 * one category. The history, empty and results layouts are switched so that one shows at a time.
 */
package com.pelvolix.mlds.business.search.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.search.adapter.SearchHisAdapter;
import com.pelvolix.mlds.business.search.bean.NewSearchAllListBean;
import com.pelvolix.mlds.business.search.bean.SearchKeyWord;
import com.pelvolix.mlds.business.search.controller.KeyWordDB;
import com.pelvolix.mlds.business.search.controller.NewSearchController;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.myview.textview.SearchTextSwitcher;
import com.pelvolix.mlds.common.myview.view.EmojiFilter;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.InputMethodManagerUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NSearchActivity extends SimpleActivity implements
		LoadRequesHandlerCallBack {
	public EditText searchKey;
	private ImageView delBtn;
	private View footerView;
	public TextView categoryTv;
	private ListView historyLv;
	private LinearLayout emptyLayout;
	private NsearchViewLayout allQuery;
	private NewSearchController newSearchController;
	private PopupWindow categoryPopu;
	private ImageView search_btn;
	/**
	 * Filled in place by initHistoryDB, so the history adapter keeps working on this same list
	 * object.
	 */
	private List<SearchKeyWord> keyWords;
	private SearchHisAdapter adapter;
	private BaseLoadRequestHandler baseLoadRequestHandler;

	@Override
	protected void initEvent() {
		categoryTv.setOnClickListener(this);
		delBtn.setOnClickListener(this);
		search_btn.setOnClickListener(this);
		findViewById(R.id.back_btn).setOnClickListener(this);
		// The clear button appears only while the box holds text, and hides again when it is
		// emptied.
		searchKey.addTextChangedListener(new SearchTextSwitcher(
				new SearchTextSwitcher.ResponseActivity() {
					@Override
					public void responseInput(String inputStr) {
						if (TextUtils.isEmpty(inputStr)) {
							delBtn.setVisibility(View.GONE);
						} else {
							delBtn.setVisibility(View.VISIBLE);
						}
					}
				}));
		historyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (parent.getId()) {
				case R.id.lv_history_query:// 历史记录
					// Restoring the saved tag and label brings back the category in use when the
					// keyword was stored; nothing is searched until the button is pressed.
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
		});
	}

	@Override
	protected void initView() {
		super.initView();
		categoryTv = (TextView) baseView.findViewById(R.id.search_more_btn);
		searchKey = (EditText) baseView.findViewById(R.id.input_search_edit);
		// Keeps emoji out of the keyword box.
		EmojiFilter.filtEmojiEditText(this, searchKey);
		delBtn = (ImageView) baseView.findViewById(R.id.del_search_btn);
		search_btn = (ImageView) baseView.findViewById(R.id.search_cancel);
		historyLv = (ListView) baseView.findViewById(R.id.lv_history_query);
		emptyLayout = (LinearLayout) baseView.findViewById(R.id.layout_empty);
		allQuery = (NsearchViewLayout) baseView
				.findViewById(R.id.new_sticky_scroll_view);
		newSearchController = new NewSearchController(this);
		baseLoadRequestHandler = new BaseLoadRequestHandler(this, this);
		keyWords = new ArrayList<SearchKeyWord>();
		// Must stay last: it uses categoryTv, historyLv, emptyLayout, allQuery and keyWords, all
		// set above.
		initHistory();
	}

	private void categoryPopupWindow() {
		View view = View.inflate(NSearchActivity.this,
				R.layout.search_pup_page, null);
		// The popup is created anew on each tap of the category button.
		categoryPopu = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		// On older Android versions, a popup needs a background drawable before outside touches
		// can dismiss it.
		categoryPopu.setBackgroundDrawable(new BitmapDrawable());
		categoryPopu.setOutsideTouchable(true);
		categoryPopu.setTouchable(true);
		categoryPopu.setFocusable(true);
		categoryPopu.setAnimationStyle(android.R.style.Animation_Dialog);
		categoryPopu.showAsDropDown(categoryTv, -70, 0);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_btn:
			ActivityUtils.finishActivity(this);
			break;
		case R.id.search_footer:
			// After the stored history is deleted, the empty layout is shown, which hides the
			// history list.
			KeyWordDB.delete();
			adapter.notifyDataSetChanged();
			dispalyDefaultLaout();
			break;
		case R.id.search_cancel:
			try {
				// With no network, a toast is shown and the keyword is not saved.
				if (PhoneUtils.isNetworkOk(this)) {
					InputMethodManagerUtils.hideSoftInput(this, v);
					if (!StringUtils.isEmpty(searchKey.getText().toString()
							.trim())) {
						// The keyword is saved before searching, so searches that find nothing
						// still appear in history. Concatenating with "" turns a null tag into
						// text rather than failing here.
						KeyWordDB.save(searchKey.getText().toString().trim(), categoryTv
								.getTag()
								+ "", categoryTv.getText() + "");
						// Tag "0" is the all-categories value set by initHistory; it alone stays
						// on this screen.
						if ("0".equals(categoryTv.getTag().toString())) {
							newSearchController.searchAll(
									categoryTv.getTag().toString(),
									StringUtils.changeYinHao(searchKey.getText()
											.toString().trim()),
									baseLoadRequestHandler);
						} else {
							// Any other category hands its type, its label and the processed
							// keyword to NewSearchContentActivity.
							Bundle bundle = new Bundle();
							bundle.putString("type", categoryTv.getTag()
									.toString());
							bundle.putString("title", categoryTv.getText()
									.toString());
							bundle.putString("content", StringUtils
									.changeYinHao(searchKey.getText()
											.toString().trim()));
							ActivityUtils.startActivity(this,
									NewSearchContentActivity.class, bundle);
						}
					} else {
						ToastUtils.show(this,
								ResourceUtils
										.getString(R.string.search_key_empty));
					}
				} else {
					ToastUtils.show(
							this,
							ResourceUtils
									.getString(R.string.common_network_wrong));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.search_more_btn:
			categoryPopupWindow();
			break;
		case R.id.del_search_btn:
			searchKey.setText("");
			break;
		default:
			break;
		}
	}

	public void searchClick(View v) {
		try {
			// Exceptions from the controller are printed, not passed on.
			newSearchController.searchClick(v);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setCotegoryProperty(View v, int displayId, String tag,
			int searchKeyHint) {
		categoryTv.setText(ResourceUtils.getString(displayId));
		// Requires categoryPopupWindow to have run first, since the popup it creates is dismissed
		// here.
		categoryPopu.dismiss();
		InputMethodManagerUtils.hideSoftInput(this, v);
		// The search button reads this tag to pick a category.
		categoryTv.setTag(tag);
		searchKey.setHint(ResourceUtils.getString(searchKeyHint));
	}

	private void initHistoryProperty() {
		// The footer is added before setAdapter, which ListView required on older Android
		// versions.
		addListViewFooterView();
		adapter = new SearchHisAdapter(this, keyWords);
		historyLv.setAdapter(adapter);
	}

	private void addListViewFooterView() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = inflater.inflate(R.layout.search_his_list_item_footer,
				null, false);
		footerView.findViewById(R.id.search_footer).setOnClickListener(this);
		historyLv.addFooterView(footerView);
	}

	private void initHistory() {
		// Extras supply the starting category through searchType and searchTitle; if they are
		// absent, the all-categories tag "0" is used.
		if (getIntent().getExtras() != null) {
			categoryTv.setTag(getIntent().getExtras().getString("searchType"));
			categoryTv.setText(getIntent().getExtras().getString("searchTitle"));
		} else {
			categoryTv.setTag("0");
			categoryTv.setText(ResourceUtils.getString(R.string.search_all));
		}
		initHistoryDB();
		initHistoryProperty();
		displayHistoryListView();// 显示数据
	}

	private boolean displayHistoryListView() {// 如果有搜索的历史记录就显示，没有历史记录就显示默认界面
		// Returns true only when there is history to show.
		boolean result = false;
		if (ListUtils.isEmpty(keyWords)) {
			dispalyDefaultLaout();
		} else {
			dispalyHistoryLayout();
			result = true;
		}
		return result;
	}

	private void dispalyHistoryLayout() {
		historyLv.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
		allQuery.setVisibility(View.GONE);
	}

	private void dispalyDefaultLaout() {
		emptyLayout.setVisibility(View.VISIBLE);
		historyLv.setVisibility(View.GONE);
		allQuery.setVisibility(View.GONE);
	}

	public void dispalyAllQueryResultLayout() {
		allQuery.setVisibility(View.VISIBLE);
		historyLv.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
	}

	private void initHistoryDB() {
		keyWords.clear();
		// Replaces the whole list with what KeyWordDB.findById returns, so reloading never adds
		// duplicates.
		keyWords.addAll(KeyWordDB.findById());
	}

	public NewSearchController getNewSearchController() {
		return newSearchController;
	}

	@Override
	public int getLayout() {
		return R.layout.new_search_main_activity;
	}

	@Override
	public SimpleControllerImpl getController() {
		return null;
	}

	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		try {
			NewSearchAllListBean parseJson = JsonUtils.parseToObjectBean(
					result, NewSearchAllListBean.class);
			// If getcount rejects the parsed result, a no-data toast is shown and the screen falls
			// back to the empty layout.
			if (newSearchController.getcount(parseJson)) {
				// The keyword is read again from the box, so any text typed after pressing search
				// is what the results view receives.
				allQuery.updateView(parseJson, StringUtils.changeYinHao(searchKey.getText()
                        .toString().trim()));
				dispalyAllQueryResultLayout();
			} else {
				ToastUtils.show(mContext, ResourceUtils.getString(R.string.no_query_corresponding_data));
				dispalyDefaultLaout();
			}
		} catch (JSONException e) {
			dispalyDefaultLaout();
			e.printStackTrace();
		}
	}

}
