/*
 * Serves canned JSON from raw app resources in place of server responses and delivers the result
 * to an Android Handler. task tests the request URL against an ordered chain of substrings and
 * hands off to per-area helpers, which map finer URL substrings to raw resource ids. The helpers
 * read the chosen file through one of three identical UTF-8 line readers, and a few branches in
 * task call the reader directly. task then renames "id" keys to "my_id", parses the text with
 * fastjson, and posts either the extracted data as message 3 or a BaseJson as message 7. The class
 * has no fields, so every call depends only on its arguments.
 */
package com.pelvolix.mlds.component.http.testjson;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

/**
 * All members are static, so callers use TRequestTask.task directly and never need an instance.
 */
public class TRequestTask {
    /**
     * Resolves URL to a canned response and posts the outcome to handler before returning; the
     * caller learns the result only through that message. params is read here only for the search
     * type, and in the course and path helpers only for listType. messageArgs supplies up to two
     * ints that become arg1 and arg2 of the success message.
     */
    public static void task(String URL, Map<String, Object> params, Handler handler, Integer... messageArgs) {
        try {
            // 读等资源文件中的测试接口
            String response = null;
            // 通过接口url判断
            if (URL.contains("/sys/loadIndexLayout")) {// 首页默认数据
                response = loadIndex(URL, params);
            } else if (URL.contains("/sys/findIndex")) { // 首页各部分数据
                response = loadFindIndex(URL, params);
            } else if (URL.contains("/path/")) {          // 学习路径接口
                response = pathJson(URL, params);
            } else if ((URL.contains("/course/")) || URL.contains("sys/recommendCourseList")) {// 课程/首页推荐课程   接口
                response = cousreJson(URL, params);
            } else if (URL.contains("/doc/")) {           // 文档接口
                response = docJson(URL, params);
            } else if (URL.contains("/exam/")) {          // 考试接口
                response = examJson(URL, params);
            } else if (URL.contains("/user/message") || URL.contains("/user/deleteMsg")) {// 消息
                response = messageJson(URL, params);
            } else if (URL.contains("/survey/")) { // 问卷调查
                response = surveyJson(URL, params);
            } else if (URL.contains("/user/")) { // 用户
                response = personJson(URL, params);
            } else if (URL.contains("sys/indexInfo")) {// 首页数据
                response = homeJson(URL, params);
            } else if (URL.contains("train/")) {// 培训接口（培训班）
                response = tarinJson(URL, params);
            } else if (URL.contains("portal/subject")) {//首页公共专题接口
                response = askJson(URL, params);
            } else if (URL.contains("community/")) {//社区
                response = communityJson(URL, params);
            } else if (URL.contains("news/")) {//资讯
                response = newsJson(URL, params);
            } else if (URL.contains("mall/")) {//积分商城
                response = switchMallData(URL);
            } else if (URL.contains("recommend/")) {//推荐
                response = switchRecommendData(URL);
            } else if (URL.contains("subject/") || URL.contains("sys/recommendSubjectList")) {//公共资源专题接口   首页推荐专题列表
                response = subjectJson(URL, params);
            } else if (URL.contains("sys/search")) {//搜索接口
                if (params.get("type").equals("0")) {
                    response = testSurveyJson(R.raw.search_json);
                } else if (params.get("type").equals("1")) {
                    response = testSurveyJson(R.raw.search_course_list_json);
                } else if (params.get("type").equals("2")) {
                    response = testSurveyJson(R.raw.search_active_list_json);
                } else if (params.get("type").equals("3")) {
                    response = testSurveyJson(R.raw.question_question_list);
                } else if (params.get("type").equals("4")) {
                    response = testSurveyJson(R.raw.question_topic_list);
                } else if (params.get("type").equals("5")) {
                    response = testSurveyJson(R.raw.question_expert_list);
                } else if (params.get("type").equals("6")) {//文档列表类型
                    response = testSurveyJson(R.raw.search_doc_list_json);
                } else if (params.get("type").equals("7")) {//资讯列表类型
                    response = testSurveyJson(R.raw.search_news_list_json);
                } else if (params.get("type").equals("8")) {//学习路径列表类型
                    response = testSurveyJson(R.raw.search_path_list_json);
                } else if (params.get("type").equals("9")) {//专题列表类型
                    response = testSurveyJson(R.raw.search_subject_list_json);
                }
            } else if (URL.contains("jingpin/")) {//直播相关
                response = liveJson(URL, params);
            } else if (URL.contains("question/")) { //问答（专家、问题）
                response = questionJson(URL, params);
            } else if (URL.contains("activity/")) { //活动
                response = switchActiveData(URL);
            } else {
                response = testSurveyJson(R.raw.common_suceess);
            }
            // Each occurrence of the exact text "id": is rewritten before parsing, so
            // {"id":7,"name":"a"} is read as {"my_id":7,"name":"a"}. A key written with a space
            // before the colon, as in "id" :, is left as it is. Because replace returns a new
            // string, response itself keeps the original keys.
            JSONObject json = JSON.parseObject(response.replace("\"id\":", "\"my_id\":"));
            if (JsonUtils.isRequestSuccess(json)) {
                // arg1 and arg2 come from messageArgs only when set and non-zero. task(u, p, h, 5)
                // posts arg1 5 and arg2 0, and task(u, p, h, 5, 9) posts 5 and 9. task(u, p, h, 0,
                // 9) ignores the 9, because the first value is zero and the branch without args is
                // taken. Each comparison with 0 follows its null check, so a null element is
                // skipped instead of unboxed.
                if (messageArgs.length > 0 && messageArgs[0] != null && messageArgs[0] != 0) {
                    if (messageArgs.length > 1 && messageArgs[1] != null && messageArgs[1] != 0) {

                        handler.obtainMessage(3, messageArgs[0], messageArgs[1], JsonUtils.getData(json)).sendToTarget();
                    } else {
                        handler.obtainMessage(3, messageArgs[0], 0, JsonUtils.getData(json)).sendToTarget();
                    }
                } else {
                    // This overload leaves arg1 and arg2 at 0, so the receiver sees the same
                    // message as from task(u, p, h, 0).
                    handler.obtainMessage(3, JsonUtils.getData(json)).sendToTarget();
                }
            } else {
                // On a failed result, the whole response with its original "id" keys is mapped to
                // BaseJson and posted as message 7 in place of the data.
                handler.obtainMessage(7, JsonUtils.parseToObjectBean(new String(response), BaseJson.class)).sendToTarget();
            }
        } catch (Exception e) {
            // Any exception while picking, reading, parsing or posting is printed and dropped, and
            // in that case the handler receives no message. This includes a branch that left
            // response null, which throws at the replace call.
            e.printStackTrace();
        }
    }

