/*
 * Locates guide and teach XML files named after level and turn, and parses them into a GuideStage
 * made of GuideConfig steps. Each guide tag becomes one step, and each nested ui tag becomes a
 * GuideElement of that step. A missing file gives a null stage instead of an error.
 */
package com.obvorio.guide;

import com.badlogic.gdx.Gdx;
import com.obvorio.chess.board.Board;
import com.obvorio.frame.GameApp;
import com.obvorio.frame.Platform;
import com.obvorio.frame.util.GameUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class GuideLoader {
	
	/**
	 * 
	 * 教导加载器
	 *
	 */

	private static GuideLoader instance;

	private GuideLoader() {
		super();
	}

	private static GuideStage buildStage(String file) {
		GuideStage stage = null;
		if(fileExists(file)){
			Document doc = GameUtils.loadXml(true, file);
			NodeList guideList = doc.getElementsByTagName("guide");
			int length = guideList.getLength();
			GuideConfig[] guides = new GuideConfig[length];
			
			for (int i = 0; i < length; i++) {
				guides[i] = new GuideConfig();
				Element guideElement = (Element) guideList.item(i);
				String typeName = guideElement.getAttribute("type");
				// The type attribute indexes GuideMaskType in declaration order, so 0 is fullMask
				// and 1 is rectMask. A value that is not a number, or is outside that range,
				// throws.
				int type = Integer.parseInt(typeName);
				guides[i].type = GuideMaskType.values()[type];
				String rect = guideElement.getAttribute("clickRect");
				if (!rect.equals("")) {
					String[] pos = rect.split(",");
					int[] clickPos = new int[2];
					clickPos[0] = Integer.parseInt(pos[0]);
					clickPos[1] = Integer.parseInt(pos[1]);
				}
				// getElementsByTagName returns ui tags at any depth below this guide element, in
				// document order.
				NodeList listUI = guideElement.getElementsByTagName("ui");
				int listUILength = listUI.getLength();
				GuideElement[] items = new GuideElement[listUILength];
				for (int j = 0; j < listUILength; j++) {
					Element uiElement = (Element) listUI.item(j);
					GuideElement item = new GuideElement();
					String uiType = uiElement.getAttribute("type");
					item.setType(uiType);

					// Only msg reads content. Only image and indexImage read name, w, h and
					// playAnimation. mask and arrow use x and y alone.
					if (uiType.equals("msg")) {
						item.setText(uiElement.getAttribute("content"));
					}else if (uiType.equals("image") || uiType.equals("indexImage")) {
						item.setImageName(uiElement.getAttribute("name"));
						String w = uiElement.getAttribute("w");
						// An absent attribute is returned as an empty string, so the length check
						// leaves width and height at -1.
						if (w != null && w.length() > 0) {
							item.setWidth(Integer.parseInt(w));
						}
						String h = uiElement.getAttribute("h");
						if (h != null && h.length() > 0) {
							item.setHeight(Integer.parseInt(h));
						}
						String playAnimation = uiElement.getAttribute("playAnimation");
						if (playAnimation != null && playAnimation.equals("true")) {
							item.setPlayAnimation(true);
						} else {
							item.setPlayAnimation(false);
						}
					} else if (uiType.equals("mask")) {

					} else if (uiType.equals("arrow")) {

					}
					String x = uiElement.getAttribute("x");
					String y = uiElement.getAttribute("y");
					// Every kind needs x and y: an absent attribute is an empty string, and
					// parseInt throws on it.
					item.setX(Integer.parseInt(x));
					item.setY(Integer.parseInt(y));
					items[j] = item;
				}
				guides[i].setElements(items);
			}
			stage = new GuideStage(guides);
			// The whole stage is shifted down by 170 pixels.
			stage.setPosition(0, -170);
		}
		return stage;
	}

	public static GuideLoader getInstance() {
		if (instance == null) {
			instance = new GuideLoader();
		}
		return instance;
	}

	public static boolean hasGuide(int level, int stage) {
		return fileExists("guide/guide_" + level + "_" + stage + ".xml");
	}
	
	/**
	 * On desktop the file system is asked directly. Elsewhere a file counts as present only if it
	 * can be opened and closed, and any exception counts as missing.
	 */
	private static boolean fileExists(String path){
		boolean exists = false;
		if(GameApp.getPlatform() == Platform.Desktop){
			exists = Gdx.files.internal(path).exists();
		}else{
			try {
				Gdx.files.internal(path).read().close();
				exists = true;
			} catch (Exception e) {
				// file cannot be opened: treated as missing
			}
		}
		return exists;
	}

	public static GuideStage loadGuideStage() {
		// For example, level 3 and turn 2 give guide/guide_3_2.xml.
		String file = "guide/guide_" + Board.getLevel() + "_" + Board.getTurn() + ".xml";
		return buildStage(file);
	}
	
	public static boolean hasTeach(int level, int stage) {
		return fileExists("teach/teach_" + level + "_" + stage + ".xml");
	}

	public static GuideStage loadTeachStage() {
		String file = "teach/teach_" + Board.getLevel() + "_" + Board.getTurn() + ".xml";
		return buildStage(file);
	}

}
