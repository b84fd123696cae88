/*
 * Lists downloaded document files, opens them in a media player, EPUB reader or PDF viewer, and
 * deletes selected, single or all files after a confirmation popup. docInfoBeans is one list
 * shared with the adapter; each refresh clears and refills it from the controller, then notifies
 * or rebuilds the adapter, and showPage switches between the list and the empty layout. Opening
 * first compares the downloaded file with its copy under the cache directory; if the copy is
 * missing or its size differs, EncryptFileUtils is run and the fragment's updateDocDetailBean
 * callback opens the document. The fragment holds that static callback slot only while visible and
 * clears it when hidden or destroyed.
 */
package com.pelvolix.mlds.business.offline.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.offline.adapter.OfflineDocAdapter;
import com.pelvolix.mlds.business.offline.bean.OfflineDocInfoBean;
import com.pelvolix.mlds.business.offline.controller.OfflineController;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.model.media.MediaPlayBean;
import com.pelvolix.mlds.common.base.model.media.PDFActivity;
import com.pelvolix.mlds.common.base.model.media.vitamio.VitamioPlayerActivity;
import com.pelvolix.mlds.common.constant.GlobalConstants;
import com.pelvolix.mlds.common.myview.popupwindow.DeleteCarchPup;
import com.pelvolix.mlds.common.myview.popupwindow.DeleteFilePupWindow;
import com.pelvolix.mlds.common.utils.EncryptFileUtils;
import com.pelvolix.mlds.common.utils.FileUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.third.epub.EpubMainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述:离线下载资料页面
 */

