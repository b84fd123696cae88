/*
 * Supplementary note attached to a question: an id, content and a creation time, Serializable so
 * it can travel inside AskBean's supplyquestionlist.
 */
package com.pelvolix.mlds.business.ask.bean;

import com.pelvolix.mlds.common.utils.DateUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.io.Serializable;

 public class SupplyQuestionBean implements Serializable{
    public SupplyQuestionBean() {
    }

    /**
     * An empty create_time is replaced with DateUtils.getCurrentDate(), so notes built here always
     * carry a time; the no-argument constructor leaves it null.
     */
    public SupplyQuestionBean( String content,String create_time) {
        this.content=content;
        if (StringUtils.isEmpty(create_time)) {
            this.create_time = DateUtils.getCurrentDate();
        } else {
            this.create_time=create_time;
        }
    }
    public String getMy_id() {
        return my_id;
    }

    public void setMy_id(String my_id) {
        this.my_id = my_id;
    }

    private String my_id;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    private String content;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    private String create_time;

    private static final long serialVersionUID = 1L;
}
