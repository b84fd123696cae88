/*
 * Wraps activity navigation: building explicit intents, packing extras, and starting or finishing
 * pages. Most routes end in startActivity(Context, Intent) or finishActivity, which pair the
 * framework call with AnimUtils.inAnim or outAnim. The course, lecture, path, doc, exam and
 * course-exam starters, startActivityByClassName and startShare call the framework directly, so
 * those AnimUtils animations do not run for them. Several starters put their bean under the shared
 * key serializeEntity. setIntent turns a key/value map into Bundle extras by runtime type.
 */
package com.pelvolix.mlds.common.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.community.view.PhotoViewBySimpleActivity;
import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.course.view.CourseDetailActivity;
import com.pelvolix.mlds.business.doc.bean.DocDetailBean;
import com.pelvolix.mlds.business.doc.view.DocDetailActivity;
import com.pelvolix.mlds.business.home.bean.HomeLectureInfoBean;
import com.pelvolix.mlds.business.home.view.LectureInfoActivity;
import com.pelvolix.mlds.business.path.bean.PathDetailBean;
import com.pelvolix.mlds.business.path.view.PathDetailActivity;
import com.pelvolix.mlds.common.base.bean.UserBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class ActivityUtils {
	/**
	 * 通过全路径跳转
	 */
	public static void startActivityByAbsolutePath(Activity activity,String activityAbsolutePath){
		// The component pairs this app's package name with the full class name. A class name that
		// resolves to no declared activity fails at start with ActivityNotFoundException.
		ComponentName comp =new ComponentName(activity.getPackageName(),activityAbsolutePath);
		Intent intent = new Intent();
		intent.setComponent(comp);
		startActivity(activity,intent);
	}
	
	/**
	 * 通过intent跳转------全路径
	 */
	public static void startActivityByIntent(Activity activity,String activityAbsolutePath,Intent intent){
		ComponentName comp =new ComponentName(activity.getPackageName(),activityAbsolutePath);
		// Replaces any component already set on the passed intent and keeps its extras.
		intent.setComponent(comp);
		startActivity(activity,intent);
	}
	
	/**
	 * 关闭输入法
	 * 
	 * @param mContext
	 * @param v
	 */
	public static void hideSoftInputFromWindow(Context mContext,View v) {
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the window token of whatever window v is attached to; flags of 0 hide the keyboard
		// whether it was shown explicitly or not.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * 实体对象跳转
	 *
	 * @param from
	 * @param to
	 * @param serialize
	 */
	public static void startActivity(Context from, Class<?> to,
			Serializable serialize) {
		Intent intent = new Intent(from, to);
		Bundle bundle = new Bundle();
		bundle.putSerializable("serializeEntity", serialize);
		intent.putExtras(bundle);
		startActivity(from, intent);
	}
	
	/**
	 * 带Bundle跳转
	 *
	 * @param from
	 * @param to
	 * @param bundle
	 */
	public static void startActivity(Activity from, Class<?> to,
			Bundle bundle) {
		Intent intent = new Intent(from, to);
		intent.putExtras(bundle);
		startActivity(from, intent);
	}
	
	/**
	 * 
	 * @param from
	 * @param to
	 * @param intent
	 */
	public static void startActivity(Activity from, Class<?> to,
			Intent intent) {
		startActivity(from, intent);
	}

	/**
	 * 跳转到课程详情页面
	 * 
	 * @param context
	 * @param scromCategory
	 * @param type
	 */
	public static void startCourseActivity(Context context,
			ScormCategoryBean scromCategory, int type) {
		Intent intent = new Intent(context, CourseDetailActivity.class);
		Bundle bundle = new Bundle();
		// The course bean and type travel through static fields of CourseDetailActivity, not
		// through the intent. The bundle therefore stays empty, and the values remain until the
		// next call overwrites them.
		CourseDetailActivity.categoryBean =scromCategory;
		CourseDetailActivity.type = type;
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * 跳转到讲座详情页面
	 * 
	 * @param context
	 * @param lecturInfoBean
	 * @param type
	 */
	public static void startLectureInfoActivity(Context context,
			HomeLectureInfoBean lecturInfoBean, int type) {
		Intent intent = new Intent(context, LectureInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("lectureInfo", lecturInfoBean);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * 跳转到路径详情页面
	 * 
	 * @param context
	 * @param pathDetailBean
	 */
	public static void startPathDetailActivity(Context context,
			PathDetailBean pathDetailBean) {
		Intent intent = new Intent(context, PathDetailActivity.class);
		intent.putExtra("pathDetailBean", pathDetailBean);
		context.startActivity(intent);
	}

	/**
	 * 跳转到文档详情界面
	 * 
	 * @param context
	 * @param docDetailBean
	 */
	public static void startDocActivity(Context context,
			DocDetailBean docDetailBean) {
		Intent intent = new Intent(context, DocDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("serializeEntity", docDetailBean);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * 跳转到考试详情界面
	 * 
	 * @param context
	 * @param detailBean
	 */
	public static void startExamActivity(Context context, Serializable detailBean, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		Bundle bundle = new Bundle();
		bundle.putSerializable("serializeEntity", detailBean);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * 跳转到考试详情界面
	 *
	 * @param activity
	 * @param detailBean
	 */
	public static void startCourseExamActivity(Activity activity, String course_id, String exam_id, String type, Serializable detailBean, Class<?> cls, int requestCode) {
		Intent intent = new Intent(activity, cls);
		Bundle bundle = new Bundle();
		bundle.putString("course_id", course_id);
		bundle.putString("exam_id", exam_id);
		bundle.putString("type", type);
		bundle.putSerializable("serializeEntity", detailBean);
		intent.putExtras(bundle);
		// The result returns to activity's onActivityResult under requestCode. The extras are
		// course_id, exam_id and type as strings, plus serializeEntity.
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 根据activiy名跳转
	 * 
	 * @param context
	 * @param clazz
	 */
	public static void startActivity(Context context, Class<?> clazz) {
		// Builds an explicit intent without extras and takes the animated start path.
		startActivity(context, new Intent(context, clazz));
	}
	
	/**
	 * 查看照片
	 * 
	 * @param context
	 * @param defaultImg
	 * @param url
	 */
	public static void startSimplePhotoViewActivity(Context context, Integer defaultImg, String url) {
		Map<String, Object> map = new HashMap<String, Object>();
		// A null defaultImg leaves the key out entirely. A null url is put in the map, but
		// setIntent matches no type for null and drops it, so the viewer finds neither key.
		if(defaultImg != null) map.put("defaultImg", defaultImg);
		map.put("url", url);
		startActivity(context, setIntent(context, PhotoViewBySimpleActivity.class, map));
	}

	/**
	 * 打包并跳转
	 * 
	 * @param context
	 * @param clazz
	 * @param map
	 */
	public static void startActivity(Context context, Class<?> clazz,
			Map<String, Object> map) {
		startActivity(context, setIntent(context, clazz, map));
	}

	/**
	 * 将数据打包
	 * 
	 * @param context
	 * @param clazz
	 * @param map
	 * @return
	 */
	public static Intent setIntent(Context context, Class<?> clazz,
			Map<String, Object> map) {
		Intent intent = new Intent(context, clazz);
		Bundle bundle = new Bundle();
		// A null or empty map still yields the intent with an empty extras bundle.
		if (map != null && map.size() > 0) {
			for (String key : map.keySet()) {
				// The first matching type wins, so String, boxed numbers and Boolean get their
				// typed putters before the Serializable test. An object that is both Serializable
				// and Parcelable is stored as Serializable, and null or other values are dropped
				// silently. For example, {url: "a.jpg", defaultImg: 5} becomes putString("url")
				// and putInt("defaultImg").
				if (map.get(key) instanceof String) {
					bundle.putString(key, (String) map.get(key));
				} else if (map.get(key) instanceof Integer) {
					bundle.putInt(key, (Integer) map.get(key));
				} else if (map.get(key) instanceof Boolean) {
					bundle.putBoolean(key, (Boolean) map.get(key));
				} else if (map.get(key) instanceof Double) {
					bundle.putDouble(key, (Double) map.get(key));
				} else if (map.get(key) instanceof Long) {
					bundle.putLong(key, (Long) map.get(key));
				} else if (map.get(key) instanceof Float) {
					bundle.putFloat(key, (Float) map.get(key));
				} else if (map.get(key) instanceof Double) {
					bundle.putDouble(key, (Double) map.get(key));
				} else if (map.get(key) instanceof Serializable) {
					bundle.putSerializable(key, (Serializable) map.get(key));
				} else if (map.get(key) instanceof Parcelable) {
					bundle.putParcelable(key, (Parcelable) map.get(key));
				}
			}
		}
		return intent.putExtras(bundle);
	}

	/**
	 * 跳转
	 * 
	 * @param context
	 * @param intent
	 */
	public static void startActivity(Context context, Intent intent) {
		context.startActivity(intent);
		AnimUtils.inAnim(context);
	}

	/**
	 * 跳转(带回调)
	 * 
	 * @param context
	 * @param intent
	 */
	public static void startActivityForResult(Activity context, Intent intent, int requestCode) {
		context.startActivityForResult(intent, requestCode);
		AnimUtils.inAnim(context);
	}

	/**
	 * 关闭页面
	 * 
	 * @param context
	 */
	public static void finishActivity(Context context) {
		((Activity) context).finish();
		// context must be an Activity, or the cast above throws ClassCastException before the
		// animation.
		AnimUtils.outAnim(context);
	}

	/**
	 * 根据类名跳转activity
	 */
	public static void startActivityByClassName(Context context, String className, Bundle bundle) {
		Class clazz = null;
		try {
			clazz = Class.forName(className);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(context, clazz);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * 根据类名跳转activity
	 */
	public static void startActivityByClassName(Context context, String className) {
		Class clazz = null;
		try {
			clazz = Class.forName(className);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		Intent intent = new Intent(context, clazz);
		context.startActivity(intent);
	}

	public static void startShare(Context context, Class<?> clazz, Map<String, Object> map) {
		// Uses its own transition instead of AnimUtils: common_push_bottom_in for the incoming
		// page and 0 (no animation) for the outgoing one. context must be an Activity for that
		// cast.
		context.startActivity(setIntent(context, clazz, map));
		((Activity) context).overridePendingTransition(R.anim.common_push_bottom_in, 0);                //进入的效果
	}


	/*判断是否是本人*/
	public static boolean isMyself(String id) {
		// Takes the last UserBean LitePal has stored, so at least one must be saved with a
		// non-null my_id; a null id then gives false.
		String user_id = DataSupport.findLast(UserBean.class).getMy_id();
		return user_id.equals(id);
	}

}
