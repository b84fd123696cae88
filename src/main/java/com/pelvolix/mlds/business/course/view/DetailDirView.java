/*
 * Shows the chapter and section catalogue of a course in an expandable list and starts study of a
 * section when a child row is tapped. On the first initEvent it takes the catalogue already held
 * in CourseDetailActivity.categoryBean instead of requesting it. Later updateView calls request it
 * again through the tab controller, and the reply reaches dirHandler, which parses it and hands it
 * to requestSuccess. requestSuccess builds a DetailDirAdapter over the chapters and opens every
 * group. The stored group and child pair records the last section started, so a second tap on it
 * toggles playback instead of restarting it.
 */
package com.pelvolix.mlds.business.course.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.course.adapter.DetailDirAdapter;
import com.pelvolix.mlds.business.course.bean.DetailChapterBean;
import com.pelvolix.mlds.business.course.bean.DetailSectionBean;
import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.course.controller.TabViewPagerController;
import com.pelvolix.mlds.common.base.model.media.vitamio.VitamioPlayerLayout;
import com.pelvolix.mlds.common.base.view.layout.BaseTabView;
import com.pelvolix.mlds.common.base.view.prompt.BasePromptView;
import com.pelvolix.mlds.common.myview.listview.UpAndDownExpandableListView;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.List;

/**
 * 课程详情目录view
 */
