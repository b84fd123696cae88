/*
 * Holds what DirLevelLayout saves about one parent level before it descends. It keeps the row
 * index to highlight again, plus the title name, rule id and parent id that fontLevelClick passes
 * to findSDirData to reload that level's list.
 */
package com.pelvolix.mlds.common.base.model.dirlayout;

public class DirLevelBean {

    /**
     * Index in the parent list, copied from DirLevelLayout.itemPosition when a level is saved.
     */
    private int adapter_Position;
    private String bean_ParentId;
    private String bean_ruleId;
    private String titleName;

    public DirLevelBean(int adapter_Position, String bean_ParentId, String bean_ruleId, String titleName) {
        this.adapter_Position = adapter_Position;
        this.bean_ParentId = bean_ParentId;
        this.bean_ruleId = bean_ruleId;
        this.titleName = titleName;
    }

    public int getAdapter_Position() {
        return adapter_Position;
    }

    public void setAdapter_Position(int adapter_Position) {
        this.adapter_Position = adapter_Position;
    }

    public String getBean_ParentId() {
        return bean_ParentId;
    }

    public void setBean_ParentId(String bean_ParentId) {
        this.bean_ParentId = bean_ParentId;
    }

    public String getBean_ruleId() {
        return bean_ruleId;
    }

    public void setBean_ruleId(String bean_ruleId) {
        this.bean_ruleId = bean_ruleId;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }
}
