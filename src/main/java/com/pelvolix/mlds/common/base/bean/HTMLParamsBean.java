/*
 * An immutable serializable pair of a page URL and its title, both set once in the constructor and
 * only read afterward.
 */
package com.pelvolix.mlds.common.base.bean;

import java.io.Serializable;

public class HTMLParamsBean implements Serializable {

    private final String URL;
    private final String title;

    public HTMLParamsBean(String URL, String title) {
        this.URL = URL;
        this.title = title;
    }

    public String getURL() {
        return URL;
    }

    public String getTitle() {
        return title;
    }

    private static final long serialVersionUID = -6913357541458061143L;


}