    //首页各个栏目数据
    private static String loadFindIndex(String URL, Map<String, Object> params) {
        // Reached for URLs containing "/sys/findIndex". It maps each of six home-section endpoints
        // to its own home_index_layout file. A findIndex URL that names none of them gets the
        // common success file.
        String response;
        if (URL.contains("sys/findIndexRecommendCourseList")) { //推荐课程
            response = testSurveyJson(R.raw.home_index_layout_course);
        } else if (URL.contains("sys/findIndexRecommendSubjectList")) { //推荐专题
            response = testSurveyJson(R.raw.home_index_layout_topic);
        } else if (URL.contains("sys/findIndexHotKnowledgeList")) {//热门文档
            response = testSurveyJson(R.raw.home_index_layout_doc);
        } else if (URL.contains("sys/findIndexHotActivityList")) {//热门培训班
            response = testSurveyJson(R.raw.home_index_layout_train);
        } else if (URL.contains("sys/findIndexMyRequiredList")) { //我的必修
            response = testSurveyJson(R.raw.home_index_layout_obli);
        } else if (URL.contains("sys/findIndexLecturersList")) { //热门讲师
            response = testSurveyJson(R.raw.home_index_layout_lecture);
        } else {
            response = testSurveyJson(R.raw.common_suceess);
        }
        return response;
    }

    /**
     * @param url
     * @param params
     * @return 描述：加载首页 首页默认布局
     */

    private static String loadIndex(String url, Map<String, Object> params) {
        // Both arguments are ignored; every call returns the home_index_layout resource.
        String response;
        response = testSurveyJson(R.raw.home_index_layout);
        return response;
    }


