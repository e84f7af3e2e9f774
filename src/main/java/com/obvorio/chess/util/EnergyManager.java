/*
 * Keeps per-level play counts, stored in Prefs under "time_map_rank" and capped at 5, which grow
 * by one every 30 minutes. initTimers records both clocks, starts a full countdown and grants one.
 * refreshEnergy measures the time since its last call, mainly with the host clock, and falls back
 * to the system clock when the host clock went backwards. It turns whole 30-minute periods into
 * grants. The seconds left until the next grant are carried in "energySurSecs".
 */
package com.obvorio.chess.util;

import com.obvorio.chess.board.Board;
import com.obvorio.frame.GameApp;
import com.obvorio.frame.Prefs;

/**
 * 体力计时器
 */
public final class EnergyManager {

	/**
	 * 1800 seconds per grant.
	 */
	private static final int ENERGY_REFRESH_SECONDS = 30 * 60;

	/**
	 * 首次体力计时器初始化
	 */
	public static void initTimers() {
		Prefs.getInstance().putLong("elapsedRealTime",GameApp.host.getTimeMillis());
		Prefs.getInstance().putLong("systemTime", System.currentTimeMillis());
		Prefs.getInstance().putInt("energySurSecs",ENERGY_REFRESH_SECONDS);
		addStars(1);
	}

	/**
	 * 增加体力次数，每关最多 5 次
	 */
	private static void addStars(int delta) {
		if (!Prefs.getInstance().getBoolean("allRankOpen",false)) {
			int map=Prefs.getInstance().getInt("map",1);
			int rank=Prefs.getInstance().getInt("rank",1);
			String key = String.format("time_%d_%d",map,rank);
			int times=Prefs.getInstance().getInt(key, 5);
			Prefs.getInstance().putInt(key,Math.min(times + delta, 5));
		} else {
			for(int m=1;m<=Board.getDefaultLevel();m++){
				for(int r=1;r<=15;r++){
					String key = String.format("time_%d_%d",m,r);
					int times=Prefs.getInstance().getInt(key,5);
					Prefs.getInstance().putInt(key,Math.min(times+delta,5));
				}
			}
		}
	}

	/**
	 * 刷新体力
	 */
	public static void refreshEnergy() {
		long lastElapsed = Prefs.getInstance().getLong("elapsedRealTime");
		long elapsed = GameApp.host.getTimeMillis();
		// Both clocks are saved before any time is computed, so the next call measures from now.
		Prefs.getInstance().putLong("elapsedRealTime",elapsed);

		long systemTime = System.currentTimeMillis();
		long lastSystemTime = Prefs.getInstance().getLong("systemTime");
		Prefs.getInstance().putLong("systemTime",systemTime);

		int timeInc = 0;
		// A stored zero counts as a first run and grants nothing.
		if (lastElapsed == 0) {
			timeInc = 0; // 首次运行
		} else if (elapsed > lastElapsed) {
			timeInc = (int) ((elapsed - lastElapsed) / 1000L); // 正常时间差
		} else if (systemTime >= lastSystemTime) {
			timeInc = (int) ((systemTime - lastSystemTime) / 1000L); // 用系统时间修正
		} else {
			timeInc = 0; // 系统时间回拨，忽略
		}
		int residual=Prefs.getInstance().getInt("energySurSecs",0);

		int newEnergy = 0;
		int energyTimePeriod = ENERGY_REFRESH_SECONDS;

		// 计算本次可获得的体力
		while (timeInc >= energyTimePeriod) {
			timeInc -= energyTimePeriod;
			newEnergy++;
		}

		if (residual < timeInc) {
			newEnergy++;
			residual = energyTimePeriod - (timeInc - residual);
		} else {
			residual -= timeInc;
		}

		Prefs.getInstance().putInt("energySurSecs",residual);
		if (newEnergy > 0) {
			addStars(newEnergy);
		}
	}
}
