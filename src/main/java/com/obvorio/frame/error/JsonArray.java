package com.obvorio.frame.error;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

/**
 * A JSON array over libGDX's JsonValue.
 */
public final class JsonArray {
	final JsonValue value;

	public JsonArray() {
		this(new JsonValue(JsonValue.ValueType.array));
	}

	public JsonArray(String text) throws WrappedException {
		this(parse(text, JsonValue.ValueType.array));
	}

	JsonArray(JsonValue value) {
		this.value = value;
	}

	static JsonValue parse(String text, JsonValue.ValueType type) throws WrappedException {
		JsonValue parsed;
		try {
			parsed = new JsonReader().parse(text);
		} catch (RuntimeException e) {
			throw new WrappedException(e);
		}
		if (parsed == null || parsed.type() != type) {
			throw new WrappedException("not a JSON " + type + ": " + text);
		}
		return parsed;
	}

	static JsonValue toValue(Object v) throws WrappedException {
		if (v instanceof JsonObject) {
			return ((JsonObject) v).value;
		} else if (v instanceof JsonArray) {
			return ((JsonArray) v).value;
		} else if (v instanceof String) {
			return new JsonValue((String) v);
		} else if (v instanceof Boolean) {
			return new JsonValue((Boolean) v);
		} else if (v instanceof Integer) {
			return new JsonValue((Integer) v);
		}
		throw new WrappedException("not a JSON value: " + v);
	}

	static Object wrap(JsonValue v) {
		if (v == null) {
			return null;
		} else if (v.isObject()) {
			return new JsonObject(v);
		} else if (v.isArray()) {
			return new JsonArray(v);
		}
		return v.asString();
	}

	public JsonArray put(Object v) throws WrappedException {
		value.addChild(toValue(v));
		return this;
	}

	public int length() {
		return value.size;
	}

	public int size() {
		return value.size;
	}

	public JsonObject get(int i) {
		return getObject(i);
	}

	public JsonObject getObject(int i) {
		return new JsonObject(value.get(i));
	}

	public JsonArray getArray(int i) {
		return new JsonArray(value.get(i));
	}

	@Override
	public String toString() {
		return value.toJson(JsonWriter.OutputType.json);
	}
}
