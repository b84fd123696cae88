/*
 * Callbacks TagController needs: the tag request URL and parameters, plus tag and panel taps.
 */
package com.pelvolix.mlds.business.community.controller;

import android.view.View;

import java.util.Map;

public interface TagOnClickListener {
    public void onClick(View itemView,Object bean);
    public String requestTagDir() ;
    public void onParentClick(View itemView);
    public Map<String,Object> requestTagParams();
}
