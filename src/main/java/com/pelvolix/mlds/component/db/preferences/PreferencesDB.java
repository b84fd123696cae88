/*
 * Keeps the app's persisted settings behind one shared accessor that forwards every call to
 * PreferencesUtils. Each setter writes a single fixed key, and the matching getter reads that same
 * key and returns a per-key default when nothing is stored. The values cover the saved login name
 * and password, last-refresh times for course and friend lists, server update details, download
 * links and sizes, and flags such as auto-login, first launch and forced update. The object holds
 * no data of its own, so all callers see the same stored values. A setter and its getter stay
 * paired only while their key strings match exactly.
 */
package com.pelvolix.mlds.component.db.preferences;

import com.pelvolix.mlds.common.utils.PreferencesUtils;

/** <p>标题: PreferencesDB.java </p>
 * <p>描述: 存取 SharePreferences 值</p>
 */
public class PreferencesDB {
    /**
     * Marked volatile so that, with the double-checked locking below, another thread never reads a
     * reference to a partly constructed instance.
     */
    private static volatile PreferencesDB instance = null;

    /**
     * Private, so the only way to obtain the object is getInstance.
     */
    private PreferencesDB() {

    }

    /**
     * The outer null check skips locking once the instance exists. The inner check is made while
     * holding the class lock, and it stops two threads that both saw null from each creating an
     * instance.
     */
    public static PreferencesDB getInstance() {
        if (instance == null) {
            synchronized (PreferencesDB.class) {
                if (instance == null)
                    instance = new PreferencesDB();
            }
        }
        return instance;
    }

    // 用户的账号密码
    public void setUserPassword(String password) {
        PreferencesUtils.putString("password", password);
    }

    public String getUserPassword() {
        // An empty string comes back both when no password was ever stored and when an empty one
        // was stored, so callers cannot tell the two apart.
        return PreferencesUtils.getString("password", "");
    }

    // 存储登陆的用户名
    public void setLoginUserName(String loginname) {
        PreferencesUtils.putString("loginname", loginname);
    }

    public String getLoginUserName() {
        return PreferencesUtils.getString("loginname", "");
    }

    // 存储最新课程上次刷新的时间
    public void setCourseNewTime(long time) {
        // Each time in this group is stored as a long under its own key, and its getter returns 0
        // when no time has been saved yet.
        PreferencesUtils.putLong("courseNewTime", time);
    }

    public long getCourseNewTime() {
        return PreferencesUtils.getLong("courseNewTime", 0);
    }

    // 存储热门课程上次刷新的时间
    public void setCourseHotTime(long time) {
        PreferencesUtils.putLong("courseHotTime", time);
    }

    public long getCourseHotTime() {
        return PreferencesUtils.getLong("courseHotTime", 0);
    }

    // 存储我的课程学习中上次刷新的时间
    public void setMyCourseStudyTime(long time) {
        PreferencesUtils.putLong("studyTime", time);
    }

    public long getMyCourseStudyTime() {
        return PreferencesUtils.getLong("studyTime", 0);
    }

    // 存储我的课程学结束
    public void setMyCourseStudyOverTime(long time) {
        PreferencesUtils.putLong("overStudyTime", time);
    }

    public long getMyCourseStudyOverTime() {
        return PreferencesUtils.getLong("overStudyTime", 0);
    }

    // 存储课程目录上次刷新的时间
    public void setCourseDirLoadTime(long dirTime) {
        PreferencesUtils.putLong("dirTime", dirTime);
    }

    public long getCourseDirLoadTime() {
        return PreferencesUtils.getLong("dirTime", 0);
    }

    // 存储励志名言
    public void setMaxim(String maxim) {
        PreferencesUtils.putString("maxim", maxim);
    }

    public String getMaxim() {
        return PreferencesUtils.getString("maxim", "");
    }

