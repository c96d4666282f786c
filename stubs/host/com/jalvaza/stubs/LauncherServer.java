package com.jalvaza.stubs;

import com.jalvaza.launcher3d.FileUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the launcher's own server (host launcher.example), answering the launcher's JSON
 * POSTs from the request and the data files in stubs/data/launcher/:
 * s1 activation, s2 daily active, s3 statistics, i1 update (newest release in update.json),
 * app (app info from apps.json), autoclass (app categories from categories.json), and GET
 * /files/NAME, the files that the download links point at.
 */
public class LauncherServer implements HttpHandler {

	private final File dataDir;

	public LauncherServer(File dataDir) {
		this.dataDir = dataDir;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/files/")) {
				sendFile(exchange, path.substring("/files/".length()));
				return;
			}
			JSONObject request;
			try {
				request = new JSONObject(new String(StubServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
			} catch (JSONException e) {
				send(exchange, 400, "{\"error\":\"body is not JSON\"}");
				return;
			}
			JSONObject answer;
			switch (path) {
			case "/s1":
				answer = status(hasAll(request, "screen", "brands", "model"));
				break;
			case "/s2":
				answer = new JSONObject().put("status", hasAll(request, "screen", "brands", "model") ? 1 : 0);
				break;
			case "/s3":
				answer = status(isStatistics(request));
				break;
			case "/i1":
				answer = hasAll(request, "screen", "brands", "model") ? new JSONObject().put("data", newestRelease())
						: status(false);
				break;
			case "/app":
				answer = appInfo(request.optString("packageName"));
				break;
			case "/autoclass":
				answer = categories(request.optJSONArray("data"));
				break;
			default:
				send(exchange, 404, "{\"error\":\"no such service\"}");
				return;
			}
			send(exchange, 200, answer.toString());
		} catch (JSONException e) {
			send(exchange, 500, "{\"error\":\"" + e.getMessage() + "\"}");
		} finally {
			exchange.close();
		}
	}

	private static JSONObject status(boolean success) throws JSONException {
		return new JSONObject().put("data", new JSONObject().put("status", success ? "success" : "fail"));
	}

	private static boolean hasAll(JSONObject request, String... keys) {
		for (String key : keys) {
			if (!request.has(key)) {
				return false;
			}
		}
		return true;
	}

	/** The statistics are the counters c1..c26, each a number. */
	private static boolean isStatistics(JSONObject request) {
		for (int i = 1; i <= 26; i++) {
			if (!(request.opt("c" + i) instanceof Number)) {
				return false;
			}
		}
		return true;
	}

	/** The release in update.json with the highest version. */
	private JSONObject newestRelease() throws IOException, JSONException {
		JSONArray releases = new JSONArray(readData("update.json"));
		JSONObject newest = null;
		for (int i = 0; i < releases.length(); i++) {
			JSONObject release = releases.getJSONObject(i);
			if (newest == null || FileUtils.compareVersion(release.getString("version"), newest.getString("version")) > 0) {
				newest = release;
			}
		}
		return newest;
	}

	private JSONObject appInfo(String packageName) throws IOException, JSONException {
		JSONObject app = new JSONObject(readData("apps.json")).optJSONObject(packageName);
		if (app == null) {
			return new JSONObject().put("status", 0);
		}
		return new JSONObject().put("status", 1).put("data", app);
	}

	/** The category of each known package among those asked for. */
	private JSONObject categories(JSONArray asked) throws IOException, JSONException {
		JSONObject known = new JSONObject(readData("categories.json"));
		JSONArray data = new JSONArray();
		for (int i = 0; asked != null && i < asked.length(); i++) {
			String pkg = asked.getJSONObject(i).optString("p");
			if (known.has(pkg)) {
				data.put(new JSONObject().put("p", pkg).put("c", known.getInt(pkg)));
			}
		}
		return new JSONObject().put("data", data);
	}

	private void sendFile(HttpExchange exchange, String name) throws IOException {
		File file = new File(new File(dataDir, "files"), name);
		if (name.contains("/") || name.contains("..") || !file.isFile()) {
			send(exchange, 404, "{\"error\":\"no such file\"}");
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		exchange.sendResponseHeaders(200, file.length());
		OutputStream out = exchange.getResponseBody();
		Files.copy(file.toPath(), out);
		out.close();
	}

	private String readData(String name) throws IOException {
		InputStream in = new FileInputStream(new File(dataDir, name));
		try {
			return new String(StubServer.readAll(in), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}

	private static void send(HttpExchange exchange, int code, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(code, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