public class DetailDirView extends BaseTabView implements ExpandableListView.OnChildClickListener {
    /**
     * Message 3 carries the response string; 4 and 7 both show a service error and 1 the loading
     * prompt.
     */
    private Handler dirHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    if (StringUtils.isEmpty((String) msg.obj)) {
                        promptView.displayEmpty();
                        return true;
                    }
                    // requestSuccess reads scromCategory at once, so the parser must return a
                    // non-null object here.
                    scromCategory = tabPagerController.parseScormDir((String) msg.obj);
                    requestSuccess();
                    break;
                case 7:
                    promptView.displayServiceError();
                    break;
                case 4:
                    promptView.displayServiceError();
                    break;
                case 1:
                    promptView.getLayoutPrompt().
                            setBackgroundColor(ResourceUtils.getColor(com.gensee.rtmpresourcelib.R.color.white));
                    promptView.displayLoad();
                    break;
                default:
                    break;
            }
            return true;
        }
    });
    @Override
    public int getLayout() {
        return R.layout.course_view_detail_dir;
    }
    @Override
    public void initEvent() {
        // The setup runs only on the first call; updateView relies on isLoadData to choose between
        // this and a fresh request.
        if (!isLoadData) {
            isLoadData = true;
            activity = (CourseDetailActivity) mContext;
            tabPagerController = activity.getController().getTabPagerController();
            promptView = new BasePromptView(mContext, DetailDirView.this);
            //加到顶层
            ((RelativeLayout) baseView).addView(promptView.getPromptView(), -1, -1);
            listView = (UpAndDownExpandableListView) baseView.findViewById(R.id.ExpandlistView);
            listView.setOnChildClickListener(this);
            listView.setDivider(null);
            // With a network the catalogue held by the activity is shown directly and no request
            // is sent; without one only the network-error prompt appears, and nothing loads until
            // updateView is called.
            if (!PhoneUtils.isNetworkOk(mContext)) {
                promptView.displayNetworkError();
            } else {
                scromCategory = CourseDetailActivity.categoryBean;
                requestSuccess();
            }
        }
    }

    /**
     * Both start at 0, so while a video is playing a tap on the first section of the first chapter
     * toggles it rather than starting it.
     */
    private int current_groupPosition = 0, current_childPosition = 0;//当前播放点
    private DetailChapterBean chapterBean;
    private DetailSectionBean sectionBean;
    private DetailDirAdapter adapter;
    private List<DetailChapterBean> chapterBeans;
    /**
     * 设置目录数据
     */
    private void requestSuccess() {
        // Each chapter is stamped with the category's my_id as its course id before the adapter
        // sees it; a null list skips the stamping.
        chapterBeans = scromCategory.getList();

        if (chapterBeans != null)
        for(DetailChapterBean chapterBean : chapterBeans){
            chapterBean.setCourse_id(scromCategory.getMy_id());
        }

        if (ListUtils.isEmpty(chapterBeans)) {
            promptView.displayEmpty();
        } else {
            adapter = new DetailDirAdapter(mContext, chapterBeans, tabPagerController, this);
            listView.setAdapter(adapter);
            // Read straight after setAdapter, while no group is open, so it serves as the number
            // of groups to expand.
            int groupCount = listView.getCount();
            listView.setGroupIndicator(null);
            for (int i = 0; i < groupCount; i++) {
                listView.expandGroup(i);
            }
            // The overlay is hidden only on the non-empty path; on an empty list it keeps showing
            // the empty state.
            promptView.getPromptView().setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Status 0 and any status other than 4 each only show a hint; only status 4 reaches
        // playback.
        if(activity.getDetailBean().getApply_status()==0){
            //未报名
            ToastUtils.show(activity, activity.preStr(R.string.course_detail_study_noauthor_hint));
        }else if(activity.getDetailBean().getApply_status()!=4){
            //非进行中
            ToastUtils.show(activity, activity.preStr(R.string.course_detail_tab_dir_click_study));
        }else if (VitamioPlayerLayout.isPlayVedioNow &&
                groupPosition == current_groupPosition && childPosition == current_childPosition) {
            // Same section while a video plays: pause or resume instead of reloading it.
            activity.getVedioView().setStopOrPlay();
        } else {
            try {
                // The play point is stored before the lookups, so a lookup that throws still
                // leaves the new indexes recorded.
                current_groupPosition = groupPosition;
                current_childPosition = childPosition;
                chapterBean = chapterBeans.get(groupPosition);
                // An index outside the chapter or section list throws and lands in the catch,
                // which shows the chapter error toast.
                sectionBean = chapterBean.getItemlist().get(childPosition);
                tabPagerController.studyCourse(chapterBean, sectionBean);
                // Marks the adapter as clicked, then refreshes all rows.
                adapter.setHasClick(true);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_fail_err_chapter));
            }
        }
        // Returning false leaves the click unconsumed for ExpandableListView.
        return false;
    }

    private UpAndDownExpandableListView listView;

    public TabViewPagerController getTabPagerController() {
        return tabPagerController;
    }

    @Override
    public void updateView() {
        // Before the first load this only runs initEvent; afterwards it requests the catalogue for
        // the current course id, and the result goes through dirHandler to requestSuccess, which
        // replaces the adapter.
        if(!isLoadData)
            this.initEvent();
        else
            tabPagerController.requestScormDir(activity.getDetailBean().getCourse_id(), dirHandler);
    }

    /**
     * These accessors let other objects read or move the current play point and the selected
     * chapter and section; setting them does not refresh the adapter.
     */
    public int getCurrent_groupPosition() {
        return current_groupPosition;
    }
    public int getCurrent_childPosition() {
        return current_childPosition;
    }
    public void setCurrent_groupPosition(int current_groupPosition) {
        this.current_groupPosition = current_groupPosition;
    }
    public void setCurrent_childPosition(int current_childPosition) {
        this.current_childPosition = current_childPosition;
    }

    public List<DetailChapterBean> getChapterBeans() {
        return chapterBeans;
    }

    public DetailDirAdapter getAdapter() {
        return adapter;
    }
    public DetailChapterBean getChapterBean() {
        return chapterBean;
    }

    public DetailSectionBean getSectionBean() {
        return sectionBean;
    }

    public void setChapterBean(DetailChapterBean chapterBean) {
        this.chapterBean = chapterBean;
    }

    public void setSectionBean(DetailSectionBean sectionBean) {
        this.sectionBean = sectionBean;
    }

    private CourseDetailActivity activity;
    private BasePromptView promptView;
    private TabViewPagerController tabPagerController;
    private ScormCategoryBean scromCategory;
}
