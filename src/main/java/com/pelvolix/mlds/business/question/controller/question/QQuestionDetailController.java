/*
 * Drives the question detail screen. It sets up a SimpleFragmentDao for a discussion or attention
 * list and sends detail requests for questions, discussions, courses, paths, docs, trains, exams,
 * surveys, topics and live sessions through a caller's BaseLoadRequestHandler. Its parse methods
 * turn reply JSON into beans, returning null when parsing throws. Follow/unfollow goes through
 * RequestTask, and attentionHandler handles the reply using the type kept in attentType. Documents
 * open from a local "carch/" cache; when the file is missing, LoadDocLengthRun and FrontDownload
 * call back into this controller, which shares mediaPlayBean, path and fileSize across those
 * callbacks.
 */
package com.pelvolix.mlds.business.question.controller.question;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.doc.bean.DocDetailBean;
import com.pelvolix.mlds.business.exam.bean.ExamDetailBean;
import com.pelvolix.mlds.business.path.bean.PathDetailBean;
import com.pelvolix.mlds.business.question.bean.QAttentionBean;
import com.pelvolix.mlds.business.question.bean.QDiscussBean;
import com.pelvolix.mlds.business.question.bean.QDiscussDetailBean;
import com.pelvolix.mlds.business.question.bean.QQuestionDetailBean;
import com.pelvolix.mlds.business.question.bean.QTopicDetaiBean;
import com.pelvolix.mlds.business.question.view.question.QQuestionDetailActivity;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.controller.SimpleFragmentController;
import com.pelvolix.mlds.common.base.dao.SimpleFragmentDao;
import com.pelvolix.mlds.common.base.model.media.EPUBImpl;
import com.pelvolix.mlds.common.base.model.media.MP4PlayLayout;
import com.pelvolix.mlds.common.base.model.media.MediaPlayBean;
import com.pelvolix.mlds.common.base.model.media.MediaTypeJudge;
import com.pelvolix.mlds.common.base.model.media.PDFActivity;
import com.pelvolix.mlds.common.base.model.media.PDFImpl;
import com.pelvolix.mlds.common.base.model.media.vitamio.VitamioPlayerLayout;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshScrollView;
import com.pelvolix.mlds.common.constant.GlobalConstants;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.download.front.FrontDownload;
import com.pelvolix.mlds.component.download.front.LoadDocLengthRun;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.SurveyRequestParams;
import com.pelvolix.mlds.component.http.TrianRequestParams;
import com.pelvolix.mlds.component.http.testjson.QuestionRequestParams;
import com.pelvolix.mlds.component.third.epub.EpubMainActivity;

import java.io.File;
import java.util.List;

public class QQuestionDetailController implements FrontDownload.FrontDownloadImpl,LoadDocLengthRun.DocDownloadImpl, EPUBImpl,PDFImpl {
    /**
     * Holds the list view made by the most recent requestListData call; it stays null until a call
     * finds a request URL on the dao.
     */
    private BasePullToRefreshScrollView disListView;

    private QQuestionDetailActivity activity;
    private SimpleFragmentDao dao;
    private String fragTag;

    // 用于打开PDF/EPUB文档
    private MediaPlayBean mediaPlayBean;
    /**
     * Size passed to FrontDownload by startDownloadDoc; it keeps the int default 0 until
     * getDocSize stores a value.
     */
    private int fileSize;
    /**
     * Local cache path built in showPDForEPUB from the URL's file name; openEPUB and openPDF read
     * it.
     */
    private String path;

    public SimpleFragmentDao getDao() {
        return dao;
    }

    /**
     * Leaves dao null, so getDao, setUIDao and the list methods that read the field are only for
     * the other constructors.
     */
    public QQuestionDetailController(QQuestionDetailActivity activity){
        this.activity = activity;
    }