    /**
     * 问答（question的信息）
     */
    private static String questionJson(String URL, Map<String, Object> params) {
        // Several question endpoints share one file: list endpoints reuse question_question_list,
        // question_topic_list or question_expert_list, and the reply-style endpoints reuse
        // question_discuss_list. A URL under "question/" that matches none of the checks gets the
        // common success file.
        String response;
        if (URL.contains("question/findContents")) { //热门话题
            response = testSurveyJson(R.raw.question_home_all_list);
        } else if (URL.contains("question/findTopics")) { //话题
            response = testSurveyJson(R.raw.question_topic_list);
        } else if (URL.contains("question/findExperts")) { //专家列表
            response = testSurveyJson(R.raw.question_expert_list);
        } else if (URL.contains("question/indexFollowTrends")) { //关注动态
            response = testSurveyJson(R.raw.question_home_all_list);
        } else if (URL.contains("question/indexFollowExperts")) { //关注的专家
            response = testSurveyJson(R.raw.question_expert_list);
        } else if (URL.contains("question/indexAllQuestions")) { //全部问题
            response = testSurveyJson(R.raw.question_question_list);
        } else if (URL.contains("question/expertsByCategory")) { //领域专家列表
            response = testSurveyJson(R.raw.question_expert_list);
        } else if (URL.contains("question/topicCategorys")) { //话题分类
            response = testSurveyJson(R.raw.question_topic_list);
        } else if (URL.contains("question/topicsByCategory")) {//分类下的话题
            response = testSurveyJson(R.raw.question_topic_list);
        } else if (URL.contains("question/myFindmore")) { //1我更多信息
            response = testSurveyJson(R.raw.question_more_info);
        } else if (URL.contains("question/myContents")) { //2我提问的问题
            response = testSurveyJson(R.raw.question_question_list);
        } else if (URL.contains("question/myTopics")) { //3关注的
            response = testSurveyJson(R.raw.question_topic_list);
        } else if (URL.contains("question/myExperts")) { //4关注的专家
            response = testSurveyJson(R.raw.question_expert_list);
        } else if (URL.contains("question/myBereplys")) { //回复我的
            response = testSurveyJson(R.raw.question_discuss_list);
        } else if (URL.contains("question/myReplys")) { //我的回复
            response = testSurveyJson(R.raw.question_discuss_list);
        } else if (URL.contains("question/myQuestions")) { //我提问的
            response = testSurveyJson(R.raw.question_discuss_list);
        } else if (URL.contains("question/myCollects")) { //我的收藏
            response = testSurveyJson(R.raw.question_question_list);
        } else if (URL.contains("question/questionDetail")) { //问题详情
            response = testSurveyJson(R.raw.question_detail_question);
        } else if (URL.contains("question/talkDetail")) { //讨论详情
            response = testSurveyJson(R.raw.question_detail_discuss);
        } else if (URL.contains("question/questionTalks")) { //讨论列表
            response = testSurveyJson(R.raw.question_discuss_list);
        } else if (URL.contains("question/talkReplys")) { //回复列表
            response = testSurveyJson(R.raw.question_discuss_list);
        } else if (URL.contains("question/toolsPersons")) { //关注列表
            response = testSurveyJson(R.raw.question_attention_list);
        } else if (URL.contains("question/expertDetail")) { //专家详情
            response = testSurveyJson(R.raw.question_detail_expert);
        } else if (URL.contains("question/expertAnswers")) { //专家回答
            response = testSurveyJson(R.raw.question_discuss_list);
        } else if (URL.contains("question/expertShares")) { //专家分享
            response = testSurveyJson(R.raw.question_question_list);
        } else if (URL.contains("question/expertHoldquestions")) { //专家擅长
            response = testSurveyJson(R.raw.question_question_list);
        } else if (URL.contains("question/topicDetail")) { //话题详情
            response = testSurveyJson(R.raw.question_detail_topic);
        } else if (URL.contains("question/topicNewtrends")) { //话题最新动态
            response = testSurveyJson(R.raw.question_home_all_list);
        } else if (URL.contains("question/topicNewtrends")) {
            response = testSurveyJson(R.raw.question_home_all_list);
        } else if (URL.contains("question/topicNewtrends")) {
            response = testSurveyJson(R.raw.question_home_all_list);
        } else if (URL.contains("question/topicHotquestions")) { //热点问题
            response = testSurveyJson(R.raw.question_question_list);
        } else if (URL.contains("question/topicExpertshare")) { //专家分享
            response = testSurveyJson(R.raw.question_question_list);
        } else if (URL.contains("question/topicHoldquestions")) {//专家擅长
            response = testSurveyJson(R.raw.question_question_list);
        } else if (URL.contains("question/adminTopics")) {//后台管理可以选删除话题
            response = testSurveyJson(R.raw.question_topic_list);
        } else if (URL.contains("question/indexGoto")) {//可能感兴趣列表
            response = testSurveyJson(R.raw.question_index_goto_list);
        } else if (URL.contains("question/indexNotfollowTopics")) {//没有关注的话题
            response = testSurveyJson(R.raw.question_topic_list);
        } else if (URL.contains("question/randTopics")) {//随机选择话题
            response = testSurveyJson(R.raw.quest_ask_filter_topic);
        } else if (URL.contains("question/queryBarAccuseTypeList")) {//举报类型列表
            response = testSurveyJson(R.raw.question_report_type_list);
        } else if (URL.contains("question/searchTopic")) {//快速搜索话题
            response = testSurveyJson(R.raw.quest_ask_filter_topic);
        } else if (URL.contains("question/search")) {//快速搜索问题
            response = testSurveyJson(R.raw.quest_ask_filter_title);
        } else {
            response = testSurveyJson(R.raw.common_suceess);
        }
        return response;
    }

    /**
     * 积分商城（mall的信息）
     */
    private static String switchMallData(String URL) {
        // Reached for URLs containing "mall/"; each match is read with testMallFpNormalJson. A
        // mall URL matching none of the four endpoints leaves response null.
        String response = null;
        if (URL.contains("/indexInfo")) {//加载积分商城首页数据
            response = testMallFpNormalJson(R.raw.mall_fp_normal_data_json);
        } else if (URL.contains("/findGoodsByType")) {//按类型查找商品
            response = testMallFpNormalJson(R.raw.mall_fp_goodsl_list_json);
        } else if (URL.contains("/findGoodsType")) {//商品类型
            response = testMallFpNormalJson(R.raw.mall_fp_goodsl_filter_json);
        } else if (URL.contains("/commentList")) {//商品评论列表
            response = testMallFpNormalJson(R.raw.mall_gd_comment_json);
        }
        return response;
    }


