/*
 * Shows a home-page module of training items and opens the detail of the training the user taps.
 * The base layout picks a page size and layout for each module type, then calls setModelOther,
 * where this class chooses the adapter class and turns the page indicator off. A tap first checks
 * the network, then asks the controller to load that training by its id through requestHandle. The
 * callback onSuccess parses the returned JSON and passes it to CurrentUserRoleManage.intoDetail.
 * The context must be an Activity, because it is cast to one both for the request handler and for
 * opening the detail.
 */
package com.pelvolix.mlds.business.home.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.home.adapter.TrainHoriAdapter;
import com.pelvolix.mlds.business.home.adapter.TrainListAdapter;
import com.pelvolix.mlds.business.home.adapter.TrainTwoAdapter;
import com.pelvolix.mlds.business.home.bean.HomeTrainBean;
import com.pelvolix.mlds.business.home.controller.HomeCarchController;
import com.pelvolix.mlds.business.train.controller.CurrentUserRoleManage;
import com.pelvolix.mlds.business.train.controller.TrainParseJsonHandler;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.Map;

public class HomeTrainLayout extends ModelBaseLayout implements
        LoadRequesHandlerCallBack {
    private HomeCarchController carchController;
    protected BaseLoadRequestHandler requestHandle;

    public HomeTrainLayout(Context context, HomeCarchController controller,
                           String titleName) {
        super(context);
        this.carchController = controller;
        // Passing this as the callback sends the request's success to onSuccess below.
        requestHandle = new BaseLoadRequestHandler((Activity) mContext, this);
        modelBean.setTitleName(titleName);
    }

    @Override
    protected void setModelOther(int modelType) {
        switch (modelType) {
            case MODEL_TYPE_HORI:// 横向滑动列表
                // This runs after showLayout has already set the course layout, so horizontal
                // train modules end up with the doc layout instead.
                modelBean
                        .setLayout(R.layout.home_model_horizontal_listview_doc_layout);
                modelBean.setAdapterClass(TrainHoriAdapter.class);
                break;
            case MODEL_TYPE_LIST:
                modelBean.setAdapterClass(TrainListAdapter.class);
                break;
            case MODEL_TYPE_TWO:// 首页二栏的GridView
                modelBean.setAdapterClass(TrainTwoAdapter.class);
                break;
            case MODEL_TYPE_FOUR:// 通用4栏的二级模块
                modelBean.setAdapterClass(TrainTwoAdapter.class);
                break;

            default:
                modelBean.setAdapterClass(TrainHoriAdapter.class);
                break;
        }
        // This is always false here, so ModelViewPager hides the indicator for train modules
        // whatever the page count.
        modelBean.setNeedIndicator(false);
    }

    @Override
    public void setItemClickListener(AdapterView<?> parent, View view,
                                     int position, long id) {
        // Without a network the tap only shows a toast and no request is made.
        if (!PhoneUtils.isNetworkOk(mContext)) {
            ToastUtils.show(mContext,
                    ResourceUtils.getString(R.string.common_network_wrong));
            return;
        }
        // position is used directly as an index into the full list that was given to setView.
        HomeTrainBean bean = (HomeTrainBean) dataLists.get(position);
        carchController.requestTrain(requestHandle, bean.getMy_id());
    }
    @Override
    public void onSuccess(Map<String, Object> res, String result) {
        CurrentUserRoleManage.intoDetail((Activity) mContext,
                TrainParseJsonHandler.parseJson(result));
    }
}
