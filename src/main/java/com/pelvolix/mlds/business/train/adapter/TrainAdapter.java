/*
 * Binds training-class rows for a list. getView reuses a row's cached ViewHolder, or builds one
 * for a newly obtained row. It then fills the name, begin and end dates and cover from the
 * TrainClassBean at that position. Last, it sets the member count, its caption and an optional
 * status label from the trainStatus given to the constructor. cateType and trainStatus are fixed
 * for the adapter's life, so one adapter serves a single menu and page type.
 */
package com.pelvolix.mlds.business.train.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.train.bean.TrainClassBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.controller.ImageController;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.util.List;

/**
 * <p>
 * <strong>标题：</strong>TrainAdapter.java
 * </p>
 * <p>
 * <strong>描述：</strong>培训开班列表适配器
 * </p>
 */
public class TrainAdapter extends ListAdapter {
	/**
	 * Menu category, compared with "public" and "private"; a null or empty value matches neither
	 * check.
	 */
	private String cateType;
	/**
	 * Page status ("begin", "open", "done", "doing" or "back") that decides which count and
	 * caption each row shows; any other value leaves those views as they were.
	 */
	private String trainStatus;
	public TrainAdapter(Context context, List<?> list,String cateType,String trainStatus) {
		super(context, list);
		this.cateType =cateType;
		this.trainStatus =trainStatus;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means no recycled row: a new holder is built and stored as the row's
		// tag. Otherwise the tag stored earlier is read back, so a row and its holder always
		// travel together.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = super.getView(position, convertView, parent);
			initView(convertView, holder);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Data and status are rebound on every call, recycled rows included, so each branch below
		// must overwrite what an earlier position left in the views.
		displayData(position, holder);
		displaySignUpStatus(position, holder);
		return convertView;
	}
	/**
	 * The view lookups run once per new row; later binds go through the holder only.
	 */
	private void initView( View convertView,ViewHolder holder  ) {
		holder.name=(TextView) convertView.findViewById(R.id.more_live_tv_name);
		holder.startTime=(TextView) convertView.findViewById(R.id.more_class_tv_start_time);
		holder.endTime=(TextView) convertView.findViewById(R.id.more_class_tv_end_time);
		holder.memberNum=(TextView) convertView.findViewById(R.id.more_class_tv_member_num);
		holder.tv_sgin_up_num=(TextView) convertView.findViewById(R.id.tv_sgin_up_num);
		holder.cover=(ImageView) convertView.findViewById(R.id.iv_cover);
		holder.status=(TextView) convertView.findViewById(R.id.tv_status);
	}
	/** 
	 * 
	 * @描述：根据位置position得到TrainClassBean
	 *
	 * @param position
	 * @return
	 */
	public TrainClassBean getBean(int position){
		// Unchecked cast: the list must hold only TrainClassBean items, and position must be
		// within its range.
		return (TrainClassBean) list.get(position);
	}
	// 填充布局
	@Override
	public View inflate() {
		// Layout used for each new row.
		return InflaterUtils.inflater(context, R.layout.train_class_listview_item);
	}

