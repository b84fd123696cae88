/*
 * Shows one pull-to-refresh list of surveys for this fragment's tag and decides whether a tapped
 * survey can be opened. initEvent hands the shared list and adapter to SurveyController, which
 * loads the rows. A tap stores that row's fields and, when the network is up, asks
 * SurveyDetailTwoController to check the survey. onSuccess parses a status from a reply. It then
 * either opens SurveyDetailActivity with the stored fields or shows a hint popup. Coming back from
 * the detail screen with RESULT_OK under request code 50010 refreshes the list, and onDestroy
 * saves the controller's cache.
 */
package com.pelvolix.mlds.business.survey.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.business.survey.adapter.SurveyAdapter;
import com.pelvolix.mlds.business.survey.bean.SurveyBean;
import com.pelvolix.mlds.business.survey.controller.SurveyController;
import com.pelvolix.mlds.business.survey.controller.SurveyDetailTwoController;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SurveyBFragment extends SimpleFragment implements OnItemClickListener, LoadRequesHandlerCallBack {
    /**
     * This one list instance goes to both the adapter and the controller. Rows the controller
     * loads are therefore the rows onItemClick reads by position.
     */
    private List<Object> list;
    private SurveyAdapter adapter;
    private ListView mListView;
    private PullToRefreshListView rListView;
    /**
     * surveyUrl, titleName, juanShouStr and survey_id hold the most recently tapped row.
     * startSurveyActivity reads them later, so a status reply always opens that last row.
     */
    private String surveyUrl;
    private String titleName;
    private String juanShouStr;
    private String survey_id;
    private SurveyController controller;
    private BaseLoadRequestHandler requestHandle;

    @Override
    public int getLayout() {
        return R.layout.common_refresh_list;
    }

    @Override
    protected void initView() {
        rListView = (PullToRefreshListView) baseView.findViewById(R.id.pull_refresh_list);
        mListView = rListView.getRefreshableView();
    }

    @Override
    protected void initEvent() {
        list = new ArrayList<Object>();
        adapter = new SurveyAdapter(getActivity(), list);
        // getFragTag() is also compared with the wait and not-completed tags in
        // startSurveyActivity to choose how the detail screen starts.
        controller = new SurveyController(this, getFragTag());
        controller.setUIDao(list, adapter, baseView);
        // setUIDao must hand over the list, adapter and view before requestList fills them.
        controller.requestList(controller.getDao());
        mListView.setOnItemClickListener(this);
        requestHandle = new BaseLoadRequestHandler(getActivity(), this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The refreshable ListView puts a header row at position 0. For example, tapping the first
        // survey gives position 1 and reads list index 0.
        SurveyBean currentBean = (SurveyBean) list.get(position - 1);
        titleName = currentBean.getName();
        surveyUrl = currentBean.getPaper_url();
        survey_id = currentBean.getMy_id();
        juanShouStr  = currentBean.getDescription();
        // Offline, no check is sent and only a toast appears, but the fields above have already
        // been overwritten by this tap.
        if (PhoneUtils.isNetworkOk(getActivity())) {
            SurveyDetailTwoController.singleInstance().startRequest(getActivity(),survey_id);
        } else {
            ToastUtils.show(getActivity(), preStr(R.string.common_network_wrong));
        }
    }

    @Override
    public void onSuccess(Map<String, Object> context, String content) {
        // Each of "0", "2" and "3" shows its own hint popup, and "1" opens the survey. Any other
        // non-empty value toasts a request failure, and an empty or null result toasts a request
        // exception.
        String isCanSurvey = controller.parseIsCanSurvey(content);
        if (!StringUtils.isEmpty(isCanSurvey)) {
            if (isCanSurvey.equals("0")) {
                showCannotSurvey(ResourceUtils.getString(R.string.survey_fragment_cannot_survey));
            } else if (isCanSurvey.equals("1")) {
                startSurveyActivity();
            } else if (isCanSurvey.equals("2")) {
                showCannotSurvey(ResourceUtils.getString(R.string.survey_fragment_over_survery_hint));
            }else if (isCanSurvey.equals("3")) {
            	showCannotSurvey(ResourceUtils.getString(R.string.survey_fragment_finish_survery_hint));
            }else {
                ToastUtils.show(getActivity(), preStr(R.string.request_fail_error));
            }
        } else {
            ToastUtils.show(getActivity(), R.string.common_request_exception);
        }
    }

    private void startSurveyActivity() {
        Intent dataIntent;
        dataIntent = new Intent(getActivity(), SurveyDetailActivity.class);
        dataIntent.putExtra("surveyType", getFragTag());
        dataIntent.putExtra("url", surveyUrl);
        dataIntent.putExtra("survey_id", survey_id);
        dataIntent.putExtra("titleName", titleName);
        dataIntent.putExtra("juanShouStr", juanShouStr);
        // Only the wait and not-completed tabs start the detail for a result with 50010. Only they
        // can trigger the refresh in onActivityResult; other tabs start it without expecting a
        // result.
        if (getFragTag().equals(preStr(R.string.survey_fragment_tag_wait))
        		|| getFragTag().equals(preStr(R.string.survey_fragment_not_completed))) {
            ActivityUtils.startActivityForResult(getActivity(), dataIntent, 50010);
        } else {
            ActivityUtils.startActivity(getActivity(), dataIntent);
        }
    }

    /**
     * 不能再参与调研
     */
    private void showCannotSurvey(String contentStr) {
        final CenterPopupWindow popupWindow = new CenterPopupWindow(getActivity(), true, true);
        popupWindow.showPopup(popupWindow.getContentView());
        popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
        popupWindow.getContent().setText(contentStr);
        popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.survey_fragment_close_survey_hint));
        // The popup has a single button, and it only closes the popup; the survey is not opened.
        popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
            }
        });
    }

    public List<Object> getList() {
        return list;
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void refreshCarchData() {
        // The inherited refreshCarchData flag makes this refresh run at most once. It runs only
        // when the list view reports cached data, and once the flag is true, later calls do
        // nothing.
        if (!refreshCarchData && controller.getBaseListView().isHasCarchData()) {
            refreshCarchData = true;
            controller.getBaseListView().refreshCarchData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 50010 matches the code used in startSurveyActivity. This refresh runs whether or not the
        // refreshCarchData flag is already set.
        if (requestCode == 50010 && resultCode == Activity.RESULT_OK) {
            controller.getBaseListView().refreshCarchData();
        }
    }

    @Override
    public void onDestroy() {
        // The controller's cache is saved before the base class's onDestroy runs.
        controller.saveCacheData();
        super.onDestroy();
    }
}
