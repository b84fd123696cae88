/*
 * Builds the header shown above a question's detail list. The constructor inflates one layout and
 * binds empty image and tag lists to their adapters. displayData then fills every widget from an
 * AskBean and returns that same view, so the caller can add it as a list header. Repeated calls
 * refill the shared imgList and tagList in place and notify the adapters instead of creating new
 * ones. Tapping the avatar asks the hosting AskQuestionDetailsActivity to load the asker's
 * profile, so the Context passed in must be that activity. Supplementary questions are built in
 * code and appended to a container in the layout.
 */
package com.pelvolix.mlds.business.ask.controller;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.ask.adapter.AskTagAdapter;
import com.pelvolix.mlds.business.ask.bean.AskBean;
import com.pelvolix.mlds.business.ask.bean.AskTagBean;
import com.pelvolix.mlds.business.ask.bean.SupplyQuestionBean;
import com.pelvolix.mlds.business.ask.view.AskQuestionDetailsActivity;
import com.pelvolix.mlds.business.community.adapter.TalkPhotoAdapter;
import com.pelvolix.mlds.business.community.bean.ImageBean;
import com.pelvolix.mlds.common.base.controller.UserInfoController;
import com.pelvolix.mlds.common.emoji.EmojiTextView;
import com.pelvolix.mlds.common.myview.listview.NoScrollGridView;
import com.pelvolix.mlds.common.myview.textview.CollapsibleTextView;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.TimeUtils;
import com.pelvolix.mlds.component.http.CommunityRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.List;

public class AskAnswerDetailsHeader {

    private Context context;
    private View view;
    private TextView name;//姓名
    private TextView time;//时间
    private CollapsibleTextView content;//内容
    private CollapsibleTextView title;//标题
    private TextView browseNum;//浏览数
    private TextView replyNum;//评论数
    private ImageView logo;
    private NoScrollGridView gv;
    private TalkPhotoAdapter photoAdapter;
    /**
     * The list object that photoAdapter holds. It is only cleared and refilled, never reassigned,
     * because a new list would not be seen by the adapter.
     */
    private List<ImageBean> imgList;

    private GridView tag;
    private AskTagAdapter tagAdapter;
    /**
     * Shared with tagAdapter in the same way as imgList, so it must be changed in place.
     */
    private List<AskTagBean> tagList;
    private TextView score;//悬赏积分
    private LinearLayout llyt_supply;
    //Global variable
    private AskBean askBean;

    /**
     * The order matters: initWidget must run first, because initImageData and initTagData set
     * adapters on gv and tag, which stay null until the layout has been searched.
     */
    public AskAnswerDetailsHeader(Context context) {
        this.context = context;
        initWidget();
        initImageData();
        initTagData();

    }


    private void initWidget() {
        // Inflated with a null parent, so it is not attached anywhere until the caller adds the
        // returned view, for example as a list header.
        view = LayoutInflater.from(context).inflate(R.layout.ask_activity_answer_details_head, null);

        name = (TextView) view.findViewById(R.id.tv_user_info_name);
        score = (TextView)view.findViewById(R.id.tv_score);
        time = (TextView) view.findViewById(android.support.design.R.id.time);
        llyt_supply = (LinearLayout)view.findViewById(R.id.llyt_supply);
        content = (CollapsibleTextView) view.findViewById(R.id.ctv_content);
        title = (CollapsibleTextView) view.findViewById(R.id.ctv_title);
        browseNum = (TextView) view.findViewById(R.id.browse_num);
        replyNum = (TextView) view.findViewById(R.id.reply_num);
        logo = (ImageView) view.findViewById(R.id.iv_user_info_logo);
        gv = (NoScrollGridView) view.findViewById(R.id.sg_gridview);
        tag = (GridView)view.findViewById(R.id.gv_tag);

    }

    ///=======================================================图片展示=======================================================================
    private void initImageData() {
        imgList = new ArrayList<ImageBean>();
        photoAdapter = new TalkPhotoAdapter(context, imgList, 1);
        gv.setAdapter(photoAdapter);
    }
    ///=======================================================标签=======================================================================
    private void initTagData(){
        tagList = new ArrayList<AskTagBean>();
        tagAdapter = new AskTagAdapter(context,tagList);
        tag.setAdapter(tagAdapter);
    }
    public View displayData(final AskBean askBean) {
        this.askBean = askBean;
        // The anonymous flag "1" replaces the name with the anonymous label and passes an empty
        // URL for the avatar, so the asker's own photo is not loaded.
        if("1".equals(askBean.getAnonymous_flag())){
            name.setText(ResourceUtils.getString(R.string.ask_anonymous));
            UserInfoController.loadingUserInfoUrl(logo,"");
        }else{
            name.setText(askBean.getUser_name());
            UserInfoController.loadingUserInfoUrl(logo,askBean.getHead_photo());
        }
        // The "%s" in the ask_score string is replaced by plain text substitution. For example, a
        // template "Reward %s" with score 20 becomes "Reward 20".
        score.setText(ResourceUtils.getString(R.string.ask_score).replace("%s",""+askBean.getScore()));
        time.setText(TimeUtils.getSystemTimeFormatForQuestion(askBean.getCreate_time(), "yyyy-MM-dd HH:mm"));
        // The visibility is decided before the text is set, so an empty description hides the
        // collapsible view, while the text is still handed to it.
        if (StringUtils.isEmpty("" + askBean.getDescription())) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
        }
        content.setSourceDesc("" + askBean.getDescription(), TextView.BufferType.NORMAL);
        title.setSourceDesc("" + askBean.getTitle(), TextView.BufferType.NORMAL);
        browseNum.setText(StringUtils.displayNum("" + askBean.getBrowse_count()));
        replyNum.setText(StringUtils.displayNum(askBean.getAnswer_count()));

