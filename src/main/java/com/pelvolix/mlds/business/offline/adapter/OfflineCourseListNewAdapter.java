/*
 * Backs an expandable list of an offline course, with chapters as groups and sections as children,
 * and shows each section's download state, progress, studied mark and delete checkbox. Every group
 * and child view is inflated once in the constructor and cached in maps keyed by parent_id and
 * child_id, so getGroupView and getChildView reuse those views instead of convertView. Button and
 * progress-bar clicks start, pause or queue downloads on a background thread, which posts the
 * result to pauseloadHandler. Download-service broadcasts enter through download_Broadcast, which
 * updates the cached beans and views by child_id. The hosting context must be an
 * OfflineCourseListActivity, which supplies the controller and the loading dialog.
 */
package com.pelvolix.mlds.business.offline.adapter;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseChapterBean;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseSectionBean;
import com.pelvolix.mlds.business.offline.controller.OfflineCourseController;
import com.pelvolix.mlds.business.offline.controller.OfflineDownloadService;
import com.pelvolix.mlds.business.offline.controller.OfflineStudyController;
import com.pelvolix.mlds.business.offline.view.OfflineCourseListActivity;
import com.pelvolix.mlds.common.myview.view.RoundProgressBar;
import com.pelvolix.mlds.common.utils.DisplayUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 离线课程表自定义适配器
 */
@SuppressLint("InflateParams")
public class OfflineCourseListNewAdapter extends BaseExpandableListAdapter {

    /**
     * Chapters in list order; group and child positions index straight into this list and each
     * chapter's item list. The reference is kept, so changes the caller makes to it show up here.
     */
    private List<OfflineCourseChapterBean> parentBeans;

    private Context mContext;

    private LayoutInflater inflater;

    /**
     * Course id used to scope the concurrent-download count query, to pick the next waiting
     * download and to open finished sections.
     */
    private String course_id;

    /**
     * Controller taken from the hosting activity; it receives stop and next-download requests.
     */
    private OfflineCourseController controller;

    /**
     * True while multi-select delete mode is on; every visibility update checks it so the download
     * button and progress bar stay hidden in that mode.
     */
    private boolean isOpenDelete = false;

    /**
     * Group holders and views keyed by parent_id; if two chapters share a parent_id, the later one
     * replaces the earlier in both maps.
     */
    private Map<String, ViewHolderParent> ParentHolders = new HashMap<>();
    private Map<String, View> ParentViews = new HashMap<>();
    /**
     * ChildHolders, ChildViews and CourseDirChildBeans are filled together for the same child_id
     * in initView, so a key present in one map is present in all three.
     */
    private Map<String, ViewHolderChild> ChildHolders = new HashMap<>();
    private Map<String, View> ChildViews = new HashMap<>();
    /**
     * Holds the same bean objects that sit in parentBeans' item lists, so a state change made
     * through this map is also seen by position-based lookups in getChildView.
     */
    private Map<String, OfflineCourseSectionBean> CourseDirChildBeans = new HashMap<>();
    /**
     * Opens finished sections, either through aesDecriptOpen for media files or through study for
     * the rest.
     */
    private OfflineStudyController studyController;

    /**
     * Button labels are resolved once, when the class loads, so the text stays fixed for the life
     * of the process.
     */
    private final static String PAUSE = ResourceUtils.getString(R.string.course_download_pause_btn);
    private final static String LOAD = ResourceUtils.getString(R.string.course_download_download_btn);
    private final static String OPEN = ResourceUtils.getString(R.string.course_download_open_btn);
    private final static String WAIT = ResourceUtils.getString(R.string.course_download_wait_btn);// 等待中

    /**
     * The context is cast to OfflineCourseListActivity here and in the click and handler code; any
     * other context type throws ClassCastException.
     */
    public OfflineCourseListNewAdapter(Context context,
                                       List<OfflineCourseChapterBean> parentBeans, String course_id) {
        mContext = context;
        this.parentBeans = parentBeans;
        this.inflater = LayoutInflater.from(context);
        this.controller = (OfflineCourseController) ((OfflineCourseListActivity) mContext).getController();
        this.course_id = course_id;
        this.studyController = new OfflineStudyController((OfflineCourseListActivity) context);
        // initView must run before the list asks for any view, because getGroupView and
        // getChildView only read from the caches it fills.
        initView();
    }


