/*
 * Lists exams in a pull-to-refresh list whose rows are loaded by an ExamController through a
 * SimpleFragmentDao that shares this fragment's list, adapter and view. Tapping a row asks the
 * controller for that exam's detail through a BaseLoadRequestHandler, whose success callback
 * onSuccess opens either the normal or the simulated detail activity depending on this fragment's
 * tag. On destroy the controller saves its cache, and refreshCarchData reloads cached rows at most
 * once.
 */
package com.pelvolix.mlds.business.exam.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.business.exam.adapter.BaseExampAdapter;
import com.pelvolix.mlds.business.exam.bean.ExamBean;
import com.pelvolix.mlds.business.exam.bean.ExamDetailBean;
import com.pelvolix.mlds.business.exam.bean.SimuExamDetailBean;
import com.pelvolix.mlds.business.exam.controller.ExamController;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.dao.SimpleFragmentDao;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExamBFragment extends SimpleFragment implements AdapterView.OnItemClickListener, LoadRequesHandlerCallBack {

    private ListView mListView;

    private PullToRefreshListView rListView;

    private ListAdapter adapter;

    /**
     * The same instance is shared by the adapter and the DAO, so rows the controller adds show up
     * through the adapter.
     */
    private List<Object> list;

    private ExamController controller;

    private BaseLoadRequestHandler requestHandle;

    @Override
    public int getLayout() {
        return R.layout.common_refresh_list;
    }

    @Override
    protected void initView() {
        rListView = (PullToRefreshListView) baseView.findViewById(R.id.pull_refresh_list);
        // Clicks and positions come from the inner ListView that the pull-to-refresh wrapper
        // exposes.
        mListView = rListView.getRefreshableView();
    }

    @Override
    protected void initEvent() {
        // Created before the adapter and setFragmentDao, because both capture this reference.
        list = new ArrayList<Object>();
        adapter = new BaseExampAdapter(getActivity(), list, getFragTag());
        setFragmentDao();
        mListView.setOnItemClickListener(this);

        // Created after the first load is started; it is needed only by onItemClick and routes its
        // replies back to onSuccess.
        requestHandle = new BaseLoadRequestHandler(getActivity(), this);
    }

    /**
     * 设置提取数据的方法
     */
    public void setFragmentDao() {

        // A new controller is bound to this fragment's tag. The DAO is filled with list, adapter
        // and view before requestExam, so the loader has somewhere to put the results.
        controller = new ExamController(this, getFragTag());

        SimpleFragmentDao dao = controller.getSimpleFragmentDao();
        dao.setList(list);
        dao.setAdapter(adapter);
        dao.setBaseView(baseView);

        controller.requestExam(dao);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Subtracting 1 offsets the header row that the pull-to-refresh list holds at position 0;
        // tapping position 1 reads list index 0.
        controller.requestExamDetail(requestHandle, ((ExamBean) list.get(position - 1)).getMy_id(), getFragTag());
    }

    @Override
    public void onSuccess(Map<String, Object> map, String json) {

        // Only the two simulated-exam tags (doing and ended) take the simulated path; every other
        // tag parses a plain ExamDetailBean and opens ExamDetailActivity.
        if (!getFragTag().equals(getResources().getString(R.string.exam_fragment_tag_simu_doing))
                && !getFragTag().equals(getResources().getString(R.string.exam_fragment_tag_simu_end))) {
            ExamDetailBean detailBean = controller.parseDetailBean(json);
            if (detailBean == null) {
                // A null bean means the reply could not be parsed, so a generic error is toasted
                // instead of opening an empty screen.
                ToastUtils.show(getActivity(), R.string.common_request_exception);
            } else {
        
                ActivityUtils.startExamActivity(getActivity(), detailBean, ExamDetailActivity.class);
            }
        } else {
            SimuExamDetailBean detailBean = controller.parseSimuDetailBean(json);
            if (detailBean == null) {
                ToastUtils.show(getActivity(), R.string.common_request_exception);
            } else {
                ActivityUtils.startExamActivity(getActivity(), detailBean, SimuExamDetailActivity.class);
            }
        }
    }

    public List<Object> getList() {
        return list;
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onDestroy() {
        // The cache is saved before the base class tears down.
        controller.saveCacheData();
        super.onDestroy();
    }

    @Override
    public void refreshCarchData() {
        // The inherited flag is set only when cached data actually exists, so the refresh runs
        // once, and a call made before any cache exists can still trigger it later.
        if (!refreshCarchData) {
            if (controller.getBaseListView().isHasCarchData()) {
                refreshCarchData = true;
                controller.getBaseListView().refreshCarchData();
            }
        }
    }
}
