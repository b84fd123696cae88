/*
 * Shows a talk's praise list as names and toggles the current user's praise. praise updates the
 * item and the views locally first, then sends the request, so the screen changes before any
 * response arrives. isPraise flips the item's is_praise flag and plays the +1/-1 label.
 * getPraiseType then reads the flipped flag to build the request.
 */
package com.pelvolix.mlds.business.community.controller;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.community.bean.CommunityTalkBean;
import com.pelvolix.mlds.business.community.bean.PraiseBean;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.component.http.CommunityRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.List;

/**
 * 点赞相关
 */
public class TalkPraiseDao {

    /**
     * The praise layout is visible only for a non-empty list. An empty list leaves the old names
     * text as it was.
     */
    public static void initPraise(List<PraiseBean> list,TalkHolder holder){
        holder.praiseViewlayout.setVisibility(ListUtils.isEmpty(list) ? View.GONE : View.VISIBLE);
        if (!ListUtils.isEmpty(list)){
            appendPraisesName(list,holder.praiseView);
        }
    }

    /**
     * 是否有赞
     * @param item
     * @return
     */
    public static boolean isEmptyPraise(CommunityTalkBean item) {
        // A null item counts as having no praises.
        return item==null?true:ListUtils.isEmpty(item.getPraiselist());
    }

    /**
     * 遍历显示赞的人
     * @param praisesList
     * @param praise
     */
    public static  void appendPraisesName(List<PraiseBean> praisesList, TextView praise){
        // Joins names with ", ". For example, A, B and C give "A, B, C", and an empty list gives
        // an empty text.
        StringBuilder praiseStr = new StringBuilder();
        for (int i = 0; i < praisesList.size(); i++) {
            String name = praisesList.get(i).getName();
            if(i == praisesList.size() - 1){
                praiseStr.append(name);
            }else{
                praiseStr.append(name + ", ");
            }
        }
        praise.setText(praiseStr.toString());
    }

    /**
     * 点赞操作
     * @param item
     * @param userBean
     */
    public static void  praise(Context context,CommunityTalkBean item,UserBean userBean,TalkHolder holder){
        // Already praised ("1"): the user's own entry is searched for by comparing user_id with
        // my_id. If it is not found, the method returns and nothing changes.
        if(!StringUtils.isEmpty(item.getIs_praise())&&item.getIs_praise().equals("1")){

            int isExist = -1;
            for (int i = 0; i < item.getPraiselist().size(); i++) {
                if(getPraiseBean(item,i).getUser_id().equals(userBean.getMy_id())){
                    isExist = i;
                    break;
                }
            }
            if(isExist == -1) {
                return;
            }
            // isPraise runs before the removal and sets is_praise to "0" and the label to "-1".
            isPraise(context,item,holder,true);
            item.getPraiselist().remove(isExist);
        }else{
            // Not praised: if the user already appears in the list, the method returns and nothing
            // changes. Otherwise isPraise sets the flag to "1" and a new entry is appended.
            boolean isExist = false;
            for (int i = 0; i < item.getPraiselist().size(); i++) {
                if(getPraiseBean(item,i).getUser_id().equals(userBean.getMy_id())){
                    isExist = true;
                    break;
                }
            }

            if(isExist){
                return;
            }

            isPraise(context,item,holder,false);
            PraiseBean praisesListBean = new PraiseBean();
            praisesListBean.setUser_id(userBean.getMy_id());
            praisesListBean.setName(userBean.getName());
            item.getPraiselist().add(praisesListBean);
        }
        // The names text and the separator and layout visibility are rebuilt from the updated
        // list.
        appendPraisesName(item.getPraiselist(),holder.praiseView);
        //设置是否显示分隔线等
        TalkBasicDataDao.praiseAndCommentOpt(item,holder);
        //请求
        RequestTask.task(
                RequestTask.getUrl("community/trends/praise"),
                CommunityRequestParams.praise(item.getMy_id(),TalkPraiseDao.getPraiseType(item)),
                new Handler()
        );
        // After 1000 ms the +1/-1 label is hidden and the popup closes, which gives the animation
        // time to play.
        new Handler().postDelayed(new Runnable() {  

            @Override
            public void run() {
                holder.titlePopup.getZan_one().setVisibility(View.GONE);
                holder.titlePopup.dismiss();
            } 
        }, 1000);
    }


    /**
     * 赞类型
     * @param item
     * @return
     */
    private static String getPraiseType(CommunityTalkBean item){
        // Reads the flag that isPraise has just set: "0" (unpraise) sends "0"; "1" or empty sends
        // "1".
        return  StringUtils.isEmpty(item.getIs_praise()) || !item.getIs_praise().equals("0") ? "1" : "0";
    }

    /**
     * 获取赞的bean
     * @param position
     */
    private static PraiseBean getPraiseBean(CommunityTalkBean item,int position){
        return item.getPraiselist().get(position);
    }

    /**
     * 赞的情况
     * @param ispraise 为true时表示取消赞
     */
    private static void isPraise(Context context,CommunityTalkBean item,TalkHolder holder,boolean ispraise){
        // true means cancel: the flag becomes "0", the label shows "-1" and the button text
        // reverts to praise. false sets "1", shows "+1" and the completed-praise text.
        item.setIs_praise(ispraise ? "0" : "1");
        holder.titlePopup.getZan_one().setText(ispraise ? "-1" : "+1");
        holder.titlePopup.getZan_one().setVisibility(View.VISIBLE);
        Animation zan_anim = AnimationUtils.loadAnimation(context, R.anim.zan_anim);
        holder.titlePopup.getZan_one().startAnimation(zan_anim);
        holder.titlePopup.getPraiseTxt().setText(ispraise?ResourceUtils.getString(R.string.praise):ResourceUtils.getString(R.string.complete_praise));
    }
}
