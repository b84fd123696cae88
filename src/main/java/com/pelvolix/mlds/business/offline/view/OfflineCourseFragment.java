/*
 * Shows the courses cached offline, loading them from OfflineController into courseInfoBeans, the
 * list OfflineCourseAdapter displays, so each change is followed by notifyDataSetChanged. Tapping
 * a row opens OfflineCourseListActivity for a result. That result or a broadcast then removes the
 * course or updates its progress, mostly through currentInfoBean, the row last tapped. Deletion
 * goes through a confirmation popup and the controller, with bulk selection held by the adapter
 * and isAllCheck. The host gets OfflineCourseImpl callbacks to reset or hide its edit controls;
 * the receiver and service binding made in initEvent are undone in onDestroyView.
 */
package com.pelvolix.mlds.business.offline.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.offline.adapter.OfflineCourseAdapter;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseInfoBean;
import com.pelvolix.mlds.business.offline.controller.OfflineController;
import com.pelvolix.mlds.business.offline.controller.OfflineDownloadService;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.myview.popupwindow.DeleteCarchPup;
import com.pelvolix.mlds.common.myview.popupwindow.DeleteFilePupWindow;
import com.pelvolix.mlds.common.utils.FileUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * descrition:离线缓存课程fragment
 *
 */
public class OfflineCourseFragment extends SimpleFragment implements AdapterView.OnItemClickListener, View.OnClickListener, OfflineController.OfflineControllerImpl, AdapterView.OnItemLongClickListener {
    /**
     * Shared by reference with the adapter; it is only cleared and refilled, never replaced, so
     * the adapter keeps seeing current data.
     */
    private List<OfflineCourseInfoBean> courseInfoBeans;
    private ListView courseListView;
    private OfflineCourseAdapter adapter;
    private LinearLayout nodataLayout;
    private Activity activity;
    private OfflineController controller;
    /**
     * Mirrors the adapter's select-all state; allCheckDelete stores the adapter's return value
     * here.
     */
    private boolean isAllCheck = false;
    private OfflineCourseImpl couseImpl;
    /**
     * Row last tapped in onItemClick; reshAdapter() and reshProgress(int) act on it, so they
     * depend on a row having been opened first.
     */
    private OfflineCourseInfoBean currentInfoBean;

    /**
     * 获取layout
     *
     * @return
     */
    @Override
    public int getLayout() {
        return R.layout.offline_fragment_list;
    }

    /**
     * 初始化view
     */
    @Override
    protected void initView() {
        courseListView = (ListView) baseView.findViewById(R.id.doc_base_listview);
        nodataLayout = (LinearLayout) baseView.findViewById(R.id.layout_no_data);
    }

    /**
     * 页面功能操作
     */
    @Override
    protected void initEvent() {
        activity = getActivity();
        // Passing this as OfflineControllerImpl lets the controller call back into deleteDownload.
        controller = new OfflineController(activity, this);
        courseInfoBeans = new ArrayList<OfflineCourseInfoBean>();
        //查询所有的离线课程
        courseInfoBeans.addAll(controller.getCourseInfoBean());
        showPage();
        //列表显示adapter
        adapter = new OfflineCourseAdapter(activity, courseInfoBeans);
        courseListView.setAdapter(adapter);
        //列表点击事件
        courseListView.setOnItemClickListener(this);
        //列表长按删除事件
        courseListView.setOnItemLongClickListener(this);
        //无数据时点击刷新
        nodataLayout.setOnClickListener(this);

        //注册广播接收者，接收到添加数据的广播后，刷新数据
        IntentFilter refreshFilter = new IntentFilter("com.pelvolix.mlds.business.offline.view.OfflineDocFragment.refreshReceiver");
        // Android 13 and later require an export flag; the receiver is registered as not exported
        // there, and without a flag on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(refreshReceiver, refreshFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(refreshReceiver, refreshFilter);
        }

