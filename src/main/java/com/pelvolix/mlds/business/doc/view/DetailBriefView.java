/*
 * Fills the brief-info tab of the document detail screen from the hosting DocDetailActivity's
 * detail bean. It shows a grid of tag labels, the title, category, uploader, time, download score,
 * description and star rating. initEvent runs its setup once, guarded by isLoadData: it finds the
 * views, hooks the scroll listener and then calls showView. The scroll listener shows or hides the
 * activity's bottom tab bar. Because updateView does nothing, the content is filled only at first
 * load unless showView is called again.
 */
package com.pelvolix.mlds.business.doc.view;

import android.view.View;
import android.widget.GridView;
import android.widget.RatingBar;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.doc.bean.DocTagBean;
import com.pelvolix.mlds.common.base.adapter.SimpleListAdapter;
import com.pelvolix.mlds.common.base.view.layout.BaseTabView;
import com.pelvolix.mlds.common.myview.scrollview.UpAndDownScrollView;
import com.pelvolix.mlds.common.utils.StringUtils;

/**
 * @descption 描述信息
 */
@SuppressWarnings("deprecation")
public class DetailBriefView extends BaseTabView implements View.OnClickListener {

    private DocDetailActivity activity;
    private GridView tabGrid;
    private RatingBar docScore;

    private UpAndDownScrollView scrollView;

    @Override
    public int getLayout() {
        return R.layout.doc_view_detail_info;
    }

    @Override
    public void initEvent() {
        if (!isLoadData) {
            // The flag is set at once, so later calls skip finding views, re-adding the listener
            // and refilling the content.
            isLoadData = true;

            // The cast requires the view to be hosted by DocDetailActivity; any other context
            // throws ClassCastException here.
            activity = (DocDetailActivity) mContext;

            docScore = (RatingBar) baseView.findViewById(R.id.star);
            scrollView = (UpAndDownScrollView) baseView.findViewById(R.id.scrollView);
            tabGrid = (GridView) baseView.findViewById(R.id.tabGrid);

            scrollView.setHorizontalFadingEdgeEnabled(false);
            // Only the one-shot callback acts; the continuous scrollOritention callback is left
            // empty.
            scrollView.setScrollListener(new UpAndDownScrollView.ScrollListener() {
                @Override
                public void scrollOritention(int oritention) {
                }

                // A value of 1 shows the activity's bottom tab bar, 16 hides it, and any other
                // value leaves it unchanged.
                @Override
                public void scrollOnceOritention(int oritention) {
                    // 1 与 16 为滚动视图回调的方向值
                    if (oritention == 1) {
                        activity.getTabBottomView().setVisibility(View.VISIBLE);
                    } else if (oritention == 16) {
                        activity.getTabBottomView().setVisibility(View.GONE);
                    }
                }
            });

            showView();
        }
    }

    /**
     * 填充view
     */
    public void showView() {
        // The grid gets one cell per entry in the bean's tag list, and each cell receives its
        // entry as an Object that is cast to DocTagBean.
        tabGrid.setAdapter(new SimpleListAdapter(mContext, activity.getDetailBean().getList()) {

            @Override
            public void initEvent(Object object) {
                DocTagBean tagBean = (DocTagBean) object;
                // Visibility is set in both branches, so a cell's text never depends on an earlier
                // state of the view; a tag with an empty name keeps its cell but hides the label.
                if (StringUtils.isEmpty(tagBean.getName())) {
                    TextView(R.id.txtTag).setVisibility(View.GONE);
                } else {
                    TextView(R.id.txtTag).setVisibility(View.VISIBLE);
                    TextView(R.id.txtTag).setText(tagBean.getName());
                }
            }

            @Override
            public int getLayout() {
                return R.layout.doc_view_detail_info_tag_item;
            }
        });

        getTextView(R.id.details_title).setText(activity.getDetailBean().getName());
        // Each header template is filled by replacing every literal %s with the bean field; for
        // example, a template "Type: %s" with kind "Manual" would become "Type: Manual".
        getTextView(R.id.details_type).setText(activity.preStr(R.string.doc_detail_head_dir).replace("%s", activity.getDetailBean().getKind()));
        getTextView(R.id.upload_person).setText(activity.preStr(R.string.doc_detail_head_author).replace("%s", activity.getDetailBean().getCreate_user()));
        getTextView(R.id.time).setText(activity.preStr(R.string.doc_detail_head_time).replace("%s", activity.getDetailBean().getCreate_time()));

        // Concatenating with "" turns the numeric integral into text, so 5 is shown as "5".
        getTextView(R.id.txtDownScore).setText(activity.preStr(R.string.doc_detail_head_score).replace("%s", activity.getDetailBean().getIntegral() + ""));
        getTextView(R.id.txtDescription).setText(activity.getDetailBean().getDescription());

        // 设置评分星级
        docScore.setRating(activity.getDetailBean().getComposite_avg_score());
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 获取view的星级
     */
    public RatingBar getCourseScore() {
        // This is the star bar found during the first initEvent, and it stays null until that
        // call.
        return docScore;
    }

    @Override
    public void updateView() {
        //不需要更新
    }
}
