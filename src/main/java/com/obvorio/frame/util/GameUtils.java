/*
 * Static helpers for a libGDX game, grouped around rendering, layout, data loading and dates.
 * Texture helpers switch filtering to linear, and one ShapeRenderer is shared by all callers.
 * Layout helpers shift a position by an anchor code and convert the current stage viewport's
 * screen Y. loadXml parses XML assets and routes encrypted ones through DesFileCipher with the
 * teach key. getScaledScreenY reads the current screen from ScreenManager, so a screen must be set
 * before it is called.
 */
package com.obvorio.frame.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.obvorio.frame.GameApp;
import com.obvorio.frame.paging.PageMetrics;
import com.obvorio.frame.screen.ScreenManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public final class GameUtils {
	/**
	 * Created when the class loads, which needs a live GL context; every caller shares this one
	 * instance.
	 */
	private static ShapeRenderer shapeRenderer = new ShapeRenderer(1000);
	private static String symbolTable = "0123456789~!c^&d@$%*(bh)-wai=jk_+rs{}t#u[]ef;op':<mv>gl?nq/";
	static Random random = new Random(System.currentTimeMillis());

	/**
	 * Returns 1 when the start date is later, -1 when it is earlier and 0 when they are equal. A
	 * string that fails to parse also yields 0, which cannot be told apart from equal dates.
	 */
	public static int compareDates(String dateStart, String dateEnd) {
		int result = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date d1 = sdf.parse(dateStart);
			Date d2 = sdf.parse(dateEnd);
			if (d1.getTime() > d2.getTime()) {
				result = 1;
			} else if (d1.getTime() < d2.getTime()) {
				result = -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static Texture applyLinearFilter(Texture texture) {
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		return texture;
	}

	public static TextureRegion loadRegion(TextureAtlas atlas, String name) {
		TextureRegion region = atlas.findRegion(name);
		// The filter is set on the whole atlas page texture, so every region packed on that page
		// changes too.
		region.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		return region;
	}

	public static ShapeRenderer getShapeRenderer() {
		return shapeRenderer;
	}

	/**
	 * Starts at the given position and, for the listed anchor codes, subtracts the full or half
	 * actor size. Example: x 800, width 40, anchor 16 gives x 780. Other codes return the
	 * position unchanged.
	 */
	public static Vector2 computeAnchorOffset(PageMetrics metrics, float width, float height) {
		float x = metrics.getX();
		float y = metrics.getY();
		int anchor = metrics.getAnchor();
		Vector2 offset = new Vector2(x, y);
		// Example for anchor 18 with x 800, y 300, width 40 and height 60: y becomes 300 - 30 =
		// 270 and x becomes 800 - 40 = 760.
		switch (anchor) {
		case 2:
			offset.x = x - width;
			break;
		case 4:
			offset.y = y - height;
			break;
		case 5:
			offset.y = y - height;
			break;
		case 6:
			offset.y = y - height;
			offset.x = x - width;
			break;
		case 10:
			offset.x = x - width;
			break;
		case 12:
			offset.y = y - height;
			break;
		case 16:
			offset.y = y - height / 2;
			offset.x = x - width / 2;
			break;
		case 17:
			offset.y = y - height / 2;
			break;
		case 18:
			offset.y = y - height / 2;
			offset.x = x - width;
			break;
		case 20:
			offset.x = x - width / 2;
			offset.y = y - height;
			break;
		case 24:
			offset.x = x - width / 2;
			break;
		default:
			break;
		}
		return offset;
	}

	/**
	 * Returns null if building, reading or parsing fails, because every exception is caught and
	 * printed.
	 */
	public static Document loadXml(boolean isCipherFile, String path) {
		Document document = null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			InputStream inputstream;
			if (isCipherFile) {
				// A null result from readDecrypted throws on getBytes and is caught below, so the
				// method then returns null.
				inputstream = new ByteArrayInputStream(DesFileCipher.getInstance()
						.readDecrypted(path, 1).getBytes("UTF-8"));
			} else {
				inputstream = Gdx.files.internal(path).read();
			}
			document = builder.parse(inputstream);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return document;
	}

	public static float getScaledScreenY() {
		// Divides the viewport's screen Y offset by GameApp.scaleX. The chained calls fail if
		// there is no current screen or stage.
		return (ScreenManager.getInstance().getCurrent().getStage().getViewport()
				.getScreenY())
				/ GameApp.scaleX;
	}
}
