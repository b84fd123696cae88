/*
 * A search screen made of a keyword box and tabbed result fragments, built from resource arrays.
 * Pressing the button or the keyboard search action hides the keyboard, reveals the result layout
 * and sends the same keyword map to every tab fragment's requestData. The static
 * currentViewPagerPostion records the selected tab, so a fragment can tell whether it owns the
 * shared back-to-top button. A click on that button scrolls the first three fragments back to the
 * top.
 */
package com.pelvolix.mlds.business.question.view.search;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.question.base.QLaterLoadFragment;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.model.skin.view.SkinImageView;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPager;
import com.pelvolix.mlds.common.base.view.pager.CarchPagerListener;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;
import com.pelvolix.mlds.common.myview.view.EmojiFilter;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.InputMethodManagerUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.util.HashMap;

/**
 * 搜索
 */
public class QSearchActivity extends SimpleActivity implements TabsPagerCallBack {
	/**
	 * Static so that QSearchContentFragment can read it while scrolling. It is updated on each
	 * page change and starts at 0.
	 */
	public static int currentViewPagerPostion;//当前的viewPager的位置
	private SkinImageView backImg;
	private EditText searchEdt;
	private Button searchBtn;
	/**
	 * Assigned in initEvent, not initView. The submit handlers only read it later, when they fire.
	 */
	private View baseView;
	private SimpleFragmentPagerAdapter tabAdapter;
	private View toTopView;

	@Override
	protected void initView() {
		searchEdt = (EditText) findViewById(R.id.searchEdt);
		backImg = (SkinImageView) findViewById(R.id.backImg);
		searchBtn = (Button) findViewById(R.id.searchBtn);
		toTopView = findViewById(R.id.toTopView);
		EmojiFilter.filtEmojiEditText(mContext, searchEdt);
	}

	@Override
	protected void initEvent() {
		searchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A blank entry is normalised to "", so a search is still sent to every tab with
				// an empty keyword.
				String keyWord = searchEdt.getText().toString().trim();
				if (StringUtils.isEmpty(keyWord)) {
					keyWord = "";
				}
				InputMethodManagerUtils.hideSoftInput(mContext, baseView);
				findViewById(R.id.resultLayout)
						.setVisibility(View.VISIBLE);
				// Every tab fragment is cast to QLaterLoadFragment, so each configured class must
				// extend it. Each fragment gets its own params map.
				SimpleFragment fragments[] = tabAdapter.getFragments();
				for (SimpleFragment fragment : fragments) {
					HashMap<String, Object> params = new HashMap<String, Object>();
					params.put("keyWord", keyWord);
					((QLaterLoadFragment) fragment).requestData(params);
				}
			}
		});

		backImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtils.finishActivity(mContext);
			}
		});

		// Repeats the button's search and returns true only for IME_ACTION_SEARCH, so other editor
		// actions keep their default handling.
		searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean flag = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String keyWord = searchEdt.getText().toString().trim();
					if (StringUtils.isEmpty(keyWord)) {
						keyWord = "";
					}
					InputMethodManagerUtils.hideSoftInput(mContext, baseView);
					findViewById(R.id.resultLayout)
							.setVisibility(View.VISIBLE);
					SimpleFragment fragments[] = tabAdapter.getFragments();
					for (SimpleFragment fragment : fragments) {
						HashMap<String, Object> params = new HashMap<String, Object>();
						params.put("keyWord", keyWord);
						((QLaterLoadFragment) fragment).requestData(params);
					}
					flag = true;
				}
				return flag;
			}
		});

		// The handlers registered above read baseView and tabAdapter only after this point, when
		// the user acts.
		baseView = findViewById(R.id.baseView);
		// Tab titles, fragment classes and tags come from three string arrays plus a package path
		// resource.
		tabAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(),
                new SimpleTabBean(
                        preStr(R.string.question_search_package_path),
                        R.array.question_search_result_tab,
                        R.array.question_search_result_class,
                        R.array.question_search_resul_tag));
		// BaseTabsPager takes this activity as its callback and gets its adapter from setAdapter,
		// so tabAdapter must already exist here.
		BaseTabsPager tabsPager = new BaseTabsPager(baseView, this);
		// Each page change records the position and hides the to-top button. The content fragment
		// shows it again when it scrolls past its threshold.
		tabsPager.setOnPageChangeListener(new CarchPagerListener(tabAdapter.getFragments()){

			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				currentViewPagerPostion = position;
				getToTopView().setVisibility(View.GONE);
			}
		});
		tabsPager.setCurrentItem(0);

		toTopView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The casts by index require the fragment order content, topic, expert.
				if (tabAdapter != null && tabAdapter.getFragments().length > 0) {
					((QSearchContentFragment) tabAdapter.getFragments()[0]).toTop();
					((QSearchTopicFragment) tabAdapter.getFragments()[1]).toTop();
					((QSearchExpertFragment) tabAdapter.getFragments()[2]).toTop();
				}

			}
		});
	}

	@Override
	public int getLayout() {
		return R.layout.question_activity_search_layout;
	}

	@Override
	public SimpleControllerImpl getController() {
		return null;
	}

	/**
	 * Supplies the pager adapter that BaseTabsPager asks for through TabsPagerCallBack.
	 */
	@Override
	public BaseFragmentPagerAdapter setAdapter() {
		return tabAdapter;
	}

	public View getToTopView() {
		return toTopView;
	}
}
