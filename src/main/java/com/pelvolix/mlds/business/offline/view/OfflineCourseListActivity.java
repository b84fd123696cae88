/*
 * Shows one downloaded course as chapters and sections in an always-expanded list, where a tap
 * opens a finished section, pauses or resumes any other section, or marks it for deletion in edit
 * mode. initEvent reads the course id from the launching intent, starts a background load of
 * chapter data through the controller, registers a receiver for download-state broadcasts and
 * binds OfflineDownloadService with the controller's connection; onDestroy undoes both. Loaded
 * data reaches the UI through mHandler's REFRESHDATAS message, which builds the adapter. The
 * idOpenDelete flag decides what a child click does, and leaving through back returns a study
 * progress value to the caller.
 */
package com.pelvolix.mlds.business.offline.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.offline.adapter.OfflineCourseListNewAdapter;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseChapterBean;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseSectionBean;
import com.pelvolix.mlds.business.offline.controller.OfflineCourseController;
import com.pelvolix.mlds.business.offline.controller.OfflineDownloadService;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.view.prompt.BasePromptView;
import com.pelvolix.mlds.common.base.view.prompt.PromptOnclickCallBack;
import com.pelvolix.mlds.common.myview.popupwindow.DeleteFilePupWindow;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.List;

/**
 * 文件描述:课程详情的目录列表
 */

