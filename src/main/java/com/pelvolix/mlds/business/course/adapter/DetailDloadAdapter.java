/*
 * Shows an offline course as an expandable list of chapters and their sections, with a download
 * button and progress ring for each section. The constructor inflates one view and holder for
 * every chapter and section up front, keyed by parent_id and child_id, and the get*View methods
 * return those cached views instead of recycling convertView. Button clicks run database checks on
 * worker threads, then post to one of two main-thread handlers that relabel buttons or start
 * OfflineDownloadService; at most three sections of the course may be in "download" state at once.
 * Progress, start, finish and pause broadcasts come in through download_Broadcast and update the
 * cached holders and beans by section id. The context must be a DetailDloadActivity that is also a
 * BaseActivity and a SimpleActivity, because the code casts it to each of these.
 */
package com.pelvolix.mlds.business.course.adapter;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.course.controller.CourseDownloadController;
import com.pelvolix.mlds.business.course.controller.CourseOfflineStudyController;
import com.pelvolix.mlds.business.course.view.DetailDloadActivity;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseChapterBean;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseSectionBean;
import com.pelvolix.mlds.business.offline.controller.OfflineDownloadService;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.myview.view.RoundProgressBar;
import com.pelvolix.mlds.common.utils.DisplayUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.download.NetWork2G3G4G;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 下载课程 适配器
 */
