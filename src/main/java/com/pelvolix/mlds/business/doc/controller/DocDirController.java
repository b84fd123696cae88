/*
 * Supplies the document category tree for the shared directory layout. It requests category JSON
 * from the "doc/category" endpoint and stores the parsed entries locally under the "DOC_DIR" type.
 * It reads first- and second-level lists back, each with a head entry inserted in front. The
 * chosen category's rule id lives in the static rule_id, which reshListData sets before asking the
 * fragment to reload, and onPageSelected opens or closes the layout by tab.
 */
package com.pelvolix.mlds.business.doc.controller;

import android.os.Handler;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.doc.view.AllDocFragment;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.model.dirlayout.DirBean;
import com.pelvolix.mlds.common.base.model.dirlayout.DirDao;
import com.pelvolix.mlds.common.base.model.dirlayout.DirLayout;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.List;

/**
 * 文档分类控制器 
 */
public class DocDirController implements DirLayout.DirControllerImpl {
	/**
	 * Static, so one value is shared across every instance; each new controller resets it to an
	 * empty string.
	 */
	public static String rule_id;
	private DirDao dirDao;
	private AllDocFragment fragment;

	public DocDirController(AllDocFragment fragment) {
		this.fragment=fragment;
		rule_id = "";
		dirDao = new DirDao();
	}

	// 切换标签时间处理
	public void onPageSelected(int position) {
		// position indexes the adapter's fragment array, so it must be within the page count or
		// the lookup throws.
		SimpleFragment[] fragments = fragment.setAdapter().getFragments();
		String fragTag = fragments[position].getFragTag();
		// Tabs are matched by their resource-string tag; a tag matching none of the three leaves
		// the layout as it is.
		if (fragTag.equals(getString(R.string.doc_fragment_tag_all_dir))) {
			fragment.loadDirLayout();
		} else if (fragTag.equals(getString(R.string.doc_fragment_tag_all_new))) {
			fragment.closeDirLayout(true);

		} else if (fragTag.equals(getString(R.string.doc_fragment_tag_all_hot))) {
			fragment.closeDirLayout(true);

		}
	}

	@Override
	public void requestDirData(Handler dirHandler) {
		RequestTask.task(RequestTask.getUrl("doc/category"), RequestParams.get_Dir_DOC(), dirHandler);
	}

	@Override
	public boolean saveDirData(String jsonStr) {
		boolean flag = false;
		// Empty input returns false without touching the stored rows, so a tree saved earlier
		// stays available.
		if (!StringUtils.isEmpty(jsonStr)) {
			try {
				List<DirBean> dirBeans = JsonUtils.parseToObjectList(jsonStr, DirBean.class);
				for (DirBean bean : dirBeans) {
					bean.setDirType("DOC_DIR");
				}
				// The type is stamped on every bean before the old DOC_DIR rows are replaced, so
				// the save and the sub-directory update act on the same set; any exception in
				// these steps makes the method return false.
				dirDao.deleteDirBeans("DOC_DIR");
				dirDao.saveDirBeans(dirBeans);
				dirDao.updateDirBeanSubDirs("DOC_DIR", dirBeans);
				flag = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return flag;
	}


	@Override
	public List<DirBean> findFDirData(String titleName) {
		List<DirBean> list;
		try {
			// The first-level list comes from the DAO lookup keyed on "ParentId"; a head entry
			// with an empty rule id and the level's total count is put at index 0.
			list = dirDao.findDirBeans("DOC_DIR", dirDao.findALL_My_id("DOC_DIR", "ParentId"));

			DirBean dir = new DirBean();
			dir.setTitleName(titleName);
			dir.setRule_id("");
			dir.setCount(dirDao.findDirCounts("DOC_DIR", "parent_id", "ParentId"));
			list.add(0, dir);
		} catch (Exception e) {
			// A DAO failure gives null rather than an empty list, so callers must check for null.
			list = null;
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public List<DirBean> findSDirData(String titleName, String rule_id, String parent_id) {
		List<DirBean> list;
		try {
			// Children of parent_id, headed by an entry that carries the parent's own rule_id and
			// count, so choosing the head filters by the parent category.
			list = dirDao.findDirBeans("DOC_DIR", parent_id);
			DirBean dir = new DirBean();
			dir.setTitleName(titleName);
			dir.setRule_id(rule_id);
			dir.setCount(dirDao.findDirCounts("DOC_DIR", "my_id", parent_id));
			list.add(0, dir);
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	@Override
	public void reshListData(String tabTitle, String rule_id) {
		// Written to the static field before the refresh so the fragment's reload can read the new
		// rule id.
		DocDirController.rule_id = rule_id;
		fragment.reshCourseList(tabTitle);
	}

	public String getString(int id) {
		return ResourceUtils.getString(id);
	}

	@Override
	public void noNetWork() {
		fragment.reBackLastPosition();
	}

	@Override
	public void showNoDatas() {
		ToastUtils.show(fragment.getActivity(), ResourceUtils.getString(R.string.doc_fragment_dir_nodata));
	}

}
