/*
 * Application subclass that sets up shared process-wide state at startup and keeps the signed-in
 * user's details in static fields for the rest of the app. onCreate sets the skin defaults and the
 * static context, builds the image loader, opens the LitePal database, reads the version name and
 * starts Vitamio, then registers a receiver for locale changes. The static getters fill their
 * cached values from the last stored UserBean the first time they find them empty, and return the
 * cache after that. When the locale changes, the receiver clears cached state and files, sets the
 * exit flag, closes the open activities and ends the process.
 */
package com.pelvolix.mlds.business.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.gensee.common.GenseeConfig;
import com.pelvolix.mlds.business.main.controller.FragmentController;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.constant.GlobalConstants;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.CrashHandler;
import com.pelvolix.mlds.common.utils.FileUtils;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.component.db.preferences.PreferencesDB;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import io.vov.vitamio.Vitamio;

import java.io.File;
import java.util.HashMap;

import org.litepal.LitePalApplication;
import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

public class ZXYApplication extends LitePalApplication
{

	/**
	 * Cached referer header line; an empty value means it has not been loaded yet, so getReferer
	 * queries the database.
	 */
	private static String referer = "";
	private static String referer2 = "";
	/**
	 * Shared mutable maps and flags live here so that every screen sees the same instance.
	 */
	public static HashMap<String, String> selectPathMap = new HashMap<String, String>();
	public static ImageLoader imageLoader;
	public static DisplayImageOptions options;
	public static DisplayImageOptions circleOptions;
	public static boolean isRefresh = false;
	public static boolean isHideIndex = false;// 隐藏留言 学习帖子
	public static boolean isHideShare = true;// 隐藏分享
	public static boolean isCanNotEditOrg = true;// 不能编辑组织
	public static boolean isDefineAbout = true;// 自定义关于页面
	public String localVersionName;// 获取版本

	// 皮肤包资源
	public static Resources skinResources;
	// 皮肤包包名
	public static String skinPackageName;

	public static Context mContext;
	public static String org_name;
	public static String user_id;

	@Override
	public void onCreate()
	{
		super.onCreate();
		GenseeConfig.thirdCertificationAuth = false;
		// The skin defaults to the app's own resources and package; PersonStudyAdapter reads
		// drawables through skinResources.
		skinResources = getContext().getResources();
		skinPackageName = getContext().getPackageName();
		// This must run before initImageLoader, because that method passes mContext to the loader
		// configuration.
		mContext = this;
		initImageLoader();
		// Opens or creates the LitePal database up front, so the later DataSupport queries in the
		// getters have a database to read.
		Connector.getDatabase();
		// 直接获取版本号（版本名）
		try
		{
			PackageInfo info = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			this.localVersionName = info.versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// If the package cannot be found, the version name falls back to "1.0".
			this.localVersionName = "1.0";
			e.printStackTrace();
		}
		// umeng 统计
		MobclickAgent.setDebugMode(true);
		// 本地视频视频 初始化
		try
		{
			// A Vitamio setup failure is only logged, and startup continues without it.
			Vitamio.initialize(getApplicationContext());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// 语言切换，切换后收回应用程序
		registerReceiver(new LocaleChangeReceiver(), new IntentFilter("android.intent.action.LOCALE_CHANGED"));
	}

	protected void initImageLoader()
	{
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderHelper.configImageLoader(mContext));
		options = ImageLoaderHelper.configDisplay();
	}

	/**
	 * Passes the application context to the CrashHandler singleton so that it can handle crashes.
	 */
	private void setCrashHandler()
	{
		// 获取CrashHandler实例
		CrashHandler crashHandler = CrashHandler.getInstance();
		// 发生crash的时候BaseApplication来接管程序，并记录报告
		crashHandler.init(getApplicationContext());
	}

	public static String getLogin_Org()
	{
		// Both cached fields are reloaded together when either one is empty; any exception is
		// logged and the current cached value is returned, which may be null.
		if (StringUtils.isEmpty(org_name) || StringUtils.isEmpty(user_id))
		{
			//获取Litepal中最后一条数据
			try 
			{
				UserBean bean = DataSupport.findLast(UserBean.class);
				org_name = bean.getLogin_org();
				user_id = bean.getMy_id();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return org_name;
	}

	/**
	 * Same lookup as getLogin_Org but returns user_id, so calling either getter fills both fields.
	 */
	public static String getUserId_2()
	{
		if (StringUtils.isEmpty(org_name) || StringUtils.isEmpty(user_id))
		{
			try 
			{
				UserBean bean = DataSupport.findLast(UserBean.class);
				org_name = bean.getLogin_org();
				user_id = bean.getMy_id();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return user_id;
	}

	public static String getReferer()
	{
		if (StringUtils.isEmpty(referer))
		{
			try 
			{
				UserBean bean = DataSupport.findLast(UserBean.class);
				// Wraps the stored value as a header line; for example, "abc" becomes
				// "Referer:abc\r\n".
				referer = "Referer:" + bean.getReferer() + "\r\n";
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return referer;
	}
	
	public static String getReferer2()
	{
		if (StringUtils.isEmpty(referer2))
		{
			try 
			{
				UserBean bean = DataSupport.findLast(UserBean.class);
				// Unlike getReferer, this caches the raw stored value without a prefix or line
				// ending.
				referer2 = bean.getReferer();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return referer2;
	}

	/**
	 * Registered in onCreate for locale broadcasts; it tears down the app so that the next launch
	 * starts with the new language.
	 */
	public class LocaleChangeReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent.getAction().equals("android.intent.action.LOCALE_CHANGED"))
			{
				try
				{
					// 切换语言后，重新new一个实例
					FragmentController.instance = null;
					// 切换语言后，删除缓存文件
					File dir = new File(GlobalConstants.saveDocCarchFileDir());
					// The check skips deletion when no cache directory has been created.
					if (dir.exists())
					{
						FileUtils.deleteFile(dir);
					}
					// 设置退出标示
					PreferencesDB.getInstance().setIsExitAPP(true);
					// 界面关闭
					if (!ListUtils.isEmpty(BaseActivity.activities))
					{
						for (Activity act : BaseActivity.activities)
						{
							ActivityUtils.finishActivity(act);
						}
					}
					// The main activity is finished separately from the BaseActivity.activities
					// list.
					ActivityUtils.finishActivity(MainActivity.mContext);
					// Killing the process also drops every static cache, such as the referer, user
					// fields and FragmentController instance; any exception before this point is
					// logged and the process keeps running.
					System.exit(0);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}
}