    /**
     * 首页推荐数据的json文件，包括：推荐课程，推荐专题，推荐讲师，推荐活动，我的必修
     */
    private static String switchRecommendData(String URL) {
        // Reached for URLs containing "recommend/". Each matching path segment selects a
        // recommend_ file through testRecommendDataJson, and any other URL leaves response null.
        String response = null;
        if (URL.contains("/tuijiankecheng")) {
            response = testRecommendDataJson(R.raw.recommend_course);
        } else if (URL.contains("/tuijianzhuanti")) {
            response = testRecommendDataJson(R.raw.recommend_topic);
        } else if (URL.contains("/tuijianjiangshi")) {
            response = testRecommendDataJson(R.raw.recommend_lecture);
        } else if (URL.contains("/tuijianhuodong")) {
            response = testRecommendDataJson(R.raw.recommend_activity);
        } else if (URL.contains("/wodebixiu")) {
            response = testRecommendDataJson(R.raw.recommend_obli);
        }
        return response;
    }

    /**
     * 资讯（news的信息）
     */
    private static String newsJson(String URL, Map<String, Object> params) {
        // Only the "news/newsList" endpoint has a file; other news URLs return null.
        String response = null;
        if (URL.contains("news/newsList")) { //资讯列表
            response = testSurveyJson(R.raw.news_json);
        }
        return response;
    }

    /**
     * 专题（subject的信息）json数据
     * 包括：最新专题，最热专题，首页推荐专题列表，专题详情
     */
    private static String subjectJson(String URL, Map<String, Object> params) {
        // Reached for URLs containing "subject/" or "sys/recommendSubjectList"; the home
        // recommended-subject list reuses the newest-subjects file. Unmatched subject URLs return
        // null.
        String response = null;
        if (URL.contains("subject/newestList")) { //最新专题列表
            response = testSurveyJson(R.raw.subject_new_json);
        } else if (URL.contains("subject/hotestList")) { //最热专题列表
            response = testSurveyJson(R.raw.subject_hot_json);
        } else if (URL.contains("sys/recommendSubjectList")) { //首页推荐专题列表
            response = testSurveyJson(R.raw.subject_new_json);
        } else if (URL.contains("subject/detailList")) { //专题详情列表信息
            response = testSurveyJson(R.raw.subject_details_json);
        }
        return response;
    }

    /**
     * 直播相关（live的信息）
     */
    private static String liveJson(String URL, Map<String, Object> params) {
        // Reached for URLs containing "jingpin/". The live list and the playback history share
        // public_live_json, while the detail and lecturer endpoints have their own files. Other
        // URLs return null.
        String response = null;
        if (URL.contains("gensee/getGenseeList")) { //直播列表
            response = testSurveyJson(R.raw.public_live_json);
        } else if (URL.contains("gensee/getGenseeHistoryList")) { //直播回放
            response = testSurveyJson(R.raw.public_live_json);
        } else if (URL.contains("gensee/getGenseeDetail")) { //直播详情
            response = testSurveyJson(R.raw.live_detail_json);
        } else if (URL.contains("gensee/getGenseeTeacherList")) { //直播讲师
            response = testSurveyJson(R.raw.live_lecturer_json);
        }

        return response;
    }

    /**
     * 培训班相关（train的信息）json数据
     */
    private static String tarinJson(String URL, Map<String, Object> params) {
        // Reached for URLs containing "train/". Each class or schedule endpoint maps to its own
        // train_ file, and unmatched train URLs return null.
        String response = null;
        if (URL.contains("train/class/publicList")) { //公开培训班列表
            response = testSurveyJson(R.raw.train_public_class_json);
        } else if (URL.contains("train/class/myApplyingList")) { //我报名的培训班列表
            response = testSurveyJson(R.raw.train_sign_up_class_json);
        } else if (URL.contains("train/class/myStudyingList")) { //我正在学习的培训班列表
            response = testSurveyJson(R.raw.train_start_class_json);
        } else if (URL.contains("train/class/myFinishedList")) { //我已结业的培训班列表
            response = testSurveyJson(R.raw.train_end_class_json);
        } else if (URL.contains("train/class/classDetail")) { //培训班详情
            response = testSurveyJson(R.raw.train_details_json);
        } else if (URL.contains("train/class/apply")) { //报名
            response = testSurveyJson(R.raw.train_apply_json);
        } else if (URL.contains("train/class/applyConfirm")) { //报名确认
            response = testSurveyJson(R.raw.train_apply_confirm_json);
        } else if (URL.contains("train/schedule/scheduleList")) { //课表列表
            response = testSurveyJson(R.raw.train_schedule_list_json);
        } else if (URL.contains("train/schedule/scheduleDetail")) { //课表详情
            response = testSurveyJson(R.raw.train_schedule_details_json);
        } else if (URL.contains("train/class/teacherDetail")) { //讲师详情
            response = testSurveyJson(R.raw.train_lecturer_json);
        } else if (URL.contains("train/paper/canSurvey") || URL.contains("train/paper/canAssessment")
                || URL.contains("train/paper/canExam")) { //判断是否完成所有试卷
            response = testSurveyJson(R.raw.train_is_can_questionnaire_json);
        } else if (URL.contains("train/class/sign")) {//签到
            response = testSurveyJson(R.raw.train_sgin_json);
        } else if (URL.contains("train/paper/paperList")) { //问卷列表
            response = testSurveyJson(R.raw.train_questionnaire_list_json);
        }
        return response;
    }

