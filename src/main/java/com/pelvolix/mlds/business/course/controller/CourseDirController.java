/*
 * Connects the course directory layout to AllCourseFragment. It fetches the category tree from the
 * course/category endpoint, stores it locally through DirDao under the COURSE_DIR type, and reads
 * it back as first- and second-level lists for DirLayout. Choosing a directory stores its rule id
 * in the public static rule_id field and asks the fragment to refresh its course list. Tab changes
 * open the directory layout on the all-directory tab and close it on the new and hot tabs.
 */
package com.pelvolix.mlds.business.course.controller;

import android.os.Handler;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.course.view.AllCourseFragment;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.model.dirlayout.DirBean;
import com.pelvolix.mlds.common.base.model.dirlayout.DirDao;
import com.pelvolix.mlds.common.base.model.dirlayout.DirLayout;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.List;

/**
 * 课程目录点击后，相关点击事件处理
 *
 *
 */
public class CourseDirController implements DirLayout.DirControllerImpl {

    private AllCourseFragment fragment;
    private DirDao dirDao;
    public static String rule_id; //课程目录ID

    public CourseDirController(AllCourseFragment fragment) {
        this.fragment = fragment;
        // Assigning through this still writes the static field, so creating a controller clears
        // any rule chosen through an earlier one.
        this.rule_id = "";
        this.dirDao = new DirDao();
    }

    public void onPageSelected(int position) {
        // Tags are compared against localized resource strings; a tag that matches none of the
        // three leaves the directory layout as it is.
        SimpleFragment[] fragments = fragment.setAdapter().getFragments();
        String fragTag = fragments[position].getFragTag();
        if (fragTag.equals(preStr(R.string.course_fragment_tag_all_dir))) {
            fragment.loadDirLayout();
        } else if (fragTag.equals(preStr(R.string.course_fragment_tag_all_new))) {
            fragment.closeDirLayout(true);
        } else if (fragTag.equals(preStr(R.string.course_fragment_tag_all_hot))) {
            fragment.closeDirLayout(true);
        }
    }
    @Override
    public void requestDirData(Handler dirHandler) {
        RequestTask.task(RequestTask.getUrl("course/category"),
                RequestParams.getCourseCategory(), dirHandler);
    }

    @Override
    public boolean saveDirData(String jsonStr) {
        boolean result = false;
        // Null or empty JSON returns false without touching the stored directories.
        if(!StringUtils.isEmpty(jsonStr)){
            try {
                List<DirBean> dirBeans = JsonUtils
                        .<DirBean>parseToObjectList(jsonStr, DirBean.class);
                for (DirBean dirBean : dirBeans) {
                    dirBean.setDirType("COURSE_DIR");
                }
                //保存顶级目录
                dirDao.deleteDirBeans("COURSE_DIR");
                dirDao.saveDirBeans(dirBeans);
                dirDao.updateDirBeanSubDirs("COURSE_DIR", dirBeans);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public List<DirBean> findFDirData(String titleName) {
        List<DirBean> dirBeans = null;
        try {
            dirBeans = dirDao.findDirBeans("COURSE_DIR",
                    dirDao.findALL_My_id("COURSE_DIR", "ParentId"));
            // A synthetic first entry, carrying the caller's title, an empty rule id and the
            // top-level count from findDirCounts, is inserted at index 0.
            DirBean allDirBean = new DirBean();
            allDirBean.setTitleName(titleName);
            allDirBean.setRule_id("");
            allDirBean.setCount(dirDao.findDirCounts("COURSE_DIR",
                    "parent_id", "ParentId"));
            dirBeans.add(0, allDirBean);
        } catch (Exception e) {
            e.printStackTrace();
            // On any error, including a null list from findDirBeans that makes add throw, the
            // caller gets null rather than a partial list.
            dirBeans = null;
        }
        return dirBeans;
    }

    @Override
    public List<DirBean> findSDirData(String titleName, String rule_id, String parent_id) {
        List<DirBean> dirBeans = null;
        try {
            dirBeans = dirDao.findDirBeans("COURSE_DIR", parent_id);
            DirBean allDirBean = new DirBean();
            allDirBean.setTitleName(titleName);
            // Here the synthetic entry keeps the given rule id, and its count is looked up with
            // my_id matched against parent_id rather than with the ParentId key used at the top
            // level.
            allDirBean.setRule_id(rule_id);
            allDirBean.setCount(dirDao.findDirCounts("COURSE_DIR",
                    "my_id", parent_id));
            dirBeans.add(0, allDirBean);
        } catch (Exception e) {
            e.printStackTrace();
            dirBeans = null;
        }
        return dirBeans;
    }

    @Override
    public void reshListData(String tabTitle, String rule_id) {
        // Written through the class name, so the one shared value is updated before the fragment
        // refreshes its list.
        CourseDirController.rule_id = rule_id;
        fragment.refreshCourseList(tabTitle);
    }

    public String preStr(int id) {
        return ResourceUtils.getString(id);
    }

    @Override
    public void noNetWork() {
        fragment.reBackLastPosition();
    }

    @Override
    public void showNoDatas() {
        ToastUtils.show(fragment.getActivity(),
                ResourceUtils.getString(R.string.course_fragment_dir_nodata));
    }
}
