/*
 * Drives an expandable list of a course's chapters (groups) and sections (children) that shows
 * each section's offline download state. One view and holder per chapter and per section are
 * inflated up front and stored in maps keyed by id. The same views are returned instead of
 * recycling convertView, so later updates can reach a row directly by id. Pause-button taps and
 * download broadcasts, routed through download_Broadcast, change a section bean's down_state
 * together with its row's icon, progress bar and size text, while the controller and
 * OfflineDownloadService do the transfer work. Delete mode swaps each pause button for a checkbox
 * whose state is mirrored into the bean's selectDelete flag.
 */
package com.pelvolix.mlds.business.offline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseChapterBean;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseSectionBean;
import com.pelvolix.mlds.business.offline.controller.OfflineCourseController;
import com.pelvolix.mlds.business.offline.controller.OfflineDownloadService;
import com.pelvolix.mlds.business.offline.view.OfflineCourseListActivity;
import com.pelvolix.mlds.common.utils.DisplayUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 课程目录列表适配器
 */
@SuppressLint("InflateParams")
public class OfflineCourseListAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	/**
	 * Delete-mode flag, set only by selectDelete and read by getChildView to choose between the
	 * checkbox and the pause button.
	 */
	private boolean isOpenDelete = false;
	private List<OfflineCourseChapterBean> parentBeans;
	/**
	 * Set when a row in "download" state is bound, when a pause-button tap resumes a section, and
	 * on a startdown broadcast; set to "" when the running section is paused.
	 */
	private String current_download_id;// 正在下载的文件id的标识
	private OfflineCourseController controller;

	private LayoutInflater inflater;

	public OfflineCourseListAdapter(Context context,
			List<OfflineCourseChapterBean> parentBeans) {
		this.mContext = context;
		this.parentBeans = parentBeans;
		this.inflater = LayoutInflater.from(context);
		// The context must be an OfflineCourseListActivity, or this cast throws
		// ClassCastException.
		this.controller = (OfflineCourseController) ((OfflineCourseListActivity) mContext)
				.getController();
		// Must run after inflater is assigned, because initView inflates every row.
		initView();
	}

	/**
	 * Keyed by parent_id (chapter maps) or child_id (section maps); a duplicate id keeps only the
	 * last inflated view, so both rows would share one View and holder.
	 */
	private Map<String, ViewHolderParent> ParentHolders = new HashMap<String, ViewHolderParent>();
	private Map<String, View> ParentViews = new HashMap<String, View>();
	private Map<String, ViewHolderChild> ChildHolders = new HashMap<String, ViewHolderChild>();
	private Map<String, View> ChildViews = new HashMap<String, View>();
	/**
	 * Lets the broadcast handlers find a section bean by id without walking the chapter lists.
	 */
	private Map<String, OfflineCourseSectionBean> CourseDirChildBeans = new HashMap<String, OfflineCourseSectionBean>();

	/**
	 * Builds the view and holder for every chapter and every section once; each chapter's
	 * getItemlist must be non-null.
	 */
	private void initView() {
		for (OfflineCourseChapterBean courseDirParentBean : parentBeans) {
			String parent_id = courseDirParentBean.getParent_id();
			List<OfflineCourseSectionBean> courseDirChildBeans = courseDirParentBean
					.getItemlist();
			// Inflated with a null root, which is why InflateParams is suppressed; the list
			// supplies layout params when the view is attached.
			View parentView = inflater.inflate(R.layout.offline_course_group,
					null);
			ParentViews.put(parent_id, parentView);

			ViewHolderParent parentHolder = new ViewHolderParent();
			parentHolder.textChapter = (TextView) parentView
					.findViewById(R.id.course_group_dir_zhang);
			parentHolder.chapterTitle = (TextView) parentView
					.findViewById(R.id.course_group_dir_title);
			ParentHolders.put(parent_id, parentHolder);

			for (OfflineCourseSectionBean courseDirChildBean : courseDirChildBeans) {
				View childView = inflater.inflate(
						R.layout.offline_course_group_list, null);
				ViewHolderChild childHolder = new ViewHolderChild();
				childHolder.textSection = (TextView) childView
						.findViewById(R.id.course_sub_dir_jie);
				childHolder.sectionName = (TextView) childView
						.findViewById(R.id.course_sub_dir_title);
				childHolder.txtFileSize = (TextView) childView
						.findViewById(R.id.course_download_size);
				childHolder.txtFilePreSize = (TextView) childView
						.findViewById(R.id.course_download_presize);
				childHolder.download_pb = (ProgressBar) childView
						.findViewById(R.id.download_pb);
				childHolder.pause = (ImageView) childView
						.findViewById(R.id.pause_delete);
				childHolder.check_download = (CheckBox) childView
						.findViewById(R.id.delete);
				childHolder.studyLabel = (ImageView) childView
						.findViewById(R.id.course_sub_dir_jindu);

				String child_id = courseDirChildBean.getChild_id();

				// The bean, holder and view maps are filled together here, so a holder present for
				// an id implies a bean for that id.
				CourseDirChildBeans.put(child_id, courseDirChildBean);
				ChildHolders.put(child_id, childHolder);
				ChildViews.put(child_id, childView);
			}
		}

	}

	/**
	 * Ignores convertView and returns the prebuilt view for this chapter's parent_id, rebinding
	 * only its two texts.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		OfflineCourseChapterBean parentBean = parentBeans.get(groupPosition);
		String parent_id = parentBean.getParent_id();
		ViewHolderParent viewHolder = ParentHolders.get(parent_id);

		convertView = ParentViews.get(parent_id);

		try {
			String name = parentBean.getName();
			viewHolder.chapterTitle.setText(name);
			// The "%s" placeholder is replaced by the chapter's sortId, e.g. sortId 3 puts "3" in
			// the label.
			viewHolder.textChapter.setText(ResourceUtils.getString(
					R.string.course_chapter_index).replace("%s",
					"" + parentBean.getSortId()));
		} catch (Exception e) {
			// Any failure here, such as a missing holder, is only printed, and the cached view is
			// still returned.
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * Rebinds the prebuilt row for this section, ignoring convertView, and reattaches the pause
	 * and checkbox listeners on every call.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final OfflineCourseSectionBean childBean = (OfflineCourseSectionBean) getChild(
				groupPosition, childPosition);

		final String user_id = childBean.getUser_id();
		final String org_name = childBean.getOrgName();
		final String child_id = childBean.getChild_id();
		final ViewHolderChild viewHolder = ChildHolders.get(child_id);
		convertView = ChildViews.get(child_id);

		// The last section of a chapter gets the course_sub_bg drawable and 8dp bottom padding;
		// e.g. with 4 sections, childPosition 3 gets it. Other rows are reset to white with no
		// padding because the views are reused across binds.
		if (childPosition == getChildrenCount(groupPosition) - 1) {
			convertView.setBackgroundDrawable(mContext.getResources()
					.getDrawable(R.drawable.course_sub_bg));
			int bottom_px = DisplayUtils.dip2px(mContext, 8);
			convertView.setPadding(0, 0, 0, bottom_px);
		} else {
			convertView.setBackgroundColor(mContext.getResources().getColor(
					com.gensee.rtmpresourcelib.R.color.white));
			convertView.setPadding(0, 0, 0, 0);
		}

		viewHolder.sectionName.setText(childBean.getName());
		// The section number comes from the position, not the bean, so the third child shows "3".
		viewHolder.textSection.setText(ResourceUtils.getString(
				R.string.course_section_index).replace("%s",
				"" + (childPosition + 1)));

		final String state = childBean.getDown_state();

		final String type = childBean.getType();
		// Only these four types show size, progress and the pause button; any other type hides
		// them and resets progress to 0.
		if (type.equals("mp4") || type.equals("mp3") || type.equals("p")
				|| type.equals("epub")) {
			int compeleteSize = childBean.getCompeleteSize();
			float size = childBean.getSize();
			float showSize = childBean.getShowSize();
			// Completed bytes go through formatSize, while the total is shown from the bean's
			// showSize and sizeUnit as they are.
			String[] completeSizeUnit = formatSize(compeleteSize);

			viewHolder.txtFilePreSize.setText(completeSizeUnit[0]
					+ completeSizeUnit[1] + " / ");
			viewHolder.txtFileSize.setText("" + showSize
					+ childBean.getSizeUnit());

			if (size > 0) {
				viewHolder.txtFileSize.setVisibility(View.VISIBLE);
			} else {
				viewHolder.txtFileSize.setVisibility(View.INVISIBLE);
			}

			// Max is size truncated to int and progress is compeleteSize, so the bar reads full
			// once the completed count reaches size.
			viewHolder.download_pb.setMax((int) size);
			viewHolder.download_pb.setProgress(compeleteSize);

			if (state.equals("download")) {
				viewHolder.pause.setVisibility(View.VISIBLE);
				viewHolder.pause.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.course_play));
				viewHolder.download_pb.setVisibility(View.VISIBLE);
				viewHolder.txtFilePreSize.setVisibility(View.VISIBLE);
				// Recording the row being downloaded lets a later tap on another row push this one
				// to "waitting".
				current_download_id = child_id;

			} else if (state.equals("pause") || state.equals("waitting")) {
				viewHolder.pause.setVisibility(View.VISIBLE);

				if (state.equals("pause")) {
					viewHolder.pause.setBackgroundDrawable(mContext
							.getResources().getDrawable(R.drawable.course_off));
				} else if (state.equals("waitting")) {
					viewHolder.pause.setBackgroundDrawable(mContext
							.getResources().getDrawable(
									R.drawable.course_cache));
				}

				viewHolder.txtFilePreSize.setVisibility(View.VISIBLE);
				viewHolder.download_pb.setVisibility(View.VISIBLE);

			} else if (state.equals("finish")) {
				viewHolder.download_pb.setVisibility(View.INVISIBLE);
				viewHolder.txtFilePreSize.setVisibility(View.INVISIBLE);
				viewHolder.pause.setVisibility(View.INVISIBLE);
			}
		} else {
			viewHolder.pause.setVisibility(View.INVISIBLE);
			viewHolder.download_pb.setVisibility(View.INVISIBLE);
			viewHolder.txtFilePreSize.setVisibility(View.INVISIBLE);
			viewHolder.txtFileSize.setVisibility(View.INVISIBLE);
			viewHolder.download_pb.setProgress(0);
		}

		// getIsStudy must be non-null; only "studyed" shows the studied label.
		final String isStudy = childBean.getIsStudy();

		if (isStudy.equals("studyed")) {
			viewHolder.studyLabel.setVisibility(View.VISIBLE);
		} else {
			viewHolder.studyLabel.setVisibility(View.INVISIBLE);
		}

		// This block overrides the pause visibility set above, including for non-media types:
		// delete mode always hides it, otherwise it is shown unless the section is "finish".
		if (isOpenDelete) {
			viewHolder.pause.setVisibility(View.INVISIBLE);
			viewHolder.check_download.setVisibility(View.VISIBLE);
		} else {
			if (state.equals("finish")) {
				viewHolder.pause.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.pause.setVisibility(View.VISIBLE);
			}
			viewHolder.check_download.setVisibility(View.INVISIBLE);
		}

		viewHolder.pause.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (PhoneUtils.isNetworkOk(mContext)) {
					// The state is read again at tap time because broadcasts may have changed it
					// since the row was bound.
					String state = childBean.getDown_state();
					if (state.equals("pause") || state.equals("waitting")) {
						childBean.setDown_state("download");
						// The previous current id is read before being overwritten below, so the
						// running section is first moved to "waitting" and only then is this one
						// started.
						if (!TextUtils.isEmpty(current_download_id)) {
							stopDownload(org_name, user_id,
									current_download_id, "waitting");
						}
						startMyDownload(childBean);
						current_download_id = childBean.getChild_id();
					} else if (state.equals("download")) {
						// Pausing the running section clears the current id and asks the
						// controller to start the next download of the same course.
						childBean.setDown_state("pause");
						stopDownload(org_name, user_id, childBean
								.getChild_id(), "pause");
						current_download_id = "";
						startWaitingDownload(childBean.getOrgName(), childBean
								.getUser_id(), childBean.getCourse_id());
					}
				} else {
					// With no network, a tap only shows a toast and changes nothing.
					ToastUtils.show(mContext, ResourceUtils
							.getString(R.string.common_network_wrong));
				}
			}
		});

		viewHolder.check_download
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Keeps the bean's selectDelete flag equal to the checkbox, so a later
						// rebind restores the same tick.
						childBean.setSelectDelete(isChecked);
					}
				});

		// Runs after the listener is attached, so this setChecked also writes the value back into
		// the bean.
		viewHolder.check_download.setChecked(childBean.isSelectDelete());

		return convertView;
	}

	/**
	 * Shows the playing icon and starts OfflineDownloadService with the bean under the "downBean"
	 * extra; if no holder exists for the id, neither happens.
	 */
	private void startMyDownload(OfflineCourseSectionBean downBean) {
		ViewHolderChild currentHolder = ChildHolders.get(downBean
				.getChild_id());
		if (currentHolder != null) {
			ImageView pause = currentHolder.pause;
			if (pause != null) {
				pause.setBackgroundDrawable(mContext.getResources().getDrawable(
						R.drawable.course_play));
			}

			Intent download_Service = new Intent(mContext,
					OfflineDownloadService.class);
			download_Service.putExtra("downBean", downBean);
			mContext.startService(download_Service);
		}
	}

	/**
	 * Choosing and starting the next queued item is left entirely to the controller.
	 */
	private void startWaitingDownload(String org_name, String user_id,
			String course_id) {
		controller.nextDownload(org_name, user_id, course_id);
	}

	/**
	 * Updates the bean's state and the row icon locally, then tells the controller; ids this
	 * adapter did not build are ignored.
	 */
	private void stopDownload(String org_name, String user_id,
			String downFile_id, String pauseOrWaitting) {
		ViewHolderChild currentHolder = ChildHolders.get(downFile_id);
		if (currentHolder != null) {
			OfflineCourseSectionBean childBean = CourseDirChildBeans
					.get(downFile_id);
			if (childBean != null) {
				childBean.setDown_state(pauseOrWaitting);
			}
			ImageView pause = currentHolder.pause;
			if (pause != null) {
				if (pauseOrWaitting.equals("pause")) {
					pause.setBackgroundDrawable(mContext.getResources()
							.getDrawable(R.drawable.course_off));
				} else if (pauseOrWaitting.equals("waitting")) {
					pause.setBackgroundDrawable(mContext.getResources()
							.getDrawable(R.drawable.course_cache));
				}
			}

			controller.stopDownload(org_name, user_id, downFile_id,
					pauseOrWaitting);
		}
	}

	/**
	 * 广播监听
	 * 
	 * @param state
	 * @param intent
	 */
	public synchronized void download_Broadcast(String state, Intent intent) {
		if (state.equals("startdown")) {
			startDownload_Broadcast(intent);
		} else if (state.equals("download")) {
			updateDownload_Broadcast(intent);
		} else if (state.equals("finish")) {
			finishDownload_Broadcast(intent);
		} else if (state.equals("pause")) {
			stopDownload_Broadcast(intent);
		}
	}

	/**
	 * "length" is the increment since the last update; e.g. compeleteSize 2048 plus length 1024
	 * gives 3072 and shows "3.0KB / ".
	 */
	public synchronized void updateDownload_Broadcast(Intent intent) {
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			String child_id = bundle.getString("downFile_id");
			int length = bundle.getInt("length");

			OfflineCourseSectionBean childBean = CourseDirChildBeans
					.get(child_id);
			ViewHolderChild currentHolder = ChildHolders.get(child_id);

			if (childBean != null) {
				int compeleteSize = childBean.getCompeleteSize();
				childBean.setCompeleteSize(compeleteSize + length);
			}

			if (currentHolder != null) {
				ProgressBar progressBar = currentHolder.download_pb;
				TextView textView = currentHolder.txtFilePreSize;
				if (progressBar != null && textView != null) {
					progressBar.incrementProgressBy(length);
					// childBean is not null-checked here; a holder being present implies a bean,
					// since both were added in the same loop.
					String[] completeSizeUnit = formatSize(childBean
							.getCompeleteSize());
					textView.setText(completeSizeUnit[0] + completeSizeUnit[1]
							+ " / ");
					// Reaching max hides the progress widgets and button as if finished, but the
					// bean's state is left for the finish broadcast to change.
					if (progressBar.getProgress() == progressBar.getMax()) {
						progressBar.setVisibility(View.INVISIBLE);
						textView.setVisibility(View.INVISIBLE);

						ImageView button = currentHolder.pause;
						if (button != null) {
							button.setVisibility(View.INVISIBLE);
						}
					}
				}
			}

		}

	}

	/**
	 * Marks the section as current, shows the playing icon and sets its state to "download".
	 */
	public synchronized void startDownload_Broadcast(Intent intent) {
		if (intent != null) {
			Log.i("此处操作：", "接收开始下载广播...");
			Bundle bundle = intent.getExtras();
			String child_id = bundle.getString("downFile_id");
			current_download_id = child_id;

			ViewHolderChild currentHolder = ChildHolders.get(child_id);
			if (currentHolder != null) {
				ImageView button = currentHolder.pause;
				if (button != null) {
					button.setBackgroundDrawable(mContext.getResources()
							.getDrawable(R.drawable.course_play));
				}
			}

			OfflineCourseSectionBean childBean = CourseDirChildBeans
					.get(child_id);
			if (childBean != null) {
				childBean.setDown_state("download");
			}

		}
	}

	/**
	 * Sets the state to "finish", but hides the row's progress widgets only when the bar has
	 * already reached its max.
	 */
	public synchronized void finishDownload_Broadcast(Intent intent) {
		if (intent != null) {
			Log.i("此处操作：", "接收下载完毕广播...");
			if (intent != null) {
				String child_id = intent.getExtras().getString("downFile_id");

				OfflineCourseSectionBean childBean = CourseDirChildBeans
						.get(child_id);
				if (childBean != null) {
					childBean.setDown_state("finish");
				}

				ViewHolderChild currentHolder = ChildHolders.get(child_id);
				if (currentHolder != null) {
					ProgressBar progressBar = currentHolder.download_pb;
					TextView textView = currentHolder.txtFilePreSize;

					if (progressBar != null && textView != null) {
						int p = progressBar.getProgress();
						int m = progressBar.getMax();
						if (p >= m) {
							progressBar.setVisibility(View.INVISIBLE);
							textView.setVisibility(View.INVISIBLE);

							ImageView button = currentHolder.pause;
							if (button != null) {
								button.setVisibility(View.INVISIBLE);
							}
						}
					}
				}

			}
		}
	}

	public synchronized void stopDownload_Broadcast(Intent intent) {
		if (intent != null) {
			Log.i("此处操作：", "接收暂停下载广播...");
			if (intent != null) {
				Bundle bundle = intent.getExtras();
				String child_id = bundle.getString("downFile_id");
				// Expected to be "pause" or "waitting"; any other value is still stored in the
				// bean but leaves the icon unchanged.
				String down_state = bundle.getString("down_state");

				OfflineCourseSectionBean childBean = CourseDirChildBeans
						.get(child_id);
				ImageView button = null;
				ViewHolderChild currentHolder = ChildHolders.get(child_id);
				if (childBean != null) {
					childBean.setDown_state(down_state);
					// currentHolder is used without a null check; a bean being present implies a
					// holder, since both were added in the same loop.
					button = currentHolder.pause;
					if (button != null) {
						if (down_state.equals("pause")) {
							button.setBackgroundDrawable(mContext.getResources()
									.getDrawable(R.drawable.course_off));
						} else if (down_state.equals("waitting")) {
							button.setBackgroundDrawable(mContext.getResources()
									.getDrawable(R.drawable.course_cache));
						}
					}

				}

				if (currentHolder != null) {
					ProgressBar progressBar = currentHolder.download_pb;
					TextView textView = currentHolder.txtFilePreSize;

					if (progressBar != null && textView != null) {
						int p = progressBar.getProgress();
						int m = progressBar.getMax();
						// A section paused exactly at full progress is displayed like a finished
						// one.
						if (p == m) {
							progressBar.setVisibility(View.INVISIBLE);
							textView.setVisibility(View.INVISIBLE);

							if (button != null) {
								button.setVisibility(View.INVISIBLE);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Converts a byte count into a value and a unit, rounded to two decimals by formatting and
	 * then parsing back, so trailing zeros drop. E.g. 1536 becomes "1.5" KB, 2621440 becomes "2.5"
	 * MB, and 0 or less becomes "0.0" KB.
	 */
	@SuppressLint("DefaultLocale")
	private String[] formatSize(int fileSize) {
		String[] complete = new String[2];

		float sizeKB = fileSize / 1024f;
		float size;
		if (sizeKB > 0 && sizeKB < 1024) {
			size = Float.parseFloat(String.format("%.2f", sizeKB));
			complete[1] = "KB";
		} else if (sizeKB >= 1024) {
			float sizeMB = sizeKB / 1024f;
			size = Float.parseFloat(String.format("%.2f", sizeMB));
			complete[1] = "MB";
		} else {
			size = 0;
			complete[1] = "KB";
		}

		complete[0] = size + "";

		return complete;
	}

	class ViewHolderParent {
		public TextView textChapter;
		public TextView chapterTitle;
	}

	class ViewHolderChild {
		public TextView textSection;
		public TextView sectionName;
		public TextView txtFileSize;
		public TextView txtFilePreSize;
		public ProgressBar download_pb;
		public ImageView pause;
		public CheckBox check_download;
		public ImageView studyLabel;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return parentBeans.get(groupPosition).getItemlist().get(childPosition);
	}

	/**
	 * Ids are plain positions, matching hasStableIds returning false.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return parentBeans.get(groupPosition).getItemlist().size();
	}

	/**
	 * Gives each chapter position its own view type, so the type count equals the number of
	 * chapters and every getGroupType result stays below it.
	 */
	@Override
	public int getGroupTypeCount() {
		return parentBeans.size();
	}

	@Override
	public int getGroupType(int groupPosition) {
		return groupPosition;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return parentBeans.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return parentBeans.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
	}

	/**
	 * Reports non-empty even when there are no chapters.
	 */
	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	/**
	 * Entering delete mode shows each checkbox unchecked and hides each pause button; the
	 * unchecking reaches beans through the checkbox listener. Leaving it hides the checkboxes and
	 * shows the pause button unless the section is "finish".
	 */
	public void selectDelete(boolean isSelect) {
		this.isOpenDelete = isSelect;

		if (isOpenDelete) {
			Set<String> keySet = ChildHolders.keySet();
			for (String child_id : keySet) {
				ViewHolderChild childHolder = ChildHolders.get(child_id);
				childHolder.check_download.setVisibility(View.VISIBLE);
				childHolder.check_download.setChecked(false);
				childHolder.pause.setVisibility(View.INVISIBLE);
			}
		} else {
			Set<String> keySet = ChildHolders.keySet();
			for (String child_id : keySet) {
				ViewHolderChild childHolder = ChildHolders.get(child_id);
				OfflineCourseSectionBean childBean = CourseDirChildBeans
						.get(child_id);
				childHolder.check_download.setVisibility(View.INVISIBLE);
				childHolder.check_download.setChecked(false);
				if (childBean.getDown_state().equals("finish")) {
					childHolder.pause.setVisibility(View.INVISIBLE);
				} else {
					childHolder.pause.setVisibility(View.VISIBLE);
				}

			}
		}
	}

	/**
	 * Checks or unchecks every checkbox, then sets every bean's flag directly as well; returns the
	 * argument unchanged.
	 */
	public boolean setAllCheckBox(boolean isAllCheck) {
		Set<String> keySet = ChildHolders.keySet();
		for (String child_id : keySet) {
			ViewHolderChild childHolder = ChildHolders.get(child_id);
			childHolder.check_download.setChecked(isAllCheck);
		}

		for (OfflineCourseChapterBean parentBean : parentBeans) {
			for (OfflineCourseSectionBean childBean : parentBean.getItemlist()) {
				childBean.setSelectDelete(isAllCheck);
			}
		}

		return isAllCheck;
	}

	/**
	 * Toggles the row's checkbox from the bean's current flag, and the checkbox listener stores
	 * the new value; bad positions are only printed.
	 */
	public void deletePerClick(int groupPosition, int childPosition) {
		try {
			OfflineCourseSectionBean childBean = (OfflineCourseSectionBean) parentBeans
					.get(groupPosition).getItemlist().get(childPosition);
			String child_id = childBean.getChild_id();
			ViewHolderChild childHolder = ChildHolders.get(child_id);
			childHolder.check_download.setChecked(!childBean.isSelectDelete());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Simulates a tap on the row's pause button, so it acts only after getChildView has attached
	 * the click listener to that row.
	 */
	public void pausePerClick(int groupPosition, int childPosition) {
		try {
			OfflineCourseSectionBean childBean = (OfflineCourseSectionBean) parentBeans
					.get(groupPosition).getItemlist().get(childPosition);
			String child_id = childBean.getChild_id();
			ViewHolderChild childHolder = ChildHolders.get(child_id);
			childHolder.pause.performClick();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only shows the label; the bean's isStudy is not changed, so a later rebind hides it again
	 * unless the bean says "studyed".
	 */
	public void setIsStudy(String child_id) {
		ViewHolderChild childHolder = ChildHolders.get(child_id);
		if (childHolder != null) {
			childHolder.studyLabel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Counts ticked checkboxes across all sections, including rows in collapsed chapters, since
	 * every row view is kept.
	 */
	public int getCountDelete() {
		int count = 0;

		Collection<ViewHolderChild> values = ChildHolders.values();
		for (ViewHolderChild childHolder : values) {
			if (childHolder != null) {
				if (childHolder.check_download.isChecked()) {
					++count;
				}
			}
		}

		return count;
	}

}
