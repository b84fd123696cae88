/*
 * An Android screen where the user picks up to three topics before sending a new question, or
 * before sending a share post when a ShareBean arrives in the intent. The topic list is loaded by
 * QAskQuestionController into allList and shown in a pull-to-refresh list. Tapping a row toggles
 * it in two structures that must stay in step: selectList, a map by topic id that the list adapter
 * uses to mark rows, and oldSelect, the ordered selection shown as a strip in selectView. The send
 * button submits a share request or a question request through BaseLoadRequestHandler, and the
 * reply comes back to onSuccess.
 */
package com.pelvolix.mlds.business.question.view.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.question.adapter.search.QChooseTopicAdapter;
import com.pelvolix.mlds.business.question.adapter.search.QSelectTopicAdapter;
import com.pelvolix.mlds.business.question.bean.QTopicBean;
import com.pelvolix.mlds.business.question.controller.search.QAskQuestionController;
import com.pelvolix.mlds.business.question.view.discuss.QDiscussDetailActivity;
import com.pelvolix.mlds.business.question.view.expert.QExpertDetailActivity;
import com.pelvolix.mlds.business.question.view.home.QAllQuestionBaseFragment;
import com.pelvolix.mlds.business.question.view.home.QHomeAttentionFragment;
import com.pelvolix.mlds.business.question.view.question.QQuestionDetailActivity;
import com.pelvolix.mlds.business.question.view.topic.QTopicDetailActivity;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.bean.ShareBean;
import com.pelvolix.mlds.common.base.controller.RecyclerViewOnclickInterface;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.myview.textview.DelayedEditText;
import com.pelvolix.mlds.common.myview.view.EmojiFilter;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.FileCache;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提问时选择话题
 */
