/*
 * Builds the rank service and index page URLs from a host given by the translate lookup. A fixed
 * host is used when the lookup returns null.
 */
package com.obvorio.net;

import com.obvorio.frame.GameApp;

public final class ServerUrls {
	
	/**
	 * Both URLs are built once, when the class loads.
	 */
	private static final String rankUrl = "http://" + getServerHost() + ":8080/chess/gameRank/";
	private static final String indexUrl = "http://" + getServerHost() + ":8080/chess/index.html";

	public static String getRankUrl(){
		return rankUrl;
	}
	
	public static String getShareLink(){
		String value = GameApp.host.translate("share_link"); 
		return value != null ? value : indexUrl;
	}
	
	private static String getServerHost(){
		String value = GameApp.host.translate("server_base_url"); 
		return value != null ? value : "203.0.113.1";
	}
}
