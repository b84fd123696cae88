/*
 * Loads a product's detail data through one shared instance: a description with its banner images,
 * and a paged comment list for the product id set by setGoodsId. refreshNetRequest resets paging
 * and sends both the description and comment requests, while loadMoreNetRequest moves to the next
 * page and sends only the comment request. Both handlers parse their reply into shared fields,
 * then act on the stored context: from the mall front page they open the details screen, on the
 * details screen they pass the result to the adapter, and from the comment screen the comment
 * handler reopens details. Each request shows a loading dialog that the handlers dismiss on
 * success or error.
 */
package com.pelvolix.mlds.business.maket.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.maket.bean.GdBannerBean;
import com.pelvolix.mlds.business.maket.bean.GdDescribeBean;
import com.pelvolix.mlds.business.maket.view.comment.CommentActivity;
import com.pelvolix.mlds.business.maket.view.firstpage.MaketActivity;
import com.pelvolix.mlds.business.maket.view.goodsDetails.GoodsDetailsActivity;
import com.pelvolix.mlds.common.base.model.dislayout.DisBean;
import com.pelvolix.mlds.common.base.model.dislayout.IadapteData;
import com.pelvolix.mlds.common.base.view.dialog.BaseLoadDialog;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.MallRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.List;
import java.util.Map;

/**
 * 描述页面，网络请求控制器
 */
public class GdNetRequestController {
    /**
     * Overwritten by each refresh or load-more call, so the most recent caller decides how a later
     * reply is handled.
     */
    private Context context; // 请求控制器的上下文对象
    /**
     * Single lazily created instance, so goodsId, page number and loaded lists are shared by every
     * screen that uses it.
     */
    private static GdNetRequestController gdNetRequestController; // 网络请求控制器
    /**
     * Must be set before a reply arrives while the details screen is the context, since adapteData
     * is called on it without a null check.
     */
    private IadapteData gdAdapter;  // 外部传递进来的适配数据的处理器
    private GdDescribeBean gdDescribeBean;  // 描述页面的实体
    /**
     * Replaced as a whole by each description parse; null until the first reply, or again after a
     * refresh started from the front page.
     */
    private List<GdBannerBean> gdBannerBeen; // 商品深度页面，描述界面图片数据
    /**
     * Holds only the page from the latest comment reply; each reply replaces the list rather than
     * appending to it.
     */
    private List<DisBean> commentBeen; // 商品深度页面，评论界面数据
    /**
     * Passed as the first argument of adapteData to tell the adapter which part was reloaded.
     */
    public final static int DESCRIBE = 0; // 适配描述页面数据
    public final static int COMMENT = 1;  // 适配评论页面数据
    /**
     * A new dialog is created for each request, and the handlers dismiss only the one created
     * last.
     */
    private BaseLoadDialog loadDialog; // 用户操作的等待提示框
    /**
     * 两个通用的进度条
     */
    private BaseLoadDialog mallFpDialog = new BaseLoadDialog();
    private BaseLoadDialog goodsDateilDialog = new BaseLoadDialog();

    private String goodsId; // 深度页面商品的id
    /**
     * Refresh resets it to 1 and each load-more adds 1, so refresh then two load-mores requests
     * page 3.
     */
    private int pageNumber = 1; // 评论列表当前请求的页数
    /**
     * True after a refresh, false after load-more, and forwarded to adapteData so the adapter can
     * tell a reload from a next page.
     */
    private boolean isPullDown = true; // 判断用户是下拉还是上提刷新


    public List<GdBannerBean> getGdBannerBeen() {
        return gdBannerBeen;
    }

    public List<DisBean> getCommentBeen() {
        return commentBeen;
    }

    /**
     * 设置适配数据的处理器
     *
     * @param gdAdapter 适配数据的处理器
     */
    public void setGdAdapter(IadapteData gdAdapter) {
        this.gdAdapter = gdAdapter;
    }

    public GdDescribeBean getGdDescribeBean() {
        return gdDescribeBean;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * 获取网络请求控制器
     *
     * @return 网络请求控制器
     */
    public static GdNetRequestController singleInstance() {
        // The outer check avoids locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (gdNetRequestController == null) {
            synchronized (GdNetRequestController.class) {
                if (gdNetRequestController == null) {
                    gdNetRequestController = new GdNetRequestController();
                }
            }
        }
        return gdNetRequestController;
    }

