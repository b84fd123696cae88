/*
 * Fills each news list row from a NewsBean. getView reuses a row by keeping its child views in a
 * ViewHolder stored as the row's tag, then displayData writes the bean's name, description,
 * labelled publish time, browse count and cover into them. inflate names the news_list_item
 * layout, and getBean casts the entry at a position of the base class's list to NewsBean.
 */
package com.pelvolix.mlds.business.news.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.news.bean.NewsBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.controller.ImageController;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.TimeUtils;

import java.util.List;

public class NewsAdapter extends ListAdapter {

    public NewsAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder = null;
        // Only a new row pays for the findViewById lookups. A recycled convertView already carries
        // its holder in the tag, so the cast below relies on each row having been built through
        // this branch.
        if (convertView == null) {
            vHolder = new ViewHolder();
            convertView = super.getView(position, convertView, parent);
            initView(convertView, vHolder);
            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }
        displayData(position, vHolder);
        return convertView;
    }

    private void displayData(int position, ViewHolder v) {
        v.name.setText(getBean(position).getName());
        v.description.setText(getBean(position).getDescription());
        // The publish time is formatted with the pattern yyyy-MM-dd HH:mm. The first hyphen is
        // then replaced by the year label, and the second replaceFirst, run on the already changed
        // text, replaces the remaining hyphen with the month label. The day gets no label, and any
        // exception leaves the plain formatted text in place.
        v.createTime.setText(TimeUtils.getSystemTimeFormatForQuestion(getBean(position).getPublish_time(), "yyyy-MM-dd HH:mm"));
        try {
            if(v.createTime.getText().toString().contains("-")){
                v.createTime.setText(v.createTime.getText().toString().replaceFirst("-",ResourceUtils.getString(R.string.common_year_lab))
                        .replaceFirst("-", ResourceUtils.getString(R.string.common_month_lab)));
            }
        }catch (Exception e){
        }
        // Appending "" turns the browse count into a String for displayNum.
        v.browseNum.setText(StringUtils.displayNum(getBean(position).getBrowse_count() + ""));
        // The cover URL is passed together with R.drawable.default_news as the default image.
        ImageController.loadingCoverUrl(v.cover,getBean(position).getCover(),R.drawable.default_news);
    }

    private void initView(View convertView, ViewHolder vHolder) {
        vHolder.name = (TextView) convertView.findViewById(R.id.more_live_tv_name);
        vHolder.description = (TextView) convertView.findViewById(R.id.tv_description);
        vHolder.createTime = (TextView) convertView.findViewById(R.id.tv_create_time);
        vHolder.browseNum = (TextView) convertView.findViewById(R.id.tv_browse_num);
        vHolder.cover = (ImageView) convertView.findViewById(R.id.iv_cover);
    }

    static class ViewHolder {
        public TextView name;
        public TextView description;
        public TextView createTime;
        public TextView browseNum;
        public ImageView cover;
    }

    public NewsBean getBean(int position) {
        return (NewsBean) list.get(position);
    }

    @Override
    public View inflate() {
        return InflaterUtils.inflater(context, R.layout.news_list_item);
    }
}
