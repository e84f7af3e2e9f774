// Stand-in for the carriers' more-games portal, which can't be had here: it only logs the visit.
package com.obvorio.standin;

import com.badlogic.gdx.Gdx;

public final class MoreGamesPortal {
	private MoreGamesPortal() {
	}

	public static void open(String channel) {
		Gdx.app.log("more-games", "portal of channel " + channel);
	}
}
