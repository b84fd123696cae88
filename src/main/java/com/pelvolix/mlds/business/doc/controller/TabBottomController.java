/*
 * Sends a document's comment, favourite, score and download requests through RequestTask, each
 * reply going to the caller's Handler, and reads single fields out of the JSON replies.
 */
package com.pelvolix.mlds.business.doc.controller;

import android.os.Handler;

import com.pelvolix.mlds.business.doc.view.DocDetailActivity;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import org.json.JSONObject;

public class TabBottomController {
	
	/**
	 * The activity argument is not kept.
	 */
	public TabBottomController(DocDetailActivity activity){}
	
	public void requestSendDis(String doc_id,String content,Handler sendDisHandler){
		RequestTask.task(RequestTask.getUrl("doc/comment/publish"), RequestParams.getDocCommendPublish(doc_id,content), sendDisHandler);
	}
	
	public void requestFavourite(String doc_id,String type,Handler favouriteHandler){
		RequestTask.task(RequestTask.getUrl("doc/favourite"), RequestParams.getDocFavourite(doc_id,type), favouriteHandler);
	}
	
	public int parseResultParams(String jsonStr){
		// Stays 0 when the JSON cannot be parsed or has no int "result". For example {"result":1}
		// gives 1, and malformed text gives 0.
		int result = 0;
		try {
			JSONObject json = new JSONObject(jsonStr);
			result = json.getInt("result");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	public String parseIsdownloadParams(String jsonStr){
		// Falls back to the string "0" when parsing fails or "is_download" is absent.
		String result = "0";
		try {
			JSONObject json = new JSONObject(jsonStr);
			result = json.getString("is_download");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	public void requestSendScore(String doc_id,int score,Handler sendScoreHandler){
		RequestTask.task(RequestTask.getUrl("doc/score"), RequestParams.getDocScore(doc_id, score), sendScoreHandler);
	}
	
	/**
	 * Unlike requestSendScore, the score here is passed as a String.
	 */
	public void requestDownloadDoc(String doc_id,String score,Handler sendScoreHandler){
		RequestTask.task(RequestTask.getUrl("doc/downloadDoc"), RequestParams.getDownloadDoc(doc_id, score), sendScoreHandler);
	}
}