    public QQuestionDetailController(QQuestionDetailActivity activity, String fragTag) {
        // Picks the reply bean, endpoint and first-page params from the tag. Both branches read
        // the static QQuestionDetailActivity.detailBean, so it must be set first. A tag that
        // matches neither string leaves the request URL unset, and requestListData then does
        // nothing.
        dao = new SimpleFragmentDao();
        this.activity = activity;
        if (fragTag.equals(ResourceUtils
                .getString(R.string.question_detail_discuss_tag_discuss))) {
            dao.setJsonBean(QDiscussBean.class);
            dao.setRequestUrl(RequestTask.getUrl("question/questionTalks"));
            dao.setParams(QuestionRequestParams.getQuestionTalksParams(1,
                    QQuestionDetailActivity.detailBean.getMy_id()));
        } else if (fragTag.equals(ResourceUtils
                .getString(R.string.question_detail_discuss_tag_attention))) {
            dao.setJsonBean(QAttentionBean.class);
            dao.setRequestUrl(RequestTask.getUrl("question/toolsPersons"));
            // Same page 1 as the discussion list, plus a second argument of 3 for the attention
            // list.
            dao.setParams(QuestionRequestParams.getZanListParams(1, 3,
                    QQuestionDetailActivity.detailBean.getMy_id()));
        }
    }

    public QQuestionDetailController(Fragment frag, String fragTag) {
        // Casts the fragment's host activity, so the fragment must be attached to a
        // QQuestionDetailActivity.
        this((QQuestionDetailActivity) frag.getActivity(), fragTag);
    }

    /**
     * 请求列表的处理
     *
     * @param list
     * @param adapter
     * @param baseView
     */
    public void setUIDao(List<Object> list, ListAdapter adapter, View baseView) {
        // Fills the dao with the list, adapter and view before requestListData wraps it in a
        // SimpleFragmentController; call this first.
        dao.setList(list);
        dao.setAdapter(adapter);
        dao.setBaseView(baseView);
    }

    /**
     * 获取数据并设置进行添加到列表【下拉刷新】
     *
     * @param dao
     * @param questionEmptyView
     */
    public void requestListData(SimpleFragmentDao dao, View questionEmptyView) {
        // Acts only when the dao has an endpoint, which the tag constructor sets just for the two
        // known tags. Each call builds a new view and replaces disListView.
        if (!StringUtils.isEmpty(dao.getRequestUrl())) {
            disListView = new BasePullToRefreshScrollView(activity,
                    new SimpleFragmentController(dao), PullToRefreshBase.Mode.BOTH,
                    questionEmptyView);
            disListView.otherLoadRequest();
        }
    }

    public BasePullToRefreshScrollView getDisListView() {
        return disListView;
    }

    /**
     * Only the type from the latest requestionAttentQuestion call is kept; attentionHandler passes
     * it to the content view when the reply arrives.
     */
    private String attentType;

    /**
     * 关注提问
     *
     * @param type
     */
    public void requestionAttentQuestion(String type) {
        // Stored before sending, because the reply is handled later on attentionHandler, which
        // reads this field.
        attentType = type;
        RequestTask.task(RequestTask.getUrl("question/operateFollow"),
                QuestionRequestParams.getOperateFollow("3",
                        QQuestionDetailActivity.detailBean.getMy_id(), type),
                attentionHandler);
    }

    /**
     * 请求讨论详情
     */
    public void requestDiscussDetail(BaseLoadRequestHandler requestHandle,
                                     String talk_id) {
        // The reply goes to the caller's handler; the caller then passes the string to
        // parseDiscussDetail.
        requestHandle.sendRequest(RequestTask.getUrl("question/talkDetail"),
                QuestionRequestParams.getDiscussDetail(talk_id));
    }

    /**
     * Returns null when the string is not valid JSON for the bean, since the catch drops any
     * exception; callers must check for null. The other parse methods below work the same way.
     */
    public QDiscussDetailBean parseDiscussDetail(String discuss) {
        QDiscussDetailBean disBean = null;
        try {
            disBean = JsonUtils.parseToObjectBean(discuss,
                    QDiscussDetailBean.class);
        } catch (Exception e) {
        }
        return disBean;
    }

