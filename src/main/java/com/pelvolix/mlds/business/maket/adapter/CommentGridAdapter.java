/*
 * Binds the comment rows on the goods-details screen: author, content, formatted time, reply
 * count, sticky and essence badges, praise label and avatar. The praise and "more" click listeners
 * record the clicked view, its index and its DisBean in the current* fields, then send a request
 * through sysDisController. Results come back through adapteData, which uses those same fields to
 * update the bean and label in place, or refreshes the whole page through GdNetRequestController.
 * adapteData therefore depends on a click having set currentBean and currentTv first. The "more"
 * popup casts context to GoodsDetailsActivity, so the adapter must be built with that activity.
 */
package com.pelvolix.mlds.business.maket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.maket.bean.CommentOprateBean;
import com.pelvolix.mlds.business.maket.controller.GdNetRequestController;
import com.pelvolix.mlds.business.maket.view.goodsDetails.GoodsDetailsActivity;
import com.pelvolix.mlds.common.base.model.dislayout.DisBean;
import com.pelvolix.mlds.common.base.model.dislayout.IadapteData;
import com.pelvolix.mlds.common.base.model.dislayout.SysCommentOpretaPopup;
import com.pelvolix.mlds.common.base.model.dislayout.SysDisController;
import com.pelvolix.mlds.common.base.model.skin.view.SkinBaseAdapter;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.TimeUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分商城商品详情评论列表展示
 */

public class CommentGridAdapter extends SkinBaseAdapter implements IadapteData {
    /**
     * The row being bound in the current initEvent call; displayData reads it.
     */
    private DisBean bean;
    private SysDisController sysDisController;
    /**
     * The praise label last clicked; adapteData rewrites its text once the result arrives.
     */
    private TextView currentTv;
    private int currentPos;
    private DisBean currentBean;
    private ImageView currentImg;

    public CommentGridAdapter(Context context, List<DisBean> gridItemList) {
        super(context, gridItemList);
    }

    @Override
    public int getLayout() {
        return R.layout.goods_details_comment_item;
    }

    @Override
    public void initEvent(Object object) {
        // The bean is stored before displayData, which reads only the field. A new
        // SysDisController with this adapter as callback replaces the field on each bind, and the
        // listeners read the field at click time, so they use the latest one.
        bean = (DisBean) object;
        displayData();
        sysDisController = new SysDisController(context, this);
    }


