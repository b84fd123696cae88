/*
 * Builds the request parameter sets for the question-and-answer module: each static method creates
 * a new map, puts the current user's sid under "sid", then adds only the fields its request needs.
 * The sid is read afresh on every call from the last UserBean row stored through LitePal's
 * findLast, so a user record must already be saved before any of these methods runs. Paged lists
 * use a fixed pageSize of 10 together with the caller's pageNumber. Most methods return a HashMap,
 * but the ones that attach images return a loopj RequestParams instead, so that files can be added
 * as parts named "photo" plus an index.
 */
package com.pelvolix.mlds.component.http.testjson;

import com.loopj.android.http.RequestParams;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.utils.ImageViewUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 根据请求URL对问答模块的请求参数进行了统一处理。<br>
 * 每个参数表都带有当前用户的sid。
 */
public class QuestionRequestParams {
    /**
     * 问答管理搜索参数
     *
     * @param pageNumber
     * @param key
     * @return
     */
    public static Map<String, Object> getSearchParams(int pageNumber, String key) {
        // Each call returns a new map, so a caller can add or change entries without affecting
        // later requests. The key is put even when it is null or empty, because a HashMap accepts
        // null values; getKeyWorld(int, String) instead leaves out an empty key.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("pageSize", 10);
        params.put("pageNumber", pageNumber);
        params.put("key", key);
        return params;
    }

    /**
     * 获取首页关注的动态
     *
     * @param pageNumber
     * @return
     */
    public static Map<String, Object> getIndexFollowTrends(int pageNumber) {
        // Holds the same paging fields as the search map but no key. The sid and the fixed
        // pageSize of 10 are the only values that do not come from the caller.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("pageSize", 10);
        params.put("pageNumber", pageNumber);
        return params;
    }

    /**
     * 获取首页专家推荐
     *
     * @return
     */
    public static Map<String, Object> getIndexFollowExperts() {
        // Only the sid is sent. getIndexNotfollowTopics, getTopicCategorys, getMyFindmore,
        // getIndexGoto, getQueryBarAccuseTypeList and getRandomTopic all build an identical map,
        // so which request it serves depends entirely on the URL the caller pairs it with.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        return params;
    }

