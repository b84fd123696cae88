/*
 * Shows a question-and-answer list. Each row shows the question time, the asker, a Q marker and
 * the question. An answer block with an A marker appears only when the entry has an answer owner.
 * getView gets new rows from the base class's getView, caches their seven text views in a
 * ViewHolder stored as the tag, and displayData binds the entry at that position on every call,
 * reused rows included.
 */
package com.pelvolix.mlds.business.live.adapter;

import android.content.Context;
import android.support.design.R;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gensee.entity.UserInfo;
import com.pelvolix.mlds.business.live.bean.QaBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 
 * 讨论列表
 * 
 */
public class DiscussAdapter extends ListAdapter {
    private UserInfo mUserInfo;
    final  int TYPE_1 = 0;
    final  int TYPE_2 = 1;
	public DiscussAdapter(Context context, List list,UserInfo userInfo) {
		super(context, list);
        this.mUserInfo = userInfo;
	}

    public void setmUserInfo(UserInfo mUserInfo) {
        this.mUserInfo = mUserInfo;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = super.getView(position, convertView, parent);
            initView(convertView,holder);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        displayData(position,holder);
		return convertView;
	}

	static class ViewHolder {
		public TextView time;
		public TextView q_name;
		public TextView q_tag;
		public TextView q_content;
		public TextView a_name;
		public TextView a_tag;
		public TextView a_content;
	}

	private void displayData( int position,ViewHolder holder) {
        holder.time.setText(format(getBean(position).getQuestionTime()));
        // The asker name is wrapped as (name) followed by a full-width colon.
        holder.q_name.setText("(" + getBean(position).getQuestionOwner()+")：");
        holder.q_tag.setText("Q ");
        holder.q_content.setText(getBean(position).getQuestion());
        // setAContent serves only as a test here: it yields an empty string when the answer owner
        // is null or empty, which hides the answer block; its HTML text itself is not displayed.
        String AContent=setAContent(getBean(position));
        if (StringUtils.isEmpty(AContent)){
            holder.a_content.setVisibility(View.GONE);
            holder.a_name.setVisibility(View.GONE);
            holder.a_tag.setVisibility(View.GONE);
        }else{
            // Visibility is set back explicitly because a recycled row may have had its answer
            // block hidden.
            holder.a_content.setVisibility(View.VISIBLE);
            holder.a_name.setVisibility(View.VISIBLE);
            holder.a_tag.setVisibility(View.VISIBLE);
            holder.a_name.setText("(" + getBean(position).getAnswerOwner()+")：");
            holder.a_tag.setText("A ");
            holder.a_content.setText(getBean(position).getAnswer());
        }
	}

	/**
	 * Builds an HTML line: the owner indented by three spaces, a small coloured superscript Q,
	 * then a colon and the question.
	 */
	private String setQContent(QaBean questoinBean) {
		StringBuffer buf = new StringBuffer();
		buf.append("   " + questoinBean.getQuestionOwner());
		buf.append(" <sup><font size='12' color='#516fb9'>" + "Q" + "</font></sup> ");
		buf.append(":"+questoinBean.getQuestion());
		return buf.toString();
	}

	private String setAContent(QaBean questoinBean) {
		StringBuffer buf = new StringBuffer();
		// The null check runs first so isEmpty is never asked about null; without an owner the
		// buffer stays empty.
		if (questoinBean.getAnswerOwner() != null && !StringUtils.isEmpty(questoinBean.getAnswerOwner())) {
			buf.append("   " + questoinBean.getAnswerOwner());
			buf.append(" <sup><font size='12' color='#e38e48'>" + "A" + "</font></sup> ");
			buf.append(":"+questoinBean.getAnswer());
		}
		return buf.toString();
	}

	/**
	 * 以HTML形式设置问答内容
	 */
	private void setQAView(TextView titleView, String content, String nickName) {
		// Html.fromHtml renders markup such as the sup and font tags built by setQContent and
		// setAContent.
		titleView.setText(Html.fromHtml(content));
	}

	private String format(int time) {
		// The time is taken as seconds since the epoch; the multiplication happens on a long,
		// giving milliseconds without int overflow, e.g. 90 becomes 90000.
		Long timestamp = Long.parseLong(time + "") * 1000;
		// hh is the 12-hour clock hour, and the pattern uses the default time zone, so the text
		// depends on the device settings.
		String date = new SimpleDateFormat("hh:mm:ss").format(new Date(timestamp));
		return date;
	}

	private void initView(View convertView,ViewHolder holder) {
		holder.time = (TextView) convertView.findViewById(R.id.time);
		holder.q_name = (TextView) convertView.findViewById(com.gjdt.mlds.business.main.R.id.q_name);
		holder.q_tag = (TextView) convertView.findViewById(com.gjdt.mlds.business.main.R.id.q_tag);
		holder.q_content = (TextView) convertView.findViewById(com.gjdt.mlds.business.main.R.id.q_content);
		holder.a_name = (TextView) convertView.findViewById(com.gjdt.mlds.business.main.R.id.a_name);
		holder.a_tag = (TextView) convertView.findViewById(com.gjdt.mlds.business.main.R.id.a_tag);
        holder.a_content = (TextView) convertView.findViewById(com.gjdt.mlds.business.main.R.id.a_content);
	}

    private QaBean getBean(int position) {
        return (QaBean) list.get(position);
    }

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context, com.gjdt.mlds.business.main.R.layout.live_discuss_list_item);
	}

}