        // Inside this listener, askBean is the final parameter, not the field, so a later
        // setAskBean does not change which user is opened.
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile is requested only when the flag is exactly "0"; any other value,
                // including null, makes the tap do nothing. The context is cast to
                // AskQuestionDetailsActivity, so in any other host the tap throws
                // ClassCastException. The reply comes back to that activity with callback tag 5.
                if("0".equals(askBean.getAnonymous_flag())){
                    AskQuestionDetailsActivity activity = (AskQuestionDetailsActivity) context;
                    activity.startRequest(RequestTask.getUrl("user/personalInfoDetail"), CommunityRequestParams.userInfo(askBean.getUser_id()), MapParamsUtils.callbackTag(5));
                }
            }
        });

        setImageListAdapter(askBean);
        setSupplyAdapter(askBean.getSupplyquestionlist());

        setTagListAdapter(askBean);
        return view;
    }



    /**
     * 图片展示
     *
     * @param askBean
     */
    private void setImageListAdapter(final AskBean askBean) {
        // When the new bean has no images, the grid is hidden but imgList keeps its old contents.
        // They only stay out of sight.
        if (ListUtils.isEmpty(askBean.getImglist())) {
            gv.setVisibility(View.GONE);
        } else {
            gv.setVisibility(View.VISIBLE);
            imgList.clear();
            imgList.addAll(askBean.getImglist());
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Acts only on a non-empty list. With a null or empty list, the container keeps its current
     * visibility and children. removeAllViews runs before add so that repeated calls do not stack
     * copies.
     */
    public void setSupplyAdapter(List<SupplyQuestionBean> list){
        if(!ListUtils.isEmpty(list)){
            llyt_supply.setVisibility(View.VISIBLE);
            llyt_supply.removeAllViews();
            add(list);
        }
    }

   /**
    * Builds one vertical container and appends it to llyt_supply. For each entry it adds a
    * horizontal row (a label and the creation time), followed by the content text. For a list of
    * 2, the container gets 4 children: row, content, row, content. This method does not clear
    * llyt_supply, so calling it directly adds another block.
    */
   public void add(List<SupplyQuestionBean> list){

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // param2 wraps both ways, so the label takes only its own width. The time gets a
        // match-parent width with right gravity, which pushes it to the far end of the row.
        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout LinearLayoutRoot = new LinearLayout(context);
        LinearLayoutRoot.setOrientation(LinearLayout.VERTICAL);
        LinearLayoutRoot.setLayoutParams(param);
        for (int i = 0; i < list.size(); i++) {
            LinearLayout m_LinearLayout = new LinearLayout(context);
            m_LinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            m_LinearLayout.setLayoutParams(param);

            TextView title = (TextView) InflaterUtils.inflater(context,R.layout.ask_detials_head_title_textview);
            title.setText(ResourceUtils.getString(R.string.ask_supplement_question));
            title.setGravity(Gravity.LEFT);

            TextView tiem = (TextView)InflaterUtils.inflater(context,R.layout.ask_detials_head_time_textview);
            tiem.setText(TimeUtils.getSystemTimeFormatForQuestion(getBean(list, i).getCreate_time(), "yyyy-MM-dd HH:mm"));
            tiem.setGravity(Gravity.RIGHT);

            EmojiTextView content = (EmojiTextView)InflaterUtils.inflater(context,R.layout.ask_detials_head_content_textview);
            content.setText(getBean(list, i).getContent());
            m_LinearLayout.addView(title, param2);
            m_LinearLayout.addView(tiem, param);
            LinearLayoutRoot.addView(m_LinearLayout, param);
            LinearLayoutRoot.addView(content, param);


        }
        llyt_supply.addView(LinearLayoutRoot);
    }

    /**
     * Plain indexed access, so a position outside 0 to size-1 throws IndexOutOfBoundsException.
     */
    private SupplyQuestionBean getBean(List<SupplyQuestionBean> list,int position){
        return  list.get(position);
    }
    /**
     * 标签展示
     *
     * @param askBean
     */
    private void setTagListAdapter(final AskBean askBean) {
        // Same pattern as the images: an empty tag list only hides the grid, and the previous tags
        // remain in tagList.
        if (ListUtils.isEmpty(askBean.getTaglist())) {
            tag.setVisibility(View.GONE);
        } else {
            tag.setVisibility(View.VISIBLE);
            tagList.clear();
            tagList.addAll(askBean.getTaglist());
            tagAdapter.notifyDataSetChanged();
        }
    }
    public AskBean getAskBean() {
        return askBean;
    }

    /**
     * Only replaces the stored reference. No widget is refreshed until displayData runs again.
     */
    public void setAskBean(AskBean askBean) {
        this.askBean = askBean;
    }

    /**
     * Sets the text as given, without the displayNum formatting that displayData applies.
     */
    public void setReplyNum(String num){
        replyNum.setText(num);
    }



}
