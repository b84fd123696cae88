/*
 * Builds a TrainClassDetail from a JSON response and fills its lecturer list from the array under
 * the "list" key.
 */
package com.pelvolix.mlds.business.train.controller;

import com.alibaba.fastjson.JSONException;
import com.pelvolix.mlds.business.train.bean.LecturerBean;
import com.pelvolix.mlds.business.train.bean.TrainClassDetail;
import com.pelvolix.mlds.common.utils.JsonUtils;

import java.util.List;

public class TrainParseJsonHandler {
	public static TrainClassDetail parseJson(String result) {
		TrainClassDetail trainClassDetail = null;
		// A JSONException from either parse discards the partly built object and returns null, so
		// callers must check for null.
		try {
			trainClassDetail = JsonUtils.parseToObjectBean(result,TrainClassDetail.class);
			String json = JsonUtils.getKeyResult(result, "list");
			List<LecturerBean> list = JsonUtils.parseToObjectList(json,LecturerBean.class);
			trainClassDetail.setList(list);
		} catch (JSONException e) {
			e.printStackTrace();
			trainClassDetail = null;
		}
		return trainClassDetail;

	}
}