public class QChooseTopicActivity extends SimpleActivity implements
		AdapterView.OnItemClickListener, RecyclerViewOnclickInterface,
		LoadRequesHandlerCallBack {

	private PullToRefreshListView allRefreshListView;
	private ListView mAllListView;
	private TextView tvTitle;
	private ImageView ivBack;
	private Button btSure;
	private QAskQuestionController qAskQuestionController;
	/**
	 * Topic rows filled by the controller after setUIDao; onItemClick casts each entry to
	 * QTopicBean.
	 */
	private List<Object> allList;
	/**
	 * Chosen topics keyed by getMy_id, handed to QChooseTopicAdapter; every add or remove here is
	 * paired with the same change to oldSelect.
	 */
	private HashMap<String, QTopicBean> selectList;
	private RecyclerView selectView;
	/**
	 * Number of chosen topics, kept equal to oldSelect.size() by each toggle and chip removal;
	 * onItemClick blocks new picks once it reaches 3.
	 */
	private int count;
	private QChooseTopicAdapter qChooseTopicAdapter;
	private QSelectTopicAdapter qSelectTopicAdapter;
	private DelayedEditText evItem;
	private BaseLoadRequestHandler baseLoadRequestHandler;
	private ArrayList<String> imagePathList;// 图片集合
	private String title;// 提问标题
	private String content;// 提问内容
	private ShareBean shareQuestionBean;
	/**
	 * Ordered selection shown in selectView and turned into tag ids by getSelectTagIds when
	 * sending.
	 */
	private ArrayList<QTopicBean> oldSelect;// 选择过的话题列表
	private boolean isExpertShare;// 是否为专家私享汇

	/**
	 * Used only on the share path to write the share image to a file named by shareName.
	 */
	private FileCache cache;
	private String shareName = "question.jpg";

	@Override
	public int getLayout() {
		return R.layout.question_activity_choose_topic;
	}

	@Override
	public SimpleControllerImpl getController() {
		return null;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.backImg:
			ActivityUtils.finishActivity(this);

			break;
		case R.id.sendBtn:
			// Nothing is sent unless the controller's mastSelectTopic check returns true.
			if (qAskQuestionController.mastSelectTopic()) {
				if (shareQuestionBean != null) {
					// Share path: the image at getBd_pic is loaded synchronously, saved as
					// shareName, and its path is passed on; if any step throws, the same request
					// is sent with a null image path.
					try {
						cache = new FileCache(mContext);
						cache.saveBitmapFile(
								ZXYApplication.imageLoader
										.loadImageSync(shareQuestionBean
												.getBd_pic()), shareName);
						cache.getFile(shareName);
						qAskQuestionController.RequestQuestionShare(
								shareQuestionBean.getShareQuestionTitle(),
								shareQuestionBean.getBd_text(),
								shareQuestionBean.getShareType(),
								shareQuestionBean.getId(),
								qAskQuestionController
										.getSelectTagIds(oldSelect),
								shareQuestionBean.getBd_pic(),
								baseLoadRequestHandler,
								MapParamsUtils.callbackTag(1),
								cache.getHeadPath(shareName),
								shareQuestionBean.getTitle());
					} catch (Exception e) {
						e.printStackTrace();
						qAskQuestionController.RequestQuestionShare(
								shareQuestionBean.getShareQuestionTitle(),
								shareQuestionBean.getBd_text(),
								shareQuestionBean.getShareType(),
								shareQuestionBean.getId(),
								qAskQuestionController
										.getSelectTagIds(oldSelect),
								shareQuestionBean.getBd_pic(),
								baseLoadRequestHandler,
								MapParamsUtils.callbackTag(1), null,
								shareQuestionBean.getTitle());
					}

				} else {
					// Question path, tagged 3: isExpertShare chooses between the literal values
					// for the second and third arguments.
					qAskQuestionController.RequestSendAsk(
							qAskQuestionController.getSelectTagIds(oldSelect),
							isExpertShare ? "123" : "",
							isExpertShare ? "2" : "1", content, title,
							baseLoadRequestHandler,
							MapParamsUtils.callbackTag(3), imagePathList);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化View
	 */
	@Override
	protected void initView() {
		allRefreshListView = (PullToRefreshListView) baseView
				.findViewById(R.id.pull_refresh_list);
		mAllListView = allRefreshListView.getRefreshableView();
		tvTitle = (TextView) findViewById(R.id.common_activity_title_textview);
		ivBack = (ImageView) findViewById(R.id.backImg);
		btSure = (Button) findViewById(R.id.sendBtn);
		evItem = (DelayedEditText) findViewById(R.id.etSearch);
		selectView = (RecyclerView) baseView.findViewById(R.id.selectItem);
		// initdatas runs last because it writes to tvTitle, btSure and selectView, found just
		// above.
		initdatas();

	};

	@Override
	protected void initEvent() {
		btSure.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		mAllListView.setOnItemClickListener(this);
		EmojiFilter.filtEmojiEditText(mContext, evItem);
		// Each delayed text change reloads the list with the typed text as key: Click with a null
		// view always falls through to reshListView.
		evItem.setOnTextChangerListener(new DelayedEditText.onTextChangerListener() {

			@Override
			public void onTextSize(int size) {

			}

			@Override
			public void onTextChanger(String str) {

				Click(null, evItem.getText().toString(), 0);
			}
		});
	};

	private void initdatas() {
		// Without extras, title, content and imagePathList stay null, isExpertShare stays false
		// and the share bean stays null, so sending takes the question path.
		if (this.getIntent().getExtras() != null) {
			imagePathList = (ArrayList<String>) this.getIntent().getExtras()
					.getSerializable("imagePathList");
			title = (String) this.getIntent().getExtras().get("title");
			content = (String) this.getIntent().getExtras().get("content");
			isExpertShare = this.getIntent().getExtras()
					.getBoolean("isExpertShare");
			if (getIntent().getSerializableExtra("serializeEntity") != null) {

				shareQuestionBean = (ShareBean) getIntent()
						.getSerializableExtra("serializeEntity");
			}
		}
		oldSelect = new ArrayList<QTopicBean>();
		baseLoadRequestHandler = new BaseLoadRequestHandler(this, this);
		tvTitle.setText(ResourceUtils.getString(R.string.question_select));
		allList = new ArrayList<Object>();
		selectList = new HashMap<String, QTopicBean>();
		// The controller receives the list and its adapter through setUIDao, then the first topic
		// load is requested.
		qAskQuestionController = new QAskQuestionController(this,
				"QChooseTopicActivity");
		qChooseTopicAdapter = new QChooseTopicAdapter(mActivity, allList,
				selectList);
		qAskQuestionController.setUIDao(allList, qChooseTopicAdapter, baseView);
		qAskQuestionController.requestListData(
				qAskQuestionController.getDao(), true);

		// The strip adapter is given oldSelect; later edits to oldSelect are followed by notify
		// calls on it.
		qSelectTopicAdapter = new QSelectTopicAdapter(oldSelect, mContext, this);
		selectView.setLayoutManager(qAskQuestionController
				.getLinearLayoutManager(0));
		selectView.setAdapter(qSelectTopicAdapter);
		// In share mode the send button is relabelled.
		if (shareQuestionBean != null) {
			btSure.setText(ResourceUtils.getString(R.string.question_share));
		}
	}

	/**
	 * Returns the same list object handed to the controller in setUIDao.
	 */
	public List<Object> getList() {
		return allList;
	}

	public BaseAdapter getAdapter() {
		return qChooseTopicAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The pull-to-refresh list puts one row before the topics, so positions are shifted by
		// one: the first topic arrives as position 1 and maps to allList index 0.
		QTopicBean topicBean = (QTopicBean) allList.get(position - 1);

		// With three topics chosen, tapping a new one only shows a toast; tapping one of the three
		// still falls through to deselect it.
		if (count == 3 && !selectList.containsKey(topicBean.getMy_id())) {
			ToastUtils.show(mContext,
					ResourceUtils.getString(R.string.qiestion_select_max));
		} else {
			if (selectList.containsKey(topicBean.getMy_id())) {
				// Deselect: the topic is found in oldSelect by id, then removed from both
				// structures and count drops by one.
				for (int i = 0; i < oldSelect.size(); i++) {
					if (oldSelect.get(i).getMy_id()
							.equals(topicBean.getMy_id())) {
						oldSelect.remove(i);
						selectList.remove(topicBean.getMy_id());
						qSelectTopicAdapter.notifyItemRemoved(position);
						qSelectTopicAdapter.notifyDataSetChanged();
						qChooseTopicAdapter.notifyDataSetChanged();
						showSelectView();
						count--;
						break;
					}
				}
			} else {
				// Select: the topic is added to both structures and count rises by one before the
				// strip is updated.
				selectList.put(topicBean.getMy_id(), topicBean);
				qChooseTopicAdapter.notifyDataSetChanged();
				oldSelect.add(topicBean);
				count++;
				if (null == qSelectTopicAdapter) {
					qSelectTopicAdapter = new QSelectTopicAdapter(oldSelect,
							mContext, this);
					selectView.setLayoutManager(qAskQuestionController
							.getLinearLayoutManager(0));
					selectView.setAdapter(qSelectTopicAdapter);
					showSelectView();
				} else {
					qSelectTopicAdapter.notifyItemInserted(oldSelect.size() - 1);
					showSelectView();
				}
			}
			// Scrolls the strip to its last chip; after picking a second topic count is 2, so it
			// scrolls to index 1.
			if (count >= 1) {
				selectView.smoothScrollToPosition(count - 1);
			}
		}
	}

	private void showSelectView() {
		// The strip is shown only while at least one topic is chosen.
		if (!ListUtils.isEmpty(oldSelect)) {
			selectView.setVisibility(View.VISIBLE);
		} else {
			selectView.setVisibility(View.GONE);
		}
	}

	@Override
	public void Click(View view, String tag, int position) {
		// Chip taps from QSelectTopicAdapter come with tag "enter" and remove the chip at that
		// position from both structures; any other call, including search text with a null view,
		// is treated as a search key.
		if (view != null && tag.equals("enter")) {
			selectList.remove(oldSelect.get(position).getMy_id());
			oldSelect.remove(position);
			qSelectTopicAdapter.notifyItemRemoved(position);
			qChooseTopicAdapter.notifyDataSetChanged();
			showSelectView();
			count--;
		} else {
			reshListView(tag);
		}
	}

	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		if (result != null
				&& StringUtils.isEquals(
						JsonUtils.getKeyResult(result, "code"),
						"success")) {
			if (MapParamsUtils.getTag(res) == 1) {
				ToastUtils.show(this,
						ResourceUtils
								.getString(R.string.question_send_success));
			} else {
				ToastUtils.show(this,
						JsonUtils.getKeyResult(result, "msg"));
			}
			setResult(RESULT_OK);
			ActivityUtils.finishActivity(this);

			QHomeAttentionFragment.inTimeRefreshTAG = true;
			QAllQuestionBaseFragment.inTimeRefreshTAG = true;
			QQuestionDetailActivity.inTimeRefreshTAG = true;
			QDiscussDetailActivity.inTimeRefreshTAG = true;
			QExpertDetailActivity.inTimeRefreshTAG = true;
			QTopicDetailActivity.inTimeRefreshTAG = true;

		} 
		else if (result != null
				&& StringUtils.isEquals(
						JsonUtils.getKeyResult(result, "code"),
						"wait")) {
			if (MapParamsUtils.getTag(res) == 1) {
				ToastUtils.show(this,
						ResourceUtils
								.getString(R.string.question_send_success));
			} else {
				ToastUtils.show(this,
						JsonUtils.getKeyResult(result, "msg"));
			}
			setResult(RESULT_OK);
			ActivityUtils.finishActivity(this);

			QHomeAttentionFragment.inTimeRefreshTAG = true;
			QAllQuestionBaseFragment.inTimeRefreshTAG = true;
			QQuestionDetailActivity.inTimeRefreshTAG = true;
			QDiscussDetailActivity.inTimeRefreshTAG = true;
			QExpertDetailActivity.inTimeRefreshTAG = true;
			QTopicDetailActivity.inTimeRefreshTAG = true;

		}else {
			if (MapParamsUtils.getTag(res) == 1) {
				ToastUtils.show(this,
						ResourceUtils.getString(R.string.question_send_error));
			} else {
				ToastUtils.show(this,
						JsonUtils.getKeyResult(result, "msg"));
			}
		}
	}

	// 获得已经选中的话题
	public List<QTopicBean> getSelectTopic() {

		// Returns the field itself rather than a copy, so a caller's changes show up in the strip
		// and in the tag ids sent.
		return oldSelect;

	}

	/**
	 * Reloads the list for a search key: the controller's query and the list's start parameters
	 * are reset, then the list enters its refreshing state without the scroll animation and jumps
	 * back to its top.
	 */
	private void reshListView(String key) {
		qAskQuestionController.updateDao(key);
		qAskQuestionController.getBaseListView().setStartParams();
		allRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		allRefreshListView.setRefreshing(false);
		mAllListView.setSelection(0);
	}
}
