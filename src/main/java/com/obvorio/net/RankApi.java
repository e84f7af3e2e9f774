/*
 * Sends ranking requests to the server as signed JSON POSTs. Each public method puts its
 * parameters in a JSON object, and postRequest wraps it with signEnvelope and sends it to the rank
 * URL plus the action name. Replies go through a RankResponseListener to the given callback.
 */
package com.obvorio.net;

import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.NetJavaImpl;
import com.obvorio.frame.SdkRegistry;
import org.json.JSONObject;
import org.json.JSONException;
import com.obvorio.frame.util.Base64Util;
import com.obvorio.frame.util.Md5Util;

public final class RankApi {
	
	/**
	 * The envelope carries the user id, an app key, the request as Base64 of its UTF-8 JSON, and
	 * an MD5 of a fixed prefix followed by that Base64 text. Any exception gives null.
	 */
	private static JSONObject signEnvelope(JSONObject json) {
		JSONObject j = null;
		try {
			j = new JSONObject();
			j.put("clientId", SdkRegistry.getInstance().getUser().getId());
			j.put("appKey", "CHESS_APP_KEY");
			String data = Base64Util.encode(json.toString().getBytes("UTF-8"));
			j.put("data", data);
			j.put("sign", Md5Util.md5("CHESS_APP_SECRET" + data));
		} catch (Exception e) {
			e.printStackTrace();
			j = null;
		}
		return j;
	}
	
	public static void fetchCustomLevelList(int type, ResultCallback back){
		JSONObject json = new JSONObject();
		try {
			json.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		postRequest("getCustomLevelList", json, back);
	}
	
	public static void enterChallenge(String levelId){
		JSONObject json = new JSONObject();
		try {
			json.put("levelId", levelId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// No callback is given, so the listener drops the reply.
		postRequest("enterChallengeLevel", json, null);
	}
	
	public static void submitScore(String levelId,int score, ResultCallback back){
		JSONObject json = new JSONObject();
		try {
			json.put("mapId", levelId);
			json.put("score", score);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		postRequest("submitLevelScore", json, back);
	}
	
	private static void postRequest(String url,JSONObject json, ResultCallback back){
		NetJavaImpl net = new NetJavaImpl();
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
		httpRequest.setUrl(ServerUrls.getRankUrl() + url);
		JSONObject envelope = signEnvelope(json);
		// A signing failure still reaches the callback as a failure, posted the same way as a
		// network error.
		if (envelope == null) {
			new RankResponseListener(back).failed(null);
			return;
		}
		httpRequest.setContent(envelope.toString());
		// 20 * 1000 milliseconds gives a 20-second timeout.
		httpRequest.setTimeOut(20*1000);
		net.sendHttpRequest(httpRequest,new RankResponseListener(back));
	}
	
	public static void uploadRank(String clientName, String mapName, String levelData, ResultCallback back){
		JSONObject json = new JSONObject();
		try {
			json.put("clientName", clientName);
			json.put("mapName", mapName);
			// levelData is Base64-encoded here, and the whole request is encoded again when the
			// envelope is built.
			json.put("levelData", Base64Util.encode(levelData.getBytes("UTF-8")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		postRequest("uploadGameRank", json, back);
	}
}
