/*
 * Runs the offline-cache screen. It has a title bar with back and edit buttons, and a bottom bar
 * with select-all and confirm-delete. Every action is routed to the tab chosen by currentPage (0
 * courses, 1 documents). The tab fragments are fetched lazily when the window gains focus, through
 * the OfflineFragment found by a string-resource tag. The course fragment then gets this activity
 * as its OfflineCourseImpl callback so it can reset or hide the edit controls. A binding to
 * OfflineDownloadService is made in initEvent and released in onDestroy through the same
 * controller connection.
 */
package com.pelvolix.mlds.business.offline.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.offline.controller.OfflineController;
import com.pelvolix.mlds.business.offline.controller.OfflineDownloadService;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.utils.ActivityUtils;

/**
 * descrition:离线缓存 activity
 *
 */
public class OfflineActivity extends SimpleActivity implements OfflineCourseFragment.OfflineCourseImpl {

    /**
     * layDelete is the bottom bar holding layoutAllCheck (select-all toggle, labelled by
     * txtAllCheck) and layoutDownCheck (confirm delete); it is visible only while edit mode is
     * open.
     */
    private LinearLayout layDelete, layoutAllCheck, layoutDownCheck;
    private TextView txtAllCheck;
    private OfflineController controller;
    private ImageView backBtn;
    private OfflineFragment offlineFragment;
    private OfflineCourseFragment courseFragment;
    private TextView titleName;
    private OfflineDocFragment docFragment;
    /**
     * True while edit mode is open; the course fragment reads it through isIdOpenDelete.
     */
    private boolean idOpenDelete = false;
    private Button deleteBtn;
    /**
     * Chosen tab, set from outside through setCurrentPage: 0 sends actions to courseFragment, 1 to
     * docFragment, and any other value makes every page-specific branch do nothing.
     */
    private int currentPage;

    @Override
    public int getLayout() {
        return R.layout.offline_activity_mian;
    }

    @Override
    protected void initView() {
        layDelete = (LinearLayout) findViewById(R.id.course_detail_bottom_layout);
        layoutAllCheck = (LinearLayout) findViewById(R.id.layout_course_all_check);
        layoutDownCheck = (LinearLayout) findViewById(R.id.layout_course_check_download);
        txtAllCheck = (TextView) findViewById(R.id.txt_course_all_check);
        titleName = (TextView) findViewById(R.id.common_activity_title_textview);
        backBtn = (ImageView) findViewById(R.id.common_activity_backImage);
        deleteBtn = (Button) findViewById(R.id.delete_btn);
    }

    @Override
    protected void initEvent() {
        // Created here, before bindService below, because the binding uses this controller's
        // connection object; onDestroy unbinds that same object.
        controller = new OfflineController(this, null);
        //后退按钮
        backBtn.setOnClickListener(this);
        //编辑按钮
        deleteBtn.setOnClickListener(this);
        //课程-删除全选和删除
        layoutAllCheck.setOnClickListener(this);
        layoutDownCheck.setOnClickListener(this);
        //标题名称
        titleName.setText(preStr(R.string.person_centrality_offline));

        //绑定download服务
        Intent bindSeriver = new Intent(this, OfflineDownloadService.class);
        // BIND_AUTO_CREATE creates the service if it is not running; the binding lasts until
        // onDestroy.
        this.bindService(bindSeriver, controller.getConnection(), Context.BIND_AUTO_CREATE);
    }