public class OfflineCourseListActivity extends SimpleActivity implements ExpandableListView.OnChildClickListener,
        PromptOnclickCallBack {
    public static final int CARCHCOURSECODE = 50009;
    /**
     * Message code that mHandler treats as "chapter data loaded"; loadDir's worker thread sends it
     * once loading finishes.
     */
    public static final int REFRESHDATAS = 100;
    private ExpandableListView dir_expandableListView;
    private ImageView back_btn;
    private LinearLayout layout_course_all_check;
    private LinearLayout layout_course_check_download;

    private LinearLayout layDelete;
    private Button delete_btn;

    private BasePromptView promptView;
    private RelativeLayout layout_course_hint;

    private OfflineCourseController controller;

    private boolean isAllCheck;
    private TextView txt_course_all_check;
    /**
     * True while the list is in delete-selection mode; clickDeleteBtn flips it and onChildClick
     * reads it to choose between selecting for deletion and opening or pausing.
     */
    private boolean idOpenDelete = false;
    /**
     * Comes from the "course_id" intent extra; broadcasts for other courses are ignored by
     * comparing against it, and it is passed to the adapter.
     */
    public String course_id = "";
    /**
     * Chapters in group order; each chapter's item list holds section beans indexed by child
     * position, as onChildClick reads them.
     */
    private List<OfflineCourseChapterBean> parentBeans;
    //适配
    private OfflineCourseListNewAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.offline_course_dir_list;
    }

    @Override
    protected void initView() {
        layDelete = (LinearLayout) findViewById(R.id.course_detail_bottom_layout);
        back_btn = (ImageView) findViewById(R.id.common_activity_backImage);
        dir_expandableListView = (ExpandableListView) findViewById(R.id.dir_expandableListView);
        layout_course_all_check = (LinearLayout) findViewById(R.id.layout_course_all_check);
        layout_course_check_download = (LinearLayout) findViewById(R.id.layout_course_check_download);
        txt_course_all_check = (TextView) findViewById(R.id.txt_course_all_check);

        delete_btn = (Button) findViewById(R.id.delete_btn);

        promptView = new BasePromptView(this, this);
        layout_course_hint = (RelativeLayout) findViewById(R.id.layout_course_hint);
        // The -1, -1 values are MATCH_PARENT for width and height, so the prompt view fills the
        // hint layout.
        layout_course_hint.addView(promptView.getPromptView(), -1, -1);
    }

    @Override
    protected void initEvent() {
        // Created first because loadDir and bindService below both depend on it.
        controller = new OfflineCourseController(this);
        Intent get_intent = getIntent();
        if (get_intent != null) {
            course_id = get_intent.getStringExtra("course_id");
        }

        back_btn.setOnClickListener(this);
        layout_course_all_check.setOnClickListener(this);
        layout_course_check_download.setOnClickListener(this);
        layout_course_hint.setOnClickListener(this);
        delete_btn.setOnClickListener(this);
        dir_expandableListView.setOnChildClickListener(this);
        dir_expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Consuming every group click stops groups from collapsing after setListViewData
                // expands them all.
                return true;
            }
        });

        // Starts the worker-thread load; the list stays hidden behind the loading prompt until
        // mHandler receives REFRESHDATAS.
        loadDir();

        //注册下载监听广播，用于更新每一项的下载状态
        registerReceiver(downloadReceiver,
                new IntentFilter("com.pelvolix.mlds.business.cach.CourseDownloadService.stopDownload"));

        //绑定离线下载服务，方便自己的控制
        Intent bindSeriver = new Intent(this, OfflineDownloadService.class);
        // BIND_AUTO_CREATE creates the service if it is not running; the same connection object
        // must be passed to unbindService in onDestroy.
        bindService(bindSeriver, controller.getConnection(), Context.BIND_AUTO_CREATE);

    }

    /**
     * 更新课节的下载状态
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts arriving before the adapter exists are dropped; the rest are forwarded
            // only when their "course_id" extra equals this screen's course.
            if (adapter != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String CACHID = bundle.getString("course_id");
                    if (CACHID.equals(course_id)) {
                        String state = intent.getStringExtra("state");
                        // The adapter receives both the "state" string and the whole intent to
                        // update the matching section row.
                        adapter.download_Broadcast(state, intent);
                    }
                }
            }
        }
    };

    /**
     * 加载数据，并设置适配
     */
    private void loadDir() {
        // Loading state: prompt shown, delete bar and list hidden, until the handler swaps them
        // back.
        layout_course_hint.setVisibility(View.VISIBLE);
        promptView.displayLoad();
        layDelete.setVisibility(View.GONE);
        dir_expandableListView.setVisibility(View.GONE);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread, so no view is touched here; the handler does the UI
                // work.
                parentBeans = controller.getChapterBeans();
                mHandler.sendEmptyMessage(REFRESHDATAS);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESHDATAS:
                    setListViewData();
                    dir_expandableListView.setVisibility(View.VISIBLE);
                    layout_course_hint.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 设置适配
     */
    private void setListViewData() {
        // Reads the chapters from the controller again each call, so after startDelete the rebuilt
        // adapter shows the remaining sections.
        parentBeans = controller.getChapterBeans();
        adapter = new OfflineCourseListNewAdapter(OfflineCourseListActivity.this, parentBeans, course_id);
        dir_expandableListView.setAdapter(adapter);

        //展开所有项
        int groupCount = dir_expandableListView.getCount();
        dir_expandableListView.setGroupIndicator(null);
        for (int i = 0; i < groupCount; i++) {
            dir_expandableListView.expandGroup(i);
        }

        // With no chapters left, for example after deleting the last section, a refresh broadcast
        // carrying a "delete" extra is sent and the screen closes.
        if (parentBeans.size() == 0) {
            Intent intent = new Intent("com.pelvolix.mlds.business.offline.view.OfflineDocFragment.refreshReceiver");
            intent.putExtra("delete", "delete");
            sendBroadcast(intent);
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_activity_backImage:
                pressBack();
                break;
            case R.id.delete_btn:
                clickDeleteBtn();
                break;
            // Tapping the prompt retries loadDir only when the network is available; otherwise a
            // toast is shown.
            case R.id.layout_prompt:
                if (!PhoneUtils.isNetworkOk(this)) {
                    ToastUtils.show(this, preStr(R.string.common_network_wrong));
                } else {
                    loadDir();
                }
                break;
            case R.id.layout_course_all_check:
                if (adapter != null) {
                    // The adapter returns the resulting check state, which picks the label: all
                    // checked shows the cancel label, otherwise the select-all label.
                    isAllCheck = adapter.setAllCheckBox(!isAllCheck);
                    if (isAllCheck) {
                        txt_course_all_check.setText(getString(R.string.offline_fragment_cancle_check_btn));
                    } else {
                        txt_course_all_check.setText(getString(R.string.offline_fragment_delete_all_btn));
                    }
                }
                break;
            case R.id.layout_course_check_download:
                // Number of sections currently selected; zero shows a hint instead of the
                // confirmation popup.
                int countDelete = adapter.getCountDelete();
                if (countDelete == 0) {
                    ToastUtils.show(mContext, R.string.offline_fragment_delete_empty_hint);
                } else {
                    sureDete(countDelete);
                }
                break;
        }
    }

    /**
     * 确认删除弹出框
     *
     * @param countDelete 选中要删除的数量
     */
    private void sureDete(int countDelete) {
        new DeleteFilePupWindow(mContext, new DeleteFilePupWindow.DeleFilePupImpl() {
            @Override
            public void startDelete() {
                OfflineCourseListActivity.this.startDelete();
            }
        }).showPopup(ResourceUtils.getString(R.string.offline_detail_course_delete_hint).replace("%s", String.valueOf(countDelete)));
    }

    /**
     * 处理返回按钮的点击
     */
    private void pressBack() {
        Intent intent = new Intent();
        intent.putExtra("study", "study");
        // Progress is computed from the current chapter data and returned with RESULT_OK and a
        // "study" marker.
        intent.putExtra("progress", controller.calStudyProgress(parentBeans));
        setResult(RESULT_OK, intent);
        ActivityUtils.finishActivity(mContext);
    }

    /**
     * 点击右上角的编辑按钮，设置是否处于删除状态
     */
    private void clickDeleteBtn() {
        //如果是处于删除状态,则取消，否则切换到删除状态
        if (idOpenDelete) {
            delete_btn.setText(preStr(R.string.offline_fragment_edit_btn));
            layDelete.setVisibility(View.GONE);
            if (adapter != null) {
                adapter.selectDelete(!idOpenDelete);
            }
        } else {
            delete_btn.setText(preStr(R.string.offline_fragment_cancle_btn));
            layDelete.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.selectDelete(!idOpenDelete);
            }
        }
        idOpenDelete = !idOpenDelete;
    }

    /**
     * 开始删除
     */
    private void startDelete() {
        //先删除选中项，再刷新列表并切换删除状态
        controller.startDelete(parentBeans);
        setListViewData();
        clickDeleteBtn();
    }

    @Override
    public SimpleControllerImpl getController() {
        return controller;
    }

    @Override
    public void refresh(int promptType) {

    }

    /**
     * 处理下载及打开课程的点击
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (!idOpenDelete) {
            OfflineCourseChapterBean chapterBean = parentBeans.get(groupPosition);
            OfflineCourseSectionBean sectionBean = (OfflineCourseSectionBean) chapterBean.getItemlist().get(childPosition);
            //如果是下载完毕的,则直接点击就播放,否则为点击是暂停或者重新下载
            if (sectionBean.getDown_state().equals("finish")) {
                adapter.openStudyPerClick(groupPosition, childPosition);
            } else {
                adapter.pausePerClick(groupPosition, childPosition);
            }
        } else {
            adapter.deletePerClick(groupPosition, childPosition);
        }

        // Returning false leaves the click unconsumed so the list's default handling still runs.
        return false;
    }

    //退出页面时，反注册广播监听器和service服务
    @Override
    protected void onDestroy() {
        // Undoes the registration and binding made in initEvent.
        unregisterReceiver(downloadReceiver);
        unbindService(controller.getConnection());
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back goes through pressBack so the progress result is set; returning true
                // suppresses the default back handling.
                pressBack();
                return true;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    public OfflineCourseListNewAdapter getAdapter() {
        return adapter;
    }


}
