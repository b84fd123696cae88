/*
 * Handles what happens when a learner taps a section in a learning path. It builds a MediaPlayBean
 * from the chosen chapter and section, checks the network and Wi-Fi, and asks the server for the
 * resume point. It then opens the video view, an HTML5 page, or a PDF or EPUB reader; documents
 * are first downloaded into a local carch folder. When playback is switched or left, it stores the
 * position in local OfflineItemList rows and uploads progress through TabViewPagerController. The
 * upload reply in StudyOnlineHandler decides whether to finish the activity, offer the next
 * section or open the waiting content, using the static VitamioPlayerLayout.isPlayVedioNow flag,
 * the isFinishActivity and isHintNextPlay fields, and the save* snapshot kept for a retry.
 */
package com.pelvolix.mlds.business.path.controller;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.course.bean.CoursePlayMsgBean;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.offline.bean.upload.OfflineItemList;
import com.pelvolix.mlds.business.path.bean.PathCourseChapterBean;
import com.pelvolix.mlds.business.path.bean.PathCourseSectionBean;
import com.pelvolix.mlds.business.path.view.CoursePlayItemView;
import com.pelvolix.mlds.business.path.view.PathDetailActivity;
import com.pelvolix.mlds.common.base.adapter.SimpleBaseAdapter;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.model.media.EPUBImpl;
import com.pelvolix.mlds.common.base.model.media.Html5Activity;
import com.pelvolix.mlds.common.base.model.media.Html5Impl;
import com.pelvolix.mlds.common.base.model.media.MP4PlayLayout;
import com.pelvolix.mlds.common.base.model.media.MediaPlayBean;
import com.pelvolix.mlds.common.base.model.media.MediaTypeJudge;
import com.pelvolix.mlds.common.base.model.media.PDFActivity;
import com.pelvolix.mlds.common.base.model.media.PDFImpl;
import com.pelvolix.mlds.common.base.model.media.vitamio.VitamioPlayerLayout;
import com.pelvolix.mlds.common.constant.GlobalConstants;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.myview.popupwindow.DisMissPopupWindow;
import com.pelvolix.mlds.common.myview.view.EmojiFilter;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.download.NetWork2G3G4G;
import com.pelvolix.mlds.component.download.front.FrontDownload;
import com.pelvolix.mlds.component.download.front.LoadDocLengthRun;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.third.epub.EpubMainActivity;

import java.io.File;
import java.util.List;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 学习路径视频播放点击后逻辑处理
 */

