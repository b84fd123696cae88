/*
 * A base fragment that shows a community's posts in a pull-to-refresh list, with a comment bar and
 * an emoji grid for commenting on and replying to posts. onCreateView loads the last stored
 * UserBean, wires the input widgets, then builds the request handler, adapter and list view that
 * all share one post list. Each server response comes back through onSuccess and is routed by its
 * callback tag (1 to 9) to a handler that edits that shared list in place and refreshes the
 * adapter. The entrance field switches behaviour: 1 adjusts buttons on the host
 * TrainDetailTabActivity, and 2 uses a locally built identity with the paging map left unchanged.
 * Subclasses supply tabTag and isRequestNewMembers.
 */
package com.pelvolix.mlds.business.community.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.community.adapter.TalkAdapter;
import com.pelvolix.mlds.business.community.bean.CommunityBean;
import com.pelvolix.mlds.business.community.bean.CommunityTalkBean;
import com.pelvolix.mlds.business.community.bean.CommunityTalkParamBean;
import com.pelvolix.mlds.business.community.bean.FriendReplyBean;
import com.pelvolix.mlds.business.community.bean.JudgeIdentityBean;
import com.pelvolix.mlds.business.community.bean.ReplyParams;
import com.pelvolix.mlds.business.community.controller.UserRole;
import com.pelvolix.mlds.business.community.view.MemberPagerActivity;
import com.pelvolix.mlds.business.live.adapter.ExpressionAdapter;
import com.pelvolix.mlds.business.live.bean.ExpressionBean;
import com.pelvolix.mlds.business.train.view.TrainDetailTabActivity;
import com.pelvolix.mlds.common.base.activity.BaseFragment;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.controller.UserInfoController;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.common.emoji.EmojiResUtils;
import com.pelvolix.mlds.common.emoji.EmojiUtils;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.myview.view.EmojiFilter;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.InputMethodManagerUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.common.utils.MapUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.CommunityRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 社区动态基类
 * 共用社区动态，可以根据entrance区分
 */
