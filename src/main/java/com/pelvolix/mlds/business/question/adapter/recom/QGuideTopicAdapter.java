/*
 * Binds topic beans the same way as the expert grid: a square cover sized from the screen width,
 * the name, and a topicCb checkbox kept in step with the bean's check_follow, where "1" means
 * checked.
 */
package com.pelvolix.mlds.business.question.adapter.recom;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.question.bean.QTopicBean;
import com.pelvolix.mlds.common.base.adapter.SimpleBaseAdapter;
import com.pelvolix.mlds.common.utils.PhoneUtils;

import java.util.List;

public class QGuideTopicAdapter extends SimpleBaseAdapter{

    //1.1了尺寸倍数
    private static final float THREE_PHONE_SCALE = 4.032258f;
    //1.2图片宽高的比例
    private static final float THREE_IMAGE_SCALE = 1f / 1f;
    //设置图片的宽度和高度
    private RelativeLayout.LayoutParams layoutParams;

    public QGuideTopicAdapter(Context context, List<?> list) {
        super(context, list);
        // A 1080-pixel screen gives 1080 / 4.032258 ≈ 267.8, truncated to 267, and the 1:1 ratio
        // makes the height 267 too. Unlike the expert grid, the title keeps the width its layout
        // defines.
        int picWidth = (int) (PhoneUtils.getScreenWidth(context) / THREE_PHONE_SCALE);
        int picHeight = (int) (picWidth / THREE_IMAGE_SCALE);
        layoutParams = new RelativeLayout.LayoutParams(picWidth, picHeight);
    }

    @Override
    public int getLayout() {
        return R.layout.question_fragment_guide_topic_item_layout;
    }

    @Override
    public void initEvent(Object object) {
        final QTopicBean bean= (QTopicBean) object;
        //1.添加图片
        ImageLoadDefault(R.id.more_survey_logo_Img, R.drawable.default_topic, bean.getCover(), R.dimen.space_size_3);
        //2.设置图片的大小
        ImageView(R.id.more_survey_logo_Img).setLayoutParams(layoutParams);
        //3.添加数据
        TextView(R.id.more_survey_titleTxt).setText(bean.getName());
        final CheckBox topicCb=CheckBox(R.id.topicCb);
        ImageView(R.id.more_survey_logo_Img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check_follow must not be null here. Calling setChecked also runs the checkbox
                // listener, which stores the same "0" or "1" in the bean again.
                if(bean.getCheck_follow().equals("1")){//点击之前处于选中状态
                    bean.setCheck_follow("0");
                    topicCb.setChecked(false);
                }else{//点击之前处于未选中状态
                    bean.setCheck_follow("1");
                    topicCb.setChecked(true);
                }
            }
        });
        // Set before the final setChecked so that, on a reused view, the binding-time setChecked
        // updates this bean rather than one captured by an earlier listener.
        topicCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    bean.setCheck_follow("1");
                }else{
                    bean.setCheck_follow("0");
                }
            }
        });
        //设置自定义选择按钮的点击效果
        topicCb.setChecked(bean.getCheck_follow().equals("1"));
    }
}
