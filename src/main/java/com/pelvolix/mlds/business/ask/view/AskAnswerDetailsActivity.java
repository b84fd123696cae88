/*
 * Screen for one answer to a question and the follow-up replies beneath it. onCreate reads the
 * answer and the question from the intent and adds the answer header to a ListScrollView. It also
 * creates a BaseLoadRequestHandler, which loads replies through requestTaskUrl and
 * requestTaskParams into the shared list. Which controls show depends on who wrote the answer, who
 * asked the question and the question status. Every request goes through startRequest and returns
 * to onSuccess, where the callback tag chooses the handler: 1 for posting a reply, 2 for setting
 * the best answer, 5 for opening a profile. The current user is taken as the last UserBean stored
 * with LitePal.
 */
package com.pelvolix.mlds.business.ask.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.ask.adapter.AskReplyAdapter;
import com.pelvolix.mlds.business.ask.bean.AskBean;
import com.pelvolix.mlds.business.ask.bean.AskReplyBean;
import com.pelvolix.mlds.business.ask.controller.AskReplyDetailsHeader;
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
import com.pelvolix.mlds.common.utils.InputMethodManagerUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.common.utils.MapUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.AskRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class AskAnswerDetailsActivity extends BaseActionbarActivity implements ListCallBack, LoadRequesHandlerCallBack, View.OnClickListener, IEmojiSendOnClickListener {

    /**
     * Status codes checked in identityEntrance. Any status other than "1" or "3" is handled as in
     * progress.
     */
    private static final String STATE_ZERO = "0";//进行中
    private static final String STATE_ONE = "1";//已采纳
    private static final String STATE_THREE = "3";//无人采纳

    private View baseView;

    private AskBean askBean;
    private AskReplyBean bean;
    private AskReplyDetailsHeader detailsHeader;
    protected AskReplyAdapter adapter;
    /**
     * A raw list shared with the adapter. It is only changed in place so the adapter keeps seeing
     * the same instance.
     */
    protected List list;
    private BaseLoadRequestHandler requestHandle;

    private EmojiLayoutView emojiLayout;
    private Button menuBtn;//发送回复内容按钮
    private ImageView setBestBtn;//设为最佳回复的按钮
    private ListScrollView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent data and baseView are both prepared before super.onCreate. This way they
        // already exist if the base class asks for getBaseView during its own setup.
        getIntentData();

        baseView = InflaterUtils.inflater(this, R.layout.ask_activity_reply_details);
        super.onCreate(savedInstanceState);
        setContentView(baseView);
        initWidget();
        // createObject follows initWidget because it needs listView. identityEntrance comes last
        // because it uses emojiLayout, menuBtn, setBestBtn and askBean.
        createObject();
        identityEntrance();
    }

    private void getIntentData() {
        // Both extras must be present. bean is used right away in initWidget and askBean in
        // identityEntrance, so a missing extra fails there.
        bean = (AskReplyBean) getIntent().getSerializableExtra("serializeEntity");
        askBean = (AskBean) getIntent().getSerializableExtra("ask_bean");

    }

    private void initWidget() {
        emojiLayout = new EmojiLayoutView(this, baseView, this);
        menuBtn = (Button) findViewById(R.id.send_btn);
        setBestBtn = (ImageView) findViewById(R.id.set_best_btn);
        detailsHeader = new AskReplyDetailsHeader(this);
        listView = (ListScrollView) findViewById(com.pelvolix.mlds.business.main.R.id.ListScrollView);
        listView.addHeaderView(detailsHeader.displayData(bean));
        // The input hint is the reply label followed by the answerer's name.
        emojiLayout.getContentText().setHint(ResourceUtils.getString(R.string.ask_reply) + bean.getUser_name());
        setBestBtn.setOnClickListener(this);
    }

    private void createObject() {
        requestHandle = new BaseLoadRequestHandler(this, this);
        list = new ArrayList();
        adapter = new AskReplyAdapter(this, list, requestHandle, 1);
        listView.setListCallBack(this);
    }

    /**
     * 根据回复者身份不同，显示不同功能！
     * <p>
     * 回复者是自己：隐藏回复输入框；问题进行中且提问者是自己时显示设为最佳回复按钮，否则不显示。
     * 回复者非自己，且问题状态为已采纳或无人采纳：隐藏回复输入框，不显示设为最佳回复按钮。
     * 回复者非自己，且问题状态为进行中：显示回复输入框；提问者是自己时显示设为最佳回复按钮，否则不显示。
     */
    private void identityEntrance() {
        // Example: my own answer to my own question with status "0". The input is hidden and the
        // best button shows, because the isMyQuestion branch is reached. With status "1" or "3",
        // both buttons stay hidden whoever asked.
        if (isMyReply()) {//回复者是我
            emojiLayout.getInputLayout().setVisibility(View.GONE);
            if (StringUtils.isEquals(askBean.getStatus(), STATE_ONE)) {
                // INVISIBLE keeps the send button's space in the layout. It is set to GONE only
                // where the best button takes its place.
                menuBtn.setVisibility(View.INVISIBLE);
                setBestBtn.setVisibility(View.GONE);
            } else if (StringUtils.isEquals(askBean.getStatus(), STATE_THREE)) {
                menuBtn.setVisibility(View.INVISIBLE);
                setBestBtn.setVisibility(View.GONE);
            } else if (isMyQuestion()) {//提问者是我
                menuBtn.setVisibility(View.GONE);
                setBestBtn.setVisibility(View.VISIBLE);
            } else {
                menuBtn.setVisibility(View.INVISIBLE);
                setBestBtn.setVisibility(View.GONE);
            }
        } else {//回复者不是我
            if (StringUtils.isEquals(askBean.getStatus(), STATE_ONE)) {
                emojiLayout.getInputLayout().setVisibility(View.GONE);
                menuBtn.setVisibility(View.INVISIBLE);
                setBestBtn.setVisibility(View.GONE);
            } else if (StringUtils.isEquals(askBean.getStatus(), STATE_THREE)) {
                emojiLayout.getInputLayout().setVisibility(View.GONE);
                menuBtn.setVisibility(View.INVISIBLE);
                setBestBtn.setVisibility(View.GONE);
            } else {
                emojiLayout.getInputLayout().setVisibility(View.VISIBLE);
                if (isMyQuestion()) {//提问者是我
                    menuBtn.setVisibility(View.GONE);
                    setBestBtn.setVisibility(View.VISIBLE);
                } else {
                    menuBtn.setVisibility(View.INVISIBLE);
                    setBestBtn.setVisibility(View.GONE);
                }
            }
        }
    }

    private boolean isMyReply() {
        // Compares against the last stored UserBean, so a user row must already exist; otherwise
        // getMy_id is called on null.
        return StringUtils.isEquals(bean.getUser_id(), DataSupport.findLast(UserBean.class).getMy_id());
    }

    private boolean isMyQuestion() {
        return StringUtils.isEquals(askBean.getUser_id(), DataSupport.findLast(UserBean.class).getMy_id());
    }

    public void startRequest(String url, Map<String, Object> map, Map<String, Object> res) {
        requestHandle.sendRequest(url, map, res);
    }

    private void friendlyReminderDialog() {
        final CenterPopupWindow pw = new CenterPopupWindow(this, true);
        pw.showPopup(pw.getContentView());
        pw.setContentLines(1);
        pw.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
        pw.getContent().setText(ResourceUtils.getString(R.string.ask_set_best_answer));
        pw.getRightBtn().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pw.dismiss();
                // Confirming first dismisses the popup. It then sends the question's my_id, the
                // answer's my_id and user_id, and the question's score. The response returns with
                // tag 2 to setBestAnser.
                startRequest(RequestTask.getUrl("ask/setBestAnswer"),
                        AskRequestParams.setBestAnswer(askBean.getMy_id(), bean.getMy_id(),
                                bean.getUser_id(), askBean.getScore()), MapParamsUtils.callbackTag(2));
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
     * 设置最佳回复
     *
     * @param result
     */
    private void setBestAnser(String result) {
        // A result of "1" means success, "2" shows the not-enough-score message, and anything else
        // shows the failure message. parseResultJson parses the response again for each
        // comparison.
        if (StringUtils.isEquals(parseResultJson(result), "1")) {
            Intent data = new Intent();
            data.putExtra("status", "1");
            // Result code 20 with status "1" lets the opening screen update its state. The
            // controls are then switched to the accepted state, and the header badge is revealed.
            setResult(20, data);
            menuBtn.setVisibility(View.INVISIBLE);
            setBestBtn.setVisibility(View.GONE);
            detailsHeader.getBestImageBg().setVisibility(View.VISIBLE);
            emojiLayout.getInputLayout().setVisibility(View.GONE);
        } else if (StringUtils.isEquals(parseResultJson(result), "2")) {
            ToastUtils.show(this, ResourceUtils.getString(R.string.ask_scoreless));
        } else {
            ToastUtils.show(this, ResourceUtils.getString(R.string.ask_fail_set_best_answer));
        }
    }

    /**
     * 回复提问
     *
     * @param result
     */
    private void replyAnswer(String result) {
        // An empty response is treated as a failed post. Otherwise the returned reply is parsed,
        // and the fields it lacks are filled from the stored user: name and photo, a count of "0"
        // and not best.
        if (!StringUtils.isEmpty(result)) {
            final UserBean userBean = DataSupport.findLast(UserBean.class);
            AskReplyBean askReplyBean = JsonUtils.parseToObjectBean(result, AskReplyBean.class);
            askReplyBean.setReply_count("0");
            askReplyBean.setUser_name(userBean.getName());
            askReplyBean.setHead_photo(userBean.getHead_photo());
            askReplyBean.setIs_best_answer("0");
            // Copying through temp puts the new reply first while keeping the same list instance
            // the adapter holds. For example, [A, B] becomes [new, A, B].
            List temp = new ArrayList();
            temp.add(askReplyBean);
            temp.addAll(list);
            list.clear();
            list.addAll(temp);
            InputMethodManagerUtils.hideSoftInput(this, emojiLayout.getContentText());
            adapter.notifyDataSetChanged();
            // The height is recomputed because the list sits inside a scroll view and does not
            // resize on its own.
            listView.setListViewHeightBasedOnChildren();
            // The header is set from the old count before the bean is updated; reversing these two
            // lines would add 2. For example, a stored "4" shows "5" and is then saved as "5". An
            // empty count counts as "0", and a non-numeric count makes parseInt throw
            // NumberFormatException.
            detailsHeader.setReplyNum(Integer.parseInt(getReplyCount()) + 1 + "");
            bean.setReply_count(Integer.parseInt(getReplyCount()) + 1 + "");
            emojiLayout.getContentText().setText("");
            emojiLayout.emojifinish();
        } else {
            ToastUtils.show(this, ResourceUtils.getString(R.string.ask_fail_answer));
        }
    }

    private String getReplyCount() {
        // Substitutes "0" for an empty count so that parseInt in replyAnswer receives a number.
        return StringUtils.isEmpty(bean.getReply_count()) ? "0" : bean.getReply_count();
    }

    /**
     * 获取result键值对的value
     *
     * @param json
     * @return
     */
    private String parseResultJson(String json) {
        return JsonUtils.getKeyResult(json, "result");
    }

    /**
     * 回复列表回调
     *
     * @param result
     */
    private void replyListCallBack(String result, int pos) {
        // Wraps the parsed reply list under the key "listReplyBean" and opens another instance of
        // this activity with request code 21.
        Map<String, Object> map = MapUtils.crateMap();
        map.put("listReplyBean", JsonUtils.parseToObjectList(result, AskReplyBean.class));
        ActivityUtils.startActivityForResult(this, ActivityUtils.setIntent(this, AskAnswerDetailsActivity.class, map), 21);
    }

    @Override
    public View getBaseView() {
        return baseView;
    }

    @Override
    public String actionBarTitle() {
        return ResourceUtils.getString(R.string.activity_actionbar_ask_comment_title);
    }

    @Override
    public void onSuccess(Map<String, Object> map, String result) {
        // An empty map or an unknown tag is ignored.
        if (!MapUtils.isEmpty(map)) {
            switch (MapParamsUtils.getTag(map)) {
                case 1:
                    replyAnswer(result);
                    break;
                case 2:
                    setBestAnser(result);
                    break;
                case 5:
                    UserInfoController.userInfoCallBack(this, result);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public String requestTaskUrl() {
        // Together with requestTaskParams, this tells the load handler to fetch replies for this
        // answer. The answer's my_id is added to the map the handler supplies.
        return RequestTask.getUrl("ask/replyList");
    }

    @Override
    public Map<String, Object> requestTaskParams(Map<String, Object> map) {
        return AskRequestParams.replyAnswer(map, bean.getMy_id());
    }

    @Override
    public Class<?> parseClass() {
        return AskReplyBean.class;
    }

    @Override
    public void startParseJson(String result) {

    }

    @Override
    public void endParseJson(String result) {

    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public List getList() {
        return list;
    }

    @Override
    public List loadLocalCache() {
        return null;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_best_btn:
                friendlyReminderDialog();
                break;
        }
    }

    @Override
    public void emojiOnClick(View v) {
        // "" + turns the Editable into a String before the emptiness check.
        if (StringUtils.isEmpty("" + emojiLayout.getContentText().getText())) {
            ToastUtils.show(this, ResourceUtils.getString(R.string.ask_content_cannot_empty));
        } else{

            // The reply is sent only when superLongString returns false for the text length
            // against 200. The text goes through StringUtils.changeYinHao first, and the response
            // returns with tag 1 to replyAnswer.
            if(!StringUtils.superLongString(this,emojiLayout.getContentText().getText().length(),200)){
                startRequest(RequestTask.getUrl("ask/my/replyAnswer"), AskRequestParams.replyAnswer(bean.getMy_id(), StringUtils.changeYinHao("" + emojiLayout.getContentText().getText())), MapParamsUtils.callbackTag(1));
            }
        }
    }
}
