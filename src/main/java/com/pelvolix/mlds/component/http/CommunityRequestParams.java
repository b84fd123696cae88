/*
 * Builds request parameters for the community, talk and personal-info screens. Requests that are
 * parameterless or take only an id go through sidParams or keyParams from the base class. The
 * overloads that take a map add their ids to the map the caller built and return that same map.
 * sendTalk is different: it returns a multipart loopj RequestParams and attaches image files,
 * choosing between saved copies and the original paths.
 */
package com.pelvolix.mlds.component.http;

import com.pelvolix.mlds.business.community.controller.UploadBitmap;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.utils.ImageViewUtils;
import com.pelvolix.mlds.common.utils.ListUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class CommunityRequestParams extends BaseRequestParams {

    //******************************************** Community
    /*
     * 获取成员列表
     */
    public static Map<String, Object> memberList(Map<String, Object> params, String community_id) {
        // Adds community_id to the caller's map in place and returns the same instance, so the
        // caller must already have set sid and paging.
        params.put("community_id", community_id);
        return params;
    }

    //获取审批列表
    public static Map<String, Object> auditingList(Map<String, Object> params, String community_id) {
        params.put("community_id", community_id);
        return params;
    }

    //获取动态列表
    public static Map<String, Object> trendsList(Map<String, Object> params, String community_id) {
        params.put("community_id", community_id);
        return params;
    }

    //判断身份
    public static Map<String, Object> judgeIdentity(String community_id) {
        return keyParams("community_id", community_id);
    }

    //获取标签列表
    public static Map<String, Object> tagList() {
        return sidParams();
    }


    /*
     * ---------------All Community----------------
     */
    //获取社区列表
    public static Map<String, Object> allCommunityList(Map<String, Object> params, String tagId) {
        // Follows the same in-place pattern, adding only tag_id to the supplied map.
        params.put("tag_id", tagId);
        return params;
    }

    // 批量审核
    public static Map<String, Object> audit(String ids, String community_id, String audit_type) {
        Map<String, Object> params = sidParams();
        // ids is passed as one string, so any joining of several ids happens before this call.
        params.put("ids", ids);
        params.put("community_id", community_id);
        params.put("audit_type", audit_type);
        return params;
    }

    //退出社区
    public static Map<String, Object> exitCommunity(String community_id) {
        return keyParams("community_id", community_id);
    }

    //关闭社区
    public static Map<String, Object> closeCommunity(String community_id) {
        return keyParams("community_id", community_id);
    }

    //获取社区详情信息
    public static Map<String, Object> communityDetail(String community_id) {
        return keyParams("community_id", community_id);
    }

    //申请加入社区
    public static Map<String, Object> apply(String community_id) {
        return keyParams("community_id", community_id);
    }

    //---Community Index
    public static Map<String, Object> hasNewMembers(String communityId) {
        return keyParams("community_id", communityId);
    }

    // ***************************************Talk
    //删除回复
    public static Map<String, Object> delTalkReply(String replyId) {
        return keyParams("reply_id", replyId);
    }

    //删除评论
    public static Map<String, Object> delTalkComment(String commentId) {
        return keyParams("comment_id", commentId);
    }

    //删除动态
    public static Map<String, Object> delTalk(String trendsId) {
        return keyParams("trends_id", trendsId);
    }

    //置顶/取消置顶
    public static Map<String, Object> top(String trendsId, String type) {
        Map<String, Object> params = sidParams();
        // collect and praise below use the same sid, trends_id and type shape.
        params.put("trends_id", trendsId);
        params.put("type", type);
        return params;
    }

    //收藏/取消收藏
    public static Map<String, Object> collect(String trendsId, String type) {
        Map<String, Object> params = sidParams();
        params.put("trends_id", trendsId);
        params.put("type", type);
        return params;
    }

    //点赞同/取消点赞同
    public static Map<String, Object> praise(String trendsId, String type) {
        Map<String, Object> params = sidParams();
        params.put("trends_id", trendsId);
        params.put("type", type);
        return params;
    }

    //发表评论
    public static Map<String, Object> comment(String trendsId, String content) {
        Map<String, Object> params = sidParams();
        params.put("trends_id", trendsId);
        params.put("content", content);
        return params;
    }

//  回复评论
    public static Map<String, Object> reply(String trendsId, String content, String replyId, String userId) {
        Map<String, Object> params = sidParams();
        params.put("trends_id", trendsId);
        params.put("content", content);
        // replyId and userId are sent as to_reply_id and to_user_id.
        params.put("to_reply_id", replyId);
        params.put("to_user_id", userId);
        return params;
    }


    //*****************************************************Person
    //获取个人体信息  ---个人信息
    public static Map<String, Object> userInfo(String userId) {
        // Unlike the snake-case keys elsewhere here, this key is the camel-case userId.
        return keyParams("userId", userId);
    }



    //==================================Send Talk
    public static Map<String, Object> talkList(Map<String, Object> params, String communityId) {
        // The community id is sent under the train_id key, and userList below does the same.
        params.put("train_id", communityId);
        return params;
    }


    //分享
    public static Map<String, Object> forward(String trendsId, String communityIds) {
        Map<String, Object> params = sidParams();
        params.put("trends_id", trendsId);
        // communityIds is a single string, so all target communities for the share are sent in one
        // entry.
        params.put("community_ids", communityIds);
        return params;
    }

    //获取用户列表
    public static Map<String, Object> userList(Map<String, Object> params, String communityId) {
        // pageSize 10000 overwrites any page size already in the caller's map, so in effect the
        // whole list is requested in one page.
        params.put("pageSize", 10000);
        params.put("train_id", communityId);
        return params;
    }

    //发送纯文字动态
    public static Map<String, Object> sendTalkContent(String communityId, String title) {
        Map<String, Object> params = sidParams();
        params.put("community_id", communityId);
        params.put("content", title);
        return params;
    }

    //发送带照片动态
    public static com.loopj.android.http.RequestParams sendTalk(String communityId, String title, ArrayList<String> imageList) {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        // sid is read directly because this is a loopj RequestParams rather than a Map, so
        // sidParams cannot be reused.
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("community_id", communityId);
        params.put("content", title);
        // When ImageViewUtils.saveTextIMage(imageList) returns true, each index is uploaded from
        // the save directory under a fixed name. Otherwise the paths in imageList are uploaded
        // directly.
        if (ImageViewUtils.saveTextIMage(imageList)) {
            if (!ListUtils.isEmpty(imageList)) {
                for (int i = 0; i < imageList.size(); i++) {
                    try {
                        // The file name depends only on the index. With two images and a save
                        // address of dir/, the parts are photo0 from dir/photo0.JPEG and photo1
                        // from dir/photo1.JPEG, so this branch expects files with these names to
                        // exist at the save address.
                        File file = new File(ImageViewUtils.getSaveAddress() + "photo" + i + ".JPEG");
                        // Any exception for one image is printed and that image is skipped, which
                        // leaves a gap in the photo indexes while the loop continues.
                        params.put("photo" + i, file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            if (!ListUtils.isEmpty(imageList)) {
                for (int i = 0; i < imageList.size(); i++) {
                    try {
                        File file = new File(imageList.get(i));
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
     * Looks up the i-th local path in the shared UploadBitmap.bmp list. sendTalk itself uploads
     * from imageList, not from this list.
     */
    public static String getPath(int i) {
        return UploadBitmap.bmp.get(i).getLocalPath();
    }

}
