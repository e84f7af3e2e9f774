/*
 * Builds a read-only record from one JSON object. userName and mapName arrive Base64-encoded and
 * are decoded as UTF-8. mapData is Base64-decoded and parsed into a JSONArray. rank is not read
 * from the JSON; it is only set through setRank.
 */
package com.obvorio.chess.record;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONException;
import com.obvorio.frame.util.Base64Util;

import java.io.UnsupportedEncodingException;

/**
 * @description 游戏记录
 */
public final class GameRecord {

	private String id;

	private String userName;

	private String mapName;

	private JSONArray mapData;

	private String score;

	private int playNum;

	private int passStatus;

	private int passNum;

	private int rank;

	/**
	 * org.json's getString and getInt throw an unchecked JSONException when a key is missing, and
	 * that aborts the whole record. Only the mapData parse is guarded.
	 */
	public static GameRecord fromRecord(JSONObject aj) {
		GameRecord rc = new GameRecord();
		rc.id = aj.getString("id");
		String v = aj.getString("userName");
		try {
			// The user name is stored encoded: it is decoded with Base64Util and read as UTF-8.
			v = new String(Base64Util.decode(v), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		rc.userName = v;
		v = aj.getString("mapName");
		try {
			v = new String(Base64Util.decode(v), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		rc.mapName = v;
		rc.score = aj.getString("score");
		rc.playNum = aj.getInt("playNum");
		rc.passStatus = aj.getInt("passStatus");
		rc.passNum = aj.getInt("passNum");
		// This decode builds the string with the platform default charset, unlike the two names
		// above.
		String v2 = aj.getString("mapData");
		try {
			// If the decoded text is not a valid array, the catch leaves mapData null and the
			// record is still returned.
			v2 = new String(Base64Util.decode(v2));
			rc.mapData = new JSONArray(v2);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return rc;
	}

	public String getId() {
		return this.id;
	}

	/**
	 * This is the only way rank gets a value.
	 */
	public void setRank(int o) {
		this.rank = o;
	}

	public int getPassNum() {
		return passNum;
	}

	public int getPassStatus() {
		return passStatus;
	}

	public String getUserName() {
		return userName;
	}

	public String getMapName() {
		return mapName;
	}

	public JSONArray getMapData() {
		return mapData;
	}

	public String getScore() {
		return score;
	}

	public int getPlayNum() {
		return playNum;
	}

}
