/*
 * Shows one of two pages of a goods-details screen, picked by the layoutType argument: an HTML
 * description in a WebView, or a list of comments with a link to write one. Both pages read their
 * data from the GdNetRequestController singleton, and the host GoodsDetailsActivity refreshes them
 * through describeCallBack and commentCallBack. Scrolling switches the activity's app bar and,
 * once the list's bottom is fully in view, asks the singleton for more comments. The fields
 * isLoadingMore and commentSize keep a second request from starting and detect when no new
 * comments arrive. Build instances with newInstance and host them only in GoodsDetailsActivity,
 * because onCreateView reads the arguments and casts the activity.
 */
package com.pelvolix.mlds.business.maket.view.goodsDetails;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.maket.adapter.CommentGridAdapter;
import com.pelvolix.mlds.business.maket.bean.CommentOprateBean;
import com.pelvolix.mlds.business.maket.controller.GdNetRequestController;
import com.pelvolix.mlds.business.maket.controller.ReplayListController;
import com.pelvolix.mlds.business.maket.view.comment.CommentActivity;
import com.pelvolix.mlds.common.base.activity.BaseFragment;
import com.pelvolix.mlds.common.base.model.dislayout.DisBean;
import com.pelvolix.mlds.common.base.model.dislayout.DisDetailActivity;
import com.pelvolix.mlds.common.myview.listview.NoScrollListView;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.DisplayUtils;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailsFragment extends BaseFragment implements FragmentControlCallBack {
    /**
     * Values for layoutType; onCreateView returns null for any other value.
     */
    public static final int GOODS_DETAISL_LAYOUT = 0;
    public static final int COMMENT_LAYOUT = 1;
    private View baseView;
    private WebView webView;
    private NoScrollListView noScrollGridView;
    private LinearLayout toCommentLayout;//去评论
    private LinearLayout gdPlaceLayout;
    private TextView loadMoreTv;
    private TextView textView;
    private int loadHeight;
    private int placeHeight;
    private int layoutType;
    /**
     * Static, so it is shared by every instance; it holds the id of the comment last tapped in the
     * list.
     */
    public static String comment_id;
    private CommentGridAdapter adapter;
    private int pageNumber = 1;
    private List<DisBean> commentBeens = new ArrayList<DisBean>();
    private ReplayListController controller;
    /**
     * Request code used when opening the comment detail screen from a list item.
     */
    public static final int REQUEST_DETAIL_CODE = 2457;
    private NestedScrollView nestedScrollView;
    private int offset;
    /**
     * Stays true while a load-more is pending, or after a page brings nothing new, so scrolling
     * cannot send repeat requests.
     */
    private boolean isLoadingMore = false;
    /**
     * List size when the last load-more began; commentCallBack compares against it to see whether
     * a page added items.
     */
    private int commentSize;

    /**
     * 创建指定布局类型的 Fragment
     *
     * @return GoodsDetailsFragment
     */
    public static GoodsDetailsFragment newInstance(int layoutType) {
        GoodsDetailsFragment goodsDetailsFragment = new GoodsDetailsFragment();
        // 通过bundle将参数传入
        Bundle bundle = new Bundle();
        // Stored in the arguments, which Android keeps when it recreates the fragment, rather than
        // in a field.
        bundle.putInt("layoutType", layoutType);
        goodsDetailsFragment.setArguments(bundle);


        return goodsDetailsFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutType = getArguments().getInt("layoutType");
        // The reply controller wraps the host activity, so the host must be a GoodsDetailsActivity
        // or this cast fails.
        controller = new ReplayListController((GoodsDetailsActivity) getActivity());
        baseView = InflaterUtils.inflater(getActivity(), R.layout.maket_goods_details_vp_fragment_layout);
        toCommentLayout = (LinearLayout) baseView.findViewById(R.id.maket_gd_vp_fragment_to_comment_layout);
        noScrollGridView = (NoScrollListView) baseView.findViewById(R.id.maket_gd_vp_fragment_gv);
        webView = (WebView) baseView.findViewById(R.id.maket_gd_vp_fragment_webview);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        gdPlaceLayout = (LinearLayout) baseView.findViewById(R.id.gd_place_layout);
        loadMoreTv = (TextView) baseView.findViewById(R.id.gd_loadmore_tv);
        loadMoreTv.setText(ResourceUtils.getString(R.string.goods_details_no_more));
        nestedScrollView = (NestedScrollView) baseView.findViewById(R.id.maket_gd_vp_fragment_nsc);
        nestedScrollView.setFillViewport(true);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // More than 10 px of scroll sets the activity's app bar state to false; at 10 or
                // less it is set back to true.
                if (scrollY > 10) {
                    ((GoodsDetailsActivity) getActivity()).setAppBarState(false);
                } else {
                    ((GoodsDetailsActivity) getActivity()).setAppBarState(true);
                }
                // Footer, placeholder and viewport heights are measured again on every scroll
                // event, so layout changes are picked up.
                int loadTop = loadMoreTv.getTop();
                int loadBottom = loadMoreTv.getBottom();
                loadHeight = loadBottom - loadTop;


                int placeTop = gdPlaceLayout.getTop();
                int placeBottom = gdPlaceLayout.getBottom();
                placeHeight = placeBottom - placeTop;

                int Innerbottom = noScrollGridView.getBottom();
                int top = nestedScrollView.getTop();
                int bottom = nestedScrollView.getBottom();
                offset = bottom - top;


                // Fires when the viewport height equals the content still below the scroll
                // position: list bottom minus scrollY plus placeholder and footer. For example, a
                // viewport of 1000, list bottom 1500, placeholder 100 and footer 50 match at
                // scrollY 650.
                if (!isLoadingMore && offset == (Innerbottom - scrollY + placeHeight + loadHeight)) {
                    //加载更多
                    isLoadingMore = true;
                    loadMoreTv.setText(ResourceUtils.getString(R.string.goods_details_load_more));
                    // Snapshot taken before the request so the non-pull-down branch of
                    // commentCallBack can tell whether the list grew.
                    commentSize = commentBeens.size();
                    GdNetRequestController.singleInstance().loadMoreNetRequest(getActivity());
                }
            }
        });

        switch (layoutType) {
            case GOODS_DETAISL_LAYOUT:
                noScrollGridView.setVisibility(View.GONE);
                loadMoreTv.setVisibility(View.GONE);
                baseView.findViewById(R.id.maket_gd_vp_fragment_to_comment_layout).setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                // Division happens before multiplication, so a 1920 px screen gives 1920/5*4 =
                // 1536 px.
                layoutParams.height = PhoneUtils.getScreenHeight(getActivity()) / 5 * 4;
                webView.setLayoutParams(layoutParams);
                WebSettings settings = webView.getSettings();
                settings.setDefaultFontSize(DisplayUtils.sp2px(getActivity(), 5));
                setDescribeText();
                break;
            case COMMENT_LAYOUT:

                webView.setVisibility(View.GONE);
                // The comment page starts from the singleton's current list, and the adapter is
                // built over that list so notifyDataSetChanged shows later changes.
                commentBeens = GdNetRequestController.singleInstance().getCommentBeen();
                adapter = new CommentGridAdapter(getActivity(), commentBeens);
                noScrollGridView.setAdapter(adapter);
                noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The tapped comment's id is stored before the detail screen opens.
                        comment_id = commentBeens.get(i).getMy_id();
                        Bundle bundle = new Bundle();
                        DisBean commentBean = commentBeens.get(i);
                        bundle.putSerializable("serializeEntity", commentBean);


                        CommentOprateBean commentOprateBean = new CommentOprateBean();
                        commentOprateBean.setBusinessType("type_mall_goods");
                        commentOprateBean.setBussionId(((GoodsDetailsActivity) getActivity()).getGoodsId());
                        bundle.putSerializable("CommentOprateBean", commentOprateBean);
                        // The detail activity gets the reply controller through a static field, so
                        // it must be set before the activity starts.
                        DisDetailActivity.SimpleDetailControllerUtils.controller = controller;
                        Intent intent = new Intent(getActivity(), DisDetailActivity.class);
                        intent.putExtras(bundle);
                        ((GoodsDetailsActivity) getActivity()).setResumeRequest(true);
                        ActivityUtils.startActivityForResult(getActivity(), intent, REQUEST_DETAIL_CODE);
                    }
                });
                toCommentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((GoodsDetailsActivity) getActivity()).setResumeRequest(true);
                        Intent intent = new Intent(getActivity(), CommentActivity.class);
                        intent.putExtra("commentType", true);
                        String goods_id = ((GoodsDetailsActivity) getActivity()).getGoodsId();
                        intent.putExtra("goods_id", goods_id);
                        getActivity().startActivity(intent);
                    }
                });
                break;
            default:
                // An unknown layout type yields no view at all.
                return null;
        }


        return baseView;
    }

    private void setDescribeText() {
        String description = GdNetRequestController.singleInstance().getGdDescribeBean().getDescription();
        // The description is loaded as HTML with the charset in the MIME type; the encoding
        // argument is null.
        webView.loadData(description, "text/html; charset=UTF-8", null);
    }


    @Override
    public String setMobclickAgentName() {
        // Fixed screen name handed to the base fragment.
        return "MainScreen";
    }

    @Override
    public void describeCallBack() {
        // Only the description page reloads its HTML; the comment page ignores this callback.
        if (layoutType == GOODS_DETAISL_LAYOUT)
            setDescribeText();
    }

    @Override
    public void commentCallBack(Object... objects) {
        // The first argument must be a Boolean: true means a refresh that replaces the list, false
        // means a page to append.
        boolean isPullDown = (boolean) objects[0];
        if (isPullDown) {
            // A refresh clears the load-more lock, replaces the list contents, redraws and asks
            // the activity to update its info.
            isLoadingMore = false;
            if (commentBeens != null)
                commentBeens.clear();
            commentBeens.addAll(GdNetRequestController.singleInstance().getCommentBeen());
            adapter.notifyDataSetChanged();
            ((GoodsDetailsActivity) getActivity()).updateInfor();
        } else {
            commentBeens.addAll(GdNetRequestController.singleInstance().getCommentBeen());
            adapter.notifyDataSetChanged();
            // If the append changed the size (say 20 before the request and 30 after), the
            // snapshot moves forward and load-more is unlocked. If the size is still 20,
            // isLoadingMore stays true and the footer shows the no-more text, so no further
            // requests are sent.
            if (commentSize != commentBeens.size()) {
                commentSize = commentBeens.size();
                isLoadingMore = false;
            } else
                loadMoreTv.setText(ResourceUtils.getString(R.string.goods_details_no_more));
        }
    }
}
