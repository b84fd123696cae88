/*
 * Records one SCORM item session for upload (session and study time, lesson status and location,
 * suspend data) and persists via DataSupport. The constructor fixes studyTerminal to "Android" and
 * builds browserType from the device model and OS release read from android.os.Build. toString
 * writes eight fields as a JSON object and passes each through escape, so quotes, backslashes and
 * control characters cannot break the string literals. orgName, user_id, courseId and studyTime
 * are stored but not written. OfflineUploadCourseString collects these objects in its result
 * array.
 */
package com.pelvolix.mlds.business.offline.bean.upload;

import android.os.Build;

import java.util.Locale;

import org.litepal.crud.DataSupport;

public class OfflineUploadSectionString extends DataSupport {
    private String orgName;
    private String user_id;
    private String courseId;
    private String sessionTime;
    private String scormItemId;
    private String lessonStatus;
    private String studyTerminal;
    private String browserType;
    private String lessonLocation;
    private String scormId;
    private String studyTime;
    private String suspendData;

    /**
     * Watch the argument order: lessonLocation and scormId come after lessonStatus. studyTerminal
     * and browserType are not parameters and are filled in below.
     */
    public OfflineUploadSectionString(String orgName, String user_id, String courseId,
                                      String sessionTime, String scormItemId, String lessonStatus, String lessonLocation, String scormId,
                                      String studyTime, String suspendData) {
        super();
        this.orgName = orgName;
        this.user_id = user_id;
        this.courseId = courseId;
        this.sessionTime = sessionTime;
        this.scormItemId = scormItemId;
        this.lessonStatus = lessonStatus;
        // Set on every construction; only setStudyTerminal changes it afterwards.
        this.studyTerminal = "Android";
        // These fallbacks stay in use if reading the Build fields throws, since the catch only
        // prints the stack trace.
        String brand = "SM";
        String version = "4.3";
        try{
            brand = android.os.Build.MODEL;
            version = Build.VERSION.RELEASE;
        }catch (Exception e){
            e.printStackTrace();
        }
        // Model, the fixed suffix and the release are concatenated, so model M1 on release 10
        // gives "M1的手机10"; a null MODEL would appear as the text null.
        this.browserType = brand + "的手机" + version;
        this.lessonLocation = lessonLocation;
        this.scormId = scormId;
        this.studyTime = studyTime;
        this.suspendData = suspendData;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getSessionTime() {
        return sessionTime;
    }

    public void setSessionTime(String sessionTime) {
        this.sessionTime = sessionTime;
    }

    public String getScormItemId() {
        return scormItemId;
    }

    public void setScormItemId(String scormItemId) {
        this.scormItemId = scormItemId;
    }

    public String getLessonStatus() {
        return lessonStatus;
    }

    public void setLessonStatus(String lessonStatus) {
        this.lessonStatus = lessonStatus;
    }

    public String getBrowserType() {
        return browserType;
    }

    public void setBrowserType(String browserType) {
        this.browserType = browserType;
    }

    public String getLessonLocation() {
        return lessonLocation;
    }

    public void setLessonLocation(String lessonLocation) {
        this.lessonLocation = lessonLocation;
    }

    public String getScormId() {
        return scormId;
    }

    public void setScormId(String scormId) {
        this.scormId = scormId;
    }

    public String getStudyTerminal() {
        return studyTerminal;
    }

    public void setStudyTerminal(String studyTerminal) {
        this.studyTerminal = studyTerminal;
    }

    public String getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(String studyTime) {
        this.studyTime = studyTime;
    }

    public String getSuspendData() {
        return suspendData;
    }

    public void setSuspendData(String suspendData) {
        this.suspendData = suspendData;
    }

    @Override
    public String toString() {

        // Every value passes through escape, and the same eight keys are always written in this
        // order. A null field becomes "null", a quoted string, not JSON null.
        String str = "{\"sessionTime\": \"" + escape(sessionTime) + "\" , \"scormItemId\": \"" + escape(scormItemId)
                + "\", \"lessonStatus\": \"" + escape(lessonStatus) + "\", \"browserType\": \"" + escape(browserType)
                + "\", \"lessonLocation\": \"" + escape(lessonLocation) + "\", \"scormId\": \"" + escape(scormId)
                + "\", \"studyTerminal\": \"" + escape(studyTerminal) + "\", " +
                "\"suspendData\": \"" + escape(suspendData) + "\"" + "}";
        return str;
    }

    private static String escape(String value) {
        // Returning the text null instead of throwing lets toString run even when some fields were
        // never set.
        if (value == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : value.toCharArray()) {
            // For example the input a"b\c becomes a\"b\\c.
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            } else {
                // Everything else, including non-ASCII characters, is copied through unchanged.
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
