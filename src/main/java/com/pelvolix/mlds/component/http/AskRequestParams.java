/*
 * Builds request parameters for the question-and-answer feature. Most methods start from sidParams
 * and add ids or text as plain map entries. The overloads that take a map add one key to a map the
 * caller already built and return that same map. sendQuestion alone builds a multipart loopj
 * RequestParams and attaches the images held in the shared static UploadBitmap.bmp list, so that
 * list must be filled before it is called.
 */
package com.pelvolix.mlds.component.http;

import com.pelvolix.mlds.business.community.controller.UploadBitmap;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class AskRequestParams extends BaseRequestParams {

    public static Map<String, Object> askItemOnClick(String questionId) {
        return keyParams("question_id", questionId);
    }

    /**
     * Mutates and returns the caller's map and adds only question_id, so sid and any paging
     * entries must already be present.
     */
    public static Map<String, Object> answerList(Map<String, Object> params, String questionId) {
        params.put("question_id", questionId);
        return params;
    }

    public static Map<String, Object> replyAnswer(Map<String, Object> params, String answerId) {
        params.put("answer_id", answerId);
        return params;
    }

    public static Map<String, Object> answerDetail(String answerId) {
        return keyParams("answer_id", answerId);
    }

    public static Map<String, Object> closeQuestion(String questionId) {
        return keyParams("question_id", questionId);
    }

    public static Map<String, Object> favourite(String questionId, String type) {
        Map<String, Object> params = sidParams();
        params.put("type", type);
        params.put("question_id", questionId);
        return params;
    }

    //追问或补充
    public static Map<String, Object> supplyOrAnswerQuestion(String questionId, String content) {
        Map<String, Object> params = sidParams();
        params.put("content", content);
        params.put("question_id", questionId);
        return params;
    }

    public static Map<String, Object> replyAnswer(String answerId, String content) {
        Map<String, Object> params = sidParams();
        params.put("content", content);
        params.put("answer_id", answerId);
        return params;
    }

    //同时追问或补充和回复问题
    public static Map<String, Object> sendAnswer(String id, String content, String answerId) {
        Map<String, Object> params = sidParams();
        params.put("id", id);
        params.put("content", content);
        // With an empty answerId the map carries only sid, id and content; otherwise answer_id is
        // added as well.
        if (!StringUtils.isEmpty(answerId)) {
            params.put("answer_id", answerId);
        }
        return params;
    }

     //采纳最佳答案
    public static Map<String, Object> setBestAnswer(String questionId, String answerId, String userId, int score) {
        Map<String, Object> params = sidParams();
        params.put("question_id", questionId);
        params.put("answer_id", answerId);
        params.put("user_id", userId);
        params.put("score", score);
        return params;
    }


    //---Quick Add Ask
    public static Map<String, Object> findQuestionList(String content) {
        Map<String, Object> params = sidParams();
        params.put("content", content);
        return params;
    }

    //---Ask Index
    public static Map<String, Object> askIndexInfo() {
        return sidParams();
    }


    //---Raise Questions
    public static Map<String, Object> raiseQuestions(String content) {
        Map<String, Object> params = sidParams();
        // The single input is sent as title, and content is always set to an empty string.
        params.put("title", content);
        params.put("content", "");
        return params;
    }

    //---Send Question
    public static Map<String, Object> sendQuestionContent(String title, int score, String selectedTagIds) {
        Map<String, Object> params = sidParams();
        params.put("score", score);
        // The title argument is sent under the content key, the same three fields that
        // sendQuestion below sends alongside its photos.
        params.put("content", title);
        params.put("tagIds", selectedTagIds);
        return params;
    }


    public static com.loopj.android.http.RequestParams sendQuestion(String title, int score, String selectedTagIds) {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        // sid is read directly here rather than through sidParams because this builds a loopj
        // RequestParams, not a Map.
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("score", score);
        params.put("content", title);
        params.put("tagIds", selectedTagIds);

        if (!ListUtils.isEmpty(UploadBitmap.bmp)) {
            for (int i = 0; i < UploadBitmap.bmp.size(); i++) {
                File file = new File(UploadBitmap.bmp.get(i).getLocalPath());
                try {
                    // Photos are keyed by list index as photo0, photo1 and so on. A file that put
                    // rejects as not found is logged and skipped, so with three images and the
                    // second missing, only photo0 and photo2 are sent.
                    params.put("photo" + i, file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return params;
    }

    /**
     * Returns the local path of the i-th entry of the same shared UploadBitmap.bmp list that
     * sendQuestion uploads.
     */
    public static String getPath(int i) {
        return UploadBitmap.bmp.get(i).getLocalPath();
    }

}