public class OfflineDocFragment extends SimpleFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, EncryptFileUtils.UpDateDocDetailBeanInter,
        OfflineController.OfflineControllerImpl, AdapterView.OnItemLongClickListener {
    private OfflineController controller;
    private Activity activity;
    private ListView doclistview;
    private LinearLayout nodataLayout;
    private OfflineDocAdapter adapter;
    /**
     * A single list instance handed to the adapter; refreshes clear and refill it instead of
     * replacing it so the adapter keeps seeing the same data.
     */
    private List<OfflineDocInfoBean> docInfoBeans;

    /**
     * docDownedFile, type and decfileName describe the last clicked item; openDoc reads them
     * later, also when it runs from the updateDocDetailBean callback.
     */
    private String docDownedFile;//文件资料全名
    private String type = "";

    /**
     * Select-all state; setAllCheck can set it from outside and allCheckDelete toggles it through
     * the adapter.
     */
    private boolean isAllCheck = false;
    private String decfileName;

    @Override
    public int getLayout() {
        return R.layout.offline_fragment_list;
    }

    @Override
    protected void initView() {
        doclistview = (ListView) baseView.findViewById(R.id.doc_base_listview);
        nodataLayout = (LinearLayout) baseView.findViewById(R.id.layout_no_data);
    }

    @Override
    protected void initEvent() {
        activity = getActivity();
        controller = new OfflineController(activity, this);
        docInfoBeans = new ArrayList<OfflineDocInfoBean>();
        //获取所有的资料文件
        docInfoBeans.addAll(controller.getDocInfoBean());
        // Passing true means an empty list also wipes the doc download directory through
        // FileUtils.deleteDocDownload.
        showPage(true);

        adapter = new OfflineDocAdapter(getActivity(), docInfoBeans);
        doclistview.setAdapter(adapter);
        doclistview.setOnItemClickListener(this);
        doclistview.setOnItemLongClickListener(this);

        nodataLayout.setOnClickListener(this);

        //注册刷新广播
        activity.registerReceiver(refreshReceiver, new IntentFilter("com.pelvolix.mlds.business.offline.view.OfflineCourseFragment.refreshReceiver"));
        //给解密的类设置监听，在解密成功后去播放的
        EncryptFileUtils.upDateDocDetailBeanInter3 = this;
    }

    /**
     * isCleanAllDoc matters only when the list is empty; the refresh receiver passes false so that
     * path keeps files on disk.
     */
    private void showPage(boolean isCleanAllDoc) {
        if (ListUtils.isEmpty(docInfoBeans)) {
            nodataLayout.setVisibility(View.VISIBLE);
            doclistview.setVisibility(View.GONE);
            //显示空的时候，清空所有的解密文件
            if (isCleanAllDoc) {
                FileUtils.deleteDocDownload();
            }
        } else {
            nodataLayout.setVisibility(View.GONE);
            doclistview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 处理item的点击
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //首先获取文件的名称
        OfflineDocInfoBean docBean = docInfoBeans.get(position);
        docDownedFile = docBean.getFileName();

        type = docBean.getType();
        decfileName = docBean.getTitleName();
        //首先如果判断已经解密好了就不需要解密了
        if (controller.isDownedFileExit(docBean.getDoc_id(), docDownedFile)) {
            if (controller.isDownCarchFileExit(docBean.getDoc_id(), docDownedFile)) {
                File fileDowned = new File(GlobalConstants.saveDocDownedFileDir() + docBean.getDoc_id() + "/" + docDownedFile);
                File fileCarch = new File(GlobalConstants.saveDocCarchFileDir() + docBean.getDoc_id() + "/" + docDownedFile);
                int downedFile = FileUtils.getFileByte(fileDowned);
                int carchFile = FileUtils.getFileByte(fileCarch);
                // Equal byte counts mean the cache copy is ready, for example 2048 and 2048 opens
                // at once, while 2048 against a different size reruns EncryptFileUtils.
                if (downedFile == carchFile) {
                    openDoc(docBean.getDoc_id());
                } else {
                    // openDoc is not called here; it follows through updateDocDetailBean when
                    // EncryptFileUtils reports back.
                    EncryptFileUtils efUtils = new EncryptFileUtils(activity, docBean.getDoc_id(), docDownedFile, 1, "");
                    efUtils.onStartCommand();
                }
            } else {
                EncryptFileUtils efUtils = new EncryptFileUtils(activity, docBean.getDoc_id(), docDownedFile, 1, "");
                efUtils.onStartCommand();
            }
        }
    }

    /**
     * 开始播放
     *
     * @param doc_id 资料id
     */
    private void openDoc(String doc_id) {
        //视频文件和音频文件
        if (type.equals("mp4") || type.equals("mp3")) {
            VitamioPlayerActivity.videoImpl = null;
            MediaPlayBean mediaPlayBean = new MediaPlayBean();
            mediaPlayBean.setMediaTitle(decfileName);
            mediaPlayBean.setUrlType(type);
            mediaPlayBean.setMideaUrl(GlobalConstants.saveDocCarchFileDir() + doc_id + "/" + docDownedFile);
            //播放的到Activity
            final Intent mediaIntent = new Intent(activity, VitamioPlayerActivity.class);
            final Bundle bundle = new Bundle();
            bundle.putBoolean("isCarchLoad", true);
            bundle.putSerializable("serializeEntity", mediaPlayBean);
            mediaIntent.putExtras(bundle);
            activity.startActivity(mediaIntent);
        } else if (type.equals("epub")) {
            EpubMainActivity.epubImpl = null;
            Intent EPUBIntent = new Intent(activity, EpubMainActivity.class);
            EPUBIntent.putExtra("path", GlobalConstants.saveDocCarchFileDir() + doc_id + "/" + docDownedFile);
            activity.startActivity(EPUBIntent);
        } else {
            PDFActivity.pdfImpl = null;
            MediaPlayBean mediaPlayBean = new MediaPlayBean();
            mediaPlayBean.setMediaTitle(decfileName);
            mediaPlayBean.setUrlType(type);
            mediaPlayBean.setMideaUrl(GlobalConstants.saveDocCarchFileDir() + doc_id + "/" + docDownedFile);
            //播放的到Activity
            final Intent PDFIntent = new Intent(activity, PDFActivity.class);
            final Bundle bundle = new Bundle();
            bundle.putSerializable("serializeEntity", mediaPlayBean);
            PDFIntent.putExtras(bundle);
            PDFIntent.setAction("android.intent.action.VIEW");
            activity.startActivity(PDFIntent);
        }
    }

    /**
     * 重新赋值数据
     */
    public void setData() {
        // Unlike onRefreshDoc, this also creates a new adapter before updating the page.
        docInfoBeans.clear();
        //获取再次下载的文件
        docInfoBeans.addAll(controller.getDocInfoBean());
        adapter = new OfflineDocAdapter(getActivity(), docInfoBeans);
        doclistview.setAdapter(adapter);
        showPage(true);
    }

    /**
     * 获取资料列表的列表集合
     */
    public List<?> getDownedDocBeans() {
        return docInfoBeans;
    }

    /**
     * 是否打开删除
     *
     * @param isOpenDelete 是否处于删除状态
     */
    public void openDelete(boolean isOpenDelete) {
        if (adapter != null) {
            adapter.openDelete(isOpenDelete);
        }
    }

    /**
     * 设置全选
     *
     * @param isAllCheck 是否全选
     */
    public void setAllCheck(boolean isAllCheck) {
        this.isAllCheck = isAllCheck;
    }

    /**
     * 全选操作
     *
     * @param txt_course_all_check 全选按钮文字
     */
    public void allCheckDelete(TextView txt_course_all_check) {
        // The label is set from the state before toggling, so going from not-all-checked shows the
        // cancel label, then the adapter returns the new state.
        if (!isAllCheck) {
            txt_course_all_check.setText(preStr(R.string.offline_fragment_cancle_check_btn));
        } else {
            txt_course_all_check.setText(preStr(R.string.offline_fragment_delete_all_btn));
        }
        isAllCheck = adapter.setAllCheckBox(!isAllCheck);
    }

    /**
     * 开始删除文件
     */
    public void deleteDoc() {
        // The confirmation popup appears only when the controller finds at least one bean marked
        // for deletion.
        if (!controller.hasCheckDocDelete(docInfoBeans)) {
            ToastUtils.show(getActivity(), preStr(R.string.offline_fragment_delete_empty_hint));
        } else {
            sureDete();
        }
    }

    /**
     * 确定是否删除
     */
    private void sureDete() {
        new DeleteFilePupWindow(activity, new DeleteFilePupWindow.DeleFilePupImpl() {
            @Override
            public void startDelete() {
                try {
                    // Whatever collection controller.deleteDoc returns is removed from the shared
                    // list before the adapter is notified and the empty state checked; an
                    // exception is printed and the list stays as it was.
                    docInfoBeans.removeAll(controller.deleteDoc(docInfoBeans));
                    adapter.notifyDataSetChanged();
                    showPage(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).showPopup(ResourceUtils.getString(R.string.offline_detail_course_delete_nohint));
    }


    @Override
    public void deleteDownload(String org_name, String user_id, String child_id) {

    }

    @Override
    public void updateDocDetailBean(String doc_id) {
        openDoc(doc_id);
    }

    /**
     * 刷新下载资料
     */
    public void onRefreshDoc() {
        docInfoBeans.clear();
        docInfoBeans.addAll(controller.getDocInfoBean());
        showPage(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_no_data:
                // Tapping the empty layout reloads from the controller and shows a toast if the
                // list is still empty.
                onRefreshDoc();
                if (ListUtils.isEmpty(docInfoBeans)) {
                    ToastUtils.show(activity, preStr(R.string.offline_fragment_delete_empty_doc));
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        try {
            // Releases the receiver registered in initEvent and the static callback slot.
            activity.unregisterReceiver(refreshReceiver);
            EncryptFileUtils.upDateDocDetailBeanInter3 = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hidden fragments give up the callback so a finished EncryptFileUtils run opens documents
        // only from the visible page.
        if (hidden) {
            EncryptFileUtils.upDateDocDetailBeanInter3 = null;
        } else {
            EncryptFileUtils.upDateDocDetailBeanInter3 = this;
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * 刷新数据
     */
    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Refills the list from the controller; showPage(false) keeps files even when the list
            // ends up empty.
            docInfoBeans.clear();
            //获取再次下载的文件
            docInfoBeans.addAll(controller.getDocInfoBean());
            adapter.notifyDataSetChanged();
            showPage(false);
        }
    };

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // The popup offers two choices: single marks only the pressed item, all marks every bean;
        // both then go through the same confirmation as deleteDoc.
        new DeleteCarchPup().showDeltePup(activity, ResourceUtils.getString(R.string.doc_detail_delete_doc_hint), new DeleteCarchPup.DeleteFileImple() {
            @Override
            public void deleteSingleFile() {
                docInfoBeans.get(position).setSelectDelete(true);
                sureDete();
            }

            @Override
            public void deleteAllFile() {
                for (OfflineDocInfoBean bean : docInfoBeans) {
                    bean.setSelectDelete(true);
                }
                sureDete();
            }
        });
        return true;
    }
}
