package com.obvorio.frame.screen;

import com.obvorio.net.ResultCallback;
import com.obvorio.chess.record.GameRecord;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONException;

final class RankResultCallback implements ResultCallback {
	final RankScreen screen;
	private final int rank;

	RankResultCallback(RankScreen screen, int rank) {
		super();
		this.screen = screen;
		this.rank = rank;
	}

	@Override
	public void onResult(boolean isSuccess, String errorMsg, String msg) {
		System.out.println("isSuccess=" + isSuccess + "message=" + msg);
		RankScreen s = screen;
		// The overlay is hidden on failure too; loaded then stays false, so the tab is fetched
		// again when reselected.
		RankScreen.hideLoading();
		if (isSuccess) {
			System.out.println("msg === " + msg);
			int r = RankResultCallback.this.rank;
			// Marked loaded before parsing, so a parse failure is not refetched until buildUi runs
			// again.
			s.loaded[r - 1] = true;
			try {
				JSONObject object = new JSONObject(msg);
				JSONArray array = object.getJSONArray("array");
				int size = array.length();    //返回接口中 array 大小
				s.rankData[r - 1] = null;
				s.rankData[r - 1] = new GameRecord[size];
				for (int i = 0; i < size; i++) {
					JSONObject jsonObject = array.getJSONObject(i);
					GameRecord record = GameRecord.fromRecord(jsonObject); 
					s.rankData[r - 1][i] = record;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Also runs after a parse failure; update shows whatever rankData holds for this
			// rank.
			s.setSelectRank(r);
		}
	}
}