    /**
     * 招生分社接口
     */
    private static String askJson(String URL, Map<String, Object> params) {
        // Reached only for URLs containing "portal/subject", and then matched against ask/ and
        // user/ path pieces inside those URLs. Write actions such as closing, favouriting,
        // supplementing or publishing a question answer with the common success file. List
        // endpoints share ask_list_json. A URL matching nothing returns null.
        String response = null;
        if (URL.contains("ask/askingNewestList")) { //最新提问问题列表
            response = testSurveyJson(R.raw.ask_list_json);
        } else if (URL.contains("ask/askingHotestList")) { //最热提问问题列表
            response = testSurveyJson(R.raw.ask_list_json);
        } else if (URL.contains("ask/solvedNewestList")) { //最新已解决问题列表
            response = testSurveyJson(R.raw.ask_list_json);
        } else if (URL.contains("ask/solvedHotestList")) { //最热已解决问题列表
            response = testSurveyJson(R.raw.ask_list_json);
        } else if (URL.contains("ask/my/replyList")) {//我参与的问题
            response = testSurveyJson(R.raw.ask_list_json);
        } else if (URL.contains("ask/my/myAskList")) {//我提交的问题
            response = testSurveyJson(R.raw.ask_list_json);
        } else if (URL.contains("ask/my/myAnswerList")) {//我的回答
            response = testSurveyJson(R.raw.ask_list_json);
        } else if (URL.contains("user/myAskFavorite")) {//我的收藏列表
            response = testSurveyJson(R.raw.ask_list_json);
        } else if (URL.contains("ask/questionDetail")) {//问题详情
            response = testSurveyJson(R.raw.ask_details_json);
        } else if (URL.contains("ask/answerList")) {//问题回复列表列表
            response = testSurveyJson(R.raw.ask_question_reply_list_json);
        } else if (URL.contains("ask/closeQuestion")) {//问题关闭
            response = testSurveyJson(R.raw.common_suceess);
        } else if (URL.contains("ask/favourite")) {//收藏问题
            response = testSurveyJson(R.raw.common_suceess);
        } else if (URL.contains("ask/supplyQuestion")) {//补充问题
            response = testSurveyJson(R.raw.common_suceess);
        } else if (URL.contains("ask/answerQuestion")) {//编辑回复
            response = testSurveyJson(R.raw.ask_answer_question_json);
        } else if (URL.contains("user/personalInfoDetail")) {//个人信息详情
            response = testSurveyJson(R.raw.common_user_json);
        } else if (URL.contains("ask/answerDetail")) {//回复详情
            response = testSurveyJson(R.raw.ask_answer_question_details_json);
        } else if (URL.contains("ask/replyList")) {//回复列表
            response = testSurveyJson(R.raw.ask_answer_reply_list_json);
        } else if (URL.contains("ask/my/replyAnswer")) {//回复问题
            response = testSurveyJson(R.raw.ask_answer_reply_question_json);
        } else if (URL.contains("ask/setBestAnswer")) {//设置最佳回复
            response = testSurveyJson(R.raw.common_suceess);
        } else if (URL.contains("ask/my/findQuestionList")) {//搜索问题列表
            response = testSurveyJson(R.raw.ask_seach_list_json);
        } else if (URL.contains("ask/my/askIndexInfo")) {//招生分社首页提示问题
            response = testSurveyJson(R.raw.ask_loading_question_json);
        } else if (URL.contains("ask/my/publishQuestion")) {//发布问题
            response = testSurveyJson(R.raw.common_suceess);
        }
        return response;
    }
    /**
     * 社区
     */
    private static String communityJson(String URL, Map<String, Object> params) {
        // Reached for URLs containing "community/". The four community list endpoints share
        // community_list_json, and the four trend list endpoints share community_talk_list_json.
        // Actions such as praise, delete, audit and exit answer with the common success file.
        // Unmatched URLs return null.
        String response = null;
        if (URL.contains("community/tagList")) {//标签列表
            response = testSurveyJson(R.raw.ask_tag_json);
        } else if (URL.contains("community/newestList")) { //最新社区列表
            response = testSurveyJson(R.raw.community_list_json);
        } else if (URL.contains("community/hotestList")) { //最热社区列表
            response = testSurveyJson(R.raw.community_list_json);
        } else if (URL.contains("community/publicList")) { //公开社区列表
            response = testSurveyJson(R.raw.community_list_json);
        } else if (URL.contains("community/classList")) {//筛选列表
            response = testSurveyJson(R.raw.community_list_json);
        } else if (URL.contains("community/judgeIdentity")) {//判断当前用户是否为社区管理员或创建者
            response = testSurveyJson(R.raw.community_judge_identity_json);
        } else if (URL.contains("community/communityDetail")) {//社区详情
            response = testSurveyJson(R.raw.community_admin_user_json);
        } else if (URL.contains("community/apply")) {//申请加入社区
            response = testSurveyJson(R.raw.common_suceess);
        } else if (URL.contains("community/trends/trendsList")) {//我关注列表
            response = testSurveyJson(R.raw.community_talk_list_json);
        } else if (URL.contains("community/trends/replyMyList")) {//回复我的列表
            response = testSurveyJson(R.raw.community_talk_list_json);
        } else if (URL.contains("community/trends/myFavoriteList")) {//我收藏的列表
            response = testSurveyJson(R.raw.community_talk_list_json);
        } else if (URL.contains("community/trends/myTrendsList")) {//我的动态列表
            response = testSurveyJson(R.raw.community_talk_list_json);
        } else if (URL.contains("community/trends/praise")) {//点赞
            response = testSurveyJson(R.raw.common_suceess);
        } else if (URL.contains("community/trends/favorite")) {//收藏
            response = testSurveyJson(R.raw.common_suceess);
        } else if (URL.contains("community/trends/top")) {//置顶
            response = testSurveyJson(R.raw.common_suceess);
        } else if (URL.contains("community/trends/comment")) {//评论
            response = testSurveyJson(R.raw.community_talk_reply_json);
        } else if (URL.contains("community/trends/reply")) {//回复评论
            response = testSurveyJson(R.raw.community_talk_reply_json);
        } else if (URL.contains("community/trends/deleteTrends")) {//删除动态
            response = testSurveyJson(R.raw.common_suceess);
        } else if (URL.contains("community/trends/deleteComment")) {//删除评论
            response = testSurveyJson(R.raw.common_suceess);
        } else if (URL.contains("community/trends/deleteReply")) {//删除回复
            response = testSurveyJson(R.raw.common_suceess);
        } else if (URL.contains("community/memberList")) {//社区成员列表
            response = testSurveyJson(R.raw.community_member_list_json);
        } else if (URL.contains("community/auditingList")) {//审核成员列表
            response = testSurveyJson(R.raw.community_member_list_json);
        } else if (URL.contains("community/closeCommunity")) {//关闭社区
            response = testSurveyJson(R.raw.common_suceess);
        } else if (URL.contains("community/exitCommunity")) {//退出社区
            response = testSurveyJson(R.raw.common_suceess);
        } else if (URL.contains("community/audit")) {//审核
            response = testSurveyJson(R.raw.common_suceess);
        } else if (URL.contains("community/trends/forwardList")) {//转发列表
            response = testSurveyJson(R.raw.community_forward_json);
        } else if (URL.contains("community/trends/forward")) {//转发
            response = testSurveyJson(R.raw.common_suceess);
        } else if (URL.contains("community/hasNewMembers")) {//是否有新成员
            response = testSurveyJson(R.raw.common_suceess);
        }
        return response;
    }


