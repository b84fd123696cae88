/*
 * Shows one question with its replies and lets the current user close, favourite, add to or answer
 * it, depending on whether they asked it and on its status. onCreate reads the question from the
 * intent, builds the header and reply list, then identityEntrance picks the menu button and input
 * mode and stores the chosen action in view tags. Each network call goes through requestHandle
 * with a numeric callback tag, and onSuccess sends the response to the matching handler by that
 * tag. onResume reloads the replies from page one through the list callback methods, and
 * onActivityResult takes back a new status from the answer detail screen.
 */
package com.pelvolix.mlds.business.ask.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.ask.adapter.AskReplyAdapter;
import com.pelvolix.mlds.business.ask.bean.AskBean;
import com.pelvolix.mlds.business.ask.bean.AskReplyBean;
import com.pelvolix.mlds.business.ask.bean.SupplyQuestionBean;
import com.pelvolix.mlds.business.ask.controller.AskAnswerDetailsHeader;
import com.pelvolix.mlds.common.base.activity.BaseActionbarActivity;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.controller.UserInfoController;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.common.base.view.scrollview.ListScrollView;
import com.pelvolix.mlds.common.emoji.EmojiLayoutView;
import com.pelvolix.mlds.common.emoji.IEmojiSendOnClickListener;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.common.utils.MapUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.AskRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 提问详情
 */
