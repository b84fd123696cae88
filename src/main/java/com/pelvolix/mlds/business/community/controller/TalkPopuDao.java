/*
 * Wires the row's action popup: a tap on the action bar opens it, and its forward, comment and
 * praise entries delegate to TalkBasicDataDao, TalkCommentDao and TalkPraiseDao. Each entry's
 * handler either closes the popup itself or leaves that to the helper it calls.
 */
package com.pelvolix.mlds.business.community.controller;

import android.content.Context;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.community.base.BaseCommunityTalkFragment;
import com.pelvolix.mlds.business.community.bean.CommunityTalkBean;
import com.pelvolix.mlds.business.community.bean.CommunityTalkParamBean;
import com.pelvolix.mlds.common.utils.ReClickUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;

public class TalkPopuDao {

    /**
     * 弹出框设置动画
     * @param item
     * @param holder
     */
    public static void popuClickListener(Context context, CommunityTalkBean item,CommunityTalkParamBean communityTalkParamBean,TalkHolder holder){

        holder.popu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                holder.titlePopup.setAnimationStyle(R.style.cricleBottomAnimation);
                holder.titlePopup.show(v);
                try {
                    // The praise label is refreshed each time the popup opens. A null is_praise
                    // throws inside the try and is caught, leaving the label as it was.
                    holder.titlePopup.getPraiseTxt().setText(item.getIs_praise().equals("1")?ResourceUtils.getString(R.string.complete_praise):ResourceUtils.getString(R.string.praise)
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the popup with the same animation style as popuClickListener, anchored to the given
     * view.
     */
    public static void popuAnimation(View v,TalkHolder holder){
        holder.titlePopup.setAnimationStyle(R.style.cricleBottomAnimation);
        holder.titlePopup.show(v);
    }

    /**
     * 转发事件监听
     * @param context
     * @param item
     * @param holder
     */
    public static void popuForwardClickListener(final Context context,final CommunityTalkBean item,final CommunityTalkParamBean communityTalkParamBean,final TalkHolder holder) {
        holder.titlePopup.getForwarding().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the forward screen, then closes the popup.
                TalkBasicDataDao.setForwardClickListener(context, item, communityTalkParamBean, holder);
                holder.titlePopup.dismiss();
            }
        });
    }

    public static void popuCommentClickListener(final BaseCommunityTalkFragment talkFragment,int position,final TalkHolder holder){
        holder.titlePopup.getComment().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the reply input for this position, then closes the popup.
                TalkCommentDao.commentClickListener(talkFragment,position,holder);
                holder.titlePopup.dismiss();
            }
        });
    }

    /**
     * 点赞
     * @param context
     * @param item
     * @param holder
     */
    public static void popuPraiseClickListener(final Context context,final CommunityTalkBean item,final CommunityTalkParamBean communityTalkParamBean,final TalkHolder holder){
        holder.titlePopup.getPriase().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup stays open here; TalkPraiseDao.praise closes it after its animation
                // delay.
                if(ReClickUtils.isFastClick()) return;

                TalkPraiseDao.praise(context,item,communityTalkParamBean.getUserBean(),holder);
            }
        });
    }

}
