/*
 * Forwards game events to the host held in GameApp's static host field, which is read afresh on
 * each call, so setting or clearing that field changes where later events go. The event name
 * becomes reportEvent's category and the data becomes its action.
 */
package com.obvorio.frame.event;

import com.obvorio.frame.GameApp;

/**
 * Hands each game event to the host's reportEvent. Without a host (WXEntryActivity started by
 * WeChat while no game runs) the event is dropped.
 */
public final class EventManager {
	/**
	 * These names are passed as sendEvent's first argument: with the test's RecordingHost,
	 * levelPass with data 1_2 is recorded as levelPass:1_2.
	 */
	public static final String goChallengeEvent = "goChallenge";
	public static final String goDiyEvent = "goDiy";
	public static final String levelEnterEvent = "levelEnter";
	public static final String levelPassEvent = "levelPass";
	public static final String useTeachEvent = "useTeach";
	public static final String shareStartEvent = "shareStart";
	public static final String shareSuccessEvent = "shareSuccess";
	public static final String shareFailedEvent = "shareFailed";
	public static final String shareCancelEvent = "shareCancel";
	public static final String submitLevelEvent = "submitLevel";
	public static final String submitScoreEvent = "submitScore";
	public static final String paySuccessEvent = "paySuccess";
	public static final String payFailedEvent = "payFailed";
	public static final String payCancelEvent = "payCancel";

	private static EventManager instance;

	private EventManager() {
	}

	public static EventManager getInstance() {
		if (instance == null) {
			instance = new EventManager();
		}
		return instance;
	}

	public void sendEvent(String event, String data) {
		if (GameApp.host != null) {
			GameApp.host.reportEvent(event, data);
		}
	}
}