	/**
	 * 
	 * @描述：显示列表数据
	 *
	 * @param position
	 * @param holder
	 */
	private void displayData( int position,ViewHolder holder ) {
		holder.name.setText(getBean(position).getName());
		// An empty or null begin time shows only the caption. Otherwise the first ten characters
		// follow the caption, so a non-empty value must have at least ten characters. The end time
		// below follows the same rule.
		if (StringUtils.isEmpty(getBean(position).getBegin_time()))
			holder.startTime.setText(""+ResourceUtils.getString(R.string.train_begin_time));
		else
			holder.startTime.setText(ResourceUtils.getString(R.string.train_begin_time)+ getBean(position).getBegin_time().subSequence(0, 10));
		if (StringUtils.isEmpty(getBean(position).getEnd_time()))
			holder.endTime.setText(""+ResourceUtils.getString(R.string.train_end_time));
		else
			holder.endTime.setText(ResourceUtils.getString(R.string.train_end_time)+ getBean(position).getEnd_time().subSequence(0, 10));
		// 加载封面，设置默认的图片
		ImageController.loadingCoverUrl	(holder.cover, getBean(position).getCover(), R.drawable.default_class );

	}
	/** 
	 * 
	 * @描述：判断是否为公开班菜单
	 *
	 * @return
	 */
	private boolean isPublicClassMeun(){
		// True only when cateType is exactly "public"; the emptiness test also keeps a null
		// cateType from reaching equals.
		return !StringUtils.isEmpty(cateType)&&cateType.equals("public");
	}
	/** 
	 * 
	 * @描述：判断是否为我的班级tab“开班”
	 *
	 * @return
	 */
	private boolean isMyClassSignUp(){
		// True only when cateType is "private" and trainStatus is "begin"; either being null or
		// empty gives false.
		return !StringUtils.isEmpty(cateType)&&cateType.equals("private")&&!StringUtils.isEmpty(trainStatus)&&trainStatus.equals("begin");
	}
	/**
	 *
	 * @描述：显示报名状态
	 *
	 * @param position
	 * @param holder
	 */
	private void displaySignUpStatus(int position, ViewHolder holder  ) {
		//显示标记
		if (!StringUtils.isEmpty(trainStatus)&&trainStatus.equals("begin")){
			//开班
			holder.status.setVisibility(View.GONE);
			// On the "begin" page the label is hidden and the count is the applied count, turned
			// into a string and formatted by displayNum, with the enjoy-person caption.
			holder.memberNum.setText(StringUtils.displayNum(""+getBean(position).getApplied_count()));
			holder.tv_sgin_up_num.setText(ResourceUtils.getString(R.string.train_enjoy_person_number));
		}else if (!StringUtils.isEmpty(trainStatus)&&trainStatus.equals("open")){
			//报名
			holder.status.setVisibility(View.GONE);
			// The "open" and "done" pages both show the training count with the train-person
			// caption and hide the label.
			holder.memberNum.setText(StringUtils.displayNum(""+getBean(position).getTraining_count()));
			holder.tv_sgin_up_num.setText(ResourceUtils.getString(R.string.train_train_person_number));
		} else if (!StringUtils.isEmpty(trainStatus)&&trainStatus.equals("done")){
			//已经结束
			holder.status.setVisibility(View.GONE);
			holder.memberNum.setText(StringUtils.displayNum(""+getBean(position).getTraining_count()));
			holder.tv_sgin_up_num.setText(ResourceUtils.getString(R.string.train_train_person_number));
		}else if (!StringUtils.isEmpty(trainStatus)&&trainStatus.equals("doing")){
			//我的班级，按班级状态显示标记
			if(getBean(position).getStatus().equals("1")){
				// On the "doing" page each row's own status decides. "1" only hides the label and
				// sets no count text, so a recycled row keeps the previous position's count and
				// caption.
				holder.status.setVisibility(View.GONE);
				}else if (getBean(position).getStatus().equals("2")){
					// Status "2" shows the applying label with the applied count and the
					// enjoy-person caption. Status "3" shows the opening label with the applied
					// count but the train-person caption.
					displayStatus(holder,R.drawable.common_lab_blue,	context.getString(R.string.train_list_applying_lab),View.VISIBLE);
					holder.memberNum .setText(StringUtils.displayNum(""+getBean(position).getApplied_count()));
					holder.tv_sgin_up_num.setText(ResourceUtils.getString(R.string.train_enjoy_person_number));
				}else if (getBean(position).getStatus().equals("3")){
					displayStatus(holder,R.drawable.common_lab_green,	context.getString(R.string.train_list_opening_lab),View.VISIBLE);
					holder.memberNum .setText(StringUtils.displayNum(""+getBean(position).getApplied_count()));
					holder.tv_sgin_up_num.setText(ResourceUtils.getString(R.string.train_train_person_number));
				}else if (getBean(position).getStatus().equals("4")){
					// Status "4" sets the applied count and hides the label, but leaves the
					// caption as it was.
					holder.memberNum.setText(StringUtils.displayNum("" + getBean(position).getApplied_count()));
					holder.status.setVisibility(View.GONE);
				}
			
		} else if(!StringUtils.isEmpty(trainStatus)&&trainStatus.equals("back")){
			//我的报名
			holder.status.setVisibility(View.GONE);
			// The "back" page shows the applied count with the train-person caption and no label.
			holder.memberNum.setText(StringUtils.displayNum(""+getBean(position).getApplied_count()));
			holder.tv_sgin_up_num.setText(ResourceUtils.getString(R.string.train_train_person_number));
		}
				
	}
	/**
	 * 
	 * @描述：显示列表状态标记
	 *
	 * @param holder
	 * @param drawable_id
	 * @param txt
	 * @param visibility
	 */
	private void displayStatus(ViewHolder holder,int drawable_id,String txt,int visibility) {
		// The label ends up visible with the common_lab_origr background and the given text.
		holder.status.setVisibility(visibility);
		holder.status.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.common_lab_origr));
		holder.status.setText(txt);
		holder.status.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 
	 * @描述：控件view缓存类
	 *
	 */
	static class ViewHolder {
		/**
		 * View references filled once by initView, then reused for every later bind of that row.
		 */
		public TextView name,startTime,endTime,status,memberNum,tv_sgin_up_num;
		public ImageView cover;
	}

}