    /**
     * 课程相关数据的json文件
     */
    private static String cousreJson(String URL, Map<String, Object> params) {
        // Reached for URLs containing "/course/" or "sys/recommendCourseList". The recommended
        // list reuses the newest-course file, and unmatched course URLs fall back to the common
        // success file.
        String response = null;
        if (URL.contains("course/category")) { //课程分类
            response = testSurveyJson(R.raw.course_category);
        } else if (URL.contains("course/newestList")) { //最新课程
            response = testSurveyJson(R.raw.course_newest);
        } else if (URL.contains("course/hotestList")) { //最热课程
            response = testSurveyJson(R.raw.course_hotest);
        } else if (URL.contains("sys/recommendCourseList")) { // 推荐课程
            response = testSurveyJson(R.raw.course_newest);
        } else if (URL.contains("course/myCourseList")) { //我的课程（根据不同标识，加载不同数据）
            // listType selects the tab: "0" is studying, "1" is waiting, "2" is finished. Another
            // value leaves response null, and a missing key throws inside equals.
            if (params.get("listType").equals("0")) {
                response = testSurveyJson(R.raw.course_my_study);
            } else if (params.get("listType").equals("1")) {
                response = testSurveyJson(R.raw.course_my_wait);
            } else if (params.get("listType").equals("2")) {
                response = testSurveyJson(R.raw.course_my_finish);
            }
        } else if (URL.contains("course/scorm/scormCategoryList")) { //scormCategoryList
            response = testSurveyJson(R.raw.course_scom);
        } else if (URL.contains("course/courseBrief")) { //课程简介
            response = testSurveyJson(R.raw.course_brief);
        } else if (URL.contains("course/note/noteList")) { //课程笔记
            response = testSurveyJson(R.raw.course_notelist);
        } else if (URL.contains("course/comment/commentList")) { //课程评论
            response = testSurveyJson(R.raw.course_dislist);
        } else if (URL.contains("course/comment/replyList")) {//评论针对 回复列表
            response = testSurveyJson(R.raw.course_replaylist);
        } else if (URL.contains("course/apply")) {//报名课程
            response = testSurveyJson(R.raw.course_apply);
        } else if (URL.contains("course/abandonStudy")) {//放弃学习
            response = testSurveyJson(R.raw.course_abandon);
        } else {
            response = testSurveyJson(R.raw.common_suceess);
        }
        return response;
    }