public class PathStudyController implements
        FrontDownload.FrontDownloadImpl, LoadDocLengthRun.DocDownloadImpl,
        Html5Impl, PDFImpl, EPUBImpl {
    /**
     * Lesson status written into each local OfflineItemList row that saveLastPlay creates or
     * updates, whatever status is sent to the server.
     */
    public static final String BROWSED = "browsed";
    //是否可以跳转到下一个播放界面连续观看
    private boolean isHintNextPlay;
    /**
     * Set by saveCurrentToNextScorm. When true, a successful upload, giving up after a failed one,
     * or the "not now" button of the score popup closes PathDetailActivity instead of opening more
     * content.
     */
    private boolean isFinishActivity;
    /**
     * Star rating from the score popup. It is 0 until the rating bar first changes and is not
     * reset when the popup is shown again.
     */
    private int score = 0;
    /**
     * Status strings compared with a section's lesson status; lesson_status in this class only
     * ever takes completed or incomplete.
     */
    public static String passed = "passed";
    public static String completed = "completed";
    public static String incomplete = "incomplete";
    private long currentTime;
    /**
     * Status sent with the last progress upload. The failure dialog's retry reuses it, and a
     * successful reply copies it onto the current section unless that section is already
     * completed.
     */
    private String lesson_status;
    private String course_id;
    /**
     * Bean for the section being opened. judgeCourseType builds it, and the open, download and
     * EPUB playBack steps read it, so judgeCourseType must run before them.
     */
    private MediaPlayBean mediaPlayBean;
    /**
     * Arguments of the last upload, kept so the retry button in showFailLoadCarchDialog resends
     * exactly the same data.
     */
    private MediaPlayBean saveMediaPlayBean;
    private String saveSuspenddata;
    private String saveSessionTimeInt;
    /**
     * Comma-joined progress text sent with the upload; saveStudyProgress sends it as an empty
     * string.
     */
    private String suspendData;
    /**
     * True while the score popup is up; showNextPlayVedioDialog does nothing then, so the two
     * popups never stack.
     */
    private boolean isShowCourseScore;
    private PathDetailActivity activity;
    private TabViewPagerController tabPagerController;
    /**
     * Completion thresholds stored as fractions, taken from the stored UserBean percentage values
     * divided by 100.
     */
    private float progress_length;
    private float total_playtime;
    /**
     * Local file of the current PDF or EPUB inside the carch folder, set by showPDForEPUB or
     * showPDF and read by openPDF and openEPUB.
     */
    private String path;

    //初始化进度
    public PathStudyController(PathDetailActivity activity, TabViewPagerController tabPagerController) {
        this.activity = activity;
        this.tabPagerController = tabPagerController;
        // The last stored UserBean supplies both thresholds. A null bean, a null value or
        // non-numeric text throws inside the try and leaves the threshold at 0. For example,
        // progress_length "80" gives 0.8, but "abc" leaves 0.0 and also skips reading
        // total_playtime.
        UserBean userBean = DataSupport.findLast(UserBean.class);
        try {
            float tatal_lengthTemp = Float.parseFloat(userBean.getProgress_length());
            progress_length = tatal_lengthTemp / 100;

            float total_playtimeTemp = Float.parseFloat(userBean.getTotal_playtime());
            total_playtime = total_playtimeTemp / 100;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    * 判断视频的类型
    * */
    public void judgeCourseType(PathCourseChapterBean chapterBean, PathCourseSectionBean sectionBean, String course_id) {
        // course_id is stored even without a network. The bean is rebuilt only when the network is
        // up; otherwise the previous mediaPlayBean stays.
        this.course_id = course_id;
        if (PhoneUtils.isNetworkOk(activity)) {
            mediaPlayBean = new MediaPlayBean();
            mediaPlayBean.setCourse_id(course_id);
            mediaPlayBean.setScorm_id(chapterBean.getMy_id());//目录是手动设值的id
            mediaPlayBean.setItem_id(sectionBean.getScorm_item_id());//节点是手动设值的id
            mediaPlayBean.setMideaUrl(sectionBean.getLaunch());
            mediaPlayBean.setMediaTitle(sectionBean.getScorm_item_title());

            // A chapter with scorm type "5" is treated as HTML5 ("h") whatever its launch URL
            // looks like. Other chapters get their type from the launch URL through
            // MediaTypeJudge.
            if (chapterBean.getScorm_type().equalsIgnoreCase("5")) {
                mediaPlayBean.setUrlType("h");
            } else {

                mediaPlayBean.setUrlType(MediaTypeJudge.getUrlType(sectionBean.getLaunch()));
            }
            mediaPlayBean.setTime(sectionBean.getParam_string());
            mediaPlayBean.setLesson_status(sectionBean.getLesson_status());
            //文件没有后缀名
            if ("f".equals(mediaPlayBean.getUrlType()) || "".equals(mediaPlayBean.getUrlType())) {
                ToastUtils.show(activity, activity.preStr(R.string.course_detail_tab_dir_unfit));
            } else {
                //判断网络是否是wifi状态，不是则弹出提示框
                canStartStudy();
            }
        } else {
            ToastUtils.show(activity, activity.preStr(R.string.common_network_wrong));
        }
    }

    /*
    * 判断网络状态
    * 不是wifi的状态弹出dialog框提示
    * */
    private void canStartStudy() {
        // Only the exact string "WIFI" counts as Wi-Fi. On any other network the 2G/3G/4G dialog
        // is shown and this method sends no play-info request.
        if (PhoneUtils.getNetworkType(activity).equals("WIFI")) {
            requestPlayInfoStartStudy();
        } else {
            new NetWork2G3G4G(activity).show2G3G4G();
        }
    }

    /**
     * 接口：获取课程播放信息
     */
    public void requestPlayInfoStartStudy() {
        // Asynchronous request whose replies arrive in studyHandler. It reads the bean built by
        // judgeCourseType and the owning activity's path id.
        RequestTask.task(RequestTask.getUrl("path/scorm/getPlayInfo"),
                RequestParams.get_Course_Scorm_GetPlayInfo(mediaPlayBean.getCourse_id(),
                        mediaPlayBean.getScorm_id(), mediaPlayBean.getItem_id(), activity.pathDetailBean.getPath_id()), studyHandler);
    }

    /**
     * 跳转到学习播放视频界面
     */
    private void turnToPlayActivity() {
        // Each type branch first checks whether a video is still playing. If so, it only saves
        // that video's progress through saveCurrentToNextScorm with both flags false. The success
        // case of StudyOnlineHandler then clears the flag and calls this method again, which opens
        // the new content. This uploads the old video's position before switching.
        if (mediaPlayBean.getUrlType() != null) {
            //判断课程类型打开界面
            if ("mp4".equals(mediaPlayBean.getUrlType()) || "mp3".equals(mediaPlayBean.getUrlType())) {
                if (VitamioPlayerLayout.isPlayVedioNow) {
                    saveCurrentToNextScorm(false, false, activity.getVedioView().getMediaPlayBean(), activity.getVedioView()
                            .getVideoViewCurrentPosition(), activity.getVedioView().getInTime());
                } else {
                    activity.loadDialog.loadDialogDismiss();
                    // The flag is raised before playback starts, so a later tap on another section
                    // saves this video first.
                    VitamioPlayerLayout.isPlayVedioNow = true;
                    String vedioType;
                    // mp3 and mp4 both play in the same video view; only the type string passed to
                    // startCoursePlay differs.
                    if ("mp3".equals(mediaPlayBean.getUrlType())) {
                        vedioType = "mp3";
                    } else {
                        vedioType = "mp4";
                    }
                    activity.getVedioView().setCanClickable();
                    activity.getVedioView().startCoursePlay(mediaPlayBean, false, vedioType);
                }
            } else if ("h".equals(mediaPlayBean.getUrlType())) {//h5
                if (VitamioPlayerLayout.isPlayVedioNow) {
                    saveCurrentToNextScorm(false, false, activity.getVedioView().getMediaPlayBean(), activity.getVedioView()
                            .getVideoViewCurrentPosition(), activity.getVedioView().getInTime());
                } else {
                    activity.loadDialog.loadDialogDismiss();
                    VitamioPlayerLayout.isPlayVedioNow = false;
                    activity.getVedioView().setCanClickable();
                    // The static hook lets the HTML5 page reach this controller's
                    // playBack(Html5Activity). The page is started for a result under
                    // PathDetailActivity.DIR_TAG.
                    Html5Activity.html5Impl = this;
                    Intent HTML5Intent = new Intent(activity, Html5Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("serializeEntity", mediaPlayBean);
                    HTML5Intent.putExtras(bundle);
                    activity.startActivityForResult(HTML5Intent, PathDetailActivity.DIR_TAG);
                }
            } else if ("p".equals(mediaPlayBean.getUrlType())) {//pdf
                // PDF and EPUB files must be on disk before they open, so both types go through
                // showPDForEPUB. It opens a cached copy or starts a download.
                if (VitamioPlayerLayout.isPlayVedioNow) {
                    saveCurrentToNextScorm(false, false, activity.getVedioView().getMediaPlayBean(), activity.getVedioView()
                            .getVideoViewCurrentPosition(), activity.getVedioView().getInTime());
                } else {
                    activity.loadDialog.loadDialogDismiss();
                    showPDForEPUB();
                }
            } else if ("epub".equals(mediaPlayBean.getUrlType())) {//epub
                if (VitamioPlayerLayout.isPlayVedioNow) {
                    saveCurrentToNextScorm(false, false, activity.getVedioView().getMediaPlayBean(), activity.getVedioView()
                            .getVideoViewCurrentPosition(), activity.getVedioView().getInTime());
                } else {
                    activity.loadDialog.loadDialogDismiss();
                    showPDForEPUB();
                }
            }
        } else {
            // A null type means no player can be chosen, so the loading dialog closes and a toast
            // is shown.
            activity.loadDialog.loadDialogDismiss();
            ToastUtils.show(activity, activity.preStr(R.string.course_detail_tab_dir_unfit));
        }
    }

    /**
     * EPUB和PDF，这两个是文档不需要进行流媒体播放，需要下载讲文档保存到本地然后打开播放
     */
    private void showPDForEPUB() {
        //判断carch文件夹是否存在这个文件，如果存在直接获取这个文件夹里面的文件打开
        String filename = mediaPlayBean.getMideaUrl().substring(mediaPlayBean.getMideaUrl().lastIndexOf("/") + 1);

        // The file name is the text after the last "/" of the media URL, so "docs/unit1/intro.pdf"
        // gives "intro.pdf". A URL with no "/" is used whole, because lastIndexOf returns -1.
        // Different URLs that end in the same name share one cached file.
        path = GlobalConstants.saveDownedCourseDir() + "carch/" + filename;
        // A cached copy opens directly. Otherwise LoadDocLengthRun runs on a new thread, with this
        // controller as its DocDownloadImpl callback.
        if (isFileThere(filename)) {
            if ("epub".equals(mediaPlayBean.getUrlType())) {
                openEPUB();
            } else if ("p".equals(mediaPlayBean.getUrlType())) {
                openPDF();
            }
        } else {
            //连接网络把文档下载到carch里面
            new Thread(new LoadDocLengthRun(activity, this, mediaPlayBean.getMideaUrl()))
                    .start();
        }
    }

    /**
     * 播放PDF
     */
    private void showPDF() {
        //判断carch文件夹是否存在这个文件，如果存在直接获取这个文件夹里面的文件打开
        String filename = mediaPlayBean.getMideaUrl().substring(mediaPlayBean.getMideaUrl().lastIndexOf("/") + 1);

        // Same cache logic as showPDForEPUB, except that a cache hit is opened as a PDF whatever
        // the URL type.
        path = GlobalConstants.saveDownedCourseDir() + "carch/" + filename;
        if (isFileThere(filename)) {
            openPDF();
        } else {
            //连接网络把文档下载到carch里面
            new Thread(new LoadDocLengthRun(activity, this, mediaPlayBean.getMideaUrl()))
                    .start();
        }
    }

    private void openPDF() {//从sd卡进行播放
        // The type is judged again from the local path, so a cached file whose name is not
        // recognised as a PDF gets the unfit toast instead of the reader.
        if (MediaTypeJudge.getUrlType(path).equals("p")) {
            VitamioPlayerLayout.isPlayVedioNow = false;
            activity.getVedioView().setCanClickable();
            PDFActivity.pdfImpl = this;
            Intent PDFIntent = new Intent(activity, PDFActivity.class);
            Bundle bundle = new Bundle();
            // The bean's URL is replaced by the local path before it is serialised, so the PDF
            // activity reads from disk. A later showPDForEPUB on this bean takes the same file
            // name from this path and hits the cache.
            mediaPlayBean.setMideaUrl(path);
            bundle.putSerializable("serializeEntity", mediaPlayBean);
            PDFIntent.putExtras(bundle);
            PDFIntent.setAction(Intent.ACTION_VIEW);
            activity.startActivityForResult(PDFIntent, PathDetailActivity.DIR_TAG);
        } else {
            ToastUtils.show(activity, activity.preStr(R.string.course_detail_tab_dir_unfit));
        }
    }

    //从sd卡进行播放
    private void openEPUB() {
        // The EPUB reader receives only the path extra, not the bean. That is why
        // playBack(EpubMainActivity) uses this controller's mediaPlayBean.
        if (MediaTypeJudge.getUrlType(path).equals("epub")) {
            MP4PlayLayout.isPlayVedioNow = false;
            activity.getVedioView().setCanClickable();
            EpubMainActivity.epubImpl = this;
            Intent epubIntent = new Intent(activity, EpubMainActivity.class);
            epubIntent.putExtra("path", path);
            activity.startActivityForResult(epubIntent, PathDetailActivity.DIR_TAG);
        } else {
            ToastUtils.show(activity, activity.preStr(R.string.course_detail_tab_dir_unfit));
        }
    }


    /**
     * 下载EPUB和PDF实现的接口
     */
    @Override
    public void getDocSize(int fileSize) {
        // Size reported by the length-probing step and passed to FrontDownload in
        // startDownloadDoc. It stays 0 if that step never reports.
        this.fileSize = fileSize;
    }

    private int fileSize;

    @Override
    public void startDownloadDoc() {
        // The carch folder is created before the URL check, so it may exist even when nothing is
        // downloaded.
        String filename = mediaPlayBean.getMideaUrl().substring(mediaPlayBean.getMideaUrl().lastIndexOf("/") + 1);
        File file = new File(GlobalConstants.saveDownedCourseDir() + "carch");
        if (!file.exists()) {
            file.mkdirs();
        }
        // A URL that StringUtils treats as empty gets the unfit toast, and the loading dialog is
        // left as it is.
        if (StringUtils.isEmpty(mediaPlayBean.getMideaUrl())) {
            ToastUtils.show(activity, activity.preStr(R.string.course_detail_tab_dir_unfit));
        } else {
            activity.loadDialog.loadDialogDismiss();
            FrontDownload download = new FrontDownload(activity, this);
            try {
                // The target path is the same one isFileThere and showPDForEPUB use, so the next
                // tap on this section opens the stored file. Exceptions from startDownload are
                // only printed.
                download.startDownload(mediaPlayBean.getMideaUrl(), GlobalConstants.saveDownedCourseDir() + "carch/" + filename, fileSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Existence at the carch path alone decides a cache hit.
     */
    private boolean isFileThere(String filename) {
        File fileDowning = new File(GlobalConstants.saveDownedCourseDir() + "carch/" + filename);
        if (fileDowning.exists()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void downloadSuccess() {
        // Dispatches on the bean's type; for any other type a finished download opens nothing.
        if ("epub".equals(mediaPlayBean.getUrlType())) {
            openEPUB();
        } else if ("p".equals(mediaPlayBean.getUrlType())) {
            openPDF();
        }
    }

    @Override
    public void downloadFail() {
        // A failed download only shows the unfit toast and opens nothing.
        ToastUtils.show(activity, activity.preStr(R.string.course_detail_tab_dir_unfit));
    }

    /**
     * 评价分数
     */
    @SuppressLint("InflateParams")
    private void finishCourseScore() {
        // Set before the popup shows so that showNextPlayVedioDialog stays quiet; the dismiss
        // listener at the end clears it.
        isShowCourseScore = true;
        View cententView = LayoutInflater.from(activity).inflate(R.layout.course_score_popup_view, null);
        final DisMissPopupWindow commendScore = new DisMissPopupWindow(
                cententView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        commendScore.setAnimationStyle(android.R.style.Animation_Dialog);
        commendScore.setOutsideTouchable(true);
        commendScore.setTouchable(true);
        commendScore.setFocusable(true);
        commendScore.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.common_pubic_bg_half));

        // The popup layout's star grid is looked up here, but the stars shown to the user are
        // driven by ratingBar below.
        GridView view = (GridView) cententView.findViewById(R.id.scoreItemGridview);

        final EditText commondContent = (EditText) cententView.findViewById(R.id.commondContent);
        RatingBar ratingBar = (RatingBar) cententView.findViewById(R.id.rbScore);
        EmojiFilter.filtEmojiEditText(activity, commondContent);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                // The bar's value is truncated to an int, so 3.5 stars gives score 3. A value of 0
                // is pushed back to one star with score 1, so after any change the score is
                // between 1 and 5.
                switch ((int) rating) {
                    case 0:
                        ratingBar.setRating(1f);
                        score = 1;
                        break;
                    case 1:
                        score = 1;
                        break;
                    case 2:
                        score = 2;
                        break;
                    case 3:
                        score = 3;
                        break;
                    case 4:
                        score = 4;
                        break;
                    case 5:
                        score = 5;
                        break;
                    default:
                        break;
                }
            }
        });

        //确定
        cententView.findViewById(R.id.leftBtn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm needs a network and a chosen score. With score 0 a toast asks
                        // for a rating and the popup stays open. The comment length is checked
                        // against 200 by StringUtils.superLongString.
                        if (PhoneUtils.isNetworkOk(activity)) {
                            if (score != 0) {
                                commendScore.dismiss();
                                if (!StringUtils.superLongString(activity, commondContent.getText().toString().trim().length(), 200)) {
                                }
                            } else {
                                ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_finish_course_empty_score));
                            }
                        } else {
                            ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
                        }
                    }
                }
        );
        //暂不
        cententView.findViewById(R.id.rightBtn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "Not now" closes the popup. If the pending save asked to finish, it also
                        // closes the activity.
                        commendScore.dismiss();
                        if (isFinishActivity) {
                            ActivityUtils.finishActivity(activity);
                        }
                    }
                }
        );
        // The popup is centred over the layoutCourse view of PathDetailActivity.
        commendScore.showAtLocation((View) activity.findViewById(R.id.layoutCourse),
                Gravity.CENTER, 0, 0);
        // The video flag is cleared once the popup is up, so the next section tap opens content
        // directly instead of saving first.
        VitamioPlayerLayout.isPlayVedioNow = false;

        commendScore.setDismissPupInter(new DisMissPopupWindow.DismissPupInter() {
            @Override
            public void dissmissControll() {
                isShowCourseScore = false;
            }
        });
    }

    /**
     * Reads completedRate from an upload reply; invalid JSON or a missing key returns 0.
     */
    public int parseStudyStatusParams(String jsonStr) {
        int completedRate = 0;
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            completedRate = jsonObj.getInt("completedRate");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return completedRate;
    }

    /**
     * 解析参数返回考试状态
     */
    public String parseExamStatusParams(String jsonStr) {
        // The default "4" is returned when the reply cannot be parsed or has no examStatus.
        String lessonStuts = "4";
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            lessonStuts = jsonObj.getString("examStatus");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lessonStuts;
    }

    //保存用户最后一次播放信息
    private void saveLastPlay(MediaPlayBean mediaPlayBean, String suspenddata, String sessionTimeInt) {
        // Looks up the local row for this org, user and item. If there is none, a row is inserted
        // with the position as suspenddata and status BROWSED. Otherwise every row matching org,
        // user and the first row's scromId and itemId gets the new position and BROWSED.
        List<OfflineItemList> carchItemLists = DataSupport.where("orgName = ? and user_id = ? and itemId = ?",
                ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(),
                mediaPlayBean.getItem_id()).find(OfflineItemList.class);
        if (carchItemLists.size() == 0) {
            OfflineItemList carchItemList = new OfflineItemList(ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(),
                    mediaPlayBean.getScorm_id(), mediaPlayBean.getItem_id(), suspenddata, BROWSED);
            carchItemList.save();
        } else {
            OfflineItemList carchItemList = carchItemLists.get(0);
            ContentValues values = new ContentValues();
            values.put("suspenddata", suspenddata);
            values.put("lessonStatus", BROWSED);
            DataSupport.updateAll(OfflineItemList.class, values, "orgName = ? and user_id = ? and scromId = ? and itemId = ?",
                    ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), carchItemList.getScromId(), carchItemList.getItemId());
        }
    }

    /**
     * 播放的时候中断自动切换下个课程,退出的时候保存前一个课程进度
     */
    public void saveCurrentToNextScorm(boolean isFinishActivity, boolean isHintNextPlay, MediaPlayBean mediaPlayBean, int currentPostion, long intTime) {
        this.isFinishActivity = isFinishActivity;
        this.isHintNextPlay = isHintNextPlay;

        // The position text is the resume point. The session length is whole seconds since
        // intTime: for example, a clock of 1,300,000 ms with intTime 1000 gives "300".
        String suspenddata = String.valueOf(currentPostion);
        currentTime = System.currentTimeMillis();
        String sessionTimeInt = String.valueOf((currentTime / 1000 - intTime));

        // The local save runs before the upload, so the position stays on the device even if the
        // upload fails.
        saveLastPlay(mediaPlayBean, suspenddata, sessionTimeInt);
        //把之前播放的课程信息保存
        float proress = activity.getVedioView().getVideoProgress();
        // The status is completed when the video progress fraction is above progress_length and
        // the study progress is above total_playtime, or when the directory's section is already
        // completed. For example, thresholds 0.8 and 0.9 with progress 0.85 and study progress
        // 0.95 give completed; progress 0.75 gives incomplete. An already completed section never
        // drops back to incomplete here.
        if ((proress > progress_length && activity.getVedioView().getStudyProgress() > total_playtime) || activity.getVedioView().getCouerseDirView().getSectionBean().getLesson_status().equals(completed)) {
            lesson_status = completed;
        } else {
            lesson_status = incomplete;
        }
        //保存课程播放进度的所有数据
        saveMediaPlayBean = mediaPlayBean;
        // Snapshot kept for the failure dialog's retry button.
        saveSuspenddata = suspenddata;
        saveSessionTimeInt = sessionTimeInt;
        // The format is percent,position,video length,session seconds, with the percent truncated.
        // Progress 0.456, position "1200", length "3600" and session "300" give
        // "45,1200,3600,300".
        suspendData = (int) (100.0f * proress) + "," +
                suspenddata + "," + mediaPlayBean.getVedioTime() + "," +
                sessionTimeInt;
        // The reply goes to StudyOnlineHandler, which acts on the two flags stored at the top of
        // this method.
        tabPagerController.requestStudyOnlineProgress(mediaPlayBean, suspenddata,
                sessionTimeInt, lesson_status, StudyOnlineHandler, suspendData);
    }

    private Handler studyHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Replies to the play-info request. Case 1 shows the loading dialog. Case 3 parses the
            // play info and, when its status is "1", copies the resume point and total time into
            // the bean before opening content. Cases 4 and 8 show the click-failure toast, and
            // case 7 shows the server's message from BaseJson.
            switch (msg.what) {
                case 1:
                    activity.loadDialog.loadDialogShow();
                    break;
                case 3:
                    String infoResult = (String) msg.obj;
                    CoursePlayMsgBean courseMediaBean = tabPagerController.parseCoursePlayBean(infoResult);
                    if (courseMediaBean.getStatus().equals("1")) {
                        mediaPlayBean.setSuspenddata(courseMediaBean.getLessonLocation());
                        mediaPlayBean.setTotalTime(courseMediaBean.getTotalTime());
                        turnToPlayActivity();
                    } else {
                        activity.loadDialog.loadDialogDismiss();
                        ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_tab_dir_playinfo_fail));
                    }
                    break;
                case 4:
                    activity.loadDialog.loadDialogDismiss();
                    ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_tab_dir_click_fail));
                    break;
                case 7:
                    activity.loadDialog.loadDialogDismiss();
                    BaseJson baseJson = (BaseJson) msg.obj;
                    String result = baseJson.getMsg();
                    ToastUtils.show(activity, result);
                    break;
                case 8:
                    activity.loadDialog.loadDialogDismiss();
                    ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_tab_dir_click_fail));
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    private Handler StudyOnlineHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Replies to a progress upload. Case 1 shows the dialog with a saving hint, and case 3
            // is success. Cases 4, 7 and 8 lead to the failure dialog. The hint is set back to the
            // normal loading text after each reply, so later uses of the dialog show the usual
            // wording.
            switch (msg.what) {
                case 1:
                    activity.loadDialog
                            .loadHint(ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_hit));
                    activity.loadDialog.loadDialogShow();
                    break;
                case 3:
                    activity.loadDialog.loadDialogDismiss();
                    activity.loadDialog
                            .loadHint(ResourceUtils.getString(R.string.common_progressbar_loading));
                    //把数据还原成 默认
                    activity.getVedioView().resetVedioView();
                    // The status update has its own try around the directory calls. A section
                    // already marked completed keeps that status; otherwise it takes the status
                    // just uploaded and the list is redrawn.
                    try {
                        String completeStatus = activity.getVedioView().getCouerseDirView().getSectionBean().getLesson_status();
                        if (!completeStatus.equals(completed)) {
                            activity.getVedioView().getCouerseDirView()
                                    .getSectionBean().setLesson_status(lesson_status);
                            activity.getVedioView()
                                    .getCouerseDirView().getAdapter().notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A completion rate of exactly 100 refreshes the directory tab of the path
                    // detail view.
                    int completedRate = parseStudyStatusParams((String) msg.obj);

                    parseExamStatusParams((String) msg.obj);

                    if (completedRate == 100) {
                        activity.getTabViewPager().updateTabView("com.pelvolix.mlds.business.path.view.DetailDirView");
                    }
                    // After a playing video is saved, the flag is cleared. Then, in order: finish
                    // the activity if requested; otherwise offer the next section if requested and
                    // this is not the final item; otherwise open the waiting content via
                    // turnToPlayActivity.
                    if (VitamioPlayerLayout.isPlayVedioNow) {
                        VitamioPlayerLayout.isPlayVedioNow = false;
                        if (isFinishActivity) {
                            ActivityUtils.finishActivity(activity);
                        } else if (isHintNextPlay) {
                            // The final item is the last child of the last chapter. For example,
                            // with 3 chapters and 4 items in the last one, group 2 and child 3 is
                            // the end, so no dialog is shown.
                            CoursePlayItemView dirView = activity.getVedioView().getCouerseDirView();
                            int chapterBeanSize = dirView.getChapterBeans().size();
                            //如果播放的不是最后一个课程就弹出提示框
                            if (dirView.getCurrent_groupPosition() == chapterBeanSize - 1 &&
                                    dirView.getCurrent_childPosition() ==
                                            dirView.getChapterBeans().get(chapterBeanSize - 1).getItemlist().size() - 1) {
                            } else {
                                showNextPlayVedioDialog();
                            }
                        } else {
                            turnToPlayActivity();
                        }
                    } else {
                        // When the video flag is not set, as after saveStudyProgress, success only
                        // offers the next section unless the current one is the final item.
                        CoursePlayItemView dirView = activity.getVedioView().getCouerseDirView();
                        int chapterBeanSize = dirView.getChapterBeans().size();
                        //如果播放的不是最后一个课程就弹出提示框
                        if (dirView.getCurrent_groupPosition() == chapterBeanSize - 1 &&
                                dirView.getCurrent_childPosition() ==
                                        dirView.getChapterBeans().get(chapterBeanSize - 1).getItemlist().size() - 1) {
                        } else {
                            showNextPlayVedioDialog();
                        }
                    }
                    break;
                case 4:
                case 7:
                case 8:
                    // All three failure codes behave the same way: the dialog closes and the user
                    // may resend the saved data or give up.
                    activity.loadDialog.loadDialogDismiss();
                    activity.loadDialog
                            .loadHint(ResourceUtils.getString(R.string.common_progressbar_loading));
                    //将当前的播放进度上传失败了，弹出是否继续的对话框，问是否继续进行下一个（或者是重新上传）
                    showFailLoadCarchDialog();
                    break;
                default:
                    break;
            }
            return true;
        }
    });
    /**
     * Handles replies to a score submission: case 4 shows the score-failure toast and case 7 shows
     * the server's message.
     */
    private Handler sendScoreHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    ToastUtils
                            .show(activity, ResourceUtils
                                    .getString(R.string.course_detail_bottom_score_fail));
                    break;
                case 7:
                    BaseJson baseJson = (BaseJson) msg.obj;
                    String result = baseJson.getMsg();
                    ToastUtils.show(activity, result);
                    break;
                default:
                    break;
            }
            return true;
        }
    });


    /**
     * Pairs a star index with whether that star is lit, as the item type of ScoreItemGridAdapter.
     */
    class ScoreStatBean {
        private int index;
        private boolean isSelect;

        public ScoreStatBean(int index, boolean isSelect) {
            this.index = index;
            this.isSelect = isSelect;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }

    }

    /**
     * 用于评星
     */

    class ScoreItemGridAdapter extends SimpleBaseAdapter {

        public ScoreItemGridAdapter(Context context,
                                    List<ScoreStatBean> items) {
            super(context, items);
        }

        @Override
        public int getLayout() {
            return R.layout.course_score_popup_item_view;
        }

        /**
         * Each cell shows an orange star when its bean is selected and a gray one otherwise, using
         * the item layout from getLayout.
         */
        @Override
        public void initEvent(Object object) {
            ScoreStatBean statBean = (ScoreStatBean) object;
            if (statBean.isSelect()) {
                ImageView(R.id.scoreItem).setBackgroundDrawable(
                        ResourceUtils.getDrawable(R.drawable.common_icon_star_orange));
            } else {
                ImageView(R.id.scoreItem).setBackgroundDrawable(
                        ResourceUtils.getDrawable(R.drawable.common_icon_star_gray));
            }
        }
    }

    /**
     * 点击回退键保存最后一次的播放进度  HTML5
     */
    @Override
    public void playBack(Html5Activity activity) {
        // Sets RESULT_OK on the HTML5 page, then saves using that page's own bean, position and
        // start time.
        activity.setResult(activity.RESULT_OK);
        saveStudyProgress(activity.getMediaPlayBean(), activity.getVideoViewCurrentPosition(),
                activity.getInTime());
    }

    /**
     * 保存课程播放进度的话，将最后一个学习播放信息保存本地
     * 并将课程播放信息上传到服务器
     */
    private void saveStudyProgress(MediaPlayBean mediaPlayBean, int currentPostion, long intTime) {
        // Leaving an HTML5, PDF or EPUB page always uploads completed, with an empty progress
        // string, unlike saveCurrentToNextScorm. isFinishActivity and isHintNextPlay are not
        // changed here.
        lesson_status = completed;
        // RESULT_OK is also set on PathDetailActivity itself, not only on the page being left.
        activity.setResult(activity.RESULT_OK);
        String suspenddata = String.valueOf(currentPostion);
        currentTime = System.currentTimeMillis();
        String sessionTimeInt = String.valueOf((currentTime / 1000 - intTime));
        saveLastPlay(mediaPlayBean, suspenddata, sessionTimeInt);

        saveMediaPlayBean = mediaPlayBean;
        saveSuspenddata = suspenddata;
        saveSessionTimeInt = sessionTimeInt;
        suspendData = "";
        tabPagerController.requestStudyOnlineProgress(mediaPlayBean, suspenddata,
                sessionTimeInt, lesson_status, StudyOnlineHandler, suspendData);
    }

    /**
     * 点击回退键保存最后一次的播放进度  pdf
     */
    @Override
    public void playBack(PDFActivity activity) {
        // Same save as the HTML5 case; the position and start time come from the PDF activity.
        activity.setResult(activity.RESULT_OK);
        lesson_status = completed;
        saveStudyProgress(activity.getMediaPlayBean(), activity.getVideoViewCurrentPosition(),
                activity.getInTime());
    }

    /**
     * 失败后的提示意见
     */
    private void showFailLoadCarchDialog() {
        // Errors while building the popup are only printed, and the user sees no dialog in that
        // case.
        try {
            final CenterPopupWindow popupWindow = new CenterPopupWindow(
                    activity, true);
            popupWindow.showPopup(popupWindow.getContentView());

            popupWindow.getTitle().setText(
                    ResourceUtils.getString(R.string.common_center_popup_title_txt));

            popupWindow.getContent().setText(
                    ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_fail));
            popupWindow.getLeftBtn().setText(
                    ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_reload));
            popupWindow.getRightBtn().setText(
                    ResourceUtils.getString(R.string.common_center_popup_cancle_txt));
            popupWindow.getLeftBtn().setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry resends the snapshot from the last save to the same handler,
                            // so a new success or failure is handled as before.
                            popupWindow.dismiss();
                            //把数据在提交一遍
                            tabPagerController.requestStudyOnlineProgress(saveMediaPlayBean, saveSuspenddata,
                                    saveSessionTimeInt, lesson_status, StudyOnlineHandler, suspendData);
                        }
                    });
            popupWindow.getRightBtn().setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            // Giving up clears the video flag, so turnToPlayActivity opens the
                            // waiting content instead of saving again. When isFinishActivity is
                            // set, the activity closes instead.
                            VitamioPlayerLayout.isPlayVedioNow = false;
                            if (isFinishActivity) {
                                ActivityUtils.finishActivity(activity);
                            } else {
                                turnToPlayActivity();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下一个视频播放提示框
     */
    private void showNextPlayVedioDialog() {
        // Nothing is shown while the score popup is open.
        if (!isShowCourseScore) {
            final CenterPopupWindow popupWindow = new CenterPopupWindow(
                    activity, true);
            popupWindow.showPopup(popupWindow.getContentView());

            popupWindow.getTitle().setText(
                    ResourceUtils.getString(R.string.common_center_popup_title_txt));

            popupWindow.getContent().setText(
                    ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_next));
            popupWindow.getLeftBtn().setText(
                    ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_continue));
            popupWindow.getRightBtn().setText(
                    ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_nocontinue));
            popupWindow.getLeftBtn().setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            try {
                                //取到PathCourseChapterBean和PathCourseSectionBean  自动播放下一节课程
                                CoursePlayItemView dirView = activity.getVedioView().getCouerseDirView();
                                //如果章已经播放到当前章的最后一个了
                                if (dirView.getCurrent_childPosition() ==
                                        dirView.getChapterBeans().get(dirView.getCurrent_groupPosition()).getItemlist().size() - 1) {
                                    // At the last item of a chapter, move to the first item of the
                                    // next chapter; otherwise move to the next item. For example,
                                    // a chapter with 3 items at child 2 moves to the next chapter,
                                    // child 0. A missing chapter or item throws and lands in the
                                    // catch below, which shows the chapter error toast.
                                    dirView.setCurrent_groupPosition(dirView.getCurrent_groupPosition() + 1);
                                    dirView.setCurrent_childPosition(0);
                                    //没有播放到当前章的最后一个Scorm，就播放下一个Scorm
                                } else {
                                    dirView.setCurrent_childPosition(dirView.getCurrent_childPosition() + 1);
                                }

                                PathCourseChapterBean chapterBean = dirView.getChapterBeans().get(dirView.getCurrent_groupPosition());
                                PathCourseSectionBean sectionBean = chapterBean
                                        .getItemlist().get(dirView.getCurrent_childPosition());
                                // The directory's current chapter and section are updated before
                                // studyCourse, so later status updates in StudyOnlineHandler apply
                                // to the new section.
                                activity.getVedioView().getCouerseDirView().setChapterBean(chapterBean);
                                activity.getVedioView().getCouerseDirView().setSectionBean(sectionBean);
                                tabPagerController.studyCourse(chapterBean, sectionBean);
                                // The adapter is marked as clicked and redrawn so the list shows
                                // the new selection.
                                dirView.getAdapter().setHasClick(true);
                                dirView.getAdapter().notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_fail_err_chapter));
                            }
                        }
                    });
            popupWindow.getRightBtn().setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Declining just closes the popup; nothing is played.
                            popupWindow.dismiss();
                        }
                    });
        }
    }

    @Override
    public void playBack(EpubMainActivity activity) {
        // The EPUB reader was started with only a path, so the controller's own mediaPlayBean
        // supplies the course ids. The position and start time come from the reader.
        activity.setResult(activity.RESULT_OK);
        lesson_status = completed;
        saveStudyProgress(mediaPlayBean, activity.getVideoViewCurrentPosition(),
                activity.getInTime());
    }
}
