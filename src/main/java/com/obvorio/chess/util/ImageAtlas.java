/*
 * Lazily fetches "img/game.atlas" from Assets on the first call and caches it in a static field
 * for later calls. getRegion looks up a named region in it through GameUtils.
 */
package com.obvorio.chess.util;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obvorio.frame.Assets;
import com.obvorio.frame.util.GameUtils;

/**
 * 图集资源的处理类
 */
public final class ImageAtlas {

    private static TextureAtlas atlas;

    public static TextureAtlas getAtlas() {
        if (atlas == null) {
             atlas = Assets.getInstance().get("img/game.atlas", TextureAtlas.class);
        }
        return atlas;
    }

    public static TextureRegion getRegion(String resId) {
        return GameUtils.loadRegion(getAtlas(), resId);
    }
}