    private MallHandler gdDescribeHandler = new MallHandler() {
        @Override
        protected void handlerNewData() {

        }

        @Override
        protected void handlerCache() {
        }

        @Override
        protected void handlerError() {
            // On failure the dialog is closed and, on the details screen, the pull-to-refresh
            // spinner is stopped as well.
            if (loadDialog != null) {
                loadDialog.loadDialogDismiss();
            }
            // 由于网络请求数据失败，是刷新过来的，则关闭正在刷新
            if (context instanceof GoodsDetailsActivity) {
                ((GoodsDetailsActivity) context).getPullToRefreshScrollView().onRefreshComplete();
            }
        }

        @Override
        protected void handlerStart() {

        }

        @Override
        public void handlerSuc(String json) {
            // 解析获取到的数据
            parseJsonForGoodsDescribe(json);
            // 如果是商城首页发送的跳转指令
            if (context instanceof MaketActivity) {
                // The two requests run side by side, so both handlers repeat this check and
                // whichever reply arrives second opens the screen; for example, comments first
                // with banners still null does nothing, then a description with 3 banners starts
                // the activity. With zero banners the screen never opens.
                if (gdBannerBeen != null && commentBeen != null) {
                    // 数据请求完成，跳转到商品深度页面
                    int size = gdBannerBeen.size();
                    // 当图片个数大于0的时候，数据才算获取完毕
                    if (size > 0) {
                        ActivityUtils.startActivity(context, GoodsDetailsActivity.class);
                    }
                }
            } else if (context instanceof GoodsDetailsActivity) {
                // 则是在商品深度页面进行的页面刷新操作
                gdAdapter.adapteData(DESCRIBE, isPullDown);
            }

            // Runs in every branch, including when no navigation happened.
            if (loadDialog != null) {
                // 请求操作完毕，关闭进度条
                loadDialog.loadDialogDismiss();
            }
        }
    };

    private MallHandler gdCommentHandler = new MallHandler() {
        @Override
        protected void handlerNewData() {

        }

        @Override
        protected void handlerCache() {

        }

        @Override
        protected void handlerError() {
            if (loadDialog != null) {
                loadDialog.loadDialogDismiss();
            }
            // 由于网络请求数据失败，是刷新过来的，则关闭正在刷新
            if (context instanceof GoodsDetailsActivity) {
                ((GoodsDetailsActivity) context).getPullToRefreshScrollView().onRefreshComplete();
            }
        }

        @Override
        protected void handlerStart() {

        }

        @Override
        public void handlerSuc(String json) {
            // 解析获取到的数据
            JSONArray jsonArray = JSON.parseObject(json).getJSONArray("list");
            // The reply must contain a list array; only that array is parsed into DisBean items.
            commentBeen = JsonUtils.parseToObjectList(jsonArray.toString(), DisBean.class);

            // 如果是商城首页发送的跳转指令
            if (context instanceof MaketActivity) {
                // Same check as the description handler, because this reply may be the second one
                // to arrive.
                if (gdBannerBeen != null && commentBeen != null) {
                    // 数据请求完成，跳转到商品深度页面
                    int size = gdBannerBeen.size();
                    // 当图片个数大于0的时候，数据才算获取完毕
                    if (size > 0) {
                        ActivityUtils.startActivity(context, GoodsDetailsActivity.class);
                    }
                }
            } else if (context instanceof GoodsDetailsActivity) {
                // 则是在商品深度页面进行的页面刷新操作
                gdAdapter.adapteData(COMMENT, isPullDown);
            } else if (context instanceof CommentActivity) {
                // 则是在商品评论中发布了评论之后进行的跳转操作
                if (gdBannerBeen != null && commentBeen != null) {
                    // Starts the details screen with the extra show_comment set to true, then
                    // finishes the comment screen; the lists kept from earlier loads satisfy the
                    // check above.
                    Intent intent = new Intent(context, GoodsDetailsActivity.class);
                    intent.putExtra("show_comment", true);
                    ActivityUtils.startActivity(context, intent);
                    ((CommentActivity) context).finish();
                }
            }

            if (loadDialog != null) {
                // 请求操作完毕，关闭进度条
                loadDialog.loadDialogDismiss();
            }
        }
    };

