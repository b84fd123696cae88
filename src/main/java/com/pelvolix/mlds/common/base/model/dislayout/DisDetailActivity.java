/*
 * Shows one discussion post with its replies and lets the user like the post, open more actions,
 * or reply. initView reads the post bean and an operation bean from the launching intent's extras,
 * inflates a header view that is added to the ListScrollView, and wires the reply label to focus
 * the input box and raise the soft keyboard. initEvent uses the header views and beans that
 * initView sets, so initView has to run first; it fills the header, builds a DisDetailAdapter over
 * an empty list and asks the controller to load the replies into it. Likes on the header go
 * through sysDisController, and the result comes back in adapteData, which flips the post's praise
 * state and count locally. The controller comes from a static field that must be set before this
 * screen is used.
 */
package com.pelvolix.mlds.common.base.model.dislayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.maket.bean.CommentOprateBean;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.view.scrollview.ListScrollView;
import com.pelvolix.mlds.common.myview.textview.ReplyTextview;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.TimeUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程讨论详情的界面
 */
public class DisDetailActivity extends SimpleActivity implements IadapteData {
    private ImageView moreImg, imageHead;
    private TextView heartTv, replayTv;
    private View headView, baseView;
    /**
     * The post shown in the header; after a successful like request its praise status and count
     * are changed in place, so it stays the source of the header's like label.
     */
    private DisBean tabDisBean;
    private ListScrollView listScrollView;
    /**
     * Starts empty and is shared by the adapter and the controller, which receives it through
     * setUIDao and fills it with replies.
     */
    private List<Object> list;
    private DisDetailAdapter adapter;
    private CommentOprateBean oprateBean;
    /**
     * Created with this activity as both the context and the result receiver, so every response to
     * its requests lands in adapteData below.
     */
    private SysDisController sysDisController = new SysDisController(this, this);

    /**
     * 数据控制类的名称
     */
    public static final String CONTROLLER = "SimpleDetailController";

    /**
     * Static holder for the controller; getController returns whatever is stored here, so it must
     * be assigned before this activity starts, or the first controller call throws a
     * NullPointerException.
     */
    public static class SimpleDetailControllerUtils {
        public static DisControllerImpl controller;
    }

    @Override
    public DisControllerImpl getController() {
        return SimpleDetailControllerUtils.controller;
    }

    @Override
    public int getLayout() {
        return R.layout.course_comment_details;
    }

