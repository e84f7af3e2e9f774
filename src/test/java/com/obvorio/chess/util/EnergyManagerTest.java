/*
 * Drives EnergyManager through RecordingHost's settable clock, checking the tries of turn 1-1 and
 * the seconds left until the next try.
 */
package com.obvorio.chess.util;

import static org.junit.Assert.assertEquals;

import com.obvorio.GameTest;
import com.obvorio.frame.Prefs;

import org.junit.Test;

public class EnergyManagerTest extends GameTest {

	@Test
	public void triesComeBackEveryHalfHourOfTheHostClock() {
		host.clock = 1000000L;
		EnergyManager.initTimers();
		Prefs.putInt("time_1_1", 1);

		host.clock += 600 * 1000L;
		EnergyManager.refreshEnergy();
		assertEquals(1, Prefs.getInt("time_1_1", 0));
		assertEquals(1200, Prefs.getInt("energySurSecs", 0));

		host.clock += 5000 * 1000L;
		EnergyManager.refreshEnergy();
		// 5,600 s have passed since the start: three 1,800 s periods add 3 tries, and 200 s of the
		// fourth have gone, leaving 1,600.
		assertEquals(4, Prefs.getInt("time_1_1", 0));
		assertEquals(1600, Prefs.getInt("energySurSecs", 0));

		host.clock += 10 * 3600 * 1000L;
		EnergyManager.refreshEnergy();
		assertEquals(5, Prefs.getInt("time_1_1", 0));
	}

	@Test
	public void aClockThatRanBackUsesTheWallClockAndAFirstRunAddsNothing() {
		host.clock = 5000000L;
		EnergyManager.refreshEnergy();
		assertEquals(5, Prefs.getInt("time_1_1", 5));
		assertEquals(0, Prefs.getInt("energySurSecs", 0));

		EnergyManager.initTimers();
		Prefs.putInt("time_1_1", 1);
		Prefs.putLong("systemTime", System.currentTimeMillis() - 3700 * 1000L);
		host.clock = 1000L;
		EnergyManager.refreshEnergy();
		// The wall-clock mark lies 3,700 s back, which is two whole periods, so 1 try becomes 3.
		assertEquals(3, Prefs.getInt("time_1_1", 0));
	}
}
