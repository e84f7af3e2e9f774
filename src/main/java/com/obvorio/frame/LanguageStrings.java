/*
 * Singleton string table built once from ui/ui.xml and then ui/tips.xml, merged into one map. Each
 * file is parsed by GameUtils.loadXml and searched for a language element whose name attribute
 * matches. The string elements in that language supply the key and value pairs. getString looks
 * keys up and falls back to the key itself.
 */
package com.obvorio.frame;

import com.obvorio.frame.util.DebugLog;
import com.obvorio.frame.util.GameUtils;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class LanguageStrings {

	private static LanguageStrings instance = null;

	public HashMap strings = null;

	public static LanguageStrings getInstance() {
		if (instance == null) {
			instance = new LanguageStrings();
		}
		return instance;
	}

	private LanguageStrings() {
		this.strings = new HashMap();

		this.loadLanguageFile("ui/ui.xml");

		this.loadLanguageFile("ui/tips.xml");
	}

	/**
	 * Returns true only when the named language block is found and read. A null document, or any
	 * exception including the duplicate-key error, gives false, and pairs read up to that point
	 * stay in the map.
	 */
	private boolean loadLanguage(Document document, String language) {
		boolean returnBoo = true;
		if (document == null) {
			returnBoo = false;
		} else {
			try {
				Element root = document.getDocumentElement();
				NodeList languages = root.getElementsByTagName("language");

				boolean findLanguage = false;

				for (int i = 0; i < languages.getLength(); i++) {
					Element langTemp = (Element) languages.item(i);
					String langStr = langTemp.getAttribute("name");
					if (langStr.equals(language)) {
						findLanguage = true;

						NodeList list = langTemp
								.getElementsByTagName("string");
						for (int j = 0; j < list.getLength(); j++) {
							Element temp = (Element) list.item(j);
							String key = temp.getAttribute("key");
							// The marker $%^* in a value becomes a line break, so a$%^*b reads as
							// two lines.
							String value = temp.getAttribute("value").replace(
									"$%^*", "\n");

							DebugLog.log("value:" + value);

							if (this.strings.containsKey(key)) {
								throw new IllegalArgumentException(
										"language key is same,key=" + key);
							}

							this.strings.put(key, value);
						}
						break;
					}
				}

				return findLanguage;
			} catch (Exception e) {
				e.printStackTrace();
				returnBoo = false;
			}
		}

		return returnBoo;
	}

	/**
	 * Falls back to the zh_CN block when the first lookup fails and throws if that also fails,
	 * which aborts construction.
	 */
	private void loadLanguageFile(String fileName) {
		GameApp.getPlatformInfo();
		String language = null;
		if (!this.loadLanguage(GameUtils.loadXml(false, fileName), language)) {

			if (!this.loadLanguage(GameUtils.loadXml(false, fileName), "zh_CN")) {
				throw new IllegalArgumentException("has no language");
			}
		}
	}

	/**
	 * Missing keys come back unchanged, so getString("x") returns "x" when x is absent.
	 */
	public final String getString(String key) {
		String value;
		if (this.strings != null && (value = (String) this.strings.get(key)) != null) {
			return value;
		} else {
			value = key;

			return value;
		}

	}
}