    // 存储学习中心背景图
    public void setHomeBackground(int homeBackground) {
        PreferencesUtils.putInt("homeBackground", homeBackground);
    }

    public int getHomeBackground() {
        return PreferencesUtils.getInt("homeBackground", 0);
    }

    // 存储我的课程 待完成的课程数
    public int getmy_unfinished_class_count() {
        // No setter in this class writes my_unfinished_class_count, so this reads whatever other
        // code stored under that key, or 0 if nothing was.
        return PreferencesUtils.getInt("my_unfinished_class_count", 0);
    }

    public void setApkSize(int apkSize) {
        PreferencesUtils.putInt("apkSize", apkSize);
    }

    // 存储APK下载的大小
    public int getApkSize() {
        // Defaults to -1 rather than 0, so a missing size can be told apart from a stored size of
        // zero.
        return PreferencesUtils.getInt("apkSize", -1);
    }

    // 存储APK下载的链接
    public void setAPKUrl(String apkUrl) {
        PreferencesUtils.putString("apkUrl", apkUrl);
    }

    public String getAPKUrl() {
        return PreferencesUtils.getString("apkUrl", "");
    }

    // 存储转应用中是否提问中是否有新回复
    public void setIsNewAswer(int isNewAnswer) {
        PreferencesUtils.putInt("isNewAnswer", isNewAnswer);
    }

    public int getIsNewAswer() {
        // Stored as an int rather than a boolean; 0 is returned when nothing is stored.
        return PreferencesUtils.getInt("isNewAnswer", 0);
    }

    // 存储好友加载的时间点
    public void setLoadFriendTime(long friendTime) {
        PreferencesUtils.putLong("friendTime", friendTime);
    }

    public long getLoadFriendTime() {
        return PreferencesUtils.getLong("friendTime", 0);
    }

    // 存储下载链接
    public void setLoadUrl(String loadUrl) {
        PreferencesUtils.putString("loadUrl", loadUrl);
    }

    public String getLoadUrl() {
        return PreferencesUtils.getString("loadUrl", "");
    }

    public void setServerUpdate(String date) {
        // The key is the bare word date, so any new setting must avoid reusing that string or it
        // would overwrite this value.
        PreferencesUtils.putString("date", date);
    }

    // 服务器上保存的字段
    public String getServerUpdate() {
        return PreferencesUtils.getString("date", "");
    }

    public void setServerVersion(String version) {
        PreferencesUtils.putString("version", version);
    }

    public String getServerVersion() {
        return PreferencesUtils.getString("version", "");
    }

    public void setServerDurl(String durl) {
        PreferencesUtils.putString("durl", durl);
    }

    public String getServerDurl() {
        return PreferencesUtils.getString("durl", "");
    }

    public void setServerDsite(String dsite) {
        PreferencesUtils.putString("dsite", dsite);
    }

    public String getServerDsite() {
        return PreferencesUtils.getString("dsite", "");
    }

    public void setServerDescription(String description) {
        PreferencesUtils.putString("description", description);
    }

    public String getServerDescription() {
        return PreferencesUtils.getString("description", "");
    }

    public void setServerVDesc(String vdesc) {
        PreferencesUtils.putString("vdesc", vdesc);
    }

    public String getServerVDesc() {
        return PreferencesUtils.getString("vdesc", "");
    }

    public void setAlertMsg(String alert_msg) {
        PreferencesUtils.putString("alert_msg", alert_msg);
    }

    public String getAlertMsg() {
        return PreferencesUtils.getString("alert_msg", "");
    }

    public void setNotShowAlertMsg(boolean noshow_alert_msg) {
        // The getter defaults to false, so the alert counts as allowed to show until true is
        // stored.
        PreferencesUtils.putBoolean("noshow_alert_msg", noshow_alert_msg);
    }

    public boolean getNotShowAlertMsg() {
        return PreferencesUtils.getBoolean("noshow_alert_msg", false);
    }

    public void setType(String type) {
        PreferencesUtils.putString("type", type);
    }

