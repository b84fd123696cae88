/*
 * Puts topicId under "id" in the caller's map and returns that same map.
 */
package com.pelvolix.mlds.component.http;

import java.util.Map;

public class TopicRequestParams extends BaseRequestParams {

	public static Map<String,Object> detailsList(Map<String, Object> map,String topicId){
		map.put("id", topicId);
		return map;
	}

}