    /**
     * Inflates one group view per chapter and one child view per section up front, so memory grows
     * with the total number of sections instead of the number of visible rows.
     */
    private void initView() {
        for (OfflineCourseChapterBean courseDirParentBean : parentBeans) {
            String parent_id = courseDirParentBean.getParent_id();
            List<OfflineCourseSectionBean> courseDirChildBeans = courseDirParentBean.getItemlist();
            // 父子视图索引集合
            View parentView = inflater.inflate(R.layout.course_download_dir_group, null);
            ParentViews.put(parent_id, parentView);

            // 父子视图内部索引集合
            ViewHolderParent parentHolder = new ViewHolderParent();
            parentHolder.textChapter = (TextView) parentView.findViewById(R.id.course_group_dir_zhang);
            parentHolder.chapterTitle = (TextView) parentView
                    .findViewById(R.id.course_group_dir_title);
            ParentHolders.put(parent_id, parentHolder);

            // 创建子的视图
            for (OfflineCourseSectionBean courseDirChildBean : courseDirChildBeans) {

                // Each section gets its own view instance and is never recycled; a section's row
                // always shows the same View object.
                View childView = inflater.inflate(R.layout.course_download_dir_group_list_new, null);
                // 子视图属性集合
                ViewHolderChild childHolder = new ViewHolderChild();
                childHolder.textSection = (TextView) childView.findViewById(R.id.course_sub_dir_jie);
                childHolder.sectionName = (TextView) childView
                        .findViewById(R.id.course_sub_dir_title);
                childHolder.txtFileSize = (TextView) childView
                        .findViewById(R.id.course_download_size);
                childHolder.download_pb = (RoundProgressBar) childView
                        .findViewById(R.id.roundProgressBar);
                childHolder.check_download = (CheckBox)  childView.findViewById(R.id.delete);
                childHolder.studyLabel = (ImageView) childView.findViewById(R.id.course_sub_dir_jindu);
                childHolder.downloadBtn = (Button)  childView
                        .findViewById(R.id.downloadBtn);

                String child_id = courseDirChildBean.getChild_id();
                // If two sections share a child_id, the later one replaces the earlier in all
                // three maps, and both rows then return the same view.
                CourseDirChildBeans.put(child_id, courseDirChildBean);
                ChildHolders.put(child_id, childHolder);
                ChildViews.put(child_id, childView);

            }

        }
    }