    /**
     * 请求提问详情
     *
     * @param requestHandle
     * @param qus_id
     */
    public void requestQuestionDetail(BaseLoadRequestHandler requestHandle,
                                      String qus_id) {
        // Pairs with parseQuestionDetail for reading the reply.
        requestHandle.sendRequest(RequestTask.getUrl("question/questionDetail"),
                QuestionRequestParams.getQuestionDetail(qus_id));
    }

    public QQuestionDetailBean parseQuestionDetail(String person) {
        QQuestionDetailBean query = null;
        try {
            query = JsonUtils.parseToObjectBean(person,
                    QQuestionDetailBean.class);
        } catch (Exception e) {
        }
        return query;
    }

    /**
     * 请求课程目录
     */
    public void requestCourse(BaseLoadRequestHandler requestHandle,
                              String course_id) {
        // Uses the general RequestParams builder, not the question one, because the endpoint is a
        // course endpoint.
        requestHandle.sendRequest(
                RequestTask.getUrl("course/scorm/scormCategoryList"),
                RequestParams.getCourseScormCategory(course_id));
    }

    public ScormCategoryBean parseCourse(String courseStr) {
        ScormCategoryBean cour = null;
        try {
            cour = JsonUtils.parseToObjectBean(courseStr,
                    ScormCategoryBean.class);
        } catch (Exception e) {
        }
        return cour;
    }

    /**
     * 学习路径
     */
    public void requestPath(BaseLoadRequestHandler requestHandle,
                            String path_id) {
        // Pairs with parsePathDir.
        requestHandle.sendRequest(RequestTask.getUrl("path/pathDetail"),
                RequestParams.getPathScormCategory(path_id));
    }

    public PathDetailBean parsePathDir(String path) {
        PathDetailBean pathDir = null;
        try {
            pathDir = JsonUtils.parseToObjectBean(path, PathDetailBean.class);
        } catch (Exception e) {
        }
        return pathDir;
    }

    public void requestDocDetail(BaseLoadRequestHandler requestHandle,
                                 String doc_id) {
        // Pairs with parseDocDetail.
        requestHandle.sendRequest(RequestTask.getUrl("doc/docDetail"),
                RequestParams.get_Doc_Detail(doc_id));
    }

    public DocDetailBean parseDocDetail(String docBean) {
        DocDetailBean doc = null;
        try {
            doc = JsonUtils.parseToObjectBean(docBean, DocDetailBean.class);
        } catch (Exception e) {
        }
        return doc;
    }

    /**
     *Train
     */
    public void requestTrain(BaseLoadRequestHandler requestHandle,
                             String train_id) {
        // No parse method here; the handler's owner reads the reply.
        requestHandle.sendRequest(RequestTask.getUrl("train/class/classDetail"),
                TrianRequestParams.trianDetail(train_id));
    }

    /**
     *Exam
     */
    public void requestExam(BaseLoadRequestHandler requestHandle, String exam_id) {
        // Pairs with parseExam.
        requestHandle.sendRequest(RequestTask.getUrl("exam/examDetail"),
                RequestParams.get_Exam_Detail(exam_id));
    }

    public ExamDetailBean parseExam(String examStr) {
        ExamDetailBean exam = null;
        try {
            exam = JsonUtils.parseToObjectBean(examStr, ExamDetailBean.class);
        } catch (Exception e) {
        }
        return exam;
    }

    /**
     * Survey
     */
    public void RequestSurvery(BaseLoadRequestHandler requestHandle,
                               String surveyId) {
        // Like the train and live requests, the reply is not parsed in this class.
        requestHandle.sendRequest(RequestTask.getUrl("survey/surveyBrief"),
                SurveyRequestParams.surveyDetail(surveyId));
    }

    /**
     *Topic
     */
    public void requestTopic(BaseLoadRequestHandler requestHandle,
                             String topic_id) {
        // Uses the subject endpoint; requestTopicDetail below uses the question topic endpoint and
        // pairs with parseTopicDetail.
        requestHandle.sendRequest(
                RequestTask.getUrl("subject/findSubjectInfo"),
                RequestParams.getTopicDetail(topic_id));
    }