    /**
     * 商品描述，网络请求判断
     */
    private void goodsDescribeNetRequest() {
        String url = RequestTask.getUrl("mall/productDetail");
        Map<String, Object> params = null;
        if (params != null) {
            params.clear();
        }
        // Built from goodsId, so setGoodsId must be called before a refresh.
        params = MallRequestParams.goodsDetailsDescribe(goodsId);
        RequestTask.task(url, params, gdDescribeHandler);
    }


    /**
     * 解析商品描述
     *
     * @param json 数据内容
     */
    private void parseJsonForGoodsDescribe(String json) {
        // A fresh bean per parse, so fields missing from the reply are left unset rather than kept
        // from the previous product.
        gdDescribeBean = new GdDescribeBean();
        // 处理data部分的内容
        JSONObject jsonObject = JSON.parseObject(json);
        gdDescribeBean.setGoods_id(jsonObject.getString(GdDescribeBean.GOODS_ID));
        gdDescribeBean.setPoint(jsonObject.getInteger(GdDescribeBean.POINT));
        gdDescribeBean.setStock(jsonObject.getInteger(GdDescribeBean.STACK));
        gdDescribeBean.setName(jsonObject.getString(GdDescribeBean.NAME));
        gdDescribeBean.setDescription(jsonObject.getString(GdDescribeBean.DESCRIBE));
        gdDescribeBean.setExpress_payment_type(jsonObject.getString(GdDescribeBean.EXPRESS_PAYMENT_TYPE));
        gdDescribeBean.setIsSelling(jsonObject.getString(GdDescribeBean.IS_SELLING));

        // 处理list部分内容
        JSONArray jsonArray = jsonObject.getJSONArray("list");
        // Banner images come from the list array beside the top-level description fields.
        gdBannerBeen = JsonUtils.parseToObjectList(jsonArray.toString(), GdBannerBean.class);
    }

    /**
     * 商品评论，网络请求判断
     */
    private void commentNetRequest() {
        String url = RequestTask.getUrl("mall/commentList");
        Map<String, Object> params = null;
        if (params != null) {
            params.clear();
        }
        // Uses the current pageNumber, so the caller must update it before this request.
        params = MallRequestParams.goodsComment(goodsId, pageNumber);
        RequestTask.task(url, params, gdCommentHandler);
    }


    /**
     * 刷新网络数据请求
     *
     * @param context 请求对象
     */
    public void refreshNetRequest(Context context) {
        // Stored before the network check, so even a call without network changes which screen
        // later replies act on.
        this.context = context;
        if (PhoneUtils.isNetworkOk(context)) {
            // 显示请求的进度条
            loadDialog = new BaseLoadDialog();
            // The context must be an Activity, otherwise this cast throws ClassCastException.
            loadDialog.createLoadDialog((Activity) context);
            loadDialog.loadHint(ResourceUtils.getString(R.string.main_login_loading_txt));
            loadDialog.loadDialogShow();

            // 对数据的页数将进行重置操作
            pageNumber = 1;
            // A refresh always reloads from the first page and tells the adapter it is a full
            // reload.
            isPullDown = true;
            // 从商城首页跳转时，清空上一次请求的数据
            if (context instanceof MaketActivity) {
                // Clearing both lists makes the front page wait for two fresh replies before
                // opening details; refreshes from other screens keep the old lists.
                gdBannerBeen = null;
                commentBeen = null;
            }
            // 进行数据请求
            goodsDescribeNetRequest();
            // Sent right after the description request, so the two replies can arrive in either
            // order.
            commentNetRequest();
        } else {
            // Without network only a toast is shown; no dialog is created and the paging state is
            // unchanged.
            ToastUtils.show(context, ResourceUtils.getString(R.string.common_network_wrong));
        }
    }

    /**
     * 加载更多网络请求
     *
     * @param context 请求对象
     */
    public void loadMoreNetRequest(Context context) {
        this.context = context;
        if (PhoneUtils.isNetworkOk(context)) {
            // 显示请求的进度条
            loadDialog = new BaseLoadDialog();
            loadDialog.createLoadDialog((Activity) context);
            loadDialog.loadHint(ResourceUtils.getString(R.string.main_login_loading_txt));
            loadDialog.loadDialogShow();

            // 页数加一，请求下一页
            pageNumber += 1;
            // Marks the reply as a next page for the adapter; only the comment request is sent, so
            // description and banners stay as they were.
            isPullDown = false;
            // 进行数据请求
            commentNetRequest();
        } else {
            ToastUtils.show(context, ResourceUtils.getString(R.string.common_network_wrong));
        }
    }


}
