/*
 * Shows a list of saved addresses where each row has a delete button and an edit button. Both
 * buttons get the row index as a tag on every bind. A delete click copies that index into pos and
 * posts the row's address id to mall/deleteAddress. When the reply arrives, addressListHandler
 * uses pos to remove that row. An edit click opens NewAddressActivity with the row's bean.
 * setListView must be called before a delete can empty the list, because the handler then reads
 * listView to show the empty prompt.
 */
package com.pelvolix.mlds.business.maket.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.maket.bean.AddressBean;
import com.pelvolix.mlds.business.maket.controller.MallHandler;
import com.pelvolix.mlds.business.maket.view.NewAddressActivity;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.BaseRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.List;
import java.util.Map;

public class AddressAdapter extends ListAdapter{
    public BasePullToRefreshListView getListView() {
        return listView;
    }

    public void setListView(BasePullToRefreshListView listView) {
        this.listView = listView;
    }
    /**
     * 要操作的数据产生的listView,用于删除后刷新listView
     */
    private BasePullToRefreshListView listView;
    /**
     * Index of the row whose deletion was last requested. It is written by the delete click
     * listener and read later in handlerSuc to choose which row to remove.
     */
    private int pos;
    /**
     * Only handlerSuc acts on the response; the start, cache and error callbacks are empty, so
     * they show nothing to the user.
     */
    private  MallHandler addressListHandler = new MallHandler() {
        @Override
        protected void handlerNewData() {

        }

        @Override
        protected void handlerCache() {
        }

        @Override
        protected void handlerError() {
        }

        @Override
        protected void handlerStart() {

        }

        @Override
        public void handlerSuc(String content) {
            // A result of "1" removes the row and "0" shows a failure toast. A missing or empty
            // result shows commit_failed. Any other non-empty value does nothing.
            String result = JsonUtils.getKeyResult(content,"result");
            if(!TextUtils.isEmpty(result)){
                if("0".equals(result)){
                    ToastUtils.show(context,ResourceUtils.getString(R.string.address_delete_fail));
                }
                else if("1".equals(result)){
                    ToastUtils.show(context,ResourceUtils.getString(R.string.address_delete_suc));
                    // The row is removed before notifyDataSetChanged so the redraw no longer
                    // includes it. The size check comes after removal, so deleting the last of one
                    // address (size 1 to 0) shows the empty prompt.
                    list.remove(pos);
                    notifyDataSetChanged();
                    if(list.size()==0){
                        listView.getPromptView().displayEmpty();
                    }
                }
            }
            else{
                ToastUtils.show(context,ResourceUtils.getString(R.string.commit_failed));
            }
        }


    };
    public AddressAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public View inflate() {
        return InflaterUtils.inflater(context,R.layout.address_lv_item);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are inflated and bound to a new holder only when none is recycled; a recycled view
        // brings its holder back through its tag.
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView=super.getView(position, convertView, parent);
            initView(viewHolder,convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Tags are reset on every call because a recycled view still carries the index of its
        // previous row. The listeners, created once in initView, read the tag at click time.
        viewHolder.address_lv_address_delete
                .setTag(Integer.valueOf(position));
        viewHolder.address_lv_address_edit
                .setTag(Integer.valueOf(position));
        diplayData(viewHolder, position);
        return convertView;
    }

    private void diplayData(ViewHolder viewHolder, int pos) {
        AddressBean addressBean = (AddressBean) list.get(pos);
        viewHolder.address_tv.setText(addressBean.getAddress());
        viewHolder.name_tv.setText(addressBean.getName());
        viewHolder.phoneNum_tv.setText(addressBean.getPhone());
    }

    private void initView(ViewHolder viewHolder, View convertView) {
        viewHolder.name_tv = (TextView)convertView
                .findViewById(R.id.address_lv_name_tv);
        viewHolder.phoneNum_tv = (TextView)convertView
                .findViewById(R.id.address_lv_phoneNum_tv);
        viewHolder.address_tv = (TextView)convertView
                .findViewById(R.id.address_lv_address_tv);
        viewHolder.address_lv_address_delete = (TextView)convertView
                .findViewById(R.id.address_lv_address_delete);
        viewHolder.address_lv_address_delete.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Written to the field rather than a local, so the asynchronous handler
                        // knows which row this request was for.
                        pos = (Integer) v.getTag();
                        NetRequest(pos);
                    }
                });
        viewHolder.address_lv_address_edit = (TextView)convertView
                .findViewById(R.id.address_lv_address_edit);
        viewHolder.address_lv_address_edit.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This local shadows the field pos, so an edit click leaves the pending
                        // delete index alone.
                        int pos = (Integer) v.getTag();
                        AddressBean addressBean = (AddressBean) list.get(pos);
                        Intent intent=new Intent(context, NewAddressActivity.class);
                        // addresstype 1 is passed together with the bean and its id, so
                        // NewAddressActivity receives the existing address.
                        intent.putExtra("addresstype", 1);
                        intent.putExtra("bean", addressBean);
                        intent.putExtra("address_id", addressBean.getMy_id());
                        context.startActivity(intent);
                    }

                });
    }

    private void NetRequest(int pos) {
        String Url = RequestTask.getUrl("mall/deleteAddress");
        // When the network check fails, no request is sent and only a toast is shown. pos keeps
        // the clicked index but nothing reads it.
        if(PhoneUtils.isNetworkOk(context)){
            AddressBean addressBean = (AddressBean)list.get(pos);
            // Starts from the shared sid parameter map and adds the address id of the chosen row.
            Map<String, Object> map = BaseRequestParams.sidParams();
            map.put("address_id",addressBean.getMy_id());
            RequestTask.task(Url, map, addressListHandler);
        }else{
            ToastUtils.show(context, ResourceUtils.getString(R.string.common_network_wrong));
        }
    }

    /**
     * Caches the five TextViews of a row so findViewById runs only when a view is first inflated.
     */
    class ViewHolder {
        TextView name_tv, phoneNum_tv, address_tv, address_lv_address_edit, address_lv_address_delete;
    }
}