    /**
     * convertView is ignored and the cached view for this chapter is returned; any exception while
     * setting the text is logged and the view is still returned.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        OfflineCourseChapterBean parentBean = parentBeans.get(groupPosition);
        String parent_id = parentBean.getParent_id();

        ViewHolderParent viewHolder = ParentHolders.get(parent_id);
        View groupView = ParentViews.get(parent_id);

        try {
            String name = parentBean.getName();
            viewHolder.chapterTitle.setText(name);
            // Every "%s" in the chapter-index string is replaced by the chapter's sortId, not by
            // groupPosition + 1, so the label follows the stored sort order.
            viewHolder.textChapter.setText(ResourceUtils.getString(R.string.course_chapter_index).replace("%s", ""+parentBean.getSortId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return groupView;
    }

    /**
     * Binds the cached row for this section, then reattaches listeners whose closures capture this
     * bean, its holder and its positions; convertView is not used.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {


        final OfflineCourseSectionBean childBean = (OfflineCourseSectionBean) getChild(
                groupPosition, childPosition);
        final String child_id = childBean.getChild_id();

        final ViewHolderChild viewHolder = ChildHolders.get(child_id);
        View childView = ChildViews.get(child_id);

        // The last child of a chapter gets the rounded background drawable plus 6dp bottom
        // padding; every other child is reset to white with no padding, because a cached view can
        // move between these cases when the list changes.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            childView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.course_sub_bg));
            int bottom_px = DisplayUtils.dip2px(mContext, 6);
            childView.setPadding(0, 0, 0, bottom_px);
        } else {
            childView.setBackgroundColor(mContext.getResources().getColor(com.gensee.rtmpresourcelib.R.color.white));
            childView.setPadding(0, 0, 0, 0);
        }


        viewHolder.sectionName.setText(childBean.getName());
        // Sections are numbered from 1 inside each chapter: childPosition 0 shows index 1.
        viewHolder.textSection.setText(ResourceUtils.getString(R.string.course_section_index).replace("%s", ""+(childPosition + 1)));

        // 获得当前课节下载的状态
        final String state = childBean.getDown_state();
        final String type = childBean.getType();

        // Only media types with a positive size show size and progress; any other type, or a size
        // of 0, goes to the else branch with no progress bar.
        if ((type.equals("mp4") || type.equals("mp3") ||type.equals("p") || type.equals("epub"))&& childBean.getSize() > 0) {
            // 获得当前进度值,即当前已下载量
            int compeleteSize = childBean.getCompeleteSize();

            // 获得当前总量
            float size = childBean.getSize();
            float showSize = childBean.getShowSize();
            // Shows the total as " / " + showSize + unit, while the progress bar itself counts in
            // the raw size units.
            viewHolder.txtFileSize.setText(" / " + showSize + childBean.getSizeUnit());

            if (size > 0) {
                viewHolder.txtFileSize.setVisibility(View.VISIBLE);
            } else {
                viewHolder.txtFileSize.setVisibility(View.INVISIBLE);
            }

            // The float size is cut to int for the bar's max, and compeleteSize is in the same
            // units, so a section of size 1000 that has 250 done draws a quarter circle.
            viewHolder.download_pb.setMax((int) size); // 总进度
            viewHolder.download_pb.setProgress(compeleteSize); // 当前已下载量

            // 设置下载状态
            if (state.equals("download")) {
                viewHolder.downloadBtn.setVisibility(View.INVISIBLE);
                viewHolder.download_pb.setVisibility(View.VISIBLE);
            } else {

                // State strings map to labels: pause to PAUSE, waitting to WAIT, finish to OPEN,
                // nodownload to LOAD; any other state keeps the button's current text.
                if (state.equals("pause")) {
                    viewHolder.downloadBtn.setText(PAUSE);
                } else if (state.equals("waitting")) {
                    viewHolder.downloadBtn.setText(WAIT);
                } else if (state.equals("finish")) {
                    viewHolder.downloadBtn.setText(OPEN);
                } else if (state.equals("nodownload")) {
                    viewHolder.downloadBtn.setText(LOAD);
                }

                viewHolder.downloadBtn.setVisibility(View.VISIBLE);
                viewHolder.download_pb.setVisibility(View.INVISIBLE);
            }
        } else {
            // Non-media or zero-size sections never show a size or the ring; only the finish state
            // sets the button text here.
            viewHolder.txtFileSize.setVisibility(View.INVISIBLE);

            // 设置下载状态
            if (state.equals("finish")) {
                viewHolder.downloadBtn.setText(OPEN);
            }
            viewHolder.downloadBtn.setVisibility(View.VISIBLE);
            viewHolder.download_pb.setVisibility(View.INVISIBLE);

        }

        // getIsStudy is compared with the literal "studyed", so the bean's value must be non-null.
        if(childBean.getIsStudy().equals("studyed")) {

            viewHolder.studyLabel.setVisibility(View.VISIBLE);

        }else {
            viewHolder.studyLabel.setVisibility(View.INVISIBLE);
        }

        // 多选删除模式下只显示选择框
        if (isOpenDelete) {
            viewHolder.downloadBtn.setVisibility(View.INVISIBLE);
            viewHolder.download_pb.setVisibility(View.INVISIBLE);
            viewHolder.check_download.setVisibility(View.VISIBLE);
        } else {
            viewHolder.check_download.setVisibility(View.INVISIBLE);
        }

        // The state is read again inside the click handler because broadcasts and background
        // threads can change the bean after the row was bound.
        viewHolder.downloadBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // 获得当前状态
                String state = childBean.getDown_state();
                // With a network, pause and nodownload try to start a download, finish opens the
                // section, and waitting only shows a hint; a download state does nothing here
                // because the ring handles it.
                if (PhoneUtils.isNetworkOk(mContext)) {
                    if (state.equals("pause") || state.equals("nodownload")) {
                        ((OfflineCourseListActivity) mContext).loadDialog.loadDialogShow();
                        // The concurrent-download count queries the database, so it runs off the
                        // main thread; the result comes back to the main thread as a message to
                        // pauseloadHandler.
                        new Thread(new Runnable() {

                            @Override
                            public void run() {

                                // 同时下载数已满时进入等待
                                if (searchDowningCounts() >= 3) {
                                    setWaittingState(child_id);
                                    childBean.setDown_state("waitting");
                                    Message message = new Message();
                                    message.what = 0;
                                    message.obj = viewHolder.downloadBtn;
                                    pauseloadHandler.sendMessage(message);
                                } else {
                                    childBean.setDown_state("download");
                                    Message message = new Message();
                                    message.what = 1;
                                    message.obj = childBean;
                                    pauseloadHandler.sendMessage(message);
                                }
                            }
                        }).start();
                    } else if (state.equals("finish")) {
                        // mp4, mp3 and p open through aesDecriptOpen whatever their size, and epub
                        // only when its size is positive; every other finished section goes to
                        // study.
                        if (type.equals("mp4") || type.equals("mp3") ||type.equals("p")|| (type.equals("epub") && childBean.getSize() > 0)) {
                            studyController.aesDecriptOpen(course_id, parentBeans.get(groupPosition), childBean, groupPosition, childPosition);
                        } else {
                            studyController.study(parentBeans.get(groupPosition), childBean);
                        }

                    }else if (state.equals("waitting")){

                        ToastUtils.show(mContext,ResourceUtils.getString(R.string.offline_wait_download_hint));
                    }

                } else {
                    // 无网络时只能打开已下载完成的课节
                    if (state.equals("finish")) {
                        if (type.equals("mp4") || type.equals("mp3") ||type.equals("p")|| (type.equals("epub") && childBean.getSize() > 0)) {
                            studyController.aesDecriptOpen(course_id, parentBeans.get(groupPosition), childBean, groupPosition, childPosition);
                        } else {
                            studyController.study(parentBeans.get(groupPosition), childBean);
                        }

                    } else {
                        ToastUtils.show(mContext,ResourceUtils.getString(R.string.common_network_wrong));
                    }
                }

            }
        });

        // Tapping the ring while downloading marks the bean paused on a worker thread and posts
        // message 2 so the main thread stops it and starts the next waiting download.
        viewHolder.download_pb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {

                    @Override
                    public void run() {

                        if (childBean.getDown_state().equals("download")) {
                            childBean.setDown_state("pause");
                            Message message = new Message();
                            message.what = 2;
                            message.obj = childBean;
                            pauseloadHandler.sendMessage(message);
                        }
                    }
                }).start();

            }
        });

        // 多选删除事件监听器
        viewHolder.check_download.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                childBean.setSelectDelete(isChecked);
            }
        });
        // setChecked runs after the listener is attached, so any change it makes writes the bean's
        // own value back into the bean.
        viewHolder.check_download.setChecked(childBean.isSelectDelete());


        return childView;
    }

    /**
     * getChildrenCount and getChild read the live item list, so they reflect items added after
     * construction, while the view caches do not.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return parentBeans.get(groupPosition).getItemlist().size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return parentBeans.get(groupPosition).getItemlist().get(childPosition);
    }

    /**
     * Ids are plain positions and hasStableIds returns false, so the list cannot track rows across
     * changes to the data.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Each chapter is its own view type, with as many types as chapters, which matches each group
     * having its own cached view.
     */
    @Override
    public int getGroupTypeCount() {
        return parentBeans.size();
    }