    /**
     * 界面有焦点的时候
     *
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Once the container fragment has been found, every later focus change returns here. So
        // the lookup, refresh and reset below run on each focus change up to and including the
        // first one that finds it.
        if (offlineFragment != null) return;
        // The fragment must have been added under this same tag; if it is not attached yet this
        // stays null and the next focus change tries again.
        offlineFragment = (OfflineFragment) getSupportFragmentManager().findFragmentByTag(preStr(R.string.offline_fragment_tag));
        if (offlineFragment != null) {
            //课程数据
            if (courseFragment == null) {
                courseFragment = offlineFragment.getCourseFragment();
                // Gives the course fragment a way back to changeDelete, isIdOpenDelete and
                // nodaClose.
                courseFragment.setCouseImpl(this);
            }
            //文档数据
            if (docFragment == null) {
                docFragment = offlineFragment.getDocFragment();
            }
        }

        if (currentPage == 0) {
            if (courseFragment != null) {
                if (courseFragment.getCourseInfoBeans().size() > 0) {
                    deleteBtn.setVisibility(View.INVISIBLE);
                } else {
                    deleteBtn.setVisibility(View.INVISIBLE);
                }
                // Reloads the course list from the controller so the tab reflects the stored
                // cache.
                courseFragment.onRefreshCourse();
            }
        } else if (currentPage == 1) {
            if (docFragment != null) {
                docFragment.setData();
            }
        }

        // Starts the screen outside edit mode after the first load.
        changeDelete();

    }

    /**
     * 切换编辑全选和删除
     */
    @Override
    public void changeDelete() {
        // Leaves edit mode: restores the edit label, hides the bottom bar, resets the select-all
        // label and idOpenDelete, then tells the active fragment to drop its checkboxes and
        // select-all flag. It runs on cancel and when a course delete empties the list.
        deleteBtn.setText(preStr(R.string.offline_fragment_edit_btn));
        layDelete.setVisibility(View.GONE);
        txtAllCheck.setText(preStr(R.string.offline_fragment_delete_all_btn));
        idOpenDelete = false;
        if (currentPage == 0) {
            if (courseFragment.getCourseInfoBeans().size() == 0) {
                deleteBtn.setVisibility(View.INVISIBLE);
            } else {
                deleteBtn.setVisibility(View.INVISIBLE);
            }
            courseFragment.openDelete(false);
            // Only the flag is reset, so the next select-all tap starts from "select all" again,
            // matching the label set above.
            courseFragment.setAllCheck(false);
        } else if (currentPage == 1) {
            if (docFragment.getDownedDocBeans().size() == 0) {
                deleteBtn.setVisibility(View.INVISIBLE);
            } else {
                deleteBtn.setVisibility(View.INVISIBLE);
            }
            docFragment.openDelete(false);
            docFragment.setAllCheck(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_activity_backImage:
                //返回按钮
                ActivityUtils.finishActivity(mContext);
                break;
            case R.id.layout_course_all_check:
                //全选删除
                if (currentPage == 0) {
                    // The fragment flips its own select-all state and rewrites txtAllCheck to
                    // match.
                    courseFragment.allCheckDelete(txtAllCheck);
                } else if (currentPage == 1) {
                    docFragment.allCheckDelete(txtAllCheck);
                }
                break;
            case R.id.layout_course_check_download:
                //确定删除
                if (currentPage == 0) {
                    // The fragment checks that something is selected before asking for
                    // confirmation.
                    courseFragment.deleteCourse();
                } else if (currentPage == 1) {
                    docFragment.deleteDoc();
                }
                break;
            case R.id.delete_btn:
                // Cancelling goes through changeDelete, which also clears the fragment's selection
                // and select-all state.
                if (idOpenDelete) {
                    deleteBtn.setText(preStr(R.string.offline_fragment_edit_btn));
                    layDelete.setVisibility(View.GONE);
                    changeDelete();
                } else {
                    deleteBtn.setText(preStr(R.string.offline_fragment_cancle_btn));
                    layDelete.setVisibility(View.VISIBLE);
                    // Flips false to true, so the fragment below is told to open delete mode.
                    idOpenDelete = !idOpenDelete;
                    if (currentPage == 0) {
                        courseFragment.openDelete(idOpenDelete);
                    } else if (currentPage == 1) {
                        docFragment.openDelete(idOpenDelete);
                    }
                }
                break;
        }
    }

    /**
     * Removes the course the user last opened from the list and its stored record, via the
     * fragment's no-argument reshAdapter.
     */
    public void updateCourseDelete() {
        if (courseFragment != null) {
            courseFragment.reshAdapter();
        }
    }

    /**
     * Applies the returned progress to the course the user last opened.
     */
    private void updateCourseProgress(int progress) {
        if (courseFragment != null) {
            courseFragment.reshProgress(progress);
        }
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    @Override
    public SimpleControllerImpl getController() {
        return controller;
    }

    /**
     * 没有数据，页面关闭
     */
    @Override
    public void nodaClose() {
        // Called by the course fragment when its list becomes empty: the edit button is removed
        // from layout (GONE), not just hidden, and the bottom bar and select-all label are reset.
        deleteBtn.setVisibility(View.GONE);
        layDelete.setVisibility(View.GONE);
        txtAllCheck.setText(preStr(R.string.offline_fragment_delete_all_btn));
    }

    @Override
    public boolean isIdOpenDelete() {
        return idOpenDelete;
    }

    /**
     * 界面回调函数
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        传递的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result with data from the course list screen is used; the "delete" and
        // "study" extras are checked independently, so one result may trigger both.
        if (requestCode == OfflineCourseListActivity.CARCHCOURSECODE && resultCode == RESULT_OK
                && data != null) {
            //是否是删除课程
            String delete = data.getStringExtra("delete");
            if (!TextUtils.isEmpty(delete) && delete.equals("delete")) {
                updateCourseDelete();
            }
            //是否是学习课程
            String study = data.getStringExtra("study");
            if (!TextUtils.isEmpty(study) && study.equals("study")) {
                // Defaults to 0 when the result carries no progress extra.
                int progress = data.getIntExtra("progress", 0);
                updateCourseProgress(progress);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the binding made in initEvent, using the same connection object.
        super.onDestroy();
        //解绑Service
        this.unbindService(controller.getConnection());
    }
}
