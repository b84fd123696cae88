/*
 * Carries, as plain fields, an id, several type codes and yn values as strings, share title,
 * content, image and type, a BaseCollectInteface callback, and six boolean switches. It does not
 * extend DataSupport and applies no defaults. Every getter returns exactly what was set: null for
 * unset objects and false for unset booleans.
 */
package com.pelvolix.mlds.business.question.bean;

import com.pelvolix.mlds.business.question.base.BaseCollectInteface;

public class QPopupBean {
    /**
     * bussionId and the bussionType_ codes are independent strings, and the ynType_ values are
     * likewise free text. Nothing in this class checks or links their values.
     */
    private String bussionId, bussionType_jing, bussionType_ding, bussionType_del, ynType_jing, ynType_ding;
    private String check_closed, bussionType_close, bussionType_add;
    private String shareTitle, shareContent, shareImage, shareType;
    /**
     * These accessors sit above the declaration of bussionType_report. Java allows a field to be
     * declared anywhere in the class body, so moving either part does not change behaviour.
     */
    public String getBussionType_report() {
        return bussionType_report;
    }

    public void setBussionType_report(String bussionType_report) {
        this.bussionType_report = bussionType_report;
    }

    /**
     * questionId is kept apart from bussionId. Each is set on its own, and nothing here keeps them
     * in step.
     */
    private String bussionType_report, questionId, ynType_collect;
    /**
     * Holds a caller-supplied BaseCollectInteface reference. It stays null until
     * setCollectInteface is called, so code that uses it must check for null first.
     */
    private BaseCollectInteface collectInteface;

    /**
     * All six flags start false, so a new bean has every switch off until its setter is called.
     * The getters keep the is- prefix and the setters drop it, for example setOnlyReporty pairs
     * with isOnlyReporty.
     */
    private boolean isOnlyShowClosed, isOnlyShowDel, isCannotDel, isShowAdd, isAdmin, isOnlyReporty;
    public boolean isOnlyReporty() {
        return isOnlyReporty;
    }

    public void setOnlyReporty(boolean onlyReporty) {
        isOnlyReporty = onlyReporty;
    }
    public String getYnType_collect() {
        return ynType_collect;
    }

    public void setYnType_collect(String ynType_collect) {
        this.ynType_collect = ynType_collect;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }


    public boolean isShowAdd() {
        return isShowAdd;
    }

    public void setShowAdd(boolean showAdd) {
        isShowAdd = showAdd;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getBussionId() {
        return bussionId;
    }

    public void setBussionId(String bussionId) {
        this.bussionId = bussionId;
    }

    public String getBussionType_jing() {
        return bussionType_jing;
    }

    public void setBussionType_jing(String bussionType_jing) {
        this.bussionType_jing = bussionType_jing;
    }

    public String getBussionType_ding() {
        return bussionType_ding;
    }

    public void setBussionType_ding(String bussionType_ding) {
        this.bussionType_ding = bussionType_ding;
    }

    public String getBussionType_del() {
        return bussionType_del;
    }

    public void setBussionType_del(String bussionType_del) {
        this.bussionType_del = bussionType_del;
    }

    public String getBussionType_close() {
        return bussionType_close;
    }

    public void setBussionType_close(String bussionType_close) {
        this.bussionType_close = bussionType_close;
    }

    public String getBussionType_add() {
        return bussionType_add;
    }

    public void setBussionType_add(String bussionType_add) {
        this.bussionType_add = bussionType_add;
    }

    public String getYnType_jing() {
        return ynType_jing;
    }

    public void setYnType_jing(String ynType_jing) {
        this.ynType_jing = ynType_jing;
    }

    public String getYnType_ding() {
        return ynType_ding;
    }

    public void setYnType_ding(String ynType_ding) {
        this.ynType_ding = ynType_ding;
    }

    public String getCheck_closed() {
        return check_closed;
    }

    public void setCheck_closed(String check_closed) {
        this.check_closed = check_closed;
    }
    public BaseCollectInteface getCollectInteface() {
        return collectInteface;
    }

    public void setCollectInteface(BaseCollectInteface collectInteface) {
        this.collectInteface = collectInteface;
    }
    public boolean isOnlyShowDel() {
        return isOnlyShowDel;
    }

    public void setOnlyShowDel(boolean onlyShowDel) {
        isOnlyShowDel = onlyShowDel;
    }

    public boolean isOnlyShowClosed() {
        return isOnlyShowClosed;
    }

    public void setOnlyShowClosed(boolean onlyShowClosed) {
        isOnlyShowClosed = onlyShowClosed;
    }

    public boolean isCannotDel() {
        return isCannotDel;
    }

    public void setCannotDel(boolean cannotDel) {
        isCannotDel = cannotDel;
    }
}
