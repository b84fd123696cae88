/*
 * Shows one comment, passed as a serializable CommentBean extra, as a header above a list of its
 * replies, with a praise count, a reply count and an input bar for new replies. Listing, sending
 * and refreshing go through a DisControllerImpl, read from the static
 * SimpleDetailControllerUtils.controller, which the launcher must set before starting this
 * activity. Praise results come back through adapteData, which updates the bean's status and count
 * and redraws the header. initEvent uses headView, tabDisBean and the header views that initView
 * assigns. Both the title back button and the back key finish with RESULT_OK.
 */
package com.pelvolix.mlds.business.maket.view.goodsDetails;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.maket.adapter.ReplayDetailAdapter;
import com.pelvolix.mlds.business.maket.bean.CommentBean;
import com.pelvolix.mlds.business.maket.bean.CommentOprateBean;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.model.dislayout.DisControllerImpl;
import com.pelvolix.mlds.common.base.model.dislayout.IadapteData;
import com.pelvolix.mlds.common.base.model.dislayout.SysCommentOpretaPopup;
import com.pelvolix.mlds.common.base.model.dislayout.SysDisController;
import com.pelvolix.mlds.common.base.view.scrollview.ListScrollView;
import com.pelvolix.mlds.common.myview.textview.ReplyTextview;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.TimeUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ReplayDetailActivity extends SimpleActivity implements IadapteData {
    private View headView;
    private View baseView;
    private ReplayDetailAdapter adapter;
    private CommentBean tabDisBean;
    private List<Object> list;
    private ListScrollView listScrollView;
    /**
     * Built with this activity as both context and data callback, then passed to the operation
     * popup opened from the more icon.
     */
    private SysDisController sysDisController = new SysDisController(ReplayDetailActivity.this, this);
    public static final String CONTROLLER = "SimpleDetailController";

    // 头部信息相关
    private TextView heartTv;
    private TextView replayTv;
    private ImageView moreImg;
    private ImageView imageHead;

    @Override
    public int getLayout() {
        return R.layout.mall_replay_details;
    }

    @SuppressLint("InflateParams")
    @Override
    protected void initView() {
        headView = LayoutInflater.from(mContext).inflate(R.layout.course_comment_details_head, null);
        this.baseView = findViewById(R.id.tabDisLayout);


        imageHead = (ImageView) headView.findViewById(R.id.comment_head);
        listScrollView = (ListScrollView) findViewById(com.pelvolix.mlds.business.main.R.id.ListScrollView);
        listScrollView.addHeaderView(headView);
        // The launching intent must carry a CommentBean under serializeEntity, or this cast or the
        // later reads fail.
        tabDisBean = (CommentBean) getIntent().getExtras().getSerializable("serializeEntity");

        heartTv = (TextView) headView.findViewById(R.id.comment_head_heart);

        // Status "1" shows the cancel-praise text and any other value shows the add-praise text;
        // in both, %s is replaced by the count string.
        if ("1".equals(tabDisBean.getPraise_status()))
            heartTv.setText(ResourceUtils.getString(R.string.question_tab_home_zan_cancle).replace("%s", tabDisBean.getPraise_count()));
        else
            heartTv.setText(ResourceUtils.getString(R.string.question_tab_home_zan_add).replace("%s", tabDisBean.getPraise_count()));
        replayTv = (TextView) headView.findViewById(R.id.comment_head_replay);
        String reply_count = tabDisBean.getReply_count();
        // A count of "0" shows the bare label; any other value is appended in brackets, for
        // example "(5)".
        if ("0".equals(reply_count))
            replayTv.setText(ResourceUtils.getString(R.string.replay));
        else
            replayTv.setText(ResourceUtils.getString(R.string.replay) + "(" + tabDisBean.getReply_count() + ")");
        //输入控件
        ReplayInputContentView replayInputContentView = (ReplayInputContentView) findViewById(R.id.inputContentView);
        final EditText inputContent = replayInputContentView.getInputContent();
        replayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is made focusable and given focus before showSoftInput, so tapping the
                // reply count opens the keyboard on the input bar.
                inputContent.setFocusable(true);
                inputContent.setFocusableInTouchMode(true);
                inputContent.requestFocus();
                InputMethodManager imm = (InputMethodManager) inputContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(inputContent, 0);
            }
        });
        moreImg = (ImageView) headView.findViewById(R.id.comment_head_more);
    }


    @Override
    protected void initEvent() {
        ViewGroup.LayoutParams layoutParams = baseView.findViewById(R.id.title_bar_layout).getLayoutParams();
        // The title bar is one thirteenth of the screen height, for example 1920 / 13 = 147 px.
        layoutParams.height = PhoneUtils.getScreenHeight(this) / 13;
        this.findViewById(R.id.maket_title_back_img).setOnClickListener(this);
        ((TextView) findViewById(R.id.maket_title_name_tv)).setText(R.string.add_replay);
        ((TextView) findViewById(R.id.maket_title_name_tv)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f);
        ((TextView) findViewById(R.id.maket_title_small_tv)).setVisibility(View.GONE);
        showHead();
        list = new ArrayList<Object>();
        adapter = new ReplayDetailAdapter(ReplayDetailActivity.this, list);


        // The controller receives the empty list, the adapter and the root view, and the reply
        // request then runs with that result.
        getController().requestReplayDisList(getController().setUIDao(list, adapter, baseView));


        heartTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View id) {
                String praise_status = tabDisBean.getPraise_status();
                if ("1".equals(praise_status)) {
                } else if ("0".equals(praise_status)) {
                }
            }
        });

        moreImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The operation popup works on this comment: its id is the business id, with
                // typeID "4" and deleteCheckCreate "0".
                CommentOprateBean commentOprateBean = new CommentOprateBean();
                commentOprateBean.setDeleteCheckCreate("0");
                commentOprateBean.setTypeID("4");
                commentOprateBean.setBussionId(tabDisBean.getMy_id());
                SysCommentOpretaPopup disOpretaPopup = new SysCommentOpretaPopup(ReplayDetailActivity.this, commentOprateBean, sysDisController);
                disOpretaPopup.showPopup(disOpretaPopup.getContentView());
            }
        });
    }

    /**
     * 显示头部信息
     */
    private void showHead() {
        // 头部作者
        setText(headView, R.id.author, tabDisBean.getUser_name());
        // 时间
        setText(headView, android.support.design.R.id.time, TimeUtils.mallCommentTime(tabDisBean.getCreate_time()));
        // 内容
        ReplyTextview replyTextview = (ReplyTextview) headView.findViewById(R.id.content);

        replyTextview.setDesc(tabDisBean.getContent(), TextView.BufferType.NORMAL);
        imageHead.setOnClickListener(this);
        // 头像

        String image = tabDisBean.getHead_photo();
        // The avatar is loaded from the bean's photo URL, using default_user for all three
        // drawable slots and space_size_20 as the size argument.
        ZXYApplication.imageLoader.displayImage(image, imageHead, ImageLoaderHelper
                .configDisplay(R.drawable.default_user, R.drawable.default_user,
                        R.drawable.default_user, (int) ResourceUtils
                                .getDimens(R.dimen.space_size_20)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.maket_title_back_img:
                setResult(Activity.RESULT_OK);
                ActivityUtils.finishActivity(mContext);
                break;
        }
    }

    public CommentBean getTabDisBean() {
        return tabDisBean;
    }


    /**
     * Static handoff slot for the controller, since a controller object cannot travel inside the
     * intent.
     */
    public static class SimpleDetailControllerUtils {
        public static DisControllerImpl controller;
    }

    @Override
    public DisControllerImpl getController() {
        return SimpleDetailControllerUtils.controller;
    }

    @Override
    public void adapteData(Object... objs) {
        // objs holds the request type as an int, then a mark of "success" or "error", then a
        // message used for error toasts.
        int requestType = (int) objs[0];
        String mark = (String) objs[1];
        String desc = (String) objs[2];
        switch (requestType) {
            // Type 1 toggles praise on success. For example, status "0" with count "7" becomes "1"
            // with "8", and status "1" with count "7" becomes "0" with "6"; a decrement below zero
            // is held at 0.
            case 1:
                if ("success".equals(mark)) {
                    String praise_status = tabDisBean.getPraise_status();
                    if ("0".equals(praise_status)) {
                        tabDisBean.setPraise_status("1");
                        tabDisBean.setPraise_count((Integer.parseInt(tabDisBean.getPraise_count()) + 1) + "");
                        heartTv.setText(ResourceUtils.getString(R.string.question_tab_home_zan_cancle).replace("%s", tabDisBean.getPraise_count()));
                    } else if ("1".equals(praise_status)) {
                        tabDisBean.setPraise_status("0");
                        int praise_num = Integer.parseInt(tabDisBean.getPraise_count()) - 1;
                        if (praise_num <= 0) {
                            praise_num = 0;
                        }
                        tabDisBean.setPraise_count(praise_num + "");
                        heartTv.setText(ResourceUtils.getString(R.string.question_tab_home_zan_add).replace("%s", tabDisBean.getPraise_count()));
                    }
                } else if ("error".equals(mark)) {
                    ToastUtils.show(this, desc);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 返回事件处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with RESULT_OK, just like the title back button.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setResult(Activity.RESULT_OK);
                ActivityUtils.finishActivity(mContext);
                break;
        }
        return false;
    }
}
