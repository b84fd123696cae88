/*
 * Builds the request map for a survey detail, keyed by survey_id.
 */
package com.pelvolix.mlds.component.http;

import java.util.Map;

public class SurveyRequestParams extends BaseRequestParams {
	public static Map<String,Object> surveyDetail(String survey_id){
		return keyParams("survey_id", survey_id);
	}
}