@SuppressLint({"InflateParams", "ClickableViewAccessibility"})
public abstract class BaseCommunityTalkFragment extends BaseFragment
        implements ListCallBack, LoadRequesHandlerCallBack,
        View.OnClickListener {

    // Community whose posts are listed; its my_id feeds the trends-list and hasNewMembers
    // requests, so it must be non-null whenever entrance is not 2.
    protected CommunityBean bean;
    private UserBean userBean;

    protected BasePullToRefreshListView listView;
    protected BaseLoadRequestHandler requestHandle;// 处理请求结果类

    // Selects the variant: 1 changes the host activity's buttons, 2 builds a fixed identity and
    // sends list requests without a community id, and any other value uses the defaults.
    protected int entrance = 0;

    private TalkAdapter adapter;
    // Post list handed by reference to TalkAdapter and returned by getList, so removals and edits
    // here show up in the adapter after notifyDataSetChanged.
    private List<CommunityTalkBean> list;


    private GridView gv;
    private ExpressionAdapter expressionAdapter;
    private List<ExpressionBean> expressionList;
    public LinearLayout expressionLayout;
    public ImageView expressionChange;
    public EditText replyContent;
    public RelativeLayout optLayout;
    public Button send_comments;
    protected boolean requestNewMembers = false;
    // Caller's role in the community; for entrance 2 it is created in createObject, otherwise it
    // stays null unless set from outside, which skips the new-members check.
    protected JudgeIdentityBean judgeIdentityBean;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // LitePal's findLast returns the most recently stored UserBean row; its name is stamped
        // onto new comments and replies and it is passed to the adapter.
        userBean = DataSupport.findLast(UserBean.class);

        showOptBtn();
        initWidget();
        // createObject must run before hasNewMembersRequest, because it creates requestHandle,
        // which that request uses.
        createObject();

        if (isRequestNewMembers()) {
            hasNewMembersRequest();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void showOptBtn() {
        // Only entrance 1 touches the host, which it casts to TrainDetailTabActivity; it hides the
        // send button and shows the edit and friend controls.
        if (entrance == 1) {
            getBaseActivity().getSendBtn().setVisibility(View.GONE);
            getBaseActivity().getEdit().setVisibility(View.VISIBLE);
            getBaseActivity().getFriend().setVisibility(View.VISIBLE);
        }
    }

    // showOptBtn otherwise runs only at view creation, so for entrance 1 it is applied again each
    // time the fragment is shown.
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden && entrance == 1) {
            showOptBtn();
        }
    }

    private TrainDetailTabActivity getBaseActivity() {
        return (TrainDetailTabActivity) getActivity();
    }

    private void hasNewMembersRequest() {
        // The request is sent only when the identity is known and UserRole.isAdmin accepts it; the
        // reply returns as tag 6, where a "result" of "1" opens hasNewMembersDialog.
        if (judgeIdentityBean != null) {
            if (UserRole.isAdmin(judgeIdentityBean.getIdentity())) {
                requestHandle.sendRequest(RequestTask.getUrl("community/hasNewMembers"),
                        CommunityRequestParams
                                .hasNewMembers(bean.getMy_id()),
                        MapParamsUtils.callbackTag(6));
            }
        }
    }

    private void initWidget() {
        optLayout = (RelativeLayout) getBaseView().findViewById(
                R.id.input_comments_layout);
        // The comment bar starts hidden, and hideInput hides it again whenever the list is
        // touched.
        optLayout.setVisibility(View.GONE);
        replyContent = (EditText) getBaseView().findViewById(
                R.id.comments_input_editView);
        EmojiFilter.filtEmojiEditText(getActivity(), replyContent);
        send_comments = (Button) getBaseView().findViewById(R.id.send_comments);
        send_comments.setOnClickListener(this);
        expressionLayout = (LinearLayout) getBaseView().findViewById(R.id.layout_tool);
        gv = (GridView) getBaseView().findViewById(R.id.gv_tool);
        expressionList = new ArrayList<ExpressionBean>();
        // Copies the emoji resource entries so that grid position n maps to expressionList entry n
        // in the click handler.
        expressionList.addAll(EmojiResUtils.initMmojiResBeanList());
        expressionAdapter = new ExpressionAdapter(getActivity(), expressionList);
        gv.setAdapter(expressionAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Adds the emoji's name string to the end of the text, not at the cursor; the tags
                // are later turned into emoji by EmojiUtils.convertTag.
                replyContent.append("" + expressionList.get(position).getNameStr());
            }
        });
        expressionChange = (ImageView) getBaseView().findViewById(R.id.tool);
        // The tag records the toggle state: 0 means the keyboard is active and the emoji panel is
        // hidden, and 1 means the panel is showing.
        expressionChange.setTag(0);
        expressionChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpressionChage();
            }
        });
        replyContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the text field while the emoji panel is open closes the panel and resets
                // the toggle to 0, so the next toggle shows the panel again.
                if (expressionLayout.getVisibility() == View.VISIBLE) {
                    expressionChange.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.tool_view_emotion));
                    expressionLayout.setVisibility(View.GONE);
                    expressionChange.setTag(0);
                }
            }
        });
    }

    /**
     * 输入表情转换
     */
    public void setExpressionChage() {
        // The tag must hold an Integer; on 0 it hides the soft keyboard and shows the panel with a
        // keyboard icon, otherwise it hides the panel, toggles the keyboard back and refocuses the
        // field.
        if ((Integer) expressionChange.getTag() == 0) {
            expressionChange.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.tool_view_keyboard));
            InputMethodManagerUtils.hideSoftInput(getActivity(), expressionChange);
            expressionLayout.setVisibility(View.VISIBLE);
            replyContent.setFocusableInTouchMode(true);
            expressionChange.setTag(1);
        } else {
            expressionChange.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.tool_view_emotion));
            expressionLayout.setVisibility(View.GONE);
            replyContent.setFocusableInTouchMode(true);
            InputMethodManagerUtils.toggleSoftInput(getActivity());
            replyContent.requestFocus();
            expressionChange.setTag(0);
        }
    }

    private void createObject() {
        // Entrance 2 needs no identity request: the identity is fixed locally to "1".
        if (entrance == 2) {
            judgeIdentityBean = new JudgeIdentityBean();
            judgeIdentityBean.setIdentity("1");
        }

        requestHandle = new BaseLoadRequestHandler(getActivity(), this);

        list = new ArrayList<>();
        // The adapter receives the shared list and the same request handler; its tab value is 3
        // for entrance 2 and tabTag() for any other entrance. For example, entrance 2 passes 3
        // whatever the subclass returns.
        adapter = new TalkAdapter(list, requestHandle, new CommunityTalkParamBean(this, userBean, bean,judgeIdentityBean,entrance == 2 ? 3 : tabTag()));
        // Passing this as the ListCallBack makes the list view call requestTaskParams, parseClass,
        // getAdapter and getList on this fragment.
        listView = new BasePullToRefreshListView(getActivity(), this);

        listView.otherLoadRequest();

        listView.getPromptView().setViewBackgroundColor(
                ResourceUtils.getColor(com.gensee.rtmpresourcelib.R.color.white));
        // Any touch on the list hides the comment bar and keyboard. Returning false leaves the
        // event for the list, so scrolling and item clicks still work.
        listView.getListView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInput(v);
                return false;
            }
        });

    }

    private void hideInput(View v) {
        optLayout.setVisibility(View.GONE);
        InputMethodManagerUtils.hideSoftInput(getActivity(), v);
    }


    /**
     * 显示 - 有了新成员的提示确认框
     */
    private void hasNewMembersDialog() {
        // Any exception while building or showing the popup is printed and swallowed, so a failure
        // only means the dialog does not appear.
        final CenterPopupWindow pw = new CenterPopupWindow(getActivity(), true);
        try {
            pw.showPopup(pw.getContentView());
            pw.setContentLines(0);
            pw.getTitle().setText(
                    ResourceUtils.getString(R.string.common_center_popup_title_txt));
            pw.setContentLines(2);
            pw.getContent().setText(
                    ResourceUtils
                            .getString(R.string.community_has_new_members));
            // Confirming closes the popup and opens MemberPagerActivity with the community, the
            // identity and a has_new_members flag set to true; the left button only closes it.
            pw.getRightBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pw.dismiss();

                    Map<String, Object> map = new HashMap<>();
                    map.put("serializeEntity", bean);
                    map.put("judge_identity", judgeIdentityBean);
                    map.put("has_new_members", true);
                    ActivityUtils.startActivity(getActivity(),
                            MemberPagerActivity.class, map);
                }
            });
            pw.getLeftBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pw.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除回复
     */
    private void delReply(Map<String, Object> res) {
        // Removes the reply at the child position from the post at the response's position, but
        // only after replyIsEmpty confirms that the post index is not -1 and the post has replies.
        if (replyIsEmpty(res)) {
            list.get(MapParamsUtils.getPos(res)).getReplylist().remove(MapParamsUtils.getChildPos(res));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 20 reloads the list from page 1. It clears the last-page flag, sets
        // pull mode to the start, starts a refresh and scrolls to the top.
        if (resultCode == 20) {
            listView.getPageMgrBean().setPageNumber(1);
            listView.setLastPage(false);
            listView.getmPullRefreshListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            listView.getmPullRefreshListView().setRefreshing();
            listView.getListView().setSelection(0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 回复不为空
     */
    private boolean replyIsEmpty(Map<String, Object> res) {
        // Returns true only when the post list is non-empty, the position is not -1 and that
        // post's reply list is non-empty; any other case returns false.
        if (!ListUtils.isEmpty(list)) {
            if (MapParamsUtils.getPos(res) != -1) {
                if (!ListUtils.isEmpty(list.get(MapParamsUtils.getPos(res)).getReplylist())) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 评论动态
     */
    private void commentTalk(FriendReplyBean replyBean) {
        // A top-level comment has an empty target name. A reply instead copies the target's name
        // from the ReplyParams stored on the send button.
        replyBean.setReply_user_name(userBean.getName());
        replyBean.setTo_user_name("");
        refreshData(replyBean);
    }

    /**
     * 回复动态
     */
    private void replyTalk(FriendReplyBean replyBean) {
        replyBean.setReply_user_name(userBean.getName());
        replyBean.setTo_user_name(getReplyParams().getReplyBean().getReply_user_name());
        refreshData(replyBean);
    }

    // ReplyParams is read from the send button's tag, which must be set before sending. It gives
    // the index of the post being answered and, for replies, the reply being answered.
    private ReplyParams getReplyParams() {
        return (ReplyParams) send_comments.getTag();
    }

    public BaseLoadRequestHandler getRequestHandle() {
        return requestHandle;
    }

    /**
     * 评论完，回复完成，刷新列表
     */
    private void refreshData(FriendReplyBean replyBean) {
        // Converts emoji tags in the server's copy of the reply, then appends it to the post at
        // talkIndex so the list updates without a reload.
        replyBean.setContent(EmojiUtils.convertTag(replyBean.getContent()));
        list.get(getReplyParams().getTalkIndex()).getReplylist().add(replyBean);
        replyContent.setText("");
        //表情布局恢复到默认
        expressionChange.setTag(0);
        expressionChange.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.tool_view_emotion));
        expressionLayout.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        hideInput(listView.getListView());
    }

    /**
     * 删除动态后刷新列表
     */
    private void delTalk(Map<String, Object> res) {
        // Removes the post at the response's position; if this empties the list, the prompt view's
        // empty display becomes the list's empty view.
        if (adapter != null) {
            if (!ListUtils.isEmpty(list)) {
                list.remove(MapParamsUtils.getPos(res));
                if (ListUtils.isEmpty(list)) {
                    listView.getListView().setEmptyView(
                            listView.getPromptView().displayEmpty());
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 回复参数
     */
    private Map<String, Object> getReplyParam() {
        // The reply request carries the post id, the text after StringUtils.changeYinHao, and the
        // id and user id of the reply being answered.
        return CommunityRequestParams
                .reply(list.get(getReplyParams().getTalkIndex())
                                .getMy_id(), StringUtils.changeYinHao(replyContent
                        .getText().toString()), getReplyParams()
                                .getReplyBean().getReply_id(), getReplyParams()
                                .getReplyBean().getReply_user_id());
    }

    /**
     * 发送回复
     */
    private void sendReply(View v) {
        // Checks run in order (empty text, network down, longer than 200 characters) and each
        // failure only shows a toast, so the typed text is kept.
        if (StringUtils.isEmpty(replyContent.getText().toString())) {
            ToastUtils.show(getActivity(),
                    ResourceUtils.getString(R.string.is_reply_content));
        } else if (!PhoneUtils.isNetworkOk(getActivity())) {
            ToastUtils.show(getActivity(),
                    ResourceUtils.getString(R.string.common_network_wrong));
        } else if (!StringUtils.superLongString(getActivity(), replyContent
                .getText().length(), 200)) {

            InputMethodManagerUtils.hideSoftInput(getActivity(), v);
            // With no target reply bean the text is posted as a comment on the post (tag 3);
            // otherwise it is posted as a reply (tag 5). Both results come back through onSuccess.
            if (getReplyParams().getReplyBean() == null) {
                requestHandle
                        .sendRequest(
                                RequestTask.getUrl("community/trends/comment"),
                                CommunityRequestParams.comment(
                                        list.get(
                                                getReplyParams().getTalkIndex())
                                                .getMy_id(),
                                        StringUtils.changeYinHao(replyContent
                                                .getText().toString())),
                                MapParamsUtils.callbackTag(3));
            } else {
                requestHandle
                        .sendRequest(
                                RequestTask.getUrl("community/trends/reply"),
                                getReplyParam(),
                                MapParamsUtils.callbackTag(5));
            }
        }
    }

    @Override
    public void onSuccess(Map<String, Object> res, String result) {
        // Responses with an empty map are ignored; otherwise the callback tag set by the request
        // selects the handler.
        if (!MapUtils.isEmpty(res)) {
            switch (MapParamsUtils.getTag(res)) {
                case 1:// 删除动态
                    delTalk(res);
                    break;

                case 2:// 删除回复
                    delReply(res);
                    break;

                case 3:// 评论动态

                    commentTalk(JsonUtils.parseToObjectBean(result,
                            FriendReplyBean.class));
                    break;

                case 4:
                    UserInfoController.userInfoCallBack(getActivity(), result);
                    break;

                case 5:// 回复动态

                    replyTalk(JsonUtils.parseToObjectBean(result,
                            FriendReplyBean.class));
                    break;
                case 6:// 管理端有了新成员的提示框
                    if (JsonUtils.getKeyResult(result, "result").equals("1")) {
                        hasNewMembersDialog();
                    }
                    break;
                case 7:// 移除收藏
                    if (JsonUtils.getKeyResult(result, "result").equals("1")) {
                        // Removes the post by object identity using the "obj" entry from the
                        // request map, then shows the empty prompt if nothing is left.
                        list.remove((CommunityTalkBean) res.get("obj"));
                        adapter.notifyDataSetChanged();
                        if (ListUtils.isEmpty(list)) {
                            listView.getPromptView().displayEmpty();
                        }
                    } else {
                        ToastUtils.show(getActivity(), ResourceUtils
                                .getString(R.string.community_remove_collect_fail));
                    }
                    break;
                case 8:// 收藏 / 取消收藏
                    if (JsonUtils.getKeyResult(result, "result").equals("1")) {
                        // Toggles is_favorite between "0" and "1" on the post at "pos", and picks
                        // the toast from the old value. For example, "0" shows the collected hint
                        // and becomes "1".
                        CommunityTalkBean communityTalkBean = list.get((Integer) res.get("pos"));
                        ToastUtils.show(getActivity(), StringUtils.isEquals("0", communityTalkBean.getIs_favorite()) ?
                                ResourceUtils.getString(R.string.community_success_collect_hint) :
                                ResourceUtils.getString(R.string.community_cancle_success_collect_hint));
                        communityTalkBean.setIs_favorite(StringUtils.isEquals("0", communityTalkBean.getIs_favorite()) ?
                                "1" : "0");
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.community_cancle_success_collect_hint));
                    }
                    break;
                case 9:// 置顶 / 取消置顶
                    if (JsonUtils.getKeyResult(result, "result").equals("1")) {
                        if (JsonUtils.getKeyResult(result, "result").equals("1")) {
                            // Same toggle for is_top: an old value of "0" shows the top hint and
                            // becomes "1", and any other value shows the cancel hint and becomes
                            // "0".
                            CommunityTalkBean communityTalkBean = list.get((Integer) res.get("pos"));
                            ToastUtils.show(getActivity(), StringUtils.isEquals("0", communityTalkBean.getIs_top()) ?
                                    ResourceUtils.getString(R.string.community_top_hint) :
                                    ResourceUtils.getString(R.string.community_cancle_top_hint));
                            communityTalkBean.setIs_top(StringUtils.isEquals("0", communityTalkBean.getIs_top()) ?
                                    "1" : "0");
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.community_cancle_success_collect_hint));
                        }
                    } else {
                        ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.community_cancle_success_collect_hint));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public abstract boolean isRequestNewMembers();

    public abstract int tabTag();

    @Override
    public Map<String, Object> requestTaskParams(Map<String, Object> map) {
        // Entrance 2 sends the paging map unchanged; any other entrance adds the community id
        // through CommunityRequestParams.trendsList.
        return entrance == 2 ? map : CommunityRequestParams
                .trendsList(map, bean.getMy_id());
    }

    @Override
    public Class<?> parseClass() {
        return CommunityTalkBean.class;
    }

    @Override
    public void startParseJson(String json) {

    }

    @Override
    public void endParseJson(String json) {

    }

    @Override
    public ListAdapter getAdapter() {
        // Each time the adapter is requested, emoji tags are converted in any post content that
        // contains both "[" and "]", along with that post's replies.
        if(!ListUtils.isEmpty(list)){
            for(CommunityTalkBean communityTalkBean :list){
                if(communityTalkBean.getContent().toString().contains("[")
                        && communityTalkBean.getContent().toString().contains("]")){
                    communityTalkBean.setContent(EmojiUtils.convertTag(communityTalkBean.getContent()));
                    for(FriendReplyBean feriendReplyBean:communityTalkBean.getReplylist()){
                        if(feriendReplyBean.getContent().toString().contains("[")
                                && feriendReplyBean.getContent().toString().contains("]")){
                            feriendReplyBean.setContent(EmojiUtils.convertTag(feriendReplyBean.getContent()));
                        }
                    }
                }
            }
            // This second pass converts the replies of every post, including posts whose own text
            // had no brackets and were skipped above.
            for(CommunityTalkBean communityTalkBean :list){
                for(FriendReplyBean feriendReplyBean:communityTalkBean.getReplylist()){
                    if(feriendReplyBean.getContent().toString().contains("[")
                            && feriendReplyBean.getContent().toString().contains("]")){
                        feriendReplyBean.setContent(EmojiUtils.convertTag(feriendReplyBean.getContent()));
                    }
                }
            }
        }
        return adapter;
    }

    @Override
    public List getList() {
        return list;
    }

    @Override
    public List loadLocalCache() {
        // No local cache is offered, so the list depends on the network request alone.
        return null;
    }

    @Override
    public void onClick(View v) {
        // Only the send button is handled here; the emoji toggle and the text field have their own
        // listeners set in initWidget.
        switch (v.getId()) {
            case R.id.send_comments:
                sendReply(v);
                break;

            default:
                break;
        }
    }

    @Override
    public String setMobclickAgentName() {
        return "MainScreen";
    }
}