    /**
     * 学习路径（path）json文件
     */
    private static String pathJson(String URL, Map<String, Object> params) {
        // Reached for URLs containing "/path/"; learning paths reuse the course_ files, for
        // example pathDetail is served course_scom. Unmatched path URLs get the common success
        // file.
        String response = null;
        if (URL.contains("path/publicPathList")) { //学习路径列表
            response = testSurveyJson(R.raw.course_category);
        } else if (URL.contains("path/myPathList")) { //我的路径（根据不同标识，加载不同数据）
            // Only listType "0" and "1" are handled here, mapped to the course studying and
            // finished files; any other value leaves response null.
            if (params.get("listType").equals("0")) {// 正在学习 未学习
                response = testSurveyJson(R.raw.course_my_study);
            } else if (params.get("listType").equals("1")) {//已学习项目
                response = testSurveyJson(R.raw.course_my_finish);
            }
        } else if (URL.contains("path/pathDetail")) { //学习路径详情
            response = testSurveyJson(R.raw.course_scom);
        } else if (URL.contains("path/pathBrief")) { // 学习路径简介
            response = testSurveyJson(R.raw.course_brief);
        } else if (URL.contains("path/comment/commentList")) { //路径评论列表
            response = testSurveyJson(R.raw.course_dislist);
        } else if (URL.contains("path/comment/replyList")) {//路径回复列表
            response = testSurveyJson(R.raw.course_replaylist);
        } else if (URL.contains("path/abandonStudy")) { // 路径放弃学习
            response = testSurveyJson(R.raw.course_abandon);
        } else if (URL.contains("path/apply")) { // 路径申请
            response = testSurveyJson(R.raw.course_apply);
        } else if (URL.contains("path/scorm/getCourseInfo")) { // 路径课程信息
            response = testSurveyJson(R.raw.course_newest);
        } else {
            response = testSurveyJson(R.raw.common_suceess);
        }
        return response;
    }

    /**
     * 文档（doc）json文件
     */
    private static String docJson(String URL, Map<String, Object> params) {
        // Reached for URLs containing "/doc/". Each endpoint maps to its own doc_ file, and
        // unmatched URLs get the common success file.
        String response;
        if (URL.contains("doc/category")) { //获取文档分类
            response = testSurveyJson(R.raw.doc_category);
        } else if (URL.contains("doc/newestList")) { //最新文档
            response = testSurveyJson(R.raw.doc_newest);
        } else if (URL.contains("doc/hotestList")) { //最热文档
            response = testSurveyJson(R.raw.doc_hotest);
        } else if (URL.contains("user/myDocFavorite")) { //我的文档收藏列表
            response = testSurveyJson(R.raw.doc_collect);
        } else if (URL.contains("doc/myPublish")) { //我的文档发布列表
            response = testSurveyJson(R.raw.doc_publish);
        } else if (URL.contains("doc/docDetail")) { //文档详情
            response = testSurveyJson(R.raw.doc_detail);
        } else if (URL.contains("doc/comment/commentList")) { // 文档评论列表
            response = testSurveyJson(R.raw.doc_dislist);
        } else if (URL.contains("doc/comment/reply")) { // 文档回复列表
            response = testSurveyJson(R.raw.doc_replaylist);
        } else if (URL.contains("doc/downloadDoc")) { // 文档下载
            response = testSurveyJson(R.raw.doc_download);
        } else {
            response = testSurveyJson(R.raw.common_suceess);
        }
        return response;

    }