    /**
     *live
     */
    public void requestLive(BaseLoadRequestHandler requestHandle, String live_id) {
        requestHandle.sendRequest(RequestTask.getUrl("gensee/getGenseeDetail"),
                TrianRequestParams.liveDetail(live_id));
    }

    public void showPDForEPUB(MediaPlayBean mediaBean) {
        mediaPlayBean = mediaBean;
        // Takes the text after the last '/' as the file name, so "files/doc/guide.epub" gives
        // "guide.epub". A URL with no '/' gives lastIndexOf -1, so substring(0) keeps the whole
        // string.
        String filename = mediaPlayBean.getMideaUrl().substring(
                mediaPlayBean.getMideaUrl().lastIndexOf("/") + 1);
        path = GlobalConstants.saveQuestionFileDir() + "carch/" + filename;
        // A cached file opens at once. Otherwise LoadDocLengthRun runs on a new thread with this
        // controller as its callback, keeping network work off the calling thread.
        if (isFileThere(filename)) {
            if ("epub".equals(mediaPlayBean.getUrlType())) {
                openEPUB();
            } else if ("p".equals(mediaPlayBean.getUrlType())) {
                openPDF();
            }
        } else {
            new Thread(new LoadDocLengthRun(activity, this,
                    mediaPlayBean.getMideaUrl())).start();
        }
    }

    @Override
    public void getDocSize(int fileSize) {
        // Must run before startDownloadDoc, or FrontDownload gets a size of 0.
        this.fileSize = fileSize;
    }

    @Override
    public void startDownloadDoc() {
        // Rebuilds the same file name and folder as showPDForEPUB, so the download lands where
        // isFileThere and path look.
        String filename = mediaPlayBean.getMideaUrl().substring(
                mediaPlayBean.getMideaUrl().lastIndexOf("/") + 1);
        File file = new File(GlobalConstants.saveQuestionFileDir() + "carch");
        // mkdirs also creates any missing parent folders of the cache directory.
        if (!file.exists()) {
            file.mkdirs();
        }
        if(StringUtils.isEmpty(mediaPlayBean.getMideaUrl())) {
            ToastUtils.show(activity, activity.preStr(R.string.question_detail_file_no_fit_hint));
        } else {
            // Closes the activity's loading dialog before FrontDownload starts, and only on the
            // non-empty URL branch.
            activity.loadDialog.loadDialogDismiss();
            // 添加下载事件
            FrontDownload download = new FrontDownload(activity, this);
            try {
                download.startDownload(mediaPlayBean.getMideaUrl(), GlobalConstants.saveQuestionFileDir() + "carch/" + filename, fileSize);
            } catch (Exception e) {
                // A failed start is only printed; no toast is shown and downloadFail is not called
                // from here.
                e.printStackTrace();
            }

        }
    }

    private boolean isFileThere(String filename) {

        // Checks only that the path exists, not that a download finished, so a partial file at
        // that path still counts as cached.
        File fileDowning = new File(GlobalConstants.saveQuestionFileDir()
                + "carch/" + filename);

        return fileDowning.exists();
    }

    @Override
    public void downloadSuccess() {
        // Same dispatch by URL type as showPDForEPUB. It relies on mediaPlayBean and path still
        // holding the values set there.
        if ("epub".equals(mediaPlayBean.getUrlType())) {
            openEPUB();
        } else if ("p".equals(mediaPlayBean.getUrlType())) {
            openPDF();
        }
    }

    @Override
    public void downloadFail() {
        ToastUtils.show(activity,
                activity.preStr(R.string.question_detail_file_no_fit_hint));
    }