@SuppressLint("InflateParams")
public class DetailDloadAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private List<OfflineCourseChapterBean> chapterBeans;
    private String course_id;
    /**
     * Chapter header holders keyed by parent_id, filled once in initView and read in getGroupView.
     */
    private Map<String, ViewHolderParent> ParentHolders = new HashMap<>();
    private Map<String, View> ParentViews = new HashMap<>();
    /**
     * Section holders keyed by child_id; broadcasts and simulated clicks find rows through this
     * map, so a row is reachable even when it is off screen. A repeated child_id keeps only the
     * last section's entry.
     */
    private Map<String, ViewHolderChild> ChildHolders = new HashMap<>();
    private Map<String, View> ChildViews = new HashMap<>();
    /**
     * Holds the same bean objects as chapterBeans, so a state set here through a broadcast is what
     * getChildView reads on the next bind.
     */
    private Map<String, OfflineCourseSectionBean> CourseDirChildBeans = new HashMap<>();

    private CourseOfflineStudyController studyController;
    private Context mContext;
    private String registerId;
    private String cover_url;
    private String course_name;
    private String course_encriptName;
    private String description;
    private String course_type;
    /**
     * These five fields hold the arguments of a click made on a non-WiFi network while the network
     * prompt is shown; startDownload() later passes them to startDownloadCourse.
     */
    private ViewHolderChild viewHolder;
    private OfflineCourseSectionBean childBean;
    private int groupPosition;
    private String type;
    private String child_id;

    /**
     * The four button labels are resolved once, when the class loads.
     */
    private static final String PAUSE = ResourceUtils
            .getString(R.string.course_download_pause_btn);
    private static final String LOAD = ResourceUtils
            .getString(R.string.course_download_download_btn);
    private static final String OPEN = ResourceUtils
            .getString(R.string.course_download_open_btn);
    private static final String WAIT = ResourceUtils
            .getString(R.string.course_download_wait_btn);

    /**
     * Holds the course metadata that CourseDownloadController saves when a section download
     * starts, then builds every row view at once.
     */
    public DetailDloadAdapter(Context context,
                                             List<OfflineCourseChapterBean> chapterBeans, String course_id, String registerId, String cover_url, String course_name, String course_encriptName, String description, String course_type) {
        mContext = context;
        this.chapterBeans = chapterBeans;
        this.course_id = course_id;
        this.registerId = registerId;
        this.cover_url = cover_url;
        this.course_name = course_name;
        this.course_encriptName = course_encriptName;
        this.description = description;
        this.course_type = course_type;
        inflater = LayoutInflater.from(context);
        // Throws ClassCastException if the context is not a DetailDloadActivity.
        studyController = new CourseOfflineStudyController((DetailDloadActivity)mContext);

        initView();
    }

    /**
     * Numbers chapters from 1 in list order; for example, the third chapter gets sortId 3, which
     * getGroupView shows in its header. Every section must have a child_id and every chapter a
     * non-null item list, otherwise the loop fails.
     */
    private void initView() {
        int sortPosition = 1;
        for (OfflineCourseChapterBean chapterBean:chapterBeans) {
            chapterBean.setSortId(sortPosition++);
            String parent_id = chapterBean.getParent_id();

            // Inflated with no parent; this same view object is returned for this chapter for the
            // adapter's whole life.
            View chapterView = inflater.inflate(R.layout.course_download_dir_group, null);
            ParentViews.put(parent_id, chapterView);

            ViewHolderParent chapterHolder = new ViewHolderParent();
            chapterHolder.textChapter = (TextView) chapterView.findViewById(R.id.course_group_dir_zhang);
            chapterHolder.chapterTitle = (TextView) chapterView.findViewById(R.id.course_group_dir_title);
            ParentHolders.put(parent_id,chapterHolder);

            List<OfflineCourseSectionBean> sectionBeans = chapterBean.getItemlist();
            for (OfflineCourseSectionBean sectionBean:sectionBeans){
                String child_id = sectionBean.getChild_id();

                View childView = inflater.inflate(R.layout.course_download_dir_group_list_new,null);
                ViewHolderChild sectionHolder = new ViewHolderChild();

                sectionHolder.textSection = (TextView) childView.findViewById(R.id.course_sub_dir_jie);
                sectionHolder.sectionName = (TextView) childView.findViewById(R.id.course_sub_dir_title);
                sectionHolder.txtFileSize = (TextView) childView.findViewById(R.id.course_download_size);
                sectionHolder.download_pb = (RoundProgressBar) childView.findViewById(R.id.roundProgressBar);
                sectionHolder.studyLabel = (ImageView) childView.findViewById(R.id.course_sub_dir_jindu);
                sectionHolder.downloadBtn = (Button) childView.findViewById(R.id.downloadBtn);

                // All three maps use the same child_id key, so wherever a holder exists the bean
                // and view exist too.
                CourseDirChildBeans.put(child_id,sectionBean);
                ChildHolders.put(child_id,sectionHolder);
                ChildViews.put(child_id,childView);
            }
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return chapterBeans.get(groupPosition).getItemlist().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are only positions, which fits hasStableIds returning false.
        return childPosition;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // convertView is ignored and replaced by the cached view for this child_id, so each
        // section always keeps its own view and listeners.
        final OfflineCourseSectionBean childBean = (OfflineCourseSectionBean) getChild(
                groupPosition, childPosition);
        String child_id = childBean.getChild_id();

        final ViewHolderChild viewHolder = ChildHolders.get(child_id);
        convertView = ChildViews.get(child_id);

        // The last row of a chapter gets the rounded section background and 8dp of bottom padding;
        // for example, in a chapter with 4 sections only childPosition 3 does. Other rows are
        // reset to white with no padding because cached views keep earlier settings.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            convertView
                .setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.course_sub_bg));
            int bottom_px = DisplayUtils.dip2px(mContext, 8);
            convertView.setPadding(0, 0, 0, bottom_px);
        } else {
            convertView.setBackgroundColor(mContext.getResources().getColor(com.gensee.rtmpresourcelib.R.color.white));
            convertView.setPadding(0, 0, 0, 0);
        }

        viewHolder.sectionName.setText(childBean.getName());
        // The section label uses a 1-based number: childPosition 0 fills "%s" with "1".
        viewHolder.textSection.setText(ResourceUtils.getString(R.string.course_section_index).replace("%s", ""+(childPosition+1)));

        // Sections store their 0-based position as sortId on every bind, while chapters keep their
        // 1-based number from initView.
        childBean.setSortId(childPosition);

        String state = childBean.getDown_state();
        String type = childBean.getType();

        // Only mp4, mp3, p and epub items with a positive size get a size label and progress ring;
        // any other item only offers load or open.
        if( (type.equals("mp4") || type.equals("mp3") || type.equals("p") || type.equals("epub")) && childBean.getSize() > 0){

            int compeleteSize = childBean.getCompeleteSize();
            float size = childBean.getSize();
            float showSize = childBean.getShowSize();

            viewHolder.txtFileSize.setText(" / "+showSize+childBean.getSizeUnit());
            if (size > 0){
                viewHolder.txtFileSize.setVisibility(View.VISIBLE);
            }else {
                viewHolder.txtFileSize.setVisibility(View.INVISIBLE);
            }
            // The ring's maximum is the total size cut to int and its progress is compeleteSize,
            // so the ring fills as downloaded bytes near the total.
            viewHolder.download_pb.setMax((int)size);
            viewHolder.download_pb.setProgress(compeleteSize);
            // While downloading, the ring replaces the button. In any other state the button shows
            // the label for that state, and an unmatched state keeps whatever text the cached
            // button already had.
            if (state.equals("download")) {
                viewHolder.downloadBtn.setVisibility(View.INVISIBLE);
                viewHolder.download_pb.setVisibility(View.VISIBLE);
            }else{
                if (state.equals("pause")) {
                    viewHolder.downloadBtn.setText(PAUSE);
                }else if (state.equals("waitting")) {
                    viewHolder.downloadBtn.setText(WAIT);
                }else if (state.equals("finish")) {
                    viewHolder.downloadBtn.setText(OPEN);
                } else if (state.equals("nodownload")) {
                    viewHolder.downloadBtn.setText(LOAD);
                }
                viewHolder.downloadBtn.setVisibility(View.VISIBLE);
                viewHolder.download_pb.setVisibility(View.INVISIBLE);
            }
        }else{
            viewHolder.txtFileSize.setVisibility(View.INVISIBLE);

            // For items that cannot be downloaded only "nodownload" and "finish" change the label.
            if (state.equals("nodownload")) {
                viewHolder.downloadBtn.setText(LOAD);
            }else if (state.equals("finish")) {
                viewHolder.downloadBtn.setText(OPEN);
            }

            viewHolder.downloadBtn.setVisibility(View.VISIBLE);
            viewHolder.download_pb.setVisibility(View.INVISIBLE);
        }




        // The study mark shows only when isStudy is exactly "studyed".
        if (childBean.getIsStudy().equals("studyed")) {
            viewHolder.studyLabel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.studyLabel.setVisibility(View.INVISIBLE);
        }

        // A new listener is attached on every bind. It captures this bind's bean, positions, type
        // and child_id, but reads the state again at click time.
        viewHolder.downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PhoneUtils.isNetworkOk(mContext)) {
                    final String state = childBean.getDown_state();

                    if (state.equals("nodownload")) {
                        String netWorkType = PhoneUtils.getNetworkType(mContext);
                        // On WiFi the download starts at once. On any other network the arguments
                        // are saved to fields, the activity flag is cleared and the 2G/3G/4G
                        // prompt is shown; startDownload() picks the arguments up afterwards.
                        if( netWorkType.equals("WIFI") ){//wifi
                            startDownloadCourse(childBean, groupPosition, type, child_id, viewHolder);
                        }else{
                            DetailDloadAdapter.this.childBean = childBean;
                            DetailDloadAdapter.this.groupPosition = groupPosition;
                            DetailDloadAdapter.this.type = type;
                            DetailDloadAdapter.this.child_id = child_id;
                            DetailDloadAdapter.this.viewHolder = viewHolder;
                            ((DetailDloadActivity)mContext).isAllLoad2G3G4G = false;
                            new NetWork2G3G4G((SimpleActivity) mContext).show2G3G4G();
                        }
                    }else if(state.equals("pause")){//开始下载课程
                        ((BaseActivity) mContext).loadDialog.loadDialogShow();

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Resuming respects the three-download limit. With two rows
                                // already in "download" the count is 2, so this section is set to
                                // "download" in memory and message 1 starts the service. With
                                // three rows, this section is written as "waitting" to the
                                // database and to the bean, and its button shows WAIT.
                                if( searchDowningCounts() >= 3 ){//下载课程限制为3个
                                    setWaittingState(child_id);//等待下载课程状态
                                    childBean.setDown_state("waitting");//等待下载课程实体
                                    Message message = new Message();
                                    message.what = 0;
                                    message.obj = viewHolder.downloadBtn;
                                    pauseloadHandler.sendMessage(message);//等待下载课程实体，按钮状态
                                }else{

                                    childBean.setDown_state("download");//下载课程实体

                                    Message message = new Message();
                                    message.what = 1;
                                    message.obj = childBean;
                                    pauseloadHandler.sendMessage(message);//开始下载课程按钮状态
                                }
                            }
                        }).start();
                    }else if(state.equals("finish")){//开始播放视频
                        // Finished media, including epub only when it has a positive size, opens
                        // through aesDecriptOpen with both positions; any other finished item goes
                        // through study.
                        if( type.equals("mp4") || type.equals("mp3") || type.equals("p") || (type.equals("epub") && childBean.getSize() > 0) ){

                            studyController.aesDecriptOpen(course_id, chapterBeans.get(groupPosition), childBean, groupPosition, childPosition);

                        }else{
                            studyController.study(chapterBeans.get(groupPosition), childBean);
                        }
                    }else if(state.equals("waitting")){
                        // A waiting section only gets a hint toast; it starts when the activity's
                        // nextDownload picks it up.
                        ToastUtils.show(mContext, ResourceUtils.getString(R.string.offline_wait_download_hint));
                    }
                }else{
                    // Without a network, only a finished section can be opened; any other state
                    // gets a network error toast.
                    if(childBean.getDown_state().equals("finish")){//开始播放视频
                        if( type.equals("mp4") || type.equals("mp3") || type.equals("p") || (type.equals("epub") && childBean.getSize() > 0) ){

                            studyController.aesDecriptOpen(course_id, chapterBeans.get(groupPosition), childBean, groupPosition, childPosition);
                        }else{
                            studyController.study(chapterBeans.get(groupPosition), childBean);
                        }
                    }else{
                        ToastUtils.show(mContext,
                                    ResourceUtils.getString(R.string.common_network_wrong));
                    }
                }
            }
        });

        // Tapping the ring during a download pauses this section and then asks the activity to
        // start the next waiting one, which frees one of the three slots.
        viewHolder.download_pb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( childBean.getDown_state().equals("download") ){
                    stopDownload( childBean.getChild_id(),"pause");
                    startWaitingDownload();//启动下一个等待下载的课程；
                }
            }
        });

        return convertView;
    }

     /**
      * Returns 0 if looking up the group throws, for example when the position is out of range or
      * the item list is null.
      */
     public int getChildrenCount(int groupPosition) {
         int size = 0;

         try {

             size = chapterBeans.get(groupPosition).getItemlist().size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Each chapter is its own view type, with its position as the type, which matches the one
     * cached view kept per chapter.
     */
    @Override
    public int getGroupTypeCount() {
        return chapterBeans.size();
    }

    @Override
    public int getGroupType(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getGroup(final int groupPosition) {
        // Returns the whole chapter list, not the chapter at groupPosition.
        return chapterBeans;
    }

    @Override
    public int getGroupCount() {
        return chapterBeans.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // Like getChildView, this ignores convertView and returns the view cached for this
        // parent_id.
        final OfflineCourseChapterBean parentBean = chapterBeans.get(groupPosition);

        String parent_id = parentBean.getParent_id();

        ViewHolderParent viewHolder = ParentHolders.get(parent_id);
        convertView = ParentViews.get(parent_id);

        try {
            String name = parentBean.getName();
            viewHolder.chapterTitle.setText(name);
            // Uses the 1-based sortId from initView; any error while filling the header is logged
            // and the view is still returned.
            viewHolder.textChapter.setText(ResourceUtils.getString(R.string.course_chapter_index).replace("%s", ""+parentBean.getSortId()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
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

    @Override
    public boolean isEmpty() {
        // Reports non-empty even when there are no chapters.
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * 开启等待下载课程，即选择直接点击下载或者有正在下载，会有类似状态的显示，终会调用此方法
     */
 private void startDownloadCourse(final OfflineCourseSectionBean childBean, final int groupPosition, final String type, final String child_id, final ViewHolderChild viewHolder) {
        ((BaseActivity) mContext).loadDialog.loadDialogShow();

        // The worker first marks the bean as checked and saves the chapter's course data through
        // CourseDownloadController, so the rows that searchDowningCounts and setWaittingState
        // query exist before the limit check. An item that is not downloadable is marked "finish"
        // at once and its button shows OPEN.
        new Thread(new Runnable() {
            @Override
            public void run() {
                childBean.setChecked(true);
                CourseDownloadController dao = new CourseDownloadController( //章节
                        mContext, course_id, registerId, cover_url, course_name, course_encriptName, description, course_type, chapterBeans.get(groupPosition));
                dao.saveData(); //存储课程数据
                if( (type.equals("mp4") || type.equals("mp3") || type.equals("p") || type.equals("epub")) && childBean.getSize() > 0){ //是否能下载课程
                    // Same limit as the resume path: a fourth concurrent download is queued as
                    // "waitting" instead of starting.
                    if( searchDowningCounts() >= 3 ){//下载课程限制为3个
                        setWaittingState(child_id);//等待下载课程状态
                        childBean.setDown_state("waitting");//等待下载课程实体
                        Message message = new Message();
                        message.what = 0;
                        message.obj = viewHolder.downloadBtn;
                        startloadHandler.sendMessage(message);//等待下载课程实体，按钮状态
                    }else{//开启下载课程
                        childBean.setDown_state("download");//下载课程实体
                        Message message = new Message();
                        message.what = 1;
                        message.obj = childBean;
                        startloadHandler.sendMessage(message);
                    }
                } else {
                    childBean.setDown_state("finish");
                    Message message = new Message();
                    message.what = 2;
                    message.obj = viewHolder.downloadBtn;
                    startloadHandler.sendMessage(message);
                }
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    Handler startloadHandler = new Handler() {  //开始下载课程
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://等待下载
                    Button  downloadBtn = (Button)msg.obj;
                    downloadBtn.setText(WAIT);
                    break;
                case 1://下载课程
                    OfflineCourseSectionBean childBean = (OfflineCourseSectionBean)msg.obj;
                    startMyDownload(childBean);
                    break;
                case 2://课程下载完毕
                    downloadBtn = (Button)msg.obj;
                    downloadBtn.setText(OPEN);
                    break;
            }

            // The action string must match the receiver of the offline document page, and the
            // "add" extra tells that receiver an item was added.
            Intent intent = new Intent("com.pelvolix.mlds.business.offline.view.OfflineDocFragment.refreshReceiver");
            intent.putExtra("add", "add");
            mContext.sendBroadcast(intent); // "添加"广播刷新离线文档页面

            ((BaseActivity) mContext).loadDialog.loadDialogDismiss();
        }
    };

    /**
     * 查找正在下载的的课程数量
     */
    public int searchDowningCounts() {
        // Counts this course's media rows that are in "download" state for the logged-in org and
        // user. Only the four downloadable types count, and 0 is returned if the query throws. It
        // is called from worker threads.
        int i = 0;
        try {
            List<OfflineCourseSectionBean> pauseBeans = DataSupport.where(
                "orgName = ? and user_id = ? and course_id = ? and (type = ? or type = ? or type = ? or type = ?) and down_state = ? ",
                ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), course_id, "mp4", "mp3", "p", "epub", "download").find(OfflineCourseSectionBean.class);

            i = pauseBeans.size();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * 等待下载课程状态
     *
     * @param downFile_id
     */
    public void setWaittingState(String downFile_id) {
        // Marks every row of this org and user with the given child_id as "waitting"; the filter
        // has no course condition, so it matches that child_id in any course. Errors are only
        // logged.
        try {
            ContentValues values = new ContentValues();
            values.put("down_state", "waitting");
            DataSupport.updateAll(OfflineCourseSectionBean.class, values,
                "orgName = ? and user_id = ? and child_id = ?", ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), downFile_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击下载课程
     *
     * @param downBean
     */
    private void startMyDownload(OfflineCourseSectionBean downBean) {
        // Does nothing if this section has no holder. Otherwise it swaps the button for the ring
        // and passes the bean to OfflineDownloadService in the intent, and that service does the
        // downloading.
        String child_id = downBean.getChild_id();
        ViewHolderChild currentHolder = ChildHolders.get(child_id);
        if (currentHolder != null) {
            Button doloadBtn = currentHolder.downloadBtn;
            RoundProgressBar download_pb = currentHolder.download_pb;
            if(doloadBtn != null){
                doloadBtn.setVisibility(View.INVISIBLE);
            }
            if (download_pb != null) {
                download_pb.setVisibility(View.VISIBLE);
            }
            Intent download_Service = new Intent(mContext, OfflineDownloadService.class);
            download_Service.putExtra("downBean", downBean);
            mContext.startService(download_Service);
        }
    }

    /**
     * The activity chooses and starts the next waiting section for this org, user and course.
     */
    private void startWaitingDownload(){
        ((DetailDloadActivity)mContext).nextDownload(ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), course_id);
    }

    /**
     * 暂停当前下载文件
     *
     * @param downFile_id
     * @param pauseOrWaitting
     */
    private void stopDownload(String downFile_id, String pauseOrWaitting) {
        // Updates the in-memory bean and the row UI first, then asks the activity to stop the
        // transfer with the same state. Nothing happens if the id has no holder.
        ViewHolderChild currentHolder = ChildHolders.get(downFile_id);
        if (currentHolder != null) {
            OfflineCourseSectionBean childBean = CourseDirChildBeans.get(downFile_id);
            if (childBean != null) {
                childBean.setDown_state(pauseOrWaitting);
            }
            Button doloadBtn = currentHolder.downloadBtn;
            RoundProgressBar  download_pb = currentHolder.download_pb;
            if (doloadBtn != null) {
                if (pauseOrWaitting.equals("pause")) {
                    doloadBtn.setText(PAUSE);
                    doloadBtn.setVisibility(View.VISIBLE);
                } else if (pauseOrWaitting.equals("waitting")) {
                    doloadBtn.setText(WAIT);
                    doloadBtn.setVisibility(View.VISIBLE);
                }
            }
            if (download_pb != null) {
                download_pb.setVisibility(View.INVISIBLE);
            }

            // 真正的暂停下载
            ((DetailDloadActivity)mContext).stopDownload(ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), downFile_id, pauseOrWaitting);
        }
    }

    @SuppressLint("HandlerLeak")
    Handler pauseloadHandler = new Handler() {//等待、继续或暂停下载
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://等待
                    Button  downloadBtn = (Button)msg.obj;
                    downloadBtn.setText(WAIT);
                    break;
                case 1://开始下载
                    OfflineCourseSectionBean childBean = (OfflineCourseSectionBean)msg.obj;
                    startMyDownload(childBean);
                    break;
                case 2://暂停下载
                    OfflineCourseSectionBean stopBean = (OfflineCourseSectionBean)msg.obj;
                    stopDownload(stopBean.getChild_id(), "pause");
                    startWaitingDownload();//启动下一个等待下载的课程；
                    break;

            }
            ((BaseActivity) mContext).loadDialog.loadDialogDismiss();
        }
    };

    /**
     * 接收广播
     *
     * @param state
     * @param intent
     */
    public synchronized void download_Broadcast(String state, Intent intent) {
        // Sends each broadcast state to its own handler; any other state string is ignored. Like
        // its four targets, it is synchronized on the adapter.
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
     * 接受更新下载广播
     *
     * @param intent
     */
    public synchronized void updateDownload_Broadcast(Intent intent) {
        // The "length" extra is a byte increment, not a total; it is added both to the bean's
        // compeleteSize and to the ring. For example, progress 400 of max 1000 plus length 600
        // reaches 1000, so the ring hides and the button shows OPEN. The bean's state only changes
        // when the finish broadcast arrives.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            String str_id = bundle.getString("downFile_id");
            int pos = bundle.getInt("length");

            OfflineCourseSectionBean childBean = CourseDirChildBeans.get(str_id);
            ViewHolderChild currentHolder = ChildHolders.get(str_id);
            if( childBean != null ){
                int compeleteSize = childBean.getCompeleteSize();
                childBean.setCompeleteSize(compeleteSize+pos);
            }
            if (currentHolder != null) {
                RoundProgressBar  download_pb = currentHolder.download_pb;
                if ( download_pb != null) {
                    download_pb.setProgress(download_pb.getProgress() + pos);

                    if (download_pb.getProgress() >= download_pb.getMax()) {
                        Button doloadBtn = currentHolder.downloadBtn;
                        if (doloadBtn != null) {
                            doloadBtn.setText(OPEN);
                            doloadBtn.setVisibility(View.VISIBLE);
                        }
                        download_pb.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 接受开始下载广播
     *
     * @param intent
     */
    public synchronized void startDownload_Broadcast(Intent intent) {
        // Shows the ring, hides the button and marks the bean "download" once the service confirms
        // the start; the bean is updated even if the holder is missing.
        if (intent != null) {
            Log.i("此处操作：", "接收开始下载广播...");
            String downFile_id = intent.getExtras().getString("downFile_id");
            ViewHolderChild currentHolder = ChildHolders.get(downFile_id);
            if (currentHolder != null) {
                Button doloadBtn = currentHolder.downloadBtn;
                RoundProgressBar download_pb = currentHolder.download_pb;
                if (doloadBtn != null) {
                    doloadBtn.setVisibility(View.INVISIBLE);
                }
                if (download_pb != null) {
                    download_pb.setVisibility(View.VISIBLE);
                }
            }
            OfflineCourseSectionBean currentEntity = CourseDirChildBeans.get(downFile_id);
            if (currentEntity != null) {
                currentEntity.setDown_state("download");
            }
        }
    }

    /**
     * 接收下载完毕广播
     *
     * @param intent
     */
    public synchronized void finishDownload_Broadcast(Intent intent) {
        // Here the bean is marked "finish" only when a holder exists for the id; as initView fills
        // both maps together, the two are found together.
        if (intent != null) {
            Log.i("此处操作：", "接收下载完毕广播...");
            if (intent != null) {
                String downFile_id = intent.getExtras().getString("downFile_id");
                OfflineCourseSectionBean currentEntity = CourseDirChildBeans.get(downFile_id);
                ViewHolderChild currentHolder = ChildHolders.get(downFile_id);
                if (currentHolder != null) {
                    Button doloadBtn = currentHolder.downloadBtn;
                    RoundProgressBar download_pb = currentHolder.download_pb;
                    if (currentEntity != null) {
                        currentEntity.setDown_state("finish");
                    }

                    if (doloadBtn != null) {
                        doloadBtn.setText(OPEN);
                        doloadBtn.setVisibility(View.VISIBLE);
                    }

                    if (download_pb != null) {
                        download_pb.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 暂停下载广播
     *
     * @param intent
     */
    public synchronized void stopDownload_Broadcast(Intent intent) {
        // The state in the extras picks the label, PAUSE or WAIT. If the ring is already full, the
        // row shows OPEN instead, but only when a bean was found, because the button is read only
        // in that branch.
        if (intent != null) {
            Log.i("此处操作：", "接收暂停下载广播...");
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                String downFile_id = bundle.getString("downFile_id");
                String down_state = bundle.getString("down_state");

                OfflineCourseSectionBean currentEntity = CourseDirChildBeans.get(downFile_id);
                ViewHolderChild currentHolder = ChildHolders.get(downFile_id);
                Button doloadBtn = null;
                RoundProgressBar  download_pb = currentHolder != null ? currentHolder.download_pb : null;
                if (currentEntity != null) {
                    currentEntity.setDown_state(down_state);
                    // A bean found for this id means initView also stored a holder, so
                    // currentHolder is not null here.
                    doloadBtn = currentHolder.downloadBtn;
                    if (doloadBtn != null) {
                        if (down_state.equals("pause")) {
                            doloadBtn.setText(PAUSE);
                            doloadBtn.setVisibility(View.VISIBLE);
                        } else if (down_state.equals("waitting")) {
                            doloadBtn.setText(WAIT);
                            doloadBtn.setVisibility(View.VISIBLE);
                        }
                    }
                    if (download_pb != null) {
                        download_pb.setVisibility(View.INVISIBLE);
                    }
                }

                if (currentHolder != null) {
                    if (download_pb != null) {
                        if( download_pb.getProgress() == download_pb.getMax() ){
                            download_pb.setVisibility(View.INVISIBLE);
                            if (doloadBtn != null) {
                                doloadBtn.setText(OPEN);
                                doloadBtn.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 转换文件大小
     *
     * @return
     */
    @SuppressLint("DefaultLocale")
    private String[] formatSize(int fileSize) {
        // Converts bytes to a value and a unit, rounded to two decimals. For example, 1536 bytes
        // gives 1.5 KB, 3145728 bytes gives 3072 KB and then 3.0 MB, and 0 or a negative size
        // gives 0.0 KB.
        float len = 0;
        String[] complete = new String[2];
        float kbyte = fileSize / 1024.0f;
        if (kbyte > 0 && kbyte < 1024) {
            len = Float.parseFloat(String.format("%.2f", kbyte));
            complete[1] = "KB";
        } else if (kbyte >= 1024) {
            float mbyte = kbyte / 1024.0f;
            len = Float.parseFloat(String.format("%.2f", mbyte));
            complete[1] = "MB";
        } else {
            len = 0;
            complete[1] = "KB";
        }
        complete[0] = len + "";
        return complete;
    }

    /**
     * 设置已学习
     *
     * @param child_id
     */
    public void setIsStudy(String child_id) {
        // Changes only the view; the next bind sets the mark again from the bean's isStudy value.
        ViewHolderChild childHolder = ChildHolders.get(child_id);
        if (childHolder != null) {
            childHolder.studyLabel.setVisibility(View.VISIBLE);
        }
    }

    public void startDownload() {
        // Needs a non-WiFi click to have saved the five pending fields first, and reuses whichever
        // click saved them last.
        startDownloadCourse(childBean, groupPosition, type, child_id, viewHolder);
    }

    /**
     * 开始课程模拟点击事件
     * @param groupPosition
     * @param childPosition
     */
    public void openStudyPerClick(int groupPosition, int childPosition) {
        // Opens the section as if its button were tapped, but only when it is finished; a bad
        // position or a missing holder is caught and logged.
        try {
            OfflineCourseSectionBean childBean = chapterBeans.get(groupPosition).getItemlist().get(childPosition);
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
     * 暂停课程模拟点击事件
     * @param groupPosition
     * @param childPosition
     */
    public void pausePerClick(int groupPosition, int childPosition) {
        // A section that is downloading is paused through the ring's click handler; any other
        // state goes through the button's click handler and its rules for each state.
        try {
            OfflineCourseSectionBean childBean = chapterBeans.get(groupPosition).getItemlist().get(childPosition);
            String child_id = childBean.getChild_id();
            ViewHolderChild childHolder = ChildHolders.get(child_id);
            if (childBean.getDown_state().equals("download")) {
                childHolder.download_pb.performClick();
            }else{
                childHolder.downloadBtn.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * References to the two header text views, cached once per chapter.
     */
    class ViewHolderParent {
        public TextView textChapter;
        public TextView chapterTitle;
    }

    /**
     * References to a section row's widgets, cached once per child_id and shared by binding,
     * clicks and broadcasts.
     */
    class ViewHolderChild {
        public TextView textSection;
        public TextView sectionName;
        public TextView txtFileSize;
        public RoundProgressBar download_pb;
        public ImageView studyLabel;
        public Button downloadBtn;
    }
}
