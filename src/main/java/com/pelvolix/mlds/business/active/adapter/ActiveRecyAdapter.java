/*
 * RecyclerView adapter that shows activity rows from a list of ActiveListBean, or a single
 * empty-state row when the list is null or empty. getItemCount and getItemViewType agree on that
 * case: the count is 1 and the type is EMPITY, so onCreateViewHolder inflates the empty layout and
 * onBindViewHolder skips it. Data rows get an ActiveHolder whose views are looked up once.
 * initData then fills them by the bean's type string, and a click listener hands the row's bean to
 * the CallBack given through setCallBack. Covers load through the application's shared image
 * loader.
 */
package com.pelvolix.mlds.business.active.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.active.bean.ActiveListBean;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.pelvolix.mlds.common.utils.ResourceUtils;

import java.util.List;

public class ActiveRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 数据填充的list的引用,上下文
     */
    private List<ActiveListBean> list;
    /**
     * Used only to get a LayoutInflater for the two row layouts.
     */
    private Context mContext;

    /**
     * Receives the bean of a clicked row.
     */
    public interface CallBack {
        void work(ActiveListBean listbean);
    }

    /**
     * Null until setCallBack is called; a row click before that throws NullPointerException
     * because onClick calls it without a check.
     */
    private CallBack callBack;

    /**
     * item类型
     */
    private static int EMPITY = -100;

    /**
     * The list is kept by reference, not copied, so later changes by the caller are seen once the
     * adapter is notified.
     */
    public ActiveRecyAdapter(List<ActiveListBean> list, Context context) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // viewType comes from getItemViewType, so EMPITY means the list was null or empty and this
        // is the single placeholder row.
        if (viewType == EMPITY) {
            view = LayoutInflater.from(mContext).inflate(R.layout.active_fragment_list_empty, parent, false);
            return new ActiveEmptyHolder(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.active_fragment_view_item, parent, false);
            return new ActiveHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Nothing is bound on the empty row; it shows the empty layout as inflated.
        if (getItemViewType(position) != EMPITY) { //显示listView

            ActiveHolder item = (ActiveHolder) holder;
            // Reached only when the list is non-empty, so position lies within the size reported
            // by getItemCount.
            ActiveListBean bean = list.get(position);
            initData(bean, item);
            // A new listener is set on every bind, replacing the one from the holder's previous
            // binding; at click time it reads the list at the position captured here.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.work(list.get(position));
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For a non-empty list RecyclerView.Adapter returns its default type 0, which differs from
        // -100, so all data rows share one holder type.
        return list == null || list.size() <= 0 ? EMPITY : super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        //    1. 让列表显示1条（空数据）时候作为特殊条目处理
        return  list == null || list.size() == 0?1: list.size();


    }


    /**
     * Fills an ActiveHolder from a bean; unlike ActiveAdapter.initEvent, times are shown as the
     * bean's raw strings and the hint is a fixed string with no count inserted or coloured.
     */
    private void initData(ActiveListBean bean, ActiveHolder item) {
        // The count goes into its own view, active_show_name, instead of into the hint.
        item.personCount.setText(bean.getPerson_count());
        item.title.setText(bean.getName());
        // getType() must be non-null for the String switch; any other value leaves time, hint,
        // cover and icon as set by the holder's previous binding.
        switch (bean.getType()){
            case "1":
                // Shown again in every type except 4 because a recycled holder may still carry the
                // GONE set by a type 4 binding.
                item.endTime.setVisibility(View.VISIBLE);
                item.beginTime.setText(ResourceUtils.getString(R.string.train_begin_time)+
                        bean.getBegin_time());
                item.endTime.setText(ResourceUtils.getString(R.string.train_end_time)+
                        bean.getEnd_time());
                // Only type 1 uses the train hint; types 2 to 5 all use the live hint.
                item.activeShowShint.setText(ResourceUtils.getString(R.string.active_list_adapter_item_train_hint));
                ImageLoadDefault(item.listImage, R.drawable.default_class, bean.getCover());
                item.typeImage.setImageResource(R.drawable.new_active_type_train);
                break;
            case "2":
                item.endTime.setVisibility(View.VISIBLE);
                item.beginTime.setText(ResourceUtils.getString(R.string.train_begin_time)+
                        bean.getBegin_time());
                item.endTime.setText(ResourceUtils.getString(R.string.train_end_time)+
                        bean.getEnd_time());
                item.activeShowShint.setText(ResourceUtils.getString(R.string.active_list_adapter_item_live_hint));
                ImageLoadDefault(item.listImage, R.drawable.default_survey, bean.getCover());
                item.typeImage.setImageResource(R.drawable.new_active_type_survey);
                break;
            case "3":
                item.endTime.setVisibility(View.VISIBLE);
                item.beginTime.setText(ResourceUtils.getString(R.string.train_begin_time)+
                        bean.getBegin_time());
                item.endTime.setText(ResourceUtils.getString(R.string.train_end_time)+
                        bean.getEnd_time());
                item.activeShowShint.setText(ResourceUtils.getString(R.string.active_list_adapter_item_live_hint));
                ImageLoadDefault(item.listImage, R.drawable.default_exam, bean.getCover());
                item.typeImage.setImageResource(R.drawable.new_active_type_test);
                break;
            case "4":
                // Type 4 shows the begin time with no label and hides the end time.
                item.beginTime.setText(bean.getBegin_time());
                item.endTime.setVisibility(View.GONE);
                item.activeShowShint.setText(ResourceUtils.getString(R.string.active_list_adapter_item_live_hint));
                ImageLoadDefault(item.listImage, R.drawable.default_live, bean.getCover());
                item.typeImage.setImageResource(R.drawable.new_active_type_live);
                break;
            case "5":
                item.endTime.setVisibility(View.VISIBLE);
                item.beginTime.setText(ResourceUtils.getString(R.string.train_begin_time)+
                        bean.getBegin_time());
                item.endTime.setText(ResourceUtils.getString(R.string.train_end_time)+
                        bean.getEnd_time());
                item.activeShowShint.setText(ResourceUtils.getString(R.string.active_list_adapter_item_live_hint));
                // Type 5 reuses type 3's exam default image and test icon.
                ImageLoadDefault(item.listImage, R.drawable.default_exam, bean.getCover());
                item.typeImage.setImageResource(R.drawable.new_active_type_test);
                break;
        }


    }


    /**
     * Passes the same drawable for all three arguments of ImageLoaderHelper.configDisplay and
     * displays uri into imageView through the static image loader on ZXYApplication.
     */
    protected void ImageLoadDefault(ImageView imageView, int drawable, String uri) {
        ZXYApplication.imageLoader.displayImage(uri, imageView, ImageLoaderHelper.configDisplay(drawable, drawable, drawable));
    }

    /**
     * Holds the row's views, found once when the holder is created so that binds need no further
     * lookups.
     */
    public class ActiveHolder extends RecyclerView.ViewHolder {
        private TextView endTime, beginTime, personCount, activeShowShint, title;
        private ImageView listImage, typeImage;

        public ActiveHolder(View itemView) {
            super(itemView);
            endTime = (TextView) itemView.findViewById(R.id.active_end_time);
            beginTime = (TextView) itemView.findViewById(R.id.active_begin_time);
            personCount = (TextView) itemView.findViewById(R.id.active_show_name);
            activeShowShint = (TextView) itemView.findViewById(R.id.active_show_hint);
            title = (TextView) itemView.findViewById(R.id.titleTxt);
            listImage = (ImageView) itemView.findViewById(R.id.logoImg);
            typeImage = (ImageView) itemView.findViewById(R.id.ivType);
        }
    }

    /**
     * Holder for the empty-state row; it keeps no view references.
     */
    public class ActiveEmptyHolder extends RecyclerView.ViewHolder {
        public ActiveEmptyHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Replaces any earlier callback; listeners read this field when clicked, so a later call also
     * affects rows already bound.
     */
    public void setCallBack(CallBack c) {
        this.callBack = c;
    }
}
