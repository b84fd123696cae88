/*
 * Shows an aggregated search result as a scrolling stack of category blocks. The constructor adds
 * one vertical LinearLayout, and every block goes into it. updateView clears that container and
 * adds one NSearchContentLayout for each category list in the result bean that is present and not
 * empty. The blocks are added in a fixed order and get the type codes "1" to "9". Each block gets
 * a title string and an icon, and shows its "more" link when its list has at least 5 items. The
 * search text is passed to every block, which puts it in the extras of its "more" link.
 */
package com.pelvolix.mlds.business.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.search.bean.NewSearchAllListBean;
import com.pelvolix.mlds.common.myview.scrollview.StickyScrollView;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;

public class NsearchViewLayout extends StickyScrollView {
	/**
	 * The only child added to this view; all result blocks are placed here.
	 */
	private LinearLayout searchLayout;
	/**
	 * Each of these fields keeps the block built for its category by the latest updateView that
	 * had that category. None of them is reset when a later result lacks that category.
	 */
	private NSearchContentLayout courseContentLayout;
	private NSearchContentLayout activeContentLayout;
	private NSearchContentLayout questionContentLayout;
	private NSearchContentLayout topicContentLayout;
	private NSearchContentLayout expertContentLayout;
	private NSearchContentLayout docContentLayout;
	private NSearchContentLayout newsContentLayout;
	private NSearchContentLayout pathContentLayout;
	private NSearchContentLayout topContentLayout;

	private Context mContext;

	public NsearchViewLayout(Context context) {
		this(context, null);
	}

	public NsearchViewLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NsearchViewLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;


		initView();
	}

	private void initView() {
		searchLayout = new LinearLayout(mContext);
		// Full width and content height, so the container grows with each block and the scroll
		// view can scroll over all of them.
		searchLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		searchLayout.setOrientation(LinearLayout.VERTICAL);
		addView(searchLayout);
	}

	/**
	 * parseJson must not be null; content is passed unchanged to every block.
	 */
	public void updateView(NewSearchAllListBean parseJson, String content) {
		// Clearing first stops the blocks of an earlier search from staying above the new ones;
		// every call builds new blocks.
		searchLayout.removeAllViews();
		// The null check short-circuits before the list is tested for emptiness. For example, 7
		// courses show the "more" link, 4 courses hide it, and 0 courses add no block.
		if (parseJson.getCourse_list() != null && !ListUtils.isEmpty(parseJson.getCourse_list())) {
			courseContentLayout = new NSearchContentLayout(mContext);
			// Code "1" has no adapter of its own in NSearchContentLayout, so it uses the generic
			// NewSearchAdapter.
			courseContentLayout.updateData(parseJson.getCourse_list().size() >= 5, ResourceUtils.getString(R.string.main_menu_course),
					parseJson.getCourse_list(), "1", R.drawable.new_centrality_resource,content);
			searchLayout.addView(courseContentLayout);
		}

		if (parseJson.getActivity_list() != null && !ListUtils.isEmpty(parseJson.getActivity_list())) {
			activeContentLayout = new NSearchContentLayout(mContext);
			activeContentLayout.updateData(parseJson.getActivity_list().size() >= 5, ResourceUtils.getString(R.string.main_tab_train),
					parseJson.getActivity_list(), "2", R.drawable.new_centrality_active,content);
			searchLayout.addView(activeContentLayout);
		}

		// Code "3" selects NewSearchQuestionAdapter in NSearchContentLayout.
		if (parseJson.getQuestion_list() != null && !ListUtils.isEmpty(parseJson.getQuestion_list())) {
			questionContentLayout = new NSearchContentLayout(mContext);
			questionContentLayout.updateData(parseJson.getQuestion_list().size() >= 5, ResourceUtils.getString(R.string.question_tab_topic_allquesiton),
					parseJson.getQuestion_list(), "3", R.drawable.new_centrality_ask,content);
			searchLayout.addView(questionContentLayout);
		}
		// Code "4" selects NewSearchTopicAdapter.
		if (parseJson.getTopic_list() != null && !ListUtils.isEmpty(parseJson.getTopic_list())) {
			topicContentLayout = new NSearchContentLayout(mContext);
			topicContentLayout.updateData(parseJson.getTopic_list().size() >= 5, ResourceUtils.getString(R.string.question_tab_topic_name),
					parseJson.getTopic_list(), "4", R.drawable.new_centrality_topic,content);
			searchLayout.addView(topicContentLayout);
		}
		// Code "5" selects NewSearchExpertAdapter.
		if (parseJson.getExpert_list() != null && !ListUtils.isEmpty(parseJson.getExpert_list())) {
			expertContentLayout = new NSearchContentLayout(mContext);
			expertContentLayout.updateData(parseJson.getExpert_list().size() >= 5, ResourceUtils.getString(R.string.question_tab_expert_name),
					parseJson.getExpert_list(), "5", R.drawable.new_centrality_expert,content);
			searchLayout.addView(expertContentLayout);
		}
		// Codes "6", "7" and "8" (documents, news, paths) all use the generic adapter.
		if (parseJson.getDoc_list() != null && !ListUtils.isEmpty(parseJson.getDoc_list())) {
			docContentLayout = new NSearchContentLayout(mContext);
			docContentLayout.updateData(parseJson.getDoc_list().size() >= 5, ResourceUtils.getString(R.string.main_menu_doc),
					parseJson.getDoc_list(), "6", R.drawable.new_centrality_library,content);
			searchLayout.addView(docContentLayout);
		}
		if (parseJson.getNews_list() != null && !ListUtils.isEmpty(parseJson.getNews_list())) {
			newsContentLayout = new NSearchContentLayout(mContext);
			newsContentLayout.updateData(parseJson.getNews_list().size() >= 5, ResourceUtils.getString(R.string.main_menu_news),
					parseJson.getNews_list(), "7", R.drawable.new_centrality_news,content);
			searchLayout.addView(newsContentLayout);
		}
		if (parseJson.getPath_list() != null && !ListUtils.isEmpty(parseJson.getPath_list())) {
			pathContentLayout = new NSearchContentLayout(mContext);
			pathContentLayout.updateData(parseJson.getPath_list().size() >= 5, ResourceUtils.getString(R.string.person_centrality_path),
					parseJson.getPath_list(), "8", R.drawable.new_centrality_route,content);
			searchLayout.addView(pathContentLayout);
		}
		// The subject list comes last, uses code "9" and is titled with the main_menu_topic
		// string.
		if (parseJson.getSubject_list() != null && !ListUtils.isEmpty(parseJson.getSubject_list())) {
			topContentLayout = new NSearchContentLayout(mContext);
			topContentLayout.updateData(parseJson.getSubject_list().size() >= 5, ResourceUtils.getString(R.string.main_menu_topic),
					parseJson.getSubject_list(), "9", R.drawable.new_centrality_special,content);
			searchLayout.addView(topContentLayout);
		}
	}
}
