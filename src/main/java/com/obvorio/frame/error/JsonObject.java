package com.obvorio.frame.error;

import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

/**
 * A JSON object over libGDX's JsonValue. Values written as text ("3", "true") read back as int
 * and boolean.
 */
public final class JsonObject {
	final JsonValue value;

	public JsonObject() {
		this(new JsonValue(JsonValue.ValueType.object));
	}

	public JsonObject(String text) throws WrappedException {
		this(JsonArray.parse(text, JsonValue.ValueType.object));
	}

	JsonObject(JsonValue value) {
		this.value = value;
	}

	/**
	 * Replaces any value already under the key.
	 */
	public JsonObject put(String key, Object v) throws WrappedException {
		value.remove(key);
		value.addChild(key, JsonArray.toValue(v));
		return this;
	}

	public String getString(String key) {
		return value.getString(key);
	}

	public int getInt(String key) {
		return value.getInt(key);
	}

	public boolean getBoolean(String key) {
		return value.getBoolean(key);
	}

	/**
	 * An object or array comes back wrapped, so that its toString() is JSON text.
	 */
	public Object get(String key) {
		return JsonArray.wrap(value.get(key));
	}

	public JsonArray getArray(String key) {
		return (JsonArray) JsonArray.wrap(value.get(key));
	}

	/**
	 * The text under the key, or "" when there is none.
	 */
	public String optString(String key) {
		return value.getString(key, "");
	}

	@Override
	public String toString() {
		return value.toJson(JsonWriter.OutputType.json);
	}
}