    @Override
    public int getGroupType(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parentBeans.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return parentBeans.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    /**
     * 用于创建父容器的集合
     *
     */
    class ViewHolderParent {
        public TextView textChapter;    //第几章
        public TextView chapterTitle;   //课程标题
    }

    /**
     * 用于创建子视图的集合
     *
     */
    class ViewHolderChild {
        public TextView textSection;        //第几节指示
        public TextView sectionName;        //课程名称
        public TextView txtFileSize;        //课程总大小
        public RoundProgressBar download_pb;    //圆型进度条
        public Button downloadBtn;          //下载按钮
        public ImageView studyLabel;                 //课程已经学习的标签
        public CheckBox check_download;     //多选删除课程的选择框
    }

    /**
     * Always returns false, even when there are no chapters.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    /**
     * A no-argument Handler binds to the Looper of the thread that builds the adapter; the click
     * threads send messages here so that view changes and service starts happen on that thread.
     */
    @SuppressLint("HandlerLeak")
    Handler pauseloadHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // Message 0 carries the row's Button and only relabels it WAIT; the state was
                // already written by the worker thread.
                case 0:
                    Button downloadBtn = (Button) msg.obj;
                    downloadBtn.setText(WAIT);
                    break;
                // Message 1 carries the section bean, already set to download, and starts the
                // download service for it.
                case 1:
                    OfflineCourseSectionBean childBean = (OfflineCourseSectionBean) msg.obj;
                    startMyDownload(childBean);
                    break;

                // Message 2 pauses the section through stopDownload, then asks the controller to
                // start the next waiting download, which frees the slot for a queued item.
                case 2:
                    OfflineCourseSectionBean childBean2 = (OfflineCourseSectionBean) msg.obj;
                    stopDownload(childBean2.getChild_id(), "pause");
                    startWaitingDownload();
                    break;
                default:
                    break;
            }
            ((OfflineCourseListActivity)mContext).loadDialog.loadDialogDismiss();

        }
    };



    /**
     * Returns false, which tells the list that some items may be disabled.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * 开始下载功能
     *
     */
    private void startMyDownload(OfflineCourseSectionBean downBean) {
        // 查找该子项对应的视图
        ViewHolderChild currentHolder = ChildHolders.get(downBean.getChild_id());
        // Without a cached holder for this child_id, nothing is shown and no service is started.
        // Otherwise the button is hidden and the ring shown before the service starts; in delete
        // mode the ring stays hidden.
        if (currentHolder != null) {
            Button doloadBtn = currentHolder.downloadBtn;
            RoundProgressBar download_pb = currentHolder.download_pb;

            if (doloadBtn != null) {
                doloadBtn.setVisibility(View.INVISIBLE);
            }

            if (download_pb != null) {
                if (isOpenDelete) {
                    download_pb.setVisibility(View.INVISIBLE);
                } else {
                    download_pb.setVisibility(View.VISIBLE);
                }
            }

            // The whole bean goes to OfflineDownloadService as the downBean extra, so the bean
            // type must be storable in an Intent.
            Intent download_Service = new Intent(mContext, OfflineDownloadService.class); // 启动下载服务的Intent
            download_Service.putExtra("downBean", downBean);
            mContext.startService(download_Service); // 开始服务
        }

    }

    /**
     *  开始等待中的下载
     */
    private void startWaitingDownload() {
        // Passes the login org, user id and course id so the controller can choose the next queued
        // section for this course.
        controller.nextDownload(ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), course_id);
    }

    /**
     * 暂停或等待下载，并更新子项视图
     */
    private void stopDownload(String downFile_id, String pauseOrWaitting) {

        // Updates the bean's state, the button label and the ring for one section, then hands the
        // id and state to the controller. Only pause and waitting change the label, and when no
        // holder is cached, nothing happens, including the controller call.
        ViewHolderChild currentHolder = ChildHolders.get(downFile_id);

        if (currentHolder != null) {

            OfflineCourseSectionBean childBean = CourseDirChildBeans.get(downFile_id);
            if (childBean != null) {
                childBean.setDown_state(pauseOrWaitting);
            }

            Button doloadBtn = currentHolder.downloadBtn;
            RoundProgressBar download_pb = currentHolder.download_pb;

            if (doloadBtn != null) {

                if (pauseOrWaitting.equals("pause")) {
                    doloadBtn.setText(PAUSE);
                    if (isOpenDelete) {
                        doloadBtn.setVisibility(View.INVISIBLE);
                    } else {
                        doloadBtn.setVisibility(View.VISIBLE);
                    }
                } else if (pauseOrWaitting.equals("waitting")) {
                    doloadBtn.setText(WAIT);
                    if (isOpenDelete) {
                        doloadBtn.setVisibility(View.INVISIBLE);
                    } else {
                        doloadBtn.setVisibility(View.VISIBLE);
                    }
                }

            }

            if (download_pb != null) {
                download_pb.setVisibility(View.INVISIBLE);
            }

            // The controller call comes after the local view updates, so the row changes even if
            // the controller work takes time.
            controller.stopDownload(ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), downFile_id, pauseOrWaitting);

        }
    }

    /**
     * 接收并执行广播的数据,更新子列表的视图
     */
    public synchronized void updateDownload_Broadcast(Intent intent) {

        // Handles a progress broadcast: adds the length extra to both the bean's compeleteSize and
        // the ring, so the two counters move in step as long as they started equal.
        if (intent != null) {

            Bundle bundle = intent.getExtras();
            String child_id = bundle.getString("downFile_id");
            int length = bundle.getInt("length");

            OfflineCourseSectionBean childBean = CourseDirChildBeans.get(child_id);
            ViewHolderChild currentHolder = ChildHolders.get(child_id);

            if (childBean != null) {
                int compeleteSize = childBean.getCompeleteSize();
                childBean.setCompeleteSize(compeleteSize + length);
            }

            if (currentHolder != null) {
                RoundProgressBar download_pb = currentHolder.download_pb;
                if (download_pb != null) {
                    download_pb.setProgress(download_pb.getProgress() + length);
                    // Completion is judged by the ring, not the bean: with max 1000, progress 900
                    // and length 150, the progress becomes 1050, which is at least 1000, so the
                    // button shows OPEN and the ring hides. The bean state waits for the finish
                    // broadcast.
                    if (download_pb.getProgress() >= download_pb.getMax()) {
                        Button button = currentHolder.downloadBtn;
                        if (button != null) {
                            button.setText(OPEN);
                            if (isOpenDelete) {
                                button.setVisibility(View.INVISIBLE);
                            } else {
                                button.setVisibility(View.VISIBLE);
                            }
                        }

                        download_pb.setVisibility(View.INVISIBLE);

                    }
                }
            }
        }
    }





    /**
     * 开始下载广播接收，更新UI
     */
    public synchronized void startDownload_Broadcast(Intent intent) {
        // Swaps the button for the ring when the service reports a start, then marks the bean as
        // downloading, even when no holder is cached.
        if (intent != null) {
            Log.i("此处操作：", "接收开始下载广播...");
            String child_id = intent.getExtras().getString("downFile_id");
            ViewHolderChild currentHolder = ChildHolders.get(child_id);

            if (currentHolder != null) {
                Button doloadBtn = currentHolder.downloadBtn;
                RoundProgressBar download_pb = currentHolder.download_pb;
                if (doloadBtn != null) {
                    doloadBtn.setVisibility(View.INVISIBLE);
                }
                if (download_pb != null) {
                    if (isOpenDelete) {
                        download_pb.setVisibility(View.INVISIBLE);
                    } else {
                        download_pb.setVisibility(View.VISIBLE);
                    }

                }
            }

            OfflineCourseSectionBean childBean = CourseDirChildBeans.get(child_id);

            if (childBean != null) {
                // Setting download here is what makes later button clicks ignore the row and ring
                // clicks pause it.
                childBean.setDown_state("download");
            }
        }
    }

    /**
     * 完成下载广播接收，更新状态
     */
    public synchronized void finishDownload_Broadcast(Intent intent) {
        // Only the bean's state changes to finish; the view was already switched to OPEN by the
        // progress handler when the ring filled.
        if (intent != null) {
            Log.i("此处操作：", "接收下载完毕广播...");
            if (intent != null) {
                String child_id = intent.getExtras().getString("downFile_id");
                OfflineCourseSectionBean childBean = CourseDirChildBeans.get(child_id);
                if (childBean != null) {
                    childBean.setDown_state("finish");
                }
            }
        }

    }


    /**
     * 暂停下载广播接收器
     */
    public synchronized void stopDownload_Broadcast(Intent intent) {
        // Applies a pause or wait sent by the service, taking the new state from the down_state
        // extra.
        if (intent != null) {
            Log.i("此处操作：", "接收暂停下载广播...");
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                String child_id = bundle.getString("downFile_id");
                String down_state = bundle.getString("down_state");

                OfflineCourseSectionBean childBean = CourseDirChildBeans.get(child_id);
                ViewHolderChild currentHolder = ChildHolders.get(child_id);


                Button doloadBtn = null;
                // A bean found for the id implies a cached holder, since both maps are filled
                // together, so the holder is dereferenced inside the bean check.
                RoundProgressBar progressBar = currentHolder != null ? currentHolder.download_pb : null;

                if (childBean != null) {
                    childBean.setDown_state(down_state);
                    doloadBtn = currentHolder.downloadBtn;
                    if (doloadBtn != null) {
                        if (down_state.equals("pause")) {
                            doloadBtn.setText(PAUSE);
                        } else if (down_state.equals("waitting")) {
                            doloadBtn.setText(WAIT);
                        }
                        if (isOpenDelete) {
                            doloadBtn.setVisibility(View.INVISIBLE);
                        } else {
                            doloadBtn.setVisibility(View.VISIBLE);
                        }
                    }

                    if (progressBar != null) {
                        progressBar.setVisibility(View.INVISIBLE);
                    }


                }

                // A pause that arrives with the ring already full shows OPEN instead of PAUSE;
                // doloadBtn is only set when the bean was found, so without a bean only the ring
                // is hidden.
                if (currentHolder != null && progressBar != null && (progressBar.getProgress() == progressBar.getMax())) {

                    progressBar.setVisibility(View.INVISIBLE);

                    if (doloadBtn != null) {
                        doloadBtn.setText(OPEN);
                        if (isOpenDelete) {
                            doloadBtn.setVisibility(View.INVISIBLE);
                        } else {
                            doloadBtn.setVisibility(View.VISIBLE);
                        }
                    }


                }

            }
        }

    }


    /**
     * 计算存储单位，返回数值和单位
     */
    @SuppressLint("DefaultLocale")
    private String[] formatSize(int fileSize) {

        // Turns a byte count into a two-decimal number and a unit. Zero or negative input gives
        // "0.0" with KB.
        String[] complete = new String[2];
        float size = 0;

        float sizeKB = (float) fileSize / 1024;

        // For 1536 bytes, sizeKB is 1.5 and the result is "1.5" KB; for 2097152 bytes, sizeKB is
        // 2048, so the MB branch gives "2.0" MB. Formatting with Locale.US keeps a dot as the
        // decimal mark, so parseFloat accepts it.
        if (sizeKB > 0 && sizeKB < 1024) {
            size = Float.parseFloat(String.format(Locale.US, "%.2f", sizeKB));
            complete[1] = "KB";
        } else if (sizeKB >= 1024) {
            float sizeMB = sizeKB / 1024;
            size = Float.parseFloat(String.format(Locale.US, "%.2f", sizeMB));
            complete[1] = "MB";
        } else {
            size = 0;
            complete[1] = "KB";
        }
        complete[0] = size + "";
        return complete;
    }

    /**
     * 多选删除事件
     */
    public void selectDelete(boolean isSelect) {

        // Sets delete mode, then walks every cached row, not only the visible ones, so off-screen
        // rows are already correct when they scroll in.
        isOpenDelete = isSelect;

        // 遍历多选删除框
        if (isOpenDelete) {

            for (String child_id : ChildHolders.keySet()) {
                ViewHolderChild childHolder = ChildHolders.get(child_id);
                childHolder.check_download.setVisibility(View.VISIBLE);
                // Entering delete mode unchecks every box; for rows whose listener was attached in
                // getChildView, this also clears the bean's selectDelete flag.
                childHolder.check_download.setChecked(false);
                childHolder.downloadBtn.setVisibility(View.INVISIBLE);
                childHolder.download_pb.setVisibility(View.INVISIBLE);
            }
        } else {

            // Leaving delete mode shows the ring only for sections whose bean state is download,
            // and the button for all others.
            for (String child_id : ChildHolders.keySet()) {
                ViewHolderChild childHolder = ChildHolders.get(child_id);
                OfflineCourseSectionBean childBean = CourseDirChildBeans.get(child_id);

                childHolder.check_download.setVisibility(View.INVISIBLE);
                childHolder.check_download.setChecked(false);
                if (childBean.getDown_state().equals("download")) {
                    childHolder.downloadBtn.setVisibility(View.INVISIBLE);
                    childHolder.download_pb.setVisibility(View.VISIBLE);
                } else {
                    childHolder.downloadBtn.setVisibility(View.VISIBLE);
                    childHolder.download_pb.setVisibility(View.INVISIBLE);
                }

            }

        }
    }

    /**
     * 全选和取消全选事件
     *
     */
    public boolean setAllCheckBox(boolean isAllCheck) {


        // Checkboxes are set for every cached row, and the beans are also set directly, because
        // rows never bound by getChildView have no listener to copy the value.
        for (String child_id : ChildHolders.keySet()) {
            ViewHolderChild childHolder = ChildHolders.get(child_id);

            childHolder.check_download.setChecked(isAllCheck);
        }

        for (OfflineCourseChapterBean parentBean : parentBeans) {
            for (OfflineCourseSectionBean childBean : parentBean.getItemlist()) {
                childBean.setSelectDelete(isAllCheck);
            }
        }


        // Returns its argument unchanged.
        return isAllCheck;
    }

    /**
     * 根据下载状态分发广播处理
     */
    public synchronized void download_Broadcast(String state, Intent intent) {
        // Routes a service broadcast by state: startdown, download, finish and pause. Any other
        // state is ignored. The handlers are synchronized on the same adapter, so calling them
        // from here reenters the monitor this method already holds.
        if (state.equals("startdown")) {
            startDownload_Broadcast(intent);
        } else if (state.equals("download")) {
            updateDownload_Broadcast(intent);
        } else if (state.equals("finish")) {
            finishDownload_Broadcast(intent);
        } else if (state.equals("pause")) {
            stopDownload_Broadcast(intent);
        }
    }

    /**
     * 点击子项时，已下载完成则打开学习
     */
    public void openStudyPerClick(int gpos, int cpos) {
        // Opens a section on row tap only when its state is finish, by clicking its button so the
        // click handler's network and type routing applies. Bad positions are caught and logged.
        try {
            OfflineCourseSectionBean childBean = parentBeans.get(gpos).getItemlist().get(cpos);
            String child_id = childBean.getChild_id();
            ViewHolderChild childHolder = ChildHolders.get(child_id);
            if (childBean.getDown_state().equals("finish")) {
                childHolder.downloadBtn.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    /**
     * 点击子项时切换删除选择框
     */
    public void deletePerClick(int gpos, int cpos) {
        try {

            // Flipping the checkbox fires its listener, which stores the new value in the bean;
            // the toggle is based on the bean's flag, not on the box's current state.
            OfflineCourseSectionBean childBean = parentBeans.get(gpos).getItemlist().get(cpos);
            String child_id = childBean.getChild_id();
            ViewHolderChild childHolder = ChildHolders.get(child_id);

            childHolder.check_download.setChecked(!childBean.isSelectDelete()); // 相反判断

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 点击子项时实现暂停或下载对应操作
     */
    public void pausePerClick(int gpos, int cpos) {
        try {

            // A row tap acts like tapping the control shown for its state: the ring (pause) while
            // downloading, otherwise the button (start, open or wait hint).
            OfflineCourseSectionBean childBean = parentBeans.get(gpos).getItemlist().get(cpos);
            String child_id = childBean.getChild_id();
            ViewHolderChild childHolder = ChildHolders.get(child_id);

            if (childBean.getDown_state().equals("download")) {
                childHolder.download_pb.performClick();
            } else {
                childHolder.downloadBtn.performClick();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置已学习标签
     */
    public void setIsStudy(String child_id) {
        // Shows the studied mark on the cached row only; the bean's isStudy value is not changed
        // here.
        ViewHolderChild childHolder = ChildHolders.get(child_id);
        if (childHolder != null) {
            childHolder.studyLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取删除的数量
     */
    public int getCountDelete() {
        // Counts checked boxes across all cached rows rather than the beans' selectDelete flags.
        int count = 0;
        for (ViewHolderChild childHolder : ChildHolders.values()) {
            if (childHolder != null) {
                if (childHolder.check_download.isChecked()) {
                    count++;
                }
            }
        }
        return count;
    }


    /**
     * 查找当前正在下载的个数
     */
    public int searchDowningCounts() {

        // Returns 0 when the query throws, so a database error lets a new download start instead
        // of queuing it.
        int count = 0;

        try {
            // Counts rows with state download for the current org, user and course among the four
            // media types; this drives the limit of three in the button click handler.
            List<OfflineCourseSectionBean> pauseBeans = DataSupport.where(
                    "orgName = ? and user_id = ? and course_id = ? and (type = ? or type = ? or type = ? or type = ?) and down_state = ? ",
                    ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), course_id, "mp4", "mp3","p","epub",
                    "download").find(OfflineCourseSectionBean.class);
            count = pauseBeans.size();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }


    /**
     * 设置等待状态
     */
    public void setWaittingState(String downFile_id) {
        // Writes waitting to the stored row for this org, user and child_id through LitePal, so
        // searchDowningCounts no longer counts it; failures are logged and ignored.
        try {
            ContentValues values = new ContentValues();
            values.put("down_state", "waitting");
            DataSupport.updateAll(OfflineCourseSectionBean.class, values,
                    "orgName = ? and user_id = ? and child_id = ?",
                    ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), downFile_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
