/*
 * Stores a course's chosen chapters and sections as offline download records in the LitePal
 * database, then starts the download service for the next waiting item. A controller is built for
 * one course and registration. refreshBean and refreshCarchBean carry stored selection and
 * download state onto freshly loaded chapter beans. saveData writes the course, the checked
 * sections and their chapters, and startDownload picks a waiting media section, marks it as
 * downloading and hands it to OfflineDownloadService. Records are scoped by the logged-in
 * organisation and user read from ZXYApplication, so saveData must run before startDownload for
 * new selections to be found.
 */
package com.pelvolix.mlds.business.course.controller;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseChapterBean;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseInfoBean;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseSectionBean;
import com.pelvolix.mlds.business.offline.controller.OfflineDownloadService;
import com.pelvolix.mlds.common.constant.GlobalConstants;
import com.pelvolix.mlds.common.utils.AESUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class CourseDownloadController {

    /**
     * Used only in startDownload, to build and start the service intent.
     */
    private Context mContext;
    private String course_id;
    private String registerId;

    /**
     * Course metadata copied into a new course record by saveData; these stay null under the
     * three-argument constructor.
     */
    private String cover_url;
    private String course_name;
    /**
     * Encrypted course name, used as the folder under the downloaded-course directory in each
     * section's local save path.
     */
    private String course_encriptName;
    private String description;
    /**
     * Chapters whose checked sections saveData persists; this is null under the three-argument
     * constructor, so saveData needs one of the longer constructors.
     */
    private List<OfflineCourseChapterBean> scormitemBeans;
    /**
     * Sets only the context and ids, which is all that startDownload and the two refresh methods
     * read.
     */
    public CourseDownloadController(Context mContext, String course_id, String registerId)
    {
        this.mContext = mContext;
        this.course_id = course_id ;
        this.registerId = registerId ;
    }
    /**
     * Wraps a single chapter in a new one-element list, so saveData handles just that chapter;
     * course_type is accepted but not stored.
     */
    public CourseDownloadController(Context mContext, String course_id, String registerId, String cover_url,
                                    String course_name, String course_encriptName, String description,
                                    String course_type, OfflineCourseChapterBean newChapterBean)
    {
        this.mContext = mContext;
        this.course_id = course_id ;
        this.registerId = registerId ;
        this.cover_url = cover_url;
        this.course_name = course_name;
        this.course_encriptName = course_encriptName;
        this.description = description;
        scormitemBeans = new ArrayList<OfflineCourseChapterBean>();
        scormitemBeans.add(newChapterBean);
    }
    /**
     * Keeps the caller's chapter list itself, so changes saveData makes to its beans are visible
     * to the caller; course_type is not stored.
     */
    public CourseDownloadController(Context mContext, String course_id, String registerId, String cover_url,
                                    String course_name, String course_encriptName, String description,
                                    String course_type, List<OfflineCourseChapterBean> scormitemBeans)
    {
        this.mContext = mContext;
        this.course_id = course_id ;
        this.registerId = registerId ;
        this.cover_url = cover_url;
        this.course_name = course_name;
        this.course_encriptName = course_encriptName;
        this.description = description;
        this.scormitemBeans = scormitemBeans;
    }
    /**
     * 课程列表刷新数据后将课程目录选择状态同步到刷新后数据
     */
    public void refreshBean(OfflineCourseChapterBean newChapterBean,OfflineCourseChapterBean oldChapterBean)
    {
        // Chapter selection, download flag, parent id and scorm type come from the old bean, then
        // the scope fields are reset to the current login and course so the bean matches
        // saveData's queries.
        newChapterBean.setChecked(oldChapterBean.isChecked());
        newChapterBean.setHasDownload(oldChapterBean.isHasDownload());
        newChapterBean.setParent_id(oldChapterBean.getParent_id());
        newChapterBean.setScorm_type(oldChapterBean.getScorm_type());

        newChapterBean.setOrgName(ZXYApplication.getLogin_Org());
        newChapterBean.setUser_id(ZXYApplication.getUserId_2());
        newChapterBean.setCourse_id(course_id);
        newChapterBean.setRegisterId(registerId);

        // Each section is matched to its stored record by the chapter's my_id as parent_id and the
        // section's item_id as child_id, ordered by sortId, and the first row is taken; a section
        // with no stored row keeps its fresh values.
        for(OfflineCourseSectionBean newSectionBean:newChapterBean.getItemlist())
        {
            List<OfflineCourseSectionBean> childBeans = DataSupport.where("orgName = ? and user_id = ? and course_id = ? and parent_id = ? and child_id = ? ", ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(),course_id,newChapterBean.getMy_id(),newSectionBean.getItem_id())
                    .order("sortId").find(OfflineCourseSectionBean.class);
            if(null != childBeans && childBeans.size()>0)
            {
                OfflineCourseSectionBean oldSectionBean = childBeans.get(0);

                // Copies progress, sizes, download state and order, local path and study status,
                // so a section already queued or finished keeps that state after a list refresh.
                newSectionBean.setChecked(oldSectionBean.isChecked());
                newSectionBean.setChild_id(oldSectionBean.getChild_id());
                newSectionBean.setCompeleteSize(oldSectionBean.getCompeleteSize());
                newSectionBean.setCompleteSizeUnit(oldSectionBean.getCompleteSizeUnit());
                newSectionBean.setDown_state(oldSectionBean.getDown_state());
                newSectionBean.setDownSortId(oldSectionBean.getDownSortId());
                newSectionBean.setFileSize(oldSectionBean.getFileSize());
                newSectionBean.setHasDownload(oldSectionBean.isHasDownload());
                newSectionBean.setIsStudy(oldSectionBean.getIsStudy());
                newSectionBean.setParent_id(oldSectionBean.getParent_id());
                newSectionBean.setSavelocalUrl(oldSectionBean.getSavelocalUrl());
                newSectionBean.setShowSize(oldSectionBean.getShowSize());
                newSectionBean.setSize(oldSectionBean.getSize());
                newSectionBean.setSizeUnit(oldSectionBean.getSizeUnit());
                newSectionBean.setCryptState(oldSectionBean.getCryptState());
                newSectionBean.setLesson_status(oldSectionBean.getLesson_status());

                newSectionBean.setOrgName(ZXYApplication.getLogin_Org());
                newSectionBean.setUser_id(ZXYApplication.getUserId_2());
                newSectionBean.setCourse_id(course_id);
                newSectionBean.setRegisterId(registerId);
            }
        }
    }
    /**
     * 课程详情数据刷新后将课程目录选择状态同步到刷新后数据
     */
    public void refreshCarchBean(OfflineCourseChapterBean newChapterBean, OfflineCourseChapterBean oldChapterBean)
    {
        // Lighter variant for the detail view: only selection, download flag and registerId are
        // set on the chapter, and org, user and course ids are left as loaded.
        newChapterBean.setChecked(oldChapterBean.isChecked());
        newChapterBean.setHasDownload(oldChapterBean.isHasDownload());
        newChapterBean.setRegisterId(registerId);

        for(OfflineCourseSectionBean newSectionBean:newChapterBean.getItemlist())
        {
            List<OfflineCourseSectionBean> childBeans = DataSupport.where("orgName = ? and user_id = ? and course_id = ? and parent_id = ? and child_id = ? ", ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(),course_id,newChapterBean.getMy_id(),newSectionBean.getItem_id())
                    .order("sortId").find(OfflineCourseSectionBean.class);
            if(null!= childBeans && childBeans.size()>0)
            {
                OfflineCourseSectionBean oldSectionBean = childBeans.get(0);

                // Copies selection, progress, download order and state, local path, study and
                // lesson status; sizes and scope fields other than registerId are not copied.
                newSectionBean.setChecked(oldSectionBean.isChecked());
                newSectionBean.setCompeleteSize(oldSectionBean.getCompeleteSize());
                newSectionBean.setDown_state(oldSectionBean.getDown_state());
                newSectionBean.setDownSortId(oldSectionBean.getDownSortId());
                newSectionBean.setHasDownload(oldSectionBean.isHasDownload());
                newSectionBean.setIsStudy(oldSectionBean.getIsStudy());

                newSectionBean.setSavelocalUrl(oldSectionBean.getSavelocalUrl());
                newSectionBean.setCryptState(oldSectionBean.getCryptState());
                newSectionBean.setLesson_status(oldSectionBean.getLesson_status());

                newSectionBean.setRegisterId(registerId);
            }
        }
    }
    /**
     * 保存下载数据
     */
    public void  saveData()
    {
        // Looked up by user and course only, without orgName. The result is captured before any
        // saves, so the progress recalculation below runs only when a course record already
        // existed.
        List<OfflineCourseInfoBean> courseInfoBeans = DataSupport.where("user_id = ? and course_id = ?", ZXYApplication.getUserId_2(),course_id).find(OfflineCourseInfoBean.class);
        if(null == courseInfoBeans || courseInfoBeans.size() == 0)
        {
            // First download for this course: a course record with progress 0 is created.
            OfflineCourseInfoBean courseInfoBean = new OfflineCourseInfoBean();
            courseInfoBean.setOrgName(ZXYApplication.getLogin_Org());
            courseInfoBean.setUser_id(ZXYApplication.getUserId_2());
            courseInfoBean.setCourse_id(course_id);
            courseInfoBean.setRegisterId(registerId);

            courseInfoBean.setCover_url(cover_url);
            courseInfoBean.setName(course_name);
            courseInfoBean.setCourse_encriptName(course_encriptName);
            courseInfoBean.setDescription(description);

            courseInfoBean.setProgress(0);
            courseInfoBean.save();
        }

        List<OfflineCourseChapterBean>parentBeans = new ArrayList<OfflineCourseChapterBean>();
        List<OfflineCourseSectionBean> childBeans = new ArrayList<OfflineCourseSectionBean>();
        for(OfflineCourseChapterBean newChapterBean:scormitemBeans)
        {
            // A chapter already marked as downloaded is not saved again, though its checked
            // sections still are.
            boolean hasParentDownload  = newChapterBean.isHasDownload();
            boolean hasChildNoChecked = false;
            // Only checked sections are stamped and collected; hasChildNoChecked becomes true once
            // any section is checked.
            for(OfflineCourseSectionBean scormPlayBean:newChapterBean.getItemlist()) {
                boolean hasChildChecked = scormPlayBean.isChecked();
                if (hasChildChecked) {
                    hasChildNoChecked  = hasChildChecked;

                    scormPlayBean.setOrgName(ZXYApplication.getLogin_Org());
                    scormPlayBean.setUser_id(ZXYApplication.getUserId_2());
                    scormPlayBean.setCourse_id(course_id);
                    scormPlayBean.setRegisterId(registerId);

                    // Links the section to its chapter by my_id and derives child_id from item_id,
                    // the same keys the refresh methods and startDownload query on.
                    scormPlayBean.setParent_id(newChapterBean.getMy_id());
                    scormPlayBean.setChild_id(scormPlayBean.getItem_id());
                    scormPlayBean.setName(scormPlayBean.getTitle());
                    String textUrl  = scormPlayBean.getLaunch();
                    scormPlayBean.setDown_url(textUrl);
                    scormPlayBean.setCourse_name(course_name);
                    // Local path is the downloaded-course directory, then the encrypted course
                    // name, then the encrypted file name from getSaveFileName, e.g. dir + encName
                    // + "/" + enc("video.mp4").
                    scormPlayBean.setSavelocalUrl(GlobalConstants.saveDownedCourseDir()+course_encriptName+"/"+getSaveFileName(textUrl));
                    scormPlayBean.setType(scormPlayBean.getType());//扩展名
                    scormPlayBean.setSortId(scormPlayBean.getSortId());
                    scormPlayBean.setSize(scormPlayBean.getFileSize());
                    scormPlayBean.setShowSize(scormPlayBean.getShowSize());
                    scormPlayBean.setSizeUnit(scormPlayBean.getSizeUnit());
                    scormPlayBean.setParam_string(scormPlayBean.getParam_string());
                    scormPlayBean.setLesson_status(scormPlayBean.getLesson_status());
                    // Every newly saved section starts as nostudy, so it counts toward the total
                    // but not the studied count in the progress below.
                    scormPlayBean.setIsStudy("nostudy");
                    // Only mp4, mp3, p and epub sections with a positive size are queued as
                    // waitting for startDownload; other types and zero-size media are marked
                    // finish at once.
                    if (scormPlayBean.getType().equals("mp4") || scormPlayBean.getType().equals("mp3") || scormPlayBean.getType().equals("p") || scormPlayBean.getType().equals("epub")) {
                        if(scormPlayBean.getSize()>0)
                         scormPlayBean.setDown_state("waitting");
                        else
                         scormPlayBean.setDown_state("finish");
                    } else {
                        scormPlayBean.setDown_state("finish");
                    }
                    childBeans.add(scormPlayBean);
                }
            }
            // A chapter row is saved only if it is not yet downloaded and at least one of its
            // sections was checked. Its parent_id is set to its own my_id, which the progress
            // query below uses to find its sections.
            if(!hasParentDownload && hasChildNoChecked)
            {
                newChapterBean.setOrgName(ZXYApplication.getLogin_Org());
                newChapterBean.setUser_id(ZXYApplication.getUserId_2());
                newChapterBean.setCourse_id(course_id);
                newChapterBean.setRegisterId(registerId);

                newChapterBean.setParent_id(newChapterBean.getMy_id());
                newChapterBean.setSortId(newChapterBean.getSortId());
                parentBeans.add(newChapterBean);
            }
        }
        // Sections are saved before chapters; both lists are empty if nothing was checked.
        DataSupport.saveAll(childBeans);
        DataSupport.saveAll(parentBeans);

        if(null != courseInfoBeans && courseInfoBeans.size() > 0) {
            OfflineCourseInfoBean courseInfoBean = courseInfoBeans.get(0);
            int allChild = 0;
            int allStudycChild = 0;

            // Progress is recomputed over every stored chapter of the course, counting sections
            // whose parent_id equals the chapter's parent_id and, among them, those marked
            // studyed.
            List<OfflineCourseChapterBean> parentBeansAll = DataSupport.where("orgName = ? and user_id = ? and course_id = ?", ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(),courseInfoBean.getCourse_id())
                    .find(OfflineCourseChapterBean.class);
            for (OfflineCourseChapterBean pranteBean : parentBeansAll) {
                List<OfflineCourseSectionBean> childBeansAll = DataSupport.where("orgName = ? and user_id = ? and parent_id = ?", ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(),pranteBean.getParent_id())
                        .find(OfflineCourseSectionBean.class);
                for (OfflineCourseSectionBean oldSectionBean : childBeansAll) {
                    allChild++;
                    if(oldSectionBean.getIsStudy().equals("studyed")){
                        allStudycChild++;
                    }
                }
            }
            try {
                // Integer percentage: 3 studied of 7 sections gives 300/7 = 42. With no sections
                // allChild is 0, the division throws, the exception is caught and the stored
                // progress is left unchanged.
                courseInfoBean.setProgress(allStudycChild * 100/allChild);
                courseInfoBean.save();
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts at most one download per call, using the first waitting media section of this course
     * that the query returns.
     */
    public void startDownload()
    {
        // Matches the same four types and the waitting state that saveData assigns; the query sets
        // no order, so which waitting row comes first is left to the database.
        List<OfflineCourseSectionBean> pauseBeans = DataSupport.where("orgName = ? and user_id = ? and course_id = ? and (type = ? or type = ? or type = ? or type = ?) and down_state = ? ", ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(),course_id,"mp4","mp3","p","epub", "waitting")
                .find(OfflineCourseSectionBean.class);
        if(null!=pauseBeans && pauseBeans.size()>0) {
            OfflineCourseSectionBean downBean = pauseBeans.get(0);
            ContentValues values = new ContentValues();
            // The update matches on org, user and child_id but not course_id, so every stored row
            // with that child_id becomes download. downBean was read before the update and still
            // carries waitting when it is passed to the service.
            values.put("down_state", "download");
            DataSupport.updateAll(OfflineCourseSectionBean.class, values, "orgName = ? and user_id =  ? and child_id = ?", ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), downBean.getChild_id());

            Intent download_Service = new Intent(mContext, OfflineDownloadService.class);
            download_Service.putExtra("downBean", downBean);
            mContext.startService(download_Service);

            Log.i("下载结果：","已添加下载，请到离线缓存查看！");
        }else{
            Log.i("下载结果：","没有视频或文档可下载");
        }
    }

    /**
     * 获取保存文件名称
     */
   private String getSaveFileName(String view_url)
   {
       // Takes the text after the last slash, or the whole string if there is none, since
       // lastIndexOf gives -1 and substring then starts at 0; for a launch of a/b/video.mp4 this
       // is video.mp4, which is then encrypted.
       String fileName = view_url.substring(view_url.lastIndexOf("/")+1);
       fileName =  AESUtils.encryptStr(fileName,"12312123");
       // Slashes in the encrypted text are swapped for $ so the name stays a single path segment.
       return fileName.replace("/","$");
   }

   /**
    * Reverses getSaveFileName on a stored local path and builds a sibling path: $ in the last
    * segment becomes / again, that segment is decrypted, its extension is replaced by
    * _encrpty.mp4, and the result is encrypted and rejoined to the same directory. A path ending
    * in enc(lesson.pdf) yields dir/ + enc(lesson_encrpty.mp4); the decrypted name must contain a
    * dot, or substring throws.
    */
   private String getSaveFileEncrpitName(String saveLocalUrl)
   {
       String fileUrlName = saveLocalUrl.substring(saveLocalUrl.lastIndexOf("/")+1).replace("$","/");
       String saveDesUrl = AESUtils.decryptStr(fileUrlName,"12312123");
       String encryptLocalUrlName = AESUtils.encryptStr(saveDesUrl.substring(0,saveDesUrl.lastIndexOf(".")) +"_encrpty.mp4","12312123").replace("/","$");
       String encryptLocalUrl = saveLocalUrl.substring(0,saveLocalUrl.lastIndexOf("/")+1) + encryptLocalUrlName;
       return encryptLocalUrl;
   }

}