    @Override
    @SuppressLint("InflateParams")
    protected void initView() {
        // Both extras are required: getExtras() must be non-null and both keys present, because
        // the beans are used without null checks in every method that follows.
        tabDisBean = (DisBean) getIntent().getExtras().getSerializable(
                "serializeEntity");
        oprateBean = (CommentOprateBean) getIntent().getExtras().get(
                "CommentOprateBean");
        // The header is inflated with no parent because it is attached as a list header just
        // below, not placed inside a view group.
        headView = LayoutInflater.from(mContext).inflate(
                R.layout.course_comment_details_head, null);
        baseView = findViewById(R.id.tabDisLayout);

        imageHead = (ImageView) headView.findViewById(R.id.comment_head);

        listScrollView = (ListScrollView) findViewById(com.pelvolix.mlds.business.main.R.id.ListScrollView);
        listScrollView.addHeaderView(headView);

        heartTv = (TextView) headView.findViewById(R.id.comment_head_heart);

        moreImg = (ImageView) headView.findViewById(R.id.comment_head_more);
        heartTv = (TextView) headView.findViewById(R.id.comment_head_heart);
        // Praise status "1" means the current user already liked the post, so the cancel text is
        // shown; any other value shows the add text. In both strings the praise count replaces
        // "%s", e.g. a count of "12" fills "%s" with 12.
        if ("1".equals(tabDisBean.getPraise_status())) {
            heartTv.setText(ResourceUtils
                    .getString(R.string.question_tab_home_zan_cancle).replace(
                            "%s", tabDisBean.getPraise_count()));
        } else {
            heartTv.setText(ResourceUtils
                    .getString(R.string.question_tab_home_zan_add).replace("%s",
                            tabDisBean.getPraise_count()));
        }
        replayTv = (TextView) headView.findViewById(R.id.comment_head_replay);
        String replyStr = tabDisBean.getReply_count();
        // A reply count of "0" shows the bare label; any other value is appended in parentheses,
        // e.g. "3" gives the label followed by "(3)".
        if ("0".equals(replyStr)) {
            replayTv.setText(ResourceUtils.getString(R.string.replay));
        } else {
            replayTv.setText(ResourceUtils.getString(R.string.replay) + "("
                    + tabDisBean.getReply_count() + ")");
        }
        DisInputContentView contView = (DisInputContentView) findViewById(R.id.inputContentView);
        final EditText inputContent = contView.getInputContent();
        replayTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The focusable flags are set before requestFocus so the box can take focus even
                // if it was laid out unfocusable; the keyboard is then shown for it with no flags.
                inputContent.setFocusable(true);
                inputContent.setFocusableInTouchMode(true);
                inputContent.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) inputContent
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(inputContent, 0);
            }
        });
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.common_activity_backImage).setOnClickListener(this);
        TextView titleTextView = (TextView) findViewById(R.id.common_activity_title_textview);
        titleTextView.setText(R.string.course_detail_tab_dis_title);

        // Needs headView, imageHead and tabDisBean, which initView sets.
        showHead();
        // The value setUIDao returns is passed straight to requestReplayDisList, so the reply
        // request starts only after the list, adapter and base view are registered with the
        // controller.
        list = new ArrayList<Object>();
        adapter = new DisDetailAdapter(this, list, oprateBean);
        getController().requestReplayDisList(
                getController().setUIDao(list, adapter, baseView));

        // 顶
        heartTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps the stored praise status to the request's type: "1" (already liked) becomes
                // "Y", "0" becomes "N", and any other value is sent unchanged. objectType "1"
                // marks the post itself, while the adapter sends "2" for replies.
                String replay = tabDisBean.getPraise_status();
                if ("1".equals(replay)) {
                    replay = "Y";
                } else if ("0".equals(replay)) {
                    replay = "N";
                }
                Map<String, Object> parMap = new HashMap<String, Object>();
				/*
				 * 发送post请求需要的参数介绍：
				 * requestType， 请求的标识（发送post请求的唯一标识）
				 * type，当前登录人对遍历需要操作的状态（是取消赞还是点赞还是取消踩点踩）
				 * objectId，需要操作那条遍历的id
				 * objectType，对问题操作的标识“1”或者回复的标识“2”
				 */
                parMap.put("requestType", 1);
                parMap.put("type", replay);
                parMap.put("objectId", tabDisBean.getMy_id());
                parMap.put("objectType", "1");
                // The response arrives in adapteData with request type 1.
                sysDisController.startRequest(parMap);
            }
        });

        // 更多
        moreImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared operation bean is overwritten for the post: its create check,
                // objectType "4" and the post's id, before the popup is built with it and with
                // sysDisController.
                oprateBean.setDeleteCheckCreate(tabDisBean.getCheck_create());
                oprateBean.setObjectType("4");
                oprateBean.setObjectId(tabDisBean.getMy_id());
                SysCommentOpretaPopup popup = new SysCommentOpretaPopup(
                        DisDetailActivity.this, oprateBean, sysDisController);
                popup.showPopup(popup.getContentView());
                popup.setIsFinishActivity(true);
            }
        });
    }

    /**
     * Fills the header with the author, the creation time formatted as "yyyy-MM-dd HH:mm", the
     * content and the avatar. Avatar clicks are routed to onClick. The image loader gets
     * default_user for all three drawable arguments and the space_size_20 dimension.
     */
    private void showHead() {
        setText(headView, R.id.author, tabDisBean.getUser_name());
        setText(
                headView,
                android.support.design.R.id.time,
                TimeUtils.getSystemTimeFormatForQuestion(
                        tabDisBean.getCreate_time(), "yyyy-MM-dd HH:mm"));
        ((ReplyTextview) headView.findViewById(R.id.content)).setDesc(
                tabDisBean.getContent(), TextView.BufferType.NORMAL);
        imageHead.setOnClickListener(this);
        String imageUrl = tabDisBean.getHead_photo();
        ZXYApplication.imageLoader.displayImage(imageUrl, imageHead,
                ImageLoaderHelper.configDisplay(R.drawable.default_user, //
                        R.drawable.default_user, R.drawable.default_user, //
                        (int) ResourceUtils.getDimens(R.dimen.space_size_20)));
    }

    /**
     * The back image sets RESULT_OK before finishing, the same as the hardware back key in
     * onKeyDown, so the caller gets OK on either path. A tap on the avatar requests the author's
     * user info through a new DisController.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_activity_backImage:
                setResult(RESULT_OK);
                ActivityUtils.finishActivity(mContext);
                break;
            case R.id.comment_head:// 点击头像
                new DisController(this).requestUserInfo(tabDisBean.getUser_id());
                break;

            default:
                break;
        }
    }

    /**
     * DisInputContentView calls this to get the post id that a new reply is sent under.
     */
    public DisBean getTabDisBean() {
        return tabDisBean;
    }

    /**
     * arg0 is positional: [0] an Integer request type, [1] a String result code, [2] a String
     * error message; other types make the casts throw. Only type 1, the like toggle, is handled
     * here.
     */
    @Override
    public void adapteData(Object... arg0) {
        int requestType = (Integer) arg0[0];
        String resultCode = (String) arg0[1];
        String errorMessage = (String) arg0[2];
        switch (requestType) {
            case 1:// 顶踩赞
                if ("success".equals(resultCode)) {
                    String replay = tabDisBean.getPraise_status();
                    // On success the local state flips: "0" becomes "1" and the count goes up by
                    // one (e.g. "4" becomes "5"); "1" becomes "0" and the count goes down by one,
                    // clamped so "0" stays "0". The count must parse as an int, or parseInt
                    // throws.
                    if ("0".equals(replay)) {// 点完是1
                        tabDisBean.setPraise_status("1");
                        tabDisBean.setPraise_count(""
                                + (Integer.parseInt(tabDisBean
                                .getPraise_count()) + 1));
                        heartTv.setText(ResourceUtils.getString(
                                R.string.question_tab_home_zan_cancle)
                                .replace("%s", tabDisBean.getPraise_count()));
                    } else if ("1".equals(replay)) {// 点完是0
                        tabDisBean.setPraise_status("0");
                        int num = Integer
                                .parseInt(tabDisBean.getPraise_count()) - 1;
                        if (num <= 0) {
                            num = 0;
                        }
                        tabDisBean.setPraise_count("" + num);
                        heartTv.setText(ResourceUtils.getString(
                                R.string.question_tab_home_zan_add).replace(
                                "%s", tabDisBean.getPraise_count()));
                    }
                } else if ("error".equals(resultCode)) {
                    // Only "error" shows the server's message; any other result code leaves the
                    // header unchanged.
                    ToastUtils.show(this, errorMessage);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets RESULT_OK and finishes. The method returns false for every key, back
        // included, so the event is reported as not consumed.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            setResult(RESULT_OK);
            ActivityUtils.finishActivity(mContext);
        }
        return false;
    }

    /**
     * Rebuilds the reply label from a number using the same rule as initView: 0 shows the bare
     * label, while 7 appends "(7)".
     */
    public void refresReplayCount(int number) {
        String replyStr = number + "";
        if ("0".equals(replyStr)) {
            replayTv.setText(ResourceUtils.getString(R.string.replay));
        } else {
            replayTv.setText(ResourceUtils.getString(R.string.replay) + "("
                    + replyStr + ")");
        }
    }
}