    /**
     * 获取首页热点推荐
     *
     * @return
     */
    public static Map<String, Object> getIndexNotfollowTopics() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        return params;
    }

    /**
     * 获取首页所有人的提问
     *
     * @param pageNumber
     * @param type       未作为请求参数发送
     * @return
     */
    public static Map<String, Object> getIndexAllQuestions(int pageNumber, int type) {
        // Produces the same map as getIndexFollowTrends and getMoreAttentParams, so two calls that
        // differ only in type return equal maps.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("pageSize", 10);
        params.put("pageNumber", pageNumber);
        return params;
    }


    /**
     * 获取话题分类
     *
     * @return
     */
    public static Map<String, Object> getTopicCategorys() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        return params;
    }


    /**
     * 根据分类ID获取专家
     *
     * @param pageNumber
     * @param categoryId
     * @return
     */
    public static Map<String, Object> getExpertsByCategory(int pageNumber, String categoryId) {
        // categoryId is put exactly as given, and a null id is stored as a null value.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("pageSize", 10);
        params.put("pageNumber", pageNumber);
        params.put("categoryId", categoryId);
        return params;
    }

    /**
     * 获取话题最新动态 参数
     *
     * @param pageNumber
     * @param topicId
     * @return
     */
    public static Map<String, Object> getTopicNewtrendsParmas(int pageNumber, String topicId) {
        // getTopicWaitParmas builds the same keys from the same arguments, so these two requests
        // are told apart only by their URL.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("pageSize", 10);
        params.put("pageNumber", pageNumber);
        params.put("topicId", topicId);
        return params;
    }

    /**
     * 获取话题等待回复参数
     *
     * @param pageNumber
     * @param topicId
     * @return
     */
    public static Map<String, Object> getTopicWaitParmas(int pageNumber, String topicId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("pageSize", 10);
        params.put("pageNumber", pageNumber);
        params.put("topicId", topicId);
        return params;
    }



    /**
     * 问答模块 --   »更多
     * @return
     */
    public static Map<String, Object> getMyFindmore() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        return params;
    }

    /**
     * 问答模块 --   »更多  ---关注列表
     * @param pageNumber
     * @return
     */
    public static Map<String, Object> getMoreAttentParams(int pageNumber) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("pageSize", 10);
        params.put("pageNumber", pageNumber);
        return params;
    }

    /**
     * 评论回复列表参数
     * @param pageNumber
     * @param talkId
     * @return
     */
    public static Map<String, Object> getTalkReplysParams(int pageNumber,String talkId) {
        // Uses the talkId key that getDiscussDetail also uses, so one id can fetch both a
        // comment's detail and its reply list.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("pageSize", 10);
        params.put("pageNumber", pageNumber);
        params.put("talkId", talkId);
        return params;
    }

    /**
     * 问题详情评论列表参数
     *
     * @param pageNumber
     * @param qusId
     * @return
     */
    public static Map<String, Object> getQuestionTalksParams(int pageNumber, String qusId) {
        // Keyed by qusId, the same key used by getQuestionDetail and getAddQuestion.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("pageSize", 10);
        params.put("pageNumber", pageNumber);
        params.put("qusId", qusId);
        return params;
    }

    /**
     * 获取提问点赞评论点赞列表
     *
     * @param pageNumber
     * @param type
     * @param typeId
     * @return
     */

    public static Map<String, Object> getZanListParams(int pageNumber, int type, String typeId) {
        // type is stored as a boxed Integer here, while the operate builders take their type as a
        // String. pageNumber and pageSize are Integers as well.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("pageSize", 10);
        params.put("pageNumber", pageNumber);
        params.put("type", type);
        params.put("typeId", typeId);
        return params;
    }


    /**
     * 获取问题详情参数
     *
     * @param qusId
     * @return
     */
    public static Map<String, Object> getQuestionDetail(String qusId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("qusId", qusId);
        return params;
    }

    /**
     * 获取评论详情参数
     *
     * @param talkId
     * @return
     */
    public static Map<String, Object> getDiscussDetail(String talkId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("talkId", talkId);
        return params;
    }

    /**
     * 获取评论详情参数（带类型）
     *
     * @param talkId
     * @param type
     * @return
     */
    public static Map<String, Object> getDiscussDetail(String talkId, String type) {
        // This overload adds a type entry. The one-argument form leaves the key out altogether
        // rather than sending an empty value.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("talkId", talkId);
        params.put("type", type);
        return params;
    }

    /**
     * 专家详情参数
     *
     * @param expertId
     * @return
     */
    public static Map<String, Object> getExpertDetail(String expertId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("expertId", expertId);
        return params;
    }

    /**
     * 获取专家的回答
     *
     * @param pageNumber
     * @param expertId
     * @return
     */
    public static Map<String, Object> getExpertAnswers(int pageNumber, String expertId) {
        // The entries are put in a different order from the other paged builders, which makes no
        // difference because a HashMap does not keep insertion order.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("expertId", expertId);
        params.put("pageSize", 10);
        params.put("pageNumber", pageNumber);
        return params;
    }

    /**
     * 获取话题详情参数
     *
     * @param topicId
     * @return
     */
    public static Map<String, Object> getTopicDetail(String topicId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("topicId", topicId);
        return params;
    }


    /**
     * 获取点赞，评论参数
     *
     * @param businessType <br>
     *                     1:提问
     *                     2:答案
     *                     3:评论
     * @param businessId   提问id
     * @return
     */
    public static Map<String, Object> getOperatePro(String businessType, String businessId) {
        // Only identifies the target, with no type entry, unlike getOperatePraise and
        // getOperateFollow.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("businessType", businessType);
        params.put("businessId", businessId);
        return params;
    }

    /**
     * 获取首页根据用户跳转页参数
     *
     * @return
     */
    public static Map<String, Object> getIndexGoto() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        return params;
    }

    /**
     * 首页关注这些
     *
     * @param topicList
     * @param expertList
     * @return
     */
    public static Map<String, Object> getIndexFollowthese(String topicList, String expertList) {
        // topicList and expertList are each passed as a single string, so any joining of several
        // ids into one value is up to the caller.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("topicList", topicList);
        params.put("expertList", expertList);
        return params;
    }

    /**
     * 关注参数
     *
     * @param businessType 业务类型
     *                     5.专家     <br>
     *                     6.话题      <br>
     *                     2.答案关注      <br>
     * @param businessId   业务Id
     * @param type         操作类型
     * @return
     */
    public static Map<String, Object> getOperateFollow(String businessType, String businessId,
                                                       String type) {
        // getOperatePraise builds the same four keys, so a follow map and a praise map differ only
        // in the codes the caller passes.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("businessType", businessType);
        params.put("businessId", businessId);
        params.put("type", type);
        return params;
    }

    /**
     * @param businessType 业务类型
     *                     1.提问     <br>
     *                     2.答案      <br>
     *                     3.评论       <br>
     * @param businessId   业务Id
     * @param type         1点赞2取消点赞
     *                     1.赞    <br>
     *                     2.取消赞    <br>
     * @return
     */
    public static Map<String, Object> getOperatePraise(String businessType, String businessId,
                                                       String type) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("businessType", businessType);
        params.put("businessId", businessId);
        params.put("type", type);
        return params;
    }

    /**
     * 收藏参数
     *
     * @param businessId 业务Id
     * @param type       操作类型
     * @return
     */
    public static Map<String, Object> getOperateCollect(String businessId,
                                                        String type) {
        // No businessType is sent, so the collect target is identified by businessId alone.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("businessId", businessId);
        params.put("type", type);
        return params;
    }


    /**
     * 标记精华
     *
     * @param businessId
     * @param businessType
     * @param type         0标记精华，1取消精华
     * @return
     */
    public static Map<String, Object> getOperateJing(String businessId,
                                                     String businessType, String type) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("businessId", businessId);
        params.put("businessType", businessType);
        params.put("type", type);
        return params;
    }

    /**
     * 问题封闭/打开
     *
     * @param businessId
     * @return
     */
    public static Map<String, Object> getOperateClosed(String businessId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("businessId", businessId);
        return params;
    }

    /**
     * 问题置顶/取消置顶
     *
     * @param businessId
     * @param businessType
     * @param questionId
     * @param type
     * @return
     */
    public static Map<String, Object> getOperateTop(String businessId,
                                                    String businessType, String questionId, String type) {
        // businessId and questionId are put under separate keys, even if the caller passes the
        // same id for both.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("businessId", businessId);
        params.put("businessType", businessType);
        params.put("questionId", questionId);
        params.put("type", type);
        return params;
    }

    /**
     * 业务删除
     *
     * @param businessId
     * @param businessType
     * @return
     */
    public static Map<String, Object> getOperateDel(String businessId,
                                                    String businessType) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("businessId", businessId);
        params.put("businessType", businessType);
        return params;
    }

    /**
     * 业务举报
     * @param objectType
     * @param accuseNote
     * @param businessId
     * @param typeId
     * @return
     */
    public static Map<String, Object> getOperateAccuse(String objectType,
                                                    String accuseNote,String businessId,String typeId) {
        // The kind of object goes under objectType here, not businessType as in the other operate
        // builders.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("objectType", objectType);
        params.put("accuseNote", accuseNote);
        params.put("businessId", businessId);
        params.put("typeId", typeId);
        return params;
    }

    /**
     * 举报原因
     *
     * @return
     */
    public static Map<String, Object> getQueryBarAccuseTypeList() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        return params;
    }

    /**
     * 话题热门问题参数
     *
     * @param pageNumber
     * @param topicId
     * @param orderColumn 排序字段
     * @param orderType   排序方式
     * @return
     */
    public static Map<String, Object> getTopicHotquestParams(int pageNumber, String topicId,
                                                             String orderColumn, String orderType) {
        // orderColumn and orderType are passed through as strings without any validation in this
        // method.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("pageSize", 10);
        params.put("pageNumber", pageNumber);
        params.put("topicId", topicId);
        params.put("orderColumn", orderColumn);
        params.put("orderType", orderType);
        return params;
    }

    /**
     * 发送问题参数
     *
     * @param topics
     * @param exid
     * @param type
     * @param content
     * @param title
     * @return
     */
    public static Map<String, Object> getSendAsk(String topics, String exid, String type,
                                                 String content, String title) {
        // The content argument goes under the key "detail", not "content". When
        // StringUtils.isEmpty reports exid as empty, the key is left out entirely, so no expert
        // entry is sent at all.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        if (!StringUtils.isEmpty(exid))
            params.put("exid", exid); // 指定专家id
        params.put("type", type); // 类型
        params.put("title", title); // 标题
        params.put("detail", content); // 问题
        params.put("topics", topics); // 话题
        return params;
    }

    /**
     * Multipart form of getSendAsk: it has the same text fields and the same exid rule, plus one
     * file part for each index of imagePathList.
     */
    public static RequestParams getSendAskImage(String topics, String exid, String type,
                                                String content, String title, ArrayList<String> imagePathList) {
        RequestParams params = new RequestParams();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        if (!StringUtils.isEmpty(exid))
            params.put("exid", exid); // 指定专家id
        params.put("type", type); // 类型
        params.put("title", title); // 标题
        params.put("detail", content); // 问题
        params.put("topics", topics); // 话题
        // saveTextIMage runs first, and its result decides where each file comes from. When it
        // returns true, files are read from getSaveAddress() by index rather than from the given
        // paths. For example, with two paths the parts are photo0 from the save directory's
        // photo0.JPEG and photo1 from its photo1.JPEG.
        if (ImageViewUtils.saveTextIMage(imagePathList)) {
            // 压缩了才有重新保存才有, 传压缩图片
            if (!ListUtils.isEmpty(imagePathList)) {
                for (int i = 0; i < imagePathList.size(); i++) {
                    // RequestParams.put with a File declares FileNotFoundException, so each image
                    // has its own try block. A file that cannot be added is logged and skipped,
                    // and later images keep their index: if photo1 fails, the parts sent are
                    // photo0 and photo2.
                    try {
                        File file = new File(ImageViewUtils.getSaveAddress() + "photo" + i
                                + ".JPEG");
                        params.put("photo" + i, file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // 没有压缩直接传原图片
            if (!ListUtils.isEmpty(imagePathList)) {
                // In this branch each part is the original file at imagePathList.get(i), still
                // named by its list index.
                for (int i = 0; i < imagePathList.size(); i++) {
                    try {
                        File file = new File(imagePathList.get(i));
                        params.put("photo" + i, file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return params;
    }

    // 关键字
    public static Map<String, Object> getKeyWorld(String key) {
        // Unlike the paged overload below, this one always puts key, even when it is empty or
        // null.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("key", key);
        return params;
    }

    /**
     * 换一换话题参数<br>
     *
     * @return
     */
    public static Map<String, Object> getRandomTopic() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        return params;
    }

    /**
     * 根据key搜索question
     *
     * @param key
     * @param pageNumber
     * @return
     */
    public static Map<String, Object> getKeyWorld(int pageNumber, String key) {
        // An empty key is left out, so a page request without a search term carries only sid,
        // pageSize and pageNumber.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("pageSize", 10);
        params.put("pageNumber", pageNumber);
        if (!StringUtils.isEmpty(key))
            params.put("key", key);
        return params;
    }


    /**
     * 评论回复
     *
     * @param questionId
     * @param discussId
     * @param toUserId
     * @param content
     * @return
     */
    public static Map<String, Object> getDiscussReply(String questionId,
                                                      String discussId, String toUserId, String content) {
        // Unlike getSendAsk, the reply text goes under the key "content" here.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("questionId", questionId);
        params.put("discussId", discussId);
        //如果不存在则为0（如果存在，则存在toUserId的内容为被回复用户的id） TouserId
        params.put("toUserId", toUserId);
        params.put("content", content);
        return params;
    }

    /**
     * 增加补充问题参数
     *
     * @param questionId
     * @param addContent
     * @return
     */
    public static Map<String, Object> getOperateAddCotent(String questionId,
                                                          String addContent) {
        // The text goes under addContent. The image variant below sends the same two fields plus
        // files.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("questionId", questionId);
        params.put("addContent", addContent);
        return params;
    }

    /**
     * Handles images the same way as getSendAskImage, but the text fields are questionId and
     * addContent instead of the ask fields.
     */
    public static RequestParams getOperateAddCotentImage(String questionId,
                                                         String addContent, ArrayList<String> imagePathList) {
        RequestParams params = new RequestParams();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("questionId", questionId);
        params.put("addContent", addContent);

        // Both branches number the parts from photo0. A list that ListUtils.isEmpty reports as
        // empty adds no files in either branch, but saveTextIMage is still called with it.
        if (ImageViewUtils.saveTextIMage(imagePathList)) {
            // 压缩了才有重新保存才有, 传压缩图片
            if (!ListUtils.isEmpty(imagePathList)) {
                for (int i = 0; i < imagePathList.size(); i++) {
                    try {
                        File file = new File(ImageViewUtils.getSaveAddress() + "photo" + i
                                + ".JPEG");
                        params.put("photo" + i, file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // 没有压缩直接传原图片
            if (!ListUtils.isEmpty(imagePathList)) {
                for (int i = 0; i < imagePathList.size(); i++) {
                    try {
                        File file = new File(imagePathList.get(i));
                        params.put("photo" + i, file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return params;
    }

    /**
     * 提问
     */

    public static Map<String, Object> getAddQuestion(String content, String qusId) {
        // Sends content and qusId without any files; getAddQuestionImage is the multipart form of
        // the same two fields.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("content", content);
        params.put("qusId", qusId);
        return params;

    }

    /**
     * 评论
     *
     * @param content
     * @param qusId
     * @return
     */
    public static RequestParams getAddQuestionImage(String content,
                                                    String qusId, ArrayList<String> imagePathList) {
        RequestParams params = new RequestParams();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("content", content);
        params.put("qusId", qusId);
        // The saved-copy branch depends on saveTextIMage having written one photo<i>.JPEG for each
        // index into getSaveAddress(); this method only builds those paths.
        if (ImageViewUtils.saveTextIMage(imagePathList)) {
            // 压缩了才有重新保存才有, 传压缩图片
            if (!ListUtils.isEmpty(imagePathList)) {
                for (int i = 0; i < imagePathList.size(); i++) {
                    try {
                        File file = new File(ImageViewUtils.getSaveAddress() + "photo" + i
                                + ".JPEG");
                        params.put("photo" + i, file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // 没有压缩直接传原图片
            if (!ListUtils.isEmpty(imagePathList)) {
                for (int i = 0; i < imagePathList.size(); i++) {
                    try {
                        File file = new File(imagePathList.get(i));
                        params.put("photo" + i, file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return params;
    }

    // 获取分享数据

    public static Map<String, Object> getShareData(String businessType) {
        // Sends only the sid and businessType, with the type code passed through as a string.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("businessType", businessType);
        return params;
    }


    // 提问时分享
    public static Map<String, Object> getQuestionShare(String title,
                                                       String detail, String shareType, String objectId, String topics, String shareTitle) {
        // shareTitle is sent separately from title, so a share can carry a heading that differs
        // from the question's own title.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("title", title);
        params.put("detail", detail);
        params.put("shareType", shareType);
        params.put("objectId", objectId);
        params.put("topics", topics);
        params.put("shareTitle", shareTitle);
        return params;
    }


    // 提问时分享 带图片
    public static RequestParams getQuestionShareImage(String title,
                                                      String detail, String shareType, String objectId, String topics,
                                                      String imageUrl,String shareTitle) {
        // Has the same text fields as getQuestionShare, plus at most one image.
        RequestParams params = new RequestParams();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("title", title);
        params.put("detail", detail);
        params.put("shareType", shareType);
        params.put("objectId", objectId);
        params.put("topics", topics);
        params.put("shareTitle",shareTitle);
        // Only one image is attached, under photo1 rather than photo0. imageUrl is used as a local
        // file path, and an empty value adds no file part. If the file cannot be added, the
        // exception is logged and the text fields are still returned.
        if (!StringUtils.isEmpty(imageUrl)) {
            try {
                File file = new File(imageUrl);
                params.put("photo1", file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return params;
    }

    //根据ID获取分享值

    public static Map<String,Object> getShareCount(String businessId){
        Map<String, Object> params = new HashMap<>();
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        // businessType is fixed to "1", so every share-count request uses that one business type
        // and the caller cannot choose another.
        params.put("businessType", "1");
        params.put("businessId", businessId);
        return params;
    }

}