public class AskQuestionDetailsActivity extends BaseActionbarActivity
        implements ListCallBack, LoadRequesHandlerCallBack, AdapterView.OnItemClickListener, View.OnClickListener ,IEmojiSendOnClickListener {

    /**
     * Any status other than these three is treated like an answered question: the menu button is
     * hidden for the asker and the input area is hidden for everyone.
     */
    private static final String STATE_THREE = "3";//问题状态：关闭
    private static final String STATE_ONE = "1";//问题状态：采纳
    private static final String STATE_ZERO = "0";//问题状态：待回答

    private View baseView;
    private EmojiLayoutView emojiLayout;
    private ListScrollView listView;
    protected AskReplyAdapter adapter;//回复列表
    /**
     * The adapter holds this same list and getList returns it, so it is always changed in place
     * (cleared and refilled) and never reassigned.
     */
    protected List list;
    private AskAnswerDetailsHeader detailsHeader;//全部数据（问题详情 补充提问列表 回复详情列表）
    private TextView menuBtn;
    /**
     * The question passed in by the caller; its my_id is the question id sent with every request
     * made here.
     */
    private AskBean bean;
    private BaseLoadRequestHandler requestHandle;//请求控制器

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Read first because initWidget and identityEntrance both use it, so the intent must carry
        // a non-null AskBean under this key.
        bean = (AskBean) getIntent().getSerializableExtra("serializeEntity");

        // Inflated before super.onCreate, so getBaseView returns a real view from then on.
        baseView = InflaterUtils.inflater(this, R.layout.ask_activity_answer_details);
        super.onCreate(savedInstanceState);
        setContentView(baseView);
        // The order matters: initWidget creates menuBtn, emojiLayout and listView, createObject
        // needs listView, and identityEntrance then configures the widgets that now exist.
        initWidget();
        createObject();
        identityEntrance();
    }

    /**
     * 初始化控件
     */
    private void initWidget() {

        emojiLayout = new EmojiLayoutView(this, baseView, this);
        emojiLayout.getExpressionChange().setVisibility(View.GONE);
        menuBtn = (TextView) findViewById(R.id.btn_sgin);
        findViewById(R.id.send_btn).setVisibility(View.GONE);
        detailsHeader = new AskAnswerDetailsHeader(this);
        listView = (ListScrollView) findViewById(com.pelvolix.mlds.business.main.R.id.ListScrollView);
        listView.addHeaderView(detailsHeader.displayData(bean));
        menuBtn.setOnClickListener(this);
    }

    /**
     * 生成对象
     */
    private void createObject() {

        requestHandle = new BaseLoadRequestHandler(this, this);//请求中心
        list = new ArrayList<>();
        adapter = new AskReplyAdapter(this, list, requestHandle, 0);//数据适配
        listView.getListView().setOnItemClickListener(this);//列表监听控制器
        listView.setListCallBack(this);//列表操作监听实现方法
    }

    /**
     * 身份识别入口
     */
    private void identityEntrance() {

        // View tags encode the next action. A menu tag of "2" means close through a confirmation
        // dialog, while "0" or "1" is the favourite flag sent to the server. A send-button tag of
        // "0" means supplement the question, and "1" means answer it.
        if (isMyQuestion()) {//我的问题

            // A closed question the user owns shows neither the menu button nor the input area.
            if (StringUtils.isEquals(bean.getStatus(), STATE_THREE)) {//问题状态是关闭

                //问题详情屏蔽按钮（关闭按钮）->隐藏 问题详情屏蔽输入部分
                menuBtn.setVisibility(View.INVISIBLE);
                emojiLayout.getInputLayout().setVisibility(View.GONE);
            } else {

                // Only an unanswered question gets tag "2", which onClick turns into the close
                // confirmation, whatever the button text says.
                if (StringUtils.isEquals(bean.getStatus(), STATE_ZERO)) {//问题状态是待回答

                    //问题详情屏蔽按钮（关闭按钮）->显示 显示 问题详情“采纳”按钮 文字采纳
                    // 问题详情屏蔽按钮为2
                    menuBtn.setVisibility(View.VISIBLE);
                    menuBtn.setText(ResourceUtils.getString(R.string.ask_choose));
                    menuBtn.setTag("2");
                } else {

                    //问题详情屏蔽按钮（关闭按钮）->隐藏
                    menuBtn.setVisibility(View.INVISIBLE);
                }

                // The asker can type only while the status is "0", and tag "0" routes the text to
                // the supplement endpoint with callback 3.
                if (!StringUtils.isEquals(bean.getStatus(), STATE_ZERO)) {//问题状态不是待回等

                    //问题详情屏蔽输入部分->隐藏
                    emojiLayout.getInputLayout().setVisibility(View.GONE);
                } else {

                    //问题详情屏蔽输入部分->显示,Title文字“补充提问”按钮标签为0
                    emojiLayout.getInputLayout().setVisibility(View.VISIBLE);
                    emojiLayout.getContentText().setHint(ResourceUtils.getString(R.string.ask_supplement_question2));
                    emojiLayout.getSendBtn().setTag("0");
                }

            }
        } else {//不是我的问题

            //问题详情屏蔽按钮（关闭按钮）->显示
            menuBtn.setVisibility(View.VISIBLE);

            //判断问题详情屏蔽按钮数据 如果是收藏显示文字为取消收藏？按钮标记为0 否则 相反
            menuBtn.setText(StringUtils.isEquals(bean.getIs_favourited(), "1") ? ResourceUtils.getString(R.string.ask_cancle_collect) : ResourceUtils.getString(R.string.ask_collect));

            //问题详情屏蔽按钮标签
            menuBtn.setTag(StringUtils.isEquals(bean.getIs_favourited(), "1") ? "0" : "1");

            // Other users can reply only while the status is "0". The hint is the reply prefix
            // plus the asker's name, and tag "1" routes the text to the answer endpoint with
            // callback 4.
            if (!StringUtils.isEquals(bean.getStatus(), STATE_ZERO)) {//问题状态不是待回等

                //问题详情屏蔽输入部分->隐藏
                emojiLayout.getInputLayout().setVisibility(View.GONE);
            } else {

                //问题详情屏蔽输入部分->显示   评论人昵称（回复 xx xx）当前详情人名 按钮标签为1
                emojiLayout.getInputLayout().setVisibility(View.VISIBLE);
                emojiLayout.getContentText().setHint(ResourceUtils.getString(R.string.ask_reply) + bean.getUser_name());
                emojiLayout.getSendBtn().setTag("1");
            }
        }
    }

    /**
     * 是否是我的问题
     *
     * @return
     */
    private boolean isMyQuestion() {

        // Compares the asker's id with the id of the last stored UserBean, which is dereferenced
        // directly, so a logged-in user row must exist locally.
        return StringUtils.isEquals(bean.getUser_id(), DataSupport.findLast(UserBean.class).getMy_id());
    }

    /**
     * 开始请求api接口
     *
     * @param url
     * @param map
     * @param res
     */
    public void startRequest(String url, Map<String, Object> map, Map<String, Object> res) {

        requestHandle.sendRequest(url, map, res);
    }

    /**
     * 获取发送（补充提问/回答）api接口地址
     *
     * @return
     */
    private String getSendUrl() {

        // Send tag "0" selects the supplement endpoint and any other tag selects the answer
        // endpoint. This must stay in step with getCallBackTag.
        return RequestTask.getUrl(StringUtils.isEquals(emojiLayout.getSendBtn().getTag().toString(), "0") ? "ask/supplyQuestion" : "ask/answerQuestion");
    }

    /**
     * 获取区分唯一标识
     *
     * @return
     */
    private int getCallBackTag() {

        // Tag "0" gives callback 3 (supplyQuestion) and anything else gives 4 (answerQuestion),
        // matching the cases in onSuccess.
        return StringUtils.isEquals(emojiLayout.getSendBtn().getTag().toString(), "0") ? 3 : 4;
    }

    /**
     * 问题关闭返回处理(注意状态对比)
     *
     * @param result
     */
    private void closeQuestion(String result) {

        // A "result" field of "1" counts as success. On success the local status becomes closed
        // and the screen finishes.
        if (StringUtils.isEquals(parseResultJson(result), "1")) {

            //修改本地类状态
            bean.setStatus("3");

            //输入框部分不可见
            emojiLayout.getInputLayout().setVisibility(View.GONE);

            //关闭当前界面
            ActivityUtils.finishActivity(this);
        } else {

            ToastUtils.show(this, ResourceUtils.getString(R.string.ask_close_fail));
        }
    }

    /**
     * 问题关闭确认提醒
     */
    private void closeReminderDialog() {

        //确定关闭
        final CenterPopupWindow pw = new CenterPopupWindow(this, true);
        // The dialog is shown before its text and buttons are set up, so the same pw instance is
        // configured while it is already visible.
        pw.showPopup(pw.getContentView());//显示窗口
        pw.getContent().setText(ResourceUtils.getString(R.string.ask_suer_colse_title));//标题
        pw.setContentLines(1);//内容行数
        pw.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();//关闭

                // The confirm button sends the close request with the question id, and callback
                // tag 1 leads to closeQuestion.
                startRequest(RequestTask.getUrl("ask/closeQuestion"),
                        AskRequestParams.closeQuestion(bean.getMy_id()),
                        MapParamsUtils.callbackTag(1));//关闭问题返回标签：1
            }
        });
        pw.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
    }

    /**
     * 问题收藏返回处理(注意状态对比)
     *
     * @param result
     */
    private void favouriteQuestion(String result) {

        // The menu tag still holds the value that was just sent, so "0" means the user asked to
        // cancel a favourite. For example, with tag "0" and success, the toast reports the cancel,
        // the text becomes ask_collect_hint and the tag flips to "1".
        if (StringUtils.isEquals(parseResultJson(result), "1")) {//返回成功

            ToastUtils.show(this, StringUtils.isEquals(menuBtn.getTag().toString(), "0") ?
                    ResourceUtils.getString(R.string.ask_cancle_success_collect_hint) :
                    ResourceUtils.getString(R.string.ask_success_collect_hint));//Toast提示操作消息（操作成功标记0取消收藏）

            //切换问题详情屏蔽按钮显示文字和标签状态（收藏标记1状态取消收藏）
            menuBtn.setText(StringUtils.isEquals(menuBtn.getTag().toString(), "0") ? ResourceUtils.getString(R.string.ask_collect_hint) : ResourceUtils.getString(R.string.ask_cancle_collect_hint));
            // The tag flips last, because the toast and the text above both read the old tag.
            menuBtn.setTag(StringUtils.isEquals(menuBtn.getTag().toString(), "0") ? "1" : "0");
        } else {//返回失败

            ToastUtils.show(this, StringUtils.isEquals(menuBtn.getTag().toString(), "0") ?
                    ResourceUtils.getString(R.string.ask_cancle_fail_collect_hint) :
                    ResourceUtils.getString(R.string.ask_fail_collect_hint));//Toast提示操作消息（操作失败标记0取消收藏）
        }
    }

    /**
     * 问题补充提交返回处理(注意状态对比)
     *
     * @param result
     */
    private void supplyQuestion(String result) {

        if (StringUtils.isEquals(parseResultJson(result), "1")) {

            // Appends a local entry built from the text still in the input and the server's
            // create_time. This must run before the input is cleared below.
            detailsHeader.getAskBean().getSupplyquestionlist().
                    add(new SupplyQuestionBean(emojiLayout.getContentText().getText().toString(),
                            JsonUtils.getKeyResult(result, "create_time")));//添加本地应该补充提问数据集数据实体
            detailsHeader.setSupplyAdapter(detailsHeader.getAskBean().getSupplyquestionlist());//刷新适配器
            emojiLayout.getContentText().setText("");//清除输入数据
        } else {

            ToastUtils.show(this, ResourceUtils.getString(R.string.ask_supplement_content_fail_hint));
        }
    }

    /**
     * 问题回答提交返回处理(注意状态对比)
     *
     * @param result
     */
    private void answerQuestion(String result) {

        // Success here is any non-empty response, and that response is parsed as the new reply
        // itself. The fields it lacks are then filled from the stored user.
        if (!StringUtils.isEmpty(result)) {

            UserBean userBean = DataSupport.findLast(UserBean.class);//本地登录数据

            //手动生成数据实体
            AskReplyBean askReplyBean = JsonUtils.parseToObjectBean(result, AskReplyBean.class);
            askReplyBean.setReply_count("0");
            askReplyBean.setUser_name(userBean.getName());
            askReplyBean.setHead_photo(userBean.getHead_photo());
            askReplyBean.setIs_best_answer("0");

            // Puts the new reply in front without replacing the shared list. For example, [A, B]
            // becomes [new, A, B].
            List temp = new ArrayList();//临时存放容器
            temp.add(askReplyBean);//添加最新回复
            temp.addAll(list);//将原数据加入临时容器
            list.clear();//清空原始数据
            list.addAll(temp);//添加最新回复+原数据

            adapter.notifyDataSetChanged();//刷新适配器
            // Re-measures the list height after its row count changes.
            listView.setListViewHeightBasedOnChildren();//重新设置列表高度

            // The header is updated before the bean, because both read getAnswerCount. For
            // example, "4" gives "5" for both, whereas swapping the two lines would show 6 in the
            // header.
            detailsHeader.setReplyNum(Integer.parseInt(getAnswerCount()) + 1 + "");//问题详情回复数量加1
            bean.setAnswer_count(Integer.parseInt(getAnswerCount()) + 1 + "");//设置本地回复数量加1
            emojiLayout.getContentText().setText("");//清除回复数据
            emojiLayout.emojifinish();

        } else {

            ToastUtils.show(this, ResourceUtils.getString(R.string.ask_answer_content_fail_hint));
        }
    }

    /**
     * 获取回答数量
     *
     * @return
     */
    private String getAnswerCount() {

        // An empty count is read as "0", so the first answer raises it to "1".
        return StringUtils.isEmpty(bean.getAnswer_count()) ? "0" : bean.getAnswer_count();
    }

    /**
     * 获取json字符串result字段
     *
     * @param json
     * @return
     */
    private String parseResultJson(String json) {

        return JsonUtils.getKeyResult(json, "result");
    }

    /**
     * 跳转getIntent传值
     *
     * @param result
     */
    private void answerDetails(String result) {

        Map<String, Object> map = new HashMap<>();
        map.put("ask_bean", bean);//问题详情
        map.put("serializeEntity", JsonUtils.parseToObjectBean(result, AskReplyBean.class));//问题回复详情
        // Request code 20 opens the answer detail screen. onActivityResult, however, tests the
        // result code for 20, not the request code.
        ActivityUtils.startActivityForResult(this, ActivityUtils.setIntent(this, AskAnswerDetailsActivity.class, map), 20);
    }

    /***********************************************************************/

    @Override
    public View getBaseView() {

        return baseView;
    }

    @Override
    public String actionBarTitle() {

        return ResourceUtils.getString(R.string.activity_actionbar_ask_questions_title);
    }


    /**
     * 返回当前界面刷新数据
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Runs after onCreate as well as on every return, so the replies are always fetched again
        // from page one. This also replaces any reply that was prepended locally.
        if (listView != null) {
            list.clear();//清空原数据源
            listView.getPageMgrBean().setPageNumber(1);//回退页数重第一页请求
            listView.setLastPage(false);//设置列表非加载完
            listView.startRequest();//列表重第一页开始请求
        }
    }

    /**
     * 接受回调方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A result code of 20 must come with a "status" extra, because data and its extras are
        // dereferenced directly.
        if (20 == resultCode) {

            //回调状态
            bean.setStatus(data.getExtras().getString("status"));

            //处理状态入口
            if (!bean.getStatus().equals(STATE_ZERO)) {

                //输入框部分不可见
                emojiLayout.getInputLayout().setVisibility(View.GONE);
            }

            //回调数据实体
            detailsHeader.getAskBean().setStatus(bean.getStatus());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 请求返回监听
     */
    @Override
    public void onSuccess(Map<String, Object> map, String result) {

        // Responses without a tag map are ignored. The tag chooses the handler, and case 6 falls
        // into the empty default branch.
        if (!MapUtils.isEmpty(map)) {

            //区分不同的请求进行不同的功能操作
            switch (MapParamsUtils.getTag(map)) {

                case 1:
                    closeQuestion(result);
                    break;
                case 2:
                    favouriteQuestion(result);
                    break;
                case 3:
                    supplyQuestion(result);//补充提问处理
                    break;
                case 4:
                    answerQuestion(result);//问题回答
                    break;
                case 5:
                    UserInfoController.userInfoCallBack(this, result);
                    break;
                case 6:
                    answerDetails(result);//回答详情
                default:
                    break;

            }
        }
    }

    /**
     * 获取当前请求的api接口
     */
    @Override
    public String requestTaskUrl() {

        // The paging list loads from this endpoint, with the question id added to the paging
        // params by requestTaskParams.
        return RequestTask.getUrl("ask/answerList");
    }

    /**
     * 拼装请求参数
     */
    @Override
    public Map<String, Object> requestTaskParams(Map<String, Object> map) {

        return AskRequestParams.answerList(map, bean.getMy_id());
    }

    /**
     * 获取javabean类
     */
    @Override
    public Class<?> parseClass() {

        // Each row in the paged response is parsed into an AskReplyBean.
        return AskReplyBean.class;
    }

    @Override
    public void startParseJson(String json) {

    }

    @Override
    public void endParseJson(String json) {

    }

    @Override
    public ListAdapter getAdapter() {

        return adapter;
    }

    @Override
    public List getList() {

        return list;
    }

    /**
     * 本地化加载数据
     */
    @Override
    public List loadLocalCache() {

        // Returning null means no cached replies are shown before the first load.
        return null;
    }

    /**
     * 列表子项目单击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Sends the clicked reply's id and tags the call 6 with its position, so answerDetails
        // opens that reply.
        startRequest(RequestTask.getUrl("ask/answerDetail"),
                AskRequestParams.answerDetail(((AskReplyBean) list.get(position)).getMy_id()),
                MapParamsUtils.callbackTag(6, position));//回答详情api接口（回答详情标识为6）
    }

    /**
     * 点击事件通用入口
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_sgin://问题详情屏蔽按钮

                // Tag "2" only opens the confirmation dialog. Otherwise the tag is sent as is, so
                // an unfavourited question sends "1".
                if (StringUtils.isEquals(menuBtn.getTag().toString(), "2")) {//标签为2是采纳

                    closeReminderDialog();
                } else {//收藏功能的相关处理

                    startRequest(RequestTask.getUrl("ask/favourite"),
                            AskRequestParams.favourite(bean.getMy_id(), menuBtn.getTag().toString()),
                            MapParamsUtils.callbackTag(2));//问题收藏回答标识为2
                }
                break;
            default:
                break;
        }
    }

    /**
     * 发送按钮：1.提问补充处理 2.问题回答（场景：提问详情界面）
     */
    @Override
    public void emojiOnClick(View v) {

        // Empty input only raises a toast, and nothing is sent.
        if (StringUtils.isEmpty(emojiLayout.getContentText().getText() + "")) {//输入参数完整性

            ToastUtils.show(AskQuestionDetailsActivity.this, ResourceUtils.getString(R.string.ask_content_not_empty));
        } else {

            // The request is sent only when superLongString does not flag the text as over 200
            // characters.
            if (!StringUtils.superLongString(AskQuestionDetailsActivity.this, emojiLayout.getContentText().getText().length(), 200)) {//输入参数合法性

                // Both the endpoint and the callback tag come from the send button's tag that
                // identityEntrance set.
                startRequest(getSendUrl(), AskRequestParams.supplyOrAnswerQuestion(bean.getMy_id(),
                        StringUtils.changeYinHao(emojiLayout.getContentText().getText() + "")), MapParamsUtils.callbackTag(getCallBackTag()));
            }
        }
    }
}
