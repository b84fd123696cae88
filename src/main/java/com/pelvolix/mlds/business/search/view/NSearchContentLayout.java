/*
 * Builds one titled block of search results for a single category: a header with icon, title and a
 * "more" link, above a list that does not scroll on its own. The constructor inflates the layout
 * and finds the views, and updateData must then be called to fill them. updateData picks an
 * adapter from the category's type code. The "more" link opens NewSearchContentActivity with the
 * type, title and search text. Item taps go to the controller of the hosting NSearchActivity.
 */
package com.pelvolix.mlds.business.search.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.search.adapter.NewSearchAdapter;
import com.pelvolix.mlds.business.search.adapter.NewSearchExpertAdapter;
import com.pelvolix.mlds.business.search.adapter.NewSearchQuestionAdapter;
import com.pelvolix.mlds.business.search.adapter.NewSearchTopicAdapter;
import com.pelvolix.mlds.common.myview.listview.NoScrollListView;
import com.pelvolix.mlds.common.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class NSearchContentLayout extends RelativeLayout {
	private NoScrollListView listView;
	private TextView tvCategory;
	private List<String> mDatas = new ArrayList<String>();
	/**
	 * Passed to NewSearchQuestionAdapter as its third argument, where the other adapters receive
	 * the type code.
	 */
	public static final int HOME_TAG = 1;
	private TextView tvMore;
	private ImageView ivCategory;
	private NewSearchAdapter newSearchAdapter;
	private NewSearchExpertAdapter newSearchExpertAdapter;
	private NewSearchQuestionAdapter newSearchQuestionAdapter;
	private NewSearchTopicAdapter newSearchTopicAdapter;
	private Context mContext;

	public NSearchContentLayout(Context context) {
		this(context, null);
	}

	public NSearchContentLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NSearchContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		// attachToRoot is true, so the inflated views become children of this layout; initView
		// must run after this, because findViewById only searches those children.
		LayoutInflater.from(mContext).inflate(R.layout.new_search_content_view, this, true);
		initView();
	}


	/**
	 * type must not be null, since equals is called on it. A later call replaces the adapter and
	 * both listeners set by an earlier call.
	 */
	public void updateData(boolean isShow, final String title, final ArrayList<?> list, final String type, int resource,final String content) {

		if (isShow) {
			tvMore.setVisibility(View.VISIBLE);
		} else {
			tvMore.setVisibility(View.GONE);
		}
		tvCategory.setText(title);
		ivCategory.setImageResource(resource);
		// Codes "3", "4" and "5" get their own adapters; any other code, for example "1" or "6",
		// falls through to the generic NewSearchAdapter.
		if(type.equals("3")) {
			newSearchQuestionAdapter = new NewSearchQuestionAdapter(mContext, list,HOME_TAG);
			listView.setAdapter(newSearchQuestionAdapter);
		} else if(type.equals("4")) {
			newSearchTopicAdapter = new NewSearchTopicAdapter(mContext, list,type);
			listView.setAdapter(newSearchTopicAdapter);
		} else if(type.equals("5")) {
			newSearchExpertAdapter = new NewSearchExpertAdapter(mContext, list,type);
			listView.setAdapter(newSearchExpertAdapter);
		} else {
			newSearchAdapter = new NewSearchAdapter(mContext, list,type);
			listView.setAdapter(newSearchAdapter);
		}

		// The listener captures the final title, type and content of this call, so the full list
		// screen opens on the same category and search text.
		tvMore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("type", type);
				bundle.putString("title", title);
				bundle.putString("content",content);

				// The context is cast to NSearchActivity, so this layout only works when created
				// with that activity as its context.
				ActivityUtils.startActivity(((NSearchActivity) mContext),NewSearchContentActivity.class,bundle);
			}
		});

		// The position is used directly as the list index, because this list has no header row;
		// the raw element and its type code go to the controller.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				((NSearchActivity) mContext).getNewSearchController().onItemClick(list.get(position), type);
			}
		});
	}
	
	/**
	 * The ids come from new_search_content_view, which must already be inflated into this layout.
	 */
	private void initView() {
		tvCategory = (TextView) findViewById(R.id.tvCategoey);
		tvMore = (TextView) findViewById(R.id.tvMore);
		ivCategory = (ImageView) findViewById(R.id.ivCategory);
		listView = (NoScrollListView) findViewById(R.id.searchview);
	}


}
