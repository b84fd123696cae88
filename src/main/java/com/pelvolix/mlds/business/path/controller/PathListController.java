/*
 * Drives one study-path list tab. The constructor picks the request from the tab tag: public paths
 * for the all tab, or the user's own paths with status "2" for finished and "0" for studying. Each
 * request starts at page 1 and is parsed into PathBean. setUIDao then attaches the list, adapter
 * and view, and requestListData builds a pull-to-refresh list that runs the first load. The
 * LocalDateInterface methods switch local caching off.
 */
package com.pelvolix.mlds.business.path.controller;

import android.support.v4.app.Fragment;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.path.bean.PathBean;
import com.pelvolix.mlds.business.path.bean.PathDetailBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.controller.SimpleFragmentController;
import com.pelvolix.mlds.common.base.dao.SimpleFragmentDao;
import com.pelvolix.mlds.common.base.fragment.RefreshCarchFragment;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.listcache.LocalDateInterface;

import java.util.List;

/**
 * 学习路径Fragment的业务类
 */
public class PathListController implements LocalDateInterface {

    private Fragment fragment;

    private SimpleFragmentDao dao;
    private BasePullToRefreshListView baseListView;

    public PathListController(Fragment fragment, String fragmentTag) {
	this.fragment = fragment;

	dao = new SimpleFragmentDao();
	// Tags are compared with equals, so case must match exactly. An unknown tag leaves the dao's
	// url unset, and requestListData skips loading when that url reads as empty.
	if (fragmentTag.equals(ResourceUtils
		.getString(R.string.path_fragment_tag_all))) {
	    setStudyPathDao();
	} else if (fragmentTag.equals(ResourceUtils
		.getString(R.string.path_fragment_tag_my_finish))) {
	    setFinishPathDao();
	} else if (fragmentTag.equals(ResourceUtils
		.getString(R.string.path_fragment_tag_my_studing))) {
	    setStudyingPathDao();
	}
    }

    private void setStudyPathDao() {
	// 自动封装列表数据的类

	dao.setJsonBean(PathBean.class);
	// 请求接口的url
	dao.setRequestUrl(RequestTask.getUrl("path/publicPathList"));
	// 请求的参数
	dao.setParams(RequestParams.getPathListAll(1));
    }

    private void setFinishPathDao() {
	// 自动封装列表数据的类

	dao.setJsonBean(PathBean.class);
	// 请求接口的url
	dao.setRequestUrl(RequestTask.getUrl("path/myPathList"));
	// 请求的参数
	dao.setParams(RequestParams.getPathListMy(1, "2"));
    }

    private void setStudyingPathDao() {
	// 自动封装列表数据的类

	dao.setJsonBean(PathBean.class);
	// 请求接口的url
	dao.setRequestUrl(RequestTask.getUrl("path/myPathList"));
	// 请求的参数
	dao.setParams(RequestParams.getPathListMy(1, "0"));
    }

    public void setUIDao(List<Object> list, ListAdapter adapter,
	    View baseView) {
	dao.setList(list);
	dao.setAdapter(adapter);
	dao.setBaseView(baseView);
    }

    /**
     * Works on the dao passed in, not necessarily the field. The fragment must be a
     * RefreshCarchFragment because of the cast below.
     */
    public void requestListData(SimpleFragmentDao dao) {
	// When the url is set, the list view is created with both pull directions. The inner
	// assignment stores the fragment's cache type in its refreshCarchData field and hands the same
	// value to the first load.
	if (!StringUtils.isEmpty(dao.getRequestUrl())) {
	    // 生成封装了的listview
	    baseListView = new BasePullToRefreshListView(fragment.getActivity(),
		    new SimpleFragmentController(dao, this), PullToRefreshBase.Mode.BOTH, this);
	    // 加载数据
	    baseListView
		    .fristLoadRequest(((RefreshCarchFragment) fragment).refreshCarchData = RefreshCarchFragment
			    .getFragmentCarchType(fragment));
	}
    }

    /**
     * 解析学习路径的相应目录的json格式，将其转化成javabean
     */
    public PathDetailBean parsePathDir(String json) {
	// Returns null when parsing throws, because the exception is caught and dropped. Callers must
	// check for null.
	PathDetailBean tdb = null;
	try {
	    tdb = JsonUtils.parseToObjectBean(json, PathDetailBean.class);
	} catch (Exception e) {
	}
	return tdb;
    }

    public SimpleFragmentDao getDao() {
	return dao;
    }

    public BasePullToRefreshListView getBaseListView() {
	return baseListView;
    }

    @Override
    public void findLocalData() {
	// 不进行本地缓存

    }

    @Override
    public boolean isNeedSave() {
	// 不做本地缓存
	return false;
    }

    @Override
    public void save(List<Object> savelist) {
	// 不做本地缓存

    }
}