    public String getType() {
        // Unlike the other string getters, the default here is "m" rather than an empty string.
        return PreferencesUtils.getString("type", "m");
    }

    public void setAdapterUrl(String adapterUrl) {
        PreferencesUtils.putString("adapterUrl", adapterUrl);
    }

    /**
     * Reads the same adapterUrl key that setAdapterUrl writes, despite the different spelling of
     * the method name.
     */
    public String getApdaterUrl() {
        return PreferencesUtils.getString("adapterUrl", "");
    }

    public void setMlds(String mlds) {
        PreferencesUtils.putString("mlds", mlds);
    }

    public String getMlds() {
        return PreferencesUtils.getString("mlds", "");
    }

    public void setServerQrUrl(String qrUrl) {
        PreferencesUtils.putString("qrUrl", qrUrl);
    }

    public String getServerQrUrl() {
        return PreferencesUtils.getString("qrUrl", "");
    }

    // 是否需要更新
    public void setIsUpdata(Boolean isUpdata) {
        PreferencesUtils.putBoolean("isUpdata", isUpdata);
    }

    public Boolean getIsUpdata() {
        return PreferencesUtils.getBoolean("isUpdata", false);
    }

    // 是否自动登录
    public void setIsAutoLogin(Boolean isAutoLogin) {
        PreferencesUtils.putBoolean("isAutoLogin", isAutoLogin);
    }

    public Boolean getIsAutoLogin() {
        return PreferencesUtils.getBoolean("isAutoLogin", false);
    }

    // 当前的APP应用版本
    public void setCurrentVesion(String currentvesion) {
        PreferencesUtils.putString("currentvesion", currentvesion);
    }

    public String getCurrentVesion() {
        // Defaults to the string "0" when no version has been stored.
        return PreferencesUtils.getString("currentvesion", "0");
    }

    // 是否完全退出APP
    public void setIsExitAPP(Boolean isExitApp) {
        PreferencesUtils.putBoolean("isExitApp", isExitApp);
    }

    public Boolean getIsExitApp() {
        return PreferencesUtils.getBoolean("isExitApp", false);
    }

    public void setBaiduPush(boolean isBaidupushRegister) {
        PreferencesUtils.putBoolean("isBaidupushRegister", isBaidupushRegister);
    }

    public boolean getBaiduPush() {
        return PreferencesUtils.getBoolean("isBaidupushRegister", false);
    }

    /**
     * 获取应用是否是第一次打开
     */
    public boolean getFirstOppen() {
        // Defaults to true, so the app is reported as opened for the first time until
        // setFirstOppen has stored a value.
        return PreferencesUtils.getBoolean("isFirstOppenApp", true);
    }

    /**
     * 设置是否为第一次打开应用
     */
    public boolean setFirstOppen(boolean org) {
        // Unlike the other setters, this passes back whatever PreferencesUtils.putBoolean returns
        // instead of discarding it.
        return PreferencesUtils.putBoolean("isFirstOppenApp", org);
    }

    // 获取baiduTag
    public String getChannelId() {
        // Uses the one-argument getString overload, so the value for a missing key is whatever
        // that overload supplies, not the explicit empty string most getters here use.
        return PreferencesUtils.getString("channelId");
    }

    public void setChannelId(String channelId) {
        PreferencesUtils.putString("channelId", channelId);
    }

    public String getUserId() {
        // Same one-argument overload as getChannelId, so the missing-key result depends on
        // PreferencesUtils.
        return PreferencesUtils.getString("userId");
    }

    public void setUserId(String userId) {
        PreferencesUtils.putString("userId", userId);
    }

    public boolean getForceUpdate() {
        return PreferencesUtils.getBoolean("forceUpdate", false);
    }

    public void setForceUpdate(boolean forceUpdate) {
        PreferencesUtils.putBoolean("forceUpdate", forceUpdate);
    }
}
