/*
 * Runs PurchaseManager against CarrierBilling's test switch, set to paid or unpaid. It checks the
 * Prefs flag each item index from 0 to 4 sets, what the listener hears and which events reach the
 * host.
 */
package com.obvorio.frame.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obvorio.GameTest;
import com.obvorio.chess.board.Board;
import com.obvorio.frame.Prefs;
import com.obvorio.standin.CarrierBilling;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class PurchaseManagerTest extends GameTest {

	private final List<String> results = new ArrayList<String>();

	private final PurchaseListener listener = new PurchaseListener() {
		@Override
		public void onPurchaseSuccess(int index) {
			results.add("success " + index);
		}

		@Override
		public void onPurchaseFail(int index) {
			results.add("fail " + index);
		}

		@Override
		public void onPurchaseCancel(int index) {
			results.add("cancel " + index);
		}
	};

	@Test
	public void eachPaidItemGrantsItsReward() {
		CarrierBilling.setPaidForTest(true);
		// Level 2 and turn 3 feed the per-turn keys free_teach_2_3 and oneRankFreeReplay_2_3.
		Board.setLevel(2);
		Board.setTurn(3);
		for (int item = 0; item <= 4; item++) {
			app.getPurchaseManager().purchase(item, listener);
			// Runs posted work and renders, so each result lands before the next purchase starts.
			frames(0.1f);
		}
		assertTrue(Prefs.getBoolean("allRankOpen", false));
		assertTrue(Prefs.getBoolean("free_teach_2_3", false));
		assertTrue(Prefs.getBoolean("allFreeTeach", false));
		assertTrue(Prefs.getBoolean("oneRankFreeReplay_2_3", false));
		assertTrue(Prefs.getBoolean("allRankFreeReplay", false));
		assertEquals(Arrays.asList("success 0", "success 1", "success 2", "success 3", "success 4"), results);
		// Events come through RecordingHost as category:action, so item 4's success reads
		// paySuccess:4.
		assertTrue(host.events.contains("paySuccess:4"));
	}

	@Test
	public void anUnpaidItemGrantsNothingAndSaysSo() {
		app.getPurchaseManager().purchase(2, listener);
		frames(0.1f);
		// When unpaid, no flag is set, a toast is shown and a single payFailed:2 event is sent,
		// and the listener hears nothing, not even a failure.
		assertFalse(Prefs.getBoolean("allFreeTeach", false));
		assertEquals("购买失败", toast());
		assertEquals(Arrays.asList("payFailed:2"), host.events);
		assertTrue(results.isEmpty());
	}
}