    /**
     * 考试（exam）json文件
     */
    private static String examJson(String URL, Map<String, Object> params) {
        // Only URLs containing "/exam/testjson" are served, with the exam paper question file;
        // other exam URLs return null.
        String response = null;
        if (URL.contains("/exam/testjson")) { // 考试试题
            response = testSurveyJson(R.raw.exam_pager_question_json);
        }
        return response;
    }

    /**
     * 调查问卷模块（Survey）json文件
     */
    private static String surveyJson(String URL, Map<String, Object> params) {
        return null;
    }

    /**
     * 消息（message）json文件
     * 包括：消息列表、消息删除、消息详情
     */
    private static String messageJson(String URL, Map<String, Object> params) {
        // Reached for "/user/message" or "/user/deleteMsg" URLs. The list and detail endpoints
        // have files, and a delete request gets the common success file.
        String response;
        if (URL.contains("user/messageList")) { // 消息列表
            response = testSurveyJson(R.raw.message_list);
        } else if (URL.contains("user/messageDetail")) { // 已读消息
            response = testSurveyJson(R.raw.message_detail);
        } else {
            response = testSurveyJson(R.raw.common_suceess);
        }
        return response;
    }

    /**
     * 用户（user）json文件
     * 包括：用户信息、上传头像
     */
    private static String personJson(String URL, Map<String, Object> params) {
        // Reached for "/user/" URLs that none of the earlier checks in task claimed. Personal info
        // and avatar upload have files, and everything else gets the common success file.
        String response;
        if (URL.contains("user/personalInfo")) { // 用户信息
            response = testSurveyJson(R.raw.user_personinfo);
        } else if (URL.contains("user/uploadHeadPhoto")) { // 上传头像
            response = testSurveyJson(R.raw.user_upload);
        } else {
            response = testSurveyJson(R.raw.common_suceess);
        }
        return response;
    }

    /**
     * 首页（sys）json文件
     */
    private static String homeJson(String URL, Map<String, Object> params) {
        // Reached only for URLs containing "sys/indexInfo", which are answered with the home_info
        // resource.
        String response;
        if (URL.contains("sys/indexInfo")) { // 首页数据
            response = testSurveyJson(R.raw.home_info);
        } else {
            response = testSurveyJson(R.raw.common_suceess);
        }
        return response;
    }

    /**
     * 将json文件中的json数据转成string
     */
    public static String testSurveyJson(int resId) {
        // Opens the raw resource through ResourceUtils and decodes it as UTF-8 text. It returns
        // null after printing the stack trace if opening or reading throws. The other helpers in
        // this class call it for most endpoints.
        try {
            InputStream is = ResourceUtils.openRawResource(resId);
            InputStreamReader in = new InputStreamReader(is, "utf-8");
            BufferedReader bufReader = new BufferedReader(in);
            String line;
            StringBuffer buffer = new StringBuffer("");
            // readLine strips each line terminator and the loop appends "\n", so the lines "{" and
            // "}" separated by CRLF come back as "{\n}\n", whether or not the file ended with a
            // newline. An empty file yields "".
            while ((line = bufReader.readLine()) != null) {
                buffer.append(line);
                buffer.append("\n");
            }
            return buffer.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将积分商城json文件中的json数据转成string
     */
    public static String testMallFpNormalJson(int resId) {
        // Same steps as testSurveyJson: UTF-8 lines joined with "\n", or null after a printed
        // exception. The mall and activity helpers read through it.
        try {
            InputStream is = ResourceUtils.openRawResource(resId);
            InputStreamReader in = new InputStreamReader(is, "utf-8");
            BufferedReader bufReader = new BufferedReader(in);
            String line;
            StringBuffer buffer = new StringBuffer("");
            while ((line = bufReader.readLine()) != null) {
                buffer.append(line);
                buffer.append("\n");
            }
            return buffer.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 首页推荐列表文件中的json数据转成string
     */
    public static String testRecommendDataJson(int resId) {
        // Same steps as testSurveyJson; switchRecommendData reads all of its files through this
        // method.
        try {
            InputStream is = ResourceUtils.openRawResource(resId);
            InputStreamReader in = new InputStreamReader(is, "utf-8");
            BufferedReader bufReader = new BufferedReader(in);
            String line;
            StringBuffer buffer = new StringBuffer("");
            while ((line = bufReader.readLine()) != null) {
                buffer.append(line);
                buffer.append("\n");
            }
            return buffer.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reached for URLs containing "activity/". The in-page recommended list maps to the banner
     * file and findActivityList to the list file, both read with testMallFpNormalJson. Any other
     * activity URL returns null.
     */
    private static String switchActiveData(String url) {
        String response = null;
        if (url.contains("/inPageRecomendActivityList")) { // 活动数据
            response = TRequestTask.testMallFpNormalJson(R.raw.active_banner_json);
        } else if (url.contains("/findActivityList")) { //加载详情数据
            response = TRequestTask.testMallFpNormalJson(R.raw.active_list_json);
        }
        return response;
    }


}