    private void openEPUB() {
        // Checks the type from the local path, not the bean's URL type, so a cached file whose
        // name does not read as "epub" shows the hint.
        if (MediaTypeJudge.getUrlType(path).equals("epub")) {
            MP4PlayLayout.isPlayVedioNow = false;
            // Static hook, so EpubMainActivity reaches this controller without it travelling in
            // the Intent.
            EpubMainActivity.epubImpl = this;
            Intent epubIntent = new Intent(activity, EpubMainActivity.class);
            epubIntent.putExtra("path", path);
            activity.startActivity(epubIntent);
        } else {
            ToastUtils.show(activity, activity
                    .preStr(R.string.question_detail_file_no_fit_hint));
        }
    }

    private void openPDF() {
        // Checks the local path's type against "p", the same value showPDForEPUB compared with the
        // bean's type.
        if (MediaTypeJudge.getUrlType(path).equals("p")) {
            VitamioPlayerLayout.isPlayVedioNow = false;
            PDFActivity.pdfImpl = this;
            Intent PDFIntent = new Intent(activity, PDFActivity.class);
            Bundle bundle = new Bundle();
            // Overwrites the shared bean's URL with the local path before serializing it, so
            // anything reading mediaPlayBean afterwards sees the file path, not the remote URL.
            mediaPlayBean.setMideaUrl(path);
            bundle.putSerializable("serializeEntity", mediaPlayBean);
            PDFIntent.putExtras(bundle);
            // Sent with the standard VIEW action and the bean under "serializeEntity".
            PDFIntent.setAction("android.intent.action.VIEW");
            activity.startActivity(PDFIntent);
        } else {
            ToastUtils.show(activity, activity
                    .preStr(R.string.question_detail_file_no_fit_hint));
        }
    }

    @Override
    public void playBack(EpubMainActivity activity) {

    }

    @Override
    public void playBack(PDFActivity activity) {

    }

    public void requestTopicDetail(BaseLoadRequestHandler requestHandle,
                                   String topic_id) {
        requestHandle.sendRequest(RequestTask.getUrl("question/topicDetail"),
                QuestionRequestParams.getTopicDetail(topic_id));
    }

    /**
     * Returns null when parsing throws, like the other parse methods.
     */
    public QTopicDetaiBean parseTopicDetail(String topicStr) {
        QTopicDetaiBean topic = null;
        try {
            topic = JsonUtils.parseToObjectBean(topicStr, QTopicDetaiBean.class);
        } catch (Exception e) {
        }
        return topic;
    }

    /**
     * 关注/取消关注的业务
     */
    private Handler attentionHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Only what codes 3, 4, 7 and 8 are handled; any other code falls through and is still
            // reported as handled.
            switch (msg.what) {
                case 3:
                    try {
                        // Code 3 carries the raw reply string. A "code" of "success" updates the
                        // follow state on screen with attentType. Otherwise the server's "msg" is
                        // shown, or a generic error when it is empty.
                        String retu = JsonUtils.getKeyResult((String) msg.obj, "code");
                        if ("success".equals(retu)) {
                            activity.getContentView().controllAttention(attentType);
                        } else {
                            String ret = JsonUtils.getKeyResult((String) msg.obj, "msg");// 设置报错提示语
                            if (StringUtils.isEmpty(ret)) {
                                ToastUtils.show(activity, ResourceUtils
                                        .getString(R.string.request_unknown_error));
                            } else {
                                ToastUtils.show(activity, ret);
                            }
                        }
                    } catch (Exception e) {
                        // Also covers a msg.obj that is not a String or not parseable JSON.
                        ToastUtils.show(activity, ResourceUtils
                                .getString(R.string.request_unknown_error));
                    }
                    break;
                case 4:
                    ToastUtils.show(activity, ResourceUtils
                            .getString(R.string.request_unknown_error));
                    break;
                case 7:
                    // Code 7 carries a parsed BaseJson rather than a string, and its message is
                    // shown as is.
                    BaseJson bbB = (BaseJson) msg.obj;
                    ToastUtils.show(activity, bbB.getMsg());
                    break;
                case 8:
                    ToastUtils.show(activity, ResourceUtils
                            .getString(R.string.request_unknown_error));
                    break;
            }
            // Returning true marks the message handled, so the Handler's own handleMessage is
            // skipped.
            return true;
        }
    });

}