    private void displayData() {
        TextView(R.id.maket_goods_details_comment_name).setText(bean.getUser_name());
        TextView(R.id.maket_goods_details_comment_content).setText(bean.getContent());
        String xyqMsgTime = TimeUtils.mallCommentTime(bean.getCreate_time());
        TextView(R.id.maket_goods_details_comment_time).setText(xyqMsgTime);
        String reply_count = bean.getReply_count();
        // Exactly "0" shows the bare reply label. Any other value, such as "3", gives the label
        // followed by "(3)".
        if ("0".equals(reply_count)) {
            TextView(R.id.maket_goods_details_comment_replay_tv).setText(ResourceUtils.getString(R.string.replay));
        } else {
            TextView(R.id.maket_goods_details_comment_replay_tv).setText(ResourceUtils.getString(R.string.replay) + "(" + bean.getReply_count() + ")");
        }
        String stickie = bean.getStickie();
        // An empty value or "0" hides the sticky badge and "1" shows it. Any other value leaves
        // the badge's visibility as it was.
        if (TextUtils.isEmpty(stickie)) {
            ImageView(R.id.maket_goods_details_ding_img).setVisibility(View.GONE);
        } else {
            if ("0".equals(stickie)) {
                ImageView(R.id.maket_goods_details_ding_img).setVisibility(View.GONE);
            }
            if ("1".equals(stickie)) {
                ImageView(R.id.maket_goods_details_ding_img).setVisibility(View.VISIBLE);
            }
        }
        String essence = bean.getEssence();
        // Same rule as the sticky badge: empty or "0" hides the essence badge, "1" shows it, and
        // other values change nothing.
        if (TextUtils.isEmpty(essence)) {
            ImageView(R.id.maket_goods_details_jing_img).setVisibility(View.GONE);
        } else {
            if ("0".equals(essence)) {
                ImageView(R.id.maket_goods_details_jing_img).setVisibility(View.GONE);
            }
            if ("1".equals(essence)) {
                ImageView(R.id.maket_goods_details_jing_img).setVisibility(View.VISIBLE);
            }
        }


        // Status "1" picks the cancel-praise text and any other status picks the add-praise text.
        // In both, %s is replaced by the praise count.
        if ("1".equals(bean.getPraise_status()))
            TextView(R.id.maket_goods_details_comment_good_tv).setText(ResourceUtils.getString(R.string.question_tab_home_zan_cancle).replace("%s", bean.getPraise_count()));
        else {
            //未点过赞
            TextView(R.id.maket_goods_details_comment_good_tv).setText(ResourceUtils.getString(R.string.question_tab_home_zan_add).replace("%s", bean.getPraise_count()));
        }

        // The row index is stored on the view so the listener can look up the bean of the row the
        // view currently shows.
        TextView(R.id.maket_goods_details_comment_good_tv).setTag(Integer.valueOf(holder.getmPosition()));
        TextView(R.id.maket_goods_details_comment_good_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentTv = (TextView) v;
                currentPos = (Integer) currentTv.getTag();
                currentBean = (DisBean) list.get(currentPos);
                String praise_status = currentBean.getPraise_status();
                // "1" is sent as "Y" and "0" as "N"; any other status is sent unchanged.
                if ("1".equals(praise_status))
                    praise_status = "Y";
                else if ("0".equals(praise_status))
                    praise_status = "N";
                Map<String, Object> map = new HashMap<String, Object>();
                // requestType 1 is the value handled by case 1 of adapteData.
                map.put("requestType", 1);
                map.put("type", praise_status);
                map.put("objectId", currentBean.getMy_id());
                map.put("objectType", "1");
                sysDisController.startRequest(map);
            }
        });
        ImageView(R.id.maket_goods_details_comment_more_img).setTag(Integer.valueOf(holder.getmPosition()));
        ImageView(R.id.maket_goods_details_comment_more_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImg = (ImageView) v;
                currentPos = (Integer) currentImg.getTag();
                currentBean = (DisBean) list.get(currentPos);
                CommentOprateBean oprateBean = new CommentOprateBean();

                // The popup gets the comment's check_create value, objectType "4", the comment id,
                // and the goods id taken from the hosting activity.
                oprateBean.setDeleteCheckCreate(currentBean.getCheck_create());
                oprateBean.setObjectType("4");
                oprateBean.setObjectId(currentBean.getMy_id());
                oprateBean.setBusinessType("type_mall_goods");
                // Throws ClassCastException if the adapter was created with any context other than
                // GoodsDetailsActivity.
                oprateBean.setBussionId(((GoodsDetailsActivity) context).getGoodsId());
                SysCommentOpretaPopup sysComm = new SysCommentOpretaPopup(context, oprateBean, sysDisController);
                sysComm.showPopup(sysComm.getContentView());

            }
        });

        //直接用imageLoader
        ZXYApplication.imageLoader.displayImage(bean.getHead_photo(), ImageView(R.id.maket_goods_details_potrait),
                ImageLoaderHelper.configDisplay(
                        R.drawable.default_user, R.drawable.default_user, R.drawable.default_user, (int) ResourceUtils.getDimens(R.dimen.space_size_20)));
    }

    @Override
    public void viewSkinChange() {
        // A skin change only redraws the rows; it keeps the same data.
        notifyDataSetChanged();

    }

    @Override
    public void adapteData(Object... objects) {
        // The arguments are read by position: an Integer request type, a String code and a String
        // message. Any other order or type fails the casts.
        int requestType = (Integer) objects[0];
        String code = (String) objects[1];
        String msg = (String) objects[2];
        switch (requestType) {
            case 1:
                if ("success".equals(code)) {
                    String praise_status = currentBean.getPraise_status();
                    // Praise toggles locally after success. "0" becomes "1" and the count rises,
                    // for example "5" to "6". "1" becomes "0" and the count falls, clamped at
                    // zero, so "0" would give -1 and be stored as "0". A non-numeric count makes
                    // parseInt throw.
                    if ("0".equals(praise_status)) {
                        currentBean.setPraise_status("1");
                        currentBean.setPraise_count(Integer.parseInt(
                                currentBean.getPraise_count()) + 1 + "");
                        currentTv.setText(ResourceUtils.getString(R.string.question_tab_home_zan_cancle).replace
                                ("%s", currentBean.getPraise_count()));
                    } else if ("1".equals(praise_status)) {
                        currentBean.setPraise_status("0");
                        int praise_num = Integer.parseInt(currentBean.getPraise_count()) - 1;
                        if (praise_num <= 0) praise_num = 0;
                        currentBean.setPraise_count(praise_num + "");
                        currentTv.setText(ResourceUtils.getString(R.string.question_tab_home_zan_add).replace
                                ("%s", currentBean.getPraise_count()));
                    }
                } else if ("error".equals(code)) {
                    ToastUtils.show(context, msg);
                }
                break;
            // Case 2 only withdraws praise: it sets status "0" and lowers the count with the same
            // zero clamp.
            case 2:
                if ("success".equals(code)) {
                    currentBean.setPraise_status("0");
                    int praise_num = Integer.parseInt(currentBean.getPraise_count()) - 1;
                    if (praise_num <= 0) praise_num = 0;
                    currentBean.setPraise_count(praise_num + "");
                    currentTv.setText(ResourceUtils.getString(R.string.question_tab_home_zan_add).replace
                            ("%s", currentBean.getPraise_count()));
                } else if ("error".equals(code)) {
                    ToastUtils.show(context, msg);
                }
                break;
            case 3:
                // Cases 3 and 4 do not edit the row. A success reloads the details through the
                // GdNetRequestController singleton, and "already" shows the already_delete text.
                if ("success".equals(code)) {
                    GdNetRequestController.singleInstance().refreshNetRequest(context);
                } else if ("error".equals(code)) {
                    ToastUtils.show(context, msg);
                } else if ("already".equals(code)) {
                    ToastUtils.show(context, ResourceUtils.getString(R.string.already_delete));
                }
                break;
            case 4:
                if ("success".equals(code)) {
                    GdNetRequestController.singleInstance().refreshNetRequest(context);
                } else if ("error".equals(code)) {
                    ToastUtils.show(context, msg);
                } else if ("already".equals(code)) {
                    ToastUtils.show(context, ResourceUtils.getString(R.string.already_delete));
                }
                break;
        }


    }
}