        //绑定download服务
        Intent bindSeriver = new Intent(activity, OfflineDownloadService.class);
        // The fragment binds with its own controller's connection, separate from the activity's
        // binding.
        activity.bindService(bindSeriver, controller.getConnection(), Context.BIND_AUTO_CREATE);
    }

    /**
     * 页面展示
     */
    private void showPage() {
        // An empty list shows the no-data view, also calls FileUtils.deleteCourseDownload to clear
        // course download files, and tells the host to hide its edit controls.
        if (ListUtils.isEmpty(courseInfoBeans)) {
            nodataLayout.setVisibility(View.VISIBLE);
            courseListView.setVisibility(View.GONE);
            FileUtils.deleteCourseDownload();
            if (couseImpl != null) {
                couseImpl.nodaClose();
            }
        } else {
            nodataLayout.setVisibility(View.GONE);
            courseListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击某一项的事件处理
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Kept so the result of the course list screen can later be applied to this row.
        currentInfoBean = courseInfoBeans.get(position);
        Intent intent = new Intent(activity, OfflineCourseListActivity.class);
        intent.putExtra("course_id", currentInfoBean.getCourse_id());//课程id
        intent.putExtra("course_name", currentInfoBean.getName());//课程名称
        // Started on the activity, so the result is delivered to OfflineActivity.onActivityResult,
        // which forwards to updateCourseDelete or updateCourseProgress.
        activity.startActivityForResult(intent, OfflineCourseListActivity.CARCHCOURSECODE);
    }

    public List<OfflineCourseInfoBean> getCourseInfoBeans() {
        return courseInfoBeans;
    }

    /**
     * descrition:刷新课程列表
     */
    public void onRefreshCourse() {
        // Clear then addAll keeps the same list object the adapter holds.
        courseInfoBeans.clear();
        courseInfoBeans.addAll(controller.getCourseInfoBean());
        showPage();
        adapter.notifyDataSetChanged();
    }

    /**
     * descrition:编辑
     */
    public void openDelete(boolean isOpenDelete) {
        if (adapter != null) {
            adapter.openDelete(isOpenDelete);
        }
    }

    /**
     * descrition:设置是否全选
     */
    public void setAllCheck(boolean isAllCheck) {
        this.isAllCheck = isAllCheck;
    }

    /**
     * descrition:全选删除
     */
    public void allCheckDelete(TextView txt_course_all_check) {
        if (!isAllCheck) {
            txt_course_all_check.setText(preStr(R.string.offline_fragment_cancle_check_btn));
        } else {
            txt_course_all_check.setText(preStr(R.string.offline_fragment_delete_all_btn));
        }
        // The label follows the old state: with isAllCheck false it shows the cancel text and the
        // adapter is asked to check every row; the adapter's returned state becomes the new
        // isAllCheck.
        isAllCheck = adapter.setAllCheckBox(!isAllCheck);
    }

    /**
     * descrition:确定删除
     */
    public void deleteCourse() {
        // The controller inspects the selection flags; with nothing selected only a toast is
        // shown.
        if (!controller.hasCheckCourseDelete(courseInfoBeans)) {
            ToastUtils.show(activity, preStr(R.string.offline_fragment_delete_empty_hint));
        } else {
            sureDete();
        }
    }

    /**
     * descrition:确定删除
     */
    private void sureDete() {
        new DeleteFilePupWindow(activity, new DeleteFilePupWindow.DeleFilePupImpl() {
            @Override
            public void startDelete() {
                try {
                    //执行删除
                    courseInfoBeans.removeAll(controller.deleteCourse(courseInfoBeans));
                    adapter.notifyDataSetChanged();
                    //如果数据为空显示无数据提示，关闭编辑按钮
                    if (ListUtils.isEmpty(courseInfoBeans)) {
                        nodataLayout.setVisibility(View.VISIBLE);
                        courseListView.setVisibility(View.GONE);
                        if (couseImpl != null) {
                            couseImpl.changeDelete();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).showPopup(ResourceUtils.getString(R.string.offline_detail_course_delete_nohint));
    }

    /**
     * Deletes the last tapped course's stored record (LitePal delete) and drops it from the list,
     * then re-evaluates the empty state.
     */
    public void reshAdapter(){
        currentInfoBean.delete();
        courseInfoBeans.remove(currentInfoBean);
        adapter.notifyDataSetChanged();
        showPage();
    }

    /**
     * descrition:刷新adapter
     */
    public void reshAdapter(String course_id) {
        // Finds the first course with a matching id; an unknown or null id matches nothing and
        // nothing changes.
        OfflineCourseInfoBean currentInfoBean = null;
        for (OfflineCourseInfoBean infoBean : courseInfoBeans) {
            if (infoBean.getCourse_id().equals(course_id)) {
                currentInfoBean = infoBean;
                break;
            }
        }
        if (currentInfoBean != null) {
            currentInfoBean.delete();
            courseInfoBeans.remove(currentInfoBean);
            adapter.notifyDataSetChanged();
            showPage();
        }
    }

    /**
     * descrition:刷新课程进度
     */
    public void reshProgress(int progress) {
        //更新界面数据
        currentInfoBean.setProgress(progress);
        //刷新界面
        adapter.notifyDataSetChanged();
        //更新数据库
        controller.reshCourseProgress(progress, currentInfoBean.getCourse_id());
    }

    /**
     * descrition:无数据时点击刷新
     */
    @Override
    public void onClick(View v) {
        // Only the no-data layout is handled: tapping it reloads and, if still empty, shows a hint
        // toast.
        switch (v.getId()) {
            case R.id.layout_no_data:
                onRefreshCourse();
                if (ListUtils.isEmpty(courseInfoBeans)) {
                    ToastUtils.show(activity, preStr(R.string.offline_fragment_delete_empty_course));
                }
                break;
        }
    }

    /**
     * descrition:删除文件下载
     */
    @Override
    public void deleteDownload(String org_name, String user_id, String child_id) {
        // Forwarded to the bound service's binder, so the service connection must already be
        // established.
        controller.getMyBinder().deleteDownload(org_name, user_id, child_id);
    }

    /**
     * Implemented by OfflineActivity; lets this fragment reset or hide the host's edit controls.
     */
    public interface OfflineCourseImpl {
        void changeDelete();

        boolean isIdOpenDelete();

        void nodaClose();
    }

    public void setCouseImpl(OfflineCourseImpl couseImpl) {
        this.couseImpl = couseImpl;
    }

    /**
     * descrition:刷新进度
     */
    public void reshProgress(final int progress, final String course_id) {
        // Database write and reload run on a background thread; results reach the UI through
        // mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //更新数据库
                    ContentValues values = new ContentValues();
                    values.put("progress", progress);
                    // Updates progress only for the current org, user and course, then reloads all
                    // of that user's courses.
                    DataSupport.updateAll(OfflineCourseInfoBean.class, values, "orgName = ? and user_id = ? and course_id = ?", ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), course_id);
                    final List<OfflineCourseInfoBean> beans = DataSupport.where("orgName = ? and user_id = ?", ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2()).find(OfflineCourseInfoBean.class);
                    // The posted list swap and message 0 enter mHandler's queue in that order, so
                    // the list is refilled before showPage and notifyDataSetChanged run.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            courseInfoBeans.clear();
                            courseInfoBeans.addAll(beans);
                        }
                    });
                    mHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * descrition:刷新adapter的消息
     */
    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        // Each extra is checked independently, so one broadcast can add, delete and update
        // progress together.
        @Override
        public void onReceive(Context context, Intent intent) {
            //是否是添加数据
            String add = intent.getStringExtra("add");
            if (!TextUtils.isEmpty(add) && add.equals("add")) {
                onRefreshCourse();
            }

            //是否是删除数据
            String delete = intent.getStringExtra("delete");
            if (!TextUtils.isEmpty(delete) && delete.equals("delete")) {
                // "delete" acts on currentInfoBean, the row last tapped, not on an id from the
                // intent.
                reshAdapter();
            }

            //是否是删除课程
            String delete_choose = intent.getStringExtra("delete_choose");
            if (!TextUtils.isEmpty(delete_choose) && delete_choose.equals("delete_choose")) {
                String course_id = intent.getStringExtra("course_id");
                reshAdapter(course_id);
            }

            //是否是计算课程进度
            String study = intent.getStringExtra("study");
            // Read outside the branch so the progress update below can use it; the delete_choose
            // branch reads it separately.
            String course_id = intent.getStringExtra("course_id");
            if (!TextUtils.isEmpty(study) && study.equals("study")) {
                int progress = intent.getIntExtra("progress", 0);
                // Progress defaults to 0 when absent.
                reshProgress(progress, course_id);
            }
        }
    };

    /**
     * Created without a Looper argument, so it runs on the thread that built the fragment. Message
     * 0 re-evaluates the empty state and refreshes; message 1 only refreshes.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                showPage();
                adapter.notifyDataSetChanged();
            } else if (msg.what == 1) {
                adapter.notifyDataSetChanged();
                if (courseInfoBeans.size() == 0) {
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Both calls sit in one try so a failure, such as an already-released registration, is
        // logged and super.onDestroyView still runs.
        try {
            activity.unregisterReceiver(refreshReceiver);
            activity.unbindService(controller.getConnection());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Same filter as the activity: a successful result from the course list screen with data.
        if (requestCode == OfflineCourseListActivity.CARCHCOURSECODE && resultCode == Activity.RESULT_OK
                && data != null) {
            //是否是删除课程
            String delete = data.getStringExtra("delete");
            if (!TextUtils.isEmpty(delete) && delete.equals("delete")) {
                reshAdapter();
            }
            //是否是学习课程
            String study = data.getStringExtra("study");
            if (!TextUtils.isEmpty(study) && study.equals("study")) {
                int progress = data.getIntExtra("progress", 0);
                // Updates the last tapped row on screen and its stored progress through the
                // controller.
                reshProgress(progress);
            }
        }
    }

    /**
     * Long-press offers deleting this row or all rows by setting their selection flags, then goes
     * through the same confirmation as the bulk delete. Returning true consumes the long click.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        new DeleteCarchPup().showDeltePup(activity, ResourceUtils.getString(R.string.offline_delete_file_title), new DeleteCarchPup.DeleteFileImple() {
            @Override
            public void deleteSingleFile() {
                courseInfoBeans.get(position).setSelectDelete(true);
                sureDete();
            }

            @Override
            public void deleteAllFile() {
                for (OfflineCourseInfoBean bean : courseInfoBeans) {
                    bean.setSelectDelete(true);
                }
                sureDete();
            }
        });
        return true;
    }

}
