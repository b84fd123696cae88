/*
 * Shows one tab of messages, chosen by the fragment tag, in a pull-to-refresh list. initEvent
 * builds the list and adapter, hands both to MessageController and starts the first load. A tap
 * asks for the message detail through BaseLoadRequestHandler, and onSuccess opens the detail
 * screen and updates the tapped row. A long press opens a full-screen popup whose text sends a
 * delete request. currItemPosition and currentBean carry the tapped row from onItemClick to
 * onSuccess.
 */
package com.pelvolix.mlds.business.message.view;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.leftdelete.LeftDeleteView;
import com.pelvolix.mlds.business.message.adapter.MessageAdapter;
import com.pelvolix.mlds.business.message.bean.MessageDetailBean;
import com.pelvolix.mlds.business.message.bean.MessageListBean;
import com.pelvolix.mlds.business.message.controller.MessageController;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageBFragment extends SimpleFragment implements
        AdapterView.OnItemClickListener, LoadRequesHandlerCallBack, AdapterView.OnItemLongClickListener {
    private ListView mListView;
    private LinearLayout ll_one;
    private PullToRefreshListView rListView;
    /**
     * Backing rows shared by reference with the adapter and controller; every read casts an entry
     * to MessageListBean.
     */
    private List<Object> list;
    private MessageAdapter adapter;
    private MessageController controller;
    private BaseLoadRequestHandler requestHandle;
    PopupWindow popupWindow;
    private int currItemPosition;// 选中项的Item position：去掉headerView的影响
    private MessageListBean currentBean;
    private MessageActivity activity;

    @Override
    public int getLayout() {
        return R.layout.activity_msg_list;
    }

    @Override
    protected void initView() {
        rListView = (PullToRefreshListView) baseView
                .findViewById(R.id.pull_refresh_list);
        ll_one = (LinearLayout) baseView.findViewById(R.id.ll_one);
        mListView = rListView.getRefreshableView();
    }

    @Override
    protected void initEvent() {

        activity = (MessageActivity) getActivity();
        list = new ArrayList<>();
        adapter = new MessageAdapter(activity, list, this);
        controller = new MessageController(this, getFragTag());
        // The controller gets this same list and adapter, so rows it loads show through the
        // adapter; requestData then starts the first load.
        controller.setUIDao(list, adapter, baseView);
        controller.requestData(controller.getDao());

        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);

        // Used only by onItemClick; detail responses come back to onSuccess in this fragment.
        requestHandle = new BaseLoadRequestHandler(activity, this);
    }

    /**
     * 详情返回
     *
     * @param map
     * @param json
     */
    public void onSuccess(Map<String, Object> map, String json) {
        // A null bean means the response could not be parsed, which is shown as a request error
        // toast.
        MessageDetailBean detailBean = controller.parseDetailBean(json);
        if (detailBean != null) {
            ActivityUtils.startActivity(activity, MessageDetailActivity.class,
                    detailBean);
            //  如果标签是未读  则移除该项  ，如果标签是所有 则刷新当前条目
            if (getFragTag().equals(preStr(R.string.message_fragment_tag_unread))) {
                // currItemPosition still holds the row from the latest onItemClick, so a response
                // is applied to whichever row was tapped last.
                adapter.notifyDataSetChanged((MessageListBean) list.get(currItemPosition), true);
            } else if (getFragTag().equals(preStr(R.string.message_fragment_tag_all))) {
                //  如果打开的是未读消息，则改变阅读状态
                if (currentBean != null && currentBean.getStatus().equals("1")) {
                    Intent intent = new Intent("com.pelvolix.mlds.business.action.message");
                    activity.sendBroadcast(intent);
                    ((MessageListBean) list.get(currItemPosition)).setStatus("0");
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            ToastUtils.show(activity, preStr(R.string.common_request_exception));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // Taps are ignored while a row's swipe-to-delete is open, as flagged by the static
        // LeftDeleteView.deleteOpen.
        if (!LeftDeleteView.deleteOpen) {
            // The list view counts the pull-to-refresh header as position 0, so a tap at position
            // 1 maps to list index 0.
            currItemPosition = position - 1;
            currentBean = (MessageListBean) list.get(currItemPosition);
            String my_id = currentBean.getMy_id();
            // Without my_id no detail request is sent.
            if (StringUtils.isEmpty(my_id)) {
                ToastUtils.show(activity, preStr(R.string.failed_to_get_data));
                return;
            }
            controller.requestMessageDetail(requestHandle, my_id);
        }
    }

    public ListView getmListView() {
        return mListView;
    }

    public List<Object> getList() {
        return list;
    }

    public MessageAdapter getAdapter() {
        return adapter;
    }

    public MessageController getController() {
        return controller;
    }

    @Override
    public void refreshCarchData() {
        // The read tab refreshes from cache every time; the other tabs refresh only once, guarded
        // by the inherited refreshCarchData flag, and only when the list view reports cached data.
        if(getFragTag().equals(preStr(R.string.message_fragment_tag_read))){
            controller.getBaseListView().refreshCarchData();
        }else if(!refreshCarchData && controller.getBaseListView().isHasCarchData()){
            refreshCarchData=true;
            controller.getBaseListView().refreshCarchData();
        }
    }

    @Override
    public void onDestroy() {
        // The list cache is saved before the base class runs its own destroy steps.
        controller.saveCacheData();
        super.onDestroy();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Uses the same header offset as onItemClick; returning true consumes the long press.
        showPopWindow((MessageListBean) list.get(position - 1));
        return true;
    }


    private void showPopWindow(final MessageListBean messageListBean) {

        // A new popup is built on each long press and replaces the popupWindow field that
        // onKeyDown checks.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_msg_list, null);
        // -1 is MATCH_PARENT for width and height, so the popup covers the screen and a tap on
        // ll_bg closes it.
        popupWindow = new PopupWindow(view, -1, -1);
        TextView content = (TextView) view.findViewById(R.id.content);
        LinearLayout ll_bg = (LinearLayout) view.findViewById(R.id.ll_bg);
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        content.setText(R.string.message_delete_the_message_hint);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The popup is closed before my_id is checked, so it closes even when no delete is
                // sent.
                if (StringUtils.isEmpty(messageListBean.getMy_id())) {
                    ToastUtils.show(getActivity(), ResourceUtils
                            .getString(R.string.failed_to_get_data));
                    return;
                }
                controller.sendDeleteRequest(messageListBean);
            }
        });
        // A background drawable, together with setOutsideTouchable, lets touches outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        // The host window is dimmed to 0.4 alpha while the popup shows; the dismiss listener puts
        // it back to 1.0, so every way of closing also undims.
        params.alpha = 0.4f;
        getActivity().getWindow().setAttributes(params);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1.0f;
                getActivity().getWindow().setAttributes(params);
            }
        });
        // ll_one only anchors the popup to the window; it is centered with no offset.
        popupWindow.showAtLocation(ll_one, Gravity.CENTER, 0, 0);
    }

    /**
     * Back closes an open popup first and otherwise finishes the host activity; back is always
     * consumed, while other keys return false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                getActivity().finish();
            }
            return true;
        }
        return false;
    }
}
