/*
 * Behaves like LiveUnJoinFragment but adds type "1" to the caller's params map in place and
 * reports the pager type "join".
 */
package com.pelvolix.mlds.business.live.view;

import java.util.Map;

/**
 * 课程-已参加-专属直播：与未参加的列表相同，type 为 1
 *
 */
public class LiveJoinFragment extends LiveUnJoinFragment {

	public LiveJoinFragment() {
	}

	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> params) {
		params.put("type", "1");
		return params;
	}

	@Override
	public String getPagerType() {
		return "join";
	}

}
