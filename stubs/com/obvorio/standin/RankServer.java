// Stand-in for the game's rank server, which can't be had here: a small HTTP server on this
// machine at the address ServerUrls fixes (port 8080, /chess/gameRank/). It keeps what it stores
// while it runs. Start it with
//   mvn -q compile exec:java -Dexec.mainClass=com.obvorio.standin.RankServer
package com.obvorio.standin;

import org.json.JSONArray;
import org.json.JSONObject;
import com.obvorio.frame.util.Base64Util;
import com.obvorio.frame.util.Md5Util;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class RankServer {
	public static final int PORT = 8080;
	private static final String PATH = "/chess/gameRank/";

	/** Errors that RankResponseListener hands on as errorCode1. */
	static final String LEVEL_STORED = "100006";
	static final String NAME_TAKEN = "100009";
	static final String BAD_REQUEST = "100001";

	/** One uploaded level. */
	private static final class Level {
		int id;
		String userName;
		String mapName;
		String mapData;
		int score;
		int playNum;
		int passNum;
		final Set<String> passedBy = new HashSet<String>();
	}

	private final List<Level> levels = new ArrayList<Level>();
	private HttpServer server;

	public static void main(String[] args) throws IOException {
		new RankServer().start();
		System.out.println("rank server on 127.0.0.1:" + PORT + PATH);
	}

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext(PATH, this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestURI().getPath().substring(PATH.length());
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String answer;
		try {
			JSONObject envelope = new JSONObject(body);
			String data = envelope.getString("data");
			if (!Md5Util.md5("CHESS_APP_SECRET" + data).equals(envelope.getString("sign"))) {
				throw new IllegalArgumentException("bad sign");
			}
			JSONObject request = new JSONObject(new String(Base64Util.decode(data), StandardCharsets.UTF_8));
			answer = answer(method, envelope.getString("clientId"), request);
		} catch (Exception e) {
			answer = error(BAD_REQUEST);
		}
		if (answer == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private synchronized String answer(String method, String clientId, JSONObject request) throws Exception {
		if (method.equals("uploadGameRank")) {
			Level level = new Level();
			level.userName = request.getString("clientName");
			level.mapName = request.getString("mapName");
			level.mapData = request.getString("levelData");
			for (Level stored : levels) {
				if (stored.mapData.equals(level.mapData)) {
					return error(LEVEL_STORED);
				}
				if (stored.mapName.equals(level.mapName)) {
					return error(NAME_TAKEN);
				}
			}
			level.id = levels.size() + 1;
			levels.add(level);
			return ok(new JSONObject().put("id", String.valueOf(level.id)));
		} else if (method.equals("getCustomLevelList")) {
			List<Level> list = new ArrayList<Level>(levels);
			int type = request.getInt("type");
			if (type == 1) {
				list.sort(Comparator.comparingInt((Level l) -> l.score).reversed());
			} else if (type == 2) {
				list.sort(Comparator.comparingInt((Level l) -> l.playNum).reversed());
			} else {
				list.sort(Comparator.comparingInt((Level l) -> l.id).reversed());
			}
			JSONArray array = new JSONArray();
			for (Level level : list) {
				array.put(new JSONObject().put("id", String.valueOf(level.id))
						.put("userName", text(level.userName)).put("mapName", text(level.mapName))
						.put("mapData", level.mapData).put("score", String.valueOf(level.score))
						.put("playNum", level.playNum).put("passNum", level.passNum)
						.put("passStatus", level.passedBy.contains(clientId) ? 1 : 0));
			}
			return ok(new JSONObject().put("array", array));
		} else if (method.equals("enterChallengeLevel")) {
			Level level = find(request.getString("levelId"));
			level.playNum++;
			return ok(new JSONObject());
		} else if (method.equals("submitLevelScore")) {
			Level level = find(request.getString("mapId"));
			level.score += request.getInt("score");
			level.passNum++;
			level.passedBy.add(clientId);
			return ok(new JSONObject());
		}
		return null;
	}

	private Level find(String id) {
		for (Level level : levels) {
			if (String.valueOf(level.id).equals(id)) {
				return level;
			}
		}
		throw new IllegalArgumentException("no level " + id);
	}

	private static String text(String value) {
		return Base64Util.encode(value.getBytes(StandardCharsets.UTF_8));
	}

	private static String ok(JSONObject data) {
		return new JSONObject().put("errorCode", "0").put("data", data).toString();
	}

	private static String error(String code) {
		return "{\"errorCode\":\"1\",\"errorCode1\":\"" + code + "\"}";
	}
}
