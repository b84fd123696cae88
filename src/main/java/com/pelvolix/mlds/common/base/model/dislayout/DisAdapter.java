/*
 * Binds discussion posts to list rows and wires three row actions: toggling praise, opening the
 * poster's details from the avatar, and opening an operations popup from the more icon. A praise
 * click stores the post, its text view and the request type in shared fields, then sends a
 * sys/praise request. The reply reaches zanHandler, which updates the post and its text in place.
 * The popup receives a CommentOprateBean built from the post and the hosting activity, together
 * with sysDisController, which is created with this adapter. adapteData handles result code 3 by
 * toasting and, on success, refreshing the host's discussion tab.
 */
package com.pelvolix.mlds.common.base.model.dislayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.course.view.CourseDetailActivity;
import com.pelvolix.mlds.business.doc.view.DocDetailActivity;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.maket.bean.CommentOprateBean;
import com.pelvolix.mlds.business.path.view.PathDetailActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.TimeUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.List;

/***
 * 讨论组
 *
 */
public class DisAdapter extends DisBaseAdapter implements IadapteData {
    /**
     * Created once per adapter with this adapter passed in, and handed to every popup opened from
     * a row.
     */
    private SysDisController sysDisController;

    public DisAdapter(Context context, List<Object> list) {
        super(context, list);
        sysDisController = new SysDisController(context, this);
    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent){
        // Every item in list is cast to DisBean, so the list must hold only DisBean objects.
        final DisBean bean = (DisBean) list.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // A new row comes from the superclass. Its child views are looked up once and cached
            // in the holder, which is set as the row's tag.
            convertView = super.getView(position, convertView, parent);
            holder.creatorImg = (ImageView) convertView.findViewById(R.id.creatorImg);
            holder.creatorTxt = (TextView) convertView.findViewById(R.id.creatorTxt);
            holder.timeTxt = (TextView) convertView.findViewById(R.id.timeTxt);
            holder.zanTxt = (TextView) convertView.findViewById(R.id.zanTxt);
            holder.contentTxt = (TextView) convertView.findViewById(R.id.contentTxt);
            holder.replayTxt = (TextView) convertView.findViewById(R.id.replayTxt);
            //置顶标识
            holder.creatorIDTxt1 = (ImageView) convertView.findViewById(R.id.creatorIDTxt1);
            //精华标识
            holder.creatorIDTxt = (ImageView) convertView.findViewById(R.id.creatorIDTxt);
            holder.moreImg = (ImageView) convertView.findViewById(R.id.moreImg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Everything below runs on every bind, recycled rows included, so each listener is
        // reassigned to capture the current post.
        holder.creatorTxt.setText(bean.getUser_name());
        holder.timeTxt.setText(TimeUtils.getSystemTimeFormatForQuestion(bean.getCreate_time(), "yyyy-MM-dd HH:mm"));
        holder.contentTxt.setText(bean.getContent());
        // Praise status "1" shows the cancel label and anything else shows the add label, with the
        // praise count put in place of "%s".
        if (bean.getPraise_status().equals("1")) {
            holder.zanTxt.setText(ResourceUtils.getString(R.string.question_tab_home_zan_cancle).replace("%s", bean.getPraise_count()));
        } else {
            holder.zanTxt.setText(ResourceUtils.getString(R.string.question_tab_home_zan_add).replace("%s", bean.getPraise_count()));
        }
        final TextView zanTxt = holder.zanTxt;
        holder.zanTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network only a toast is shown and no request is sent.
                if (!PhoneUtils.isNetworkOk(context)) {
                    ToastUtils.show(context, ResourceUtils.getString(R.string.common_network_wrong));
                    return;
                } else {
                    // Status "1" sends "Y" and anything else sends "N"; zanHandler treats "N" as
                    // adding a praise and "Y" as removing one. The three fields track one click at
                    // a time: a later click replaces them, and the next reply updates whatever
                    // they then hold.
                    zanType = bean.getPraise_status().equals("1") ? "Y" : "N";
                    zanTextView = zanTxt;
                    currentBean = bean;
                    RequestTask.task(RequestTask.getUrl("sys/praise"),
                            RequestParams.getSysPraise(zanType, "1", currentBean.getMy_id()), zanHandler);
                }
            }
        });
        // The reply count is turned into a string before it replaces "%s".
        holder.replayTxt.setText(ResourceUtils.getString(R.string.question_tab_home_replay_num).replace("%s", "" + bean.getReply_count()));

        String imageUrl = bean.getHead_photo();
        // The same default_user drawable is passed for all three drawable arguments of the display
        // options.
        ZXYApplication.imageLoader.displayImage(imageUrl, holder.creatorImg, ImageLoaderHelper.configDisplay(R.drawable.default_user, R.drawable.default_user, R.drawable.default_user, (int) ResourceUtils.getDimens(R.dimen.space_size_20)));

        holder.creatorImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a user-details request through the inherited requestUserInfo.
                requestUserInfo(bean.getUser_id());
            }
        });

        // Stickie and essence each show their icon only for "1". Both branches set visibility, so
        // a recycled row never keeps the previous post's icon.
        if (bean.getStickie().equals("1")) {
            holder.creatorIDTxt1.setVisibility(View.VISIBLE);
        } else {
            holder.creatorIDTxt1.setVisibility(View.GONE);
        }

        if (bean.getEssence().equals("1")) {
            holder.creatorIDTxt.setVisibility(View.VISIBLE);
        } else {
            holder.creatorIDTxt.setVisibility(View.GONE);
        }

        holder.moreImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Object type "4" and the post's id identify the target; check_create is passed
                // for the delete check.
                CommentOprateBean oprateBean = new CommentOprateBean();
                oprateBean.setDeleteCheckCreate(bean.getCheck_create());
                oprateBean.setObjectType("4");
                oprateBean.setObjectId(bean.getMy_id());
                // Business type and id come from whichever of the three detail activities hosts
                // the list; for any other host they stay unset.
                if (context instanceof CourseDetailActivity) {
                    oprateBean.setBusinessType("course_info");
                    oprateBean.setBussionId(((CourseDetailActivity) context).getCourseId());
                } else if (context instanceof DocDetailActivity) {
                    oprateBean.setBusinessType("library_doc");
                    oprateBean.setBussionId(((DocDetailActivity) context).getDocId());
                } else if (context instanceof PathDetailActivity) {
                    oprateBean.setBusinessType("study_path");
                    oprateBean.setBussionId(((PathDetailActivity) context).getPathId());
                }
                SysCommentOpretaPopup opretaPopup = new SysCommentOpretaPopup(context, oprateBean, sysDisController);
                opretaPopup.showPopup(opretaPopup.getContentView());
            }
        });

        return convertView;
    }

    @Override
    public void adapteData(Object... params) {
        // Params are positional: an Integer code, then the result and message strings. Other types
        // fail these casts.
        int code = (int) params[0];
        String result = (String) params[1];
        String msg = (String) params[2];
        switch (code) {
            // Code 3: "success" toasts and reloads the host's discussion tab by view class name,
            // "error" shows the message, "already" shows the already-deleted text, and any other
            // result does nothing.
            case 3://删除
                if ("success".equals(result)) {
                    ToastUtils.show(context, ResourceUtils.getString(R.string.delete_suc));
                    if (context instanceof CourseDetailActivity) {
                        ((CourseDetailActivity) context).getTabViewPager().updateTabView("com.pelvolix.mlds.business.course.view.DetailDisView");
                    } else if (context instanceof DocDetailActivity) {
                        ((DocDetailActivity) context).getTabViewPager().updateTabView("com.pelvolix.mlds.business.doc.view.DetailDisView");
                    } else if (context instanceof PathDetailActivity) {
                        ((PathDetailActivity) context).getTabViewPager().updateTabView("com.pelvolix.mlds.business.path.view.DetailDisView");
                    }
                } else if ("error".equals(result)) {
                    ToastUtils.show(context, msg);
                } else if ("already".equals(result)) {
                    ToastUtils.show(context, ResourceUtils.getString(R.string.already_delete));
                }
                break;
            default:
                break;
        }
    }


    @SuppressLint("InflateParams")
    @Override
    public View inflate() {
        // Inflated with a null root, so the row's root layout parameters are not resolved against
        // a parent here.
        return LayoutInflater.from(context).inflate(R.layout.common_view_detail_dis_item, null);
    }

    /***点赞状态*/
    private DisBean currentBean;
    private TextView zanTextView;
    private String zanType;

    /**赞操作*/
    private Handler zanHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    try {
                        // The reply's code field decides success; a parsing failure falls to the
                        // catch below.
                        String resultCode = JsonUtils.getKeyResult((String) msg.obj, "code");
                        if ("success".equals(resultCode)) {
                            // Adding: the status becomes "1" and the count rises by one, e.g. "4"
                            // becomes "5".
                            if (zanType.equals("N")) {
                                currentBean.setPraise_status("1");
                                currentBean.setPraise_count("" + (Integer.parseInt(currentBean.getPraise_count()) + 1));
                                zanTextView.setText(ResourceUtils.getString(R.string.question_tab_home_zan_cancle).replace("%s", currentBean.getPraise_count()));
                            } else {
                                currentBean.setPraise_status("0");
                                // Removing: the status becomes "0" and the count drops by one but
                                // never below 0, e.g. "0" gives -1, which is raised to 0.
                                int praise_num = Integer.parseInt(currentBean.getPraise_count()) - 1;
                                if (praise_num <= 0) praise_num = 0;
                                currentBean.setPraise_count("" + praise_num);
                                zanTextView.setText(ResourceUtils.getString(R.string.question_tab_home_zan_add).replace("%s", currentBean.getPraise_count()));
                            }


                        } else {
                            // Any other code shows the reply's msg field, or the generic error
                            // text when msg is empty.
                            String errorMsg = JsonUtils.getKeyResult((String) msg.obj, "msg");
                            if (StringUtils.isEmpty(errorMsg)) {
                                ToastUtils.show(context, ResourceUtils.getString(R.string.request_unknown_error));
                            } else {
                                ToastUtils.show(context, errorMsg);
                            }

                        }
                    } catch (Exception e) {
                        ToastUtils.show(context, ResourceUtils.getString(R.string.request_unknown_error));
                    }
                    break;
                // Messages 4 and 8 show the generic error, while 7 carries a BaseJson whose
                // message is shown.
                case 4:
                    ToastUtils.show(context, ResourceUtils.getString(R.string.request_unknown_error));
                    break;
                case 8:
                    ToastUtils.show(context, ResourceUtils.getString(R.string.request_unknown_error));
                    break;
                case 7:
                    ToastUtils.show(context, ((BaseJson) msg.obj).getMsg());
                    break;

                default:
                    break;
            }
            // Every message is reported as handled.
            return true;
        }
    });

    /**
     * Caches a row's child views so they are looked up only when the row is first created.
     */
    private class ViewHolder {
        public ImageView creatorImg;
        public TextView creatorTxt;
        public TextView timeTxt;
        public TextView zanTxt;
        public TextView contentTxt;
        public TextView replayTxt;
        /***置顶图标*/
        public ImageView creatorIDTxt1;
        /***精华图标*/
        public ImageView creatorIDTxt;
        public ImageView moreImg;
    }

}
