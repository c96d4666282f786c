package com.jalvaza.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the theme store's server (hosts apitest*.example, store.example,
 * wap.appstore.example). It answers the store's requests from the request and the data files in
 * stubs/data/store/: items.json (the items), categories.json, comments.json (the comments it
 * starts with; new ones are kept while it runs), images/ and files/ (what the items' image and
 * download addresses serve). Under /themes/default/: index (a page of items by kind, category
 * and order), detail (an item and its related items), comments (GET a page, POST a new one),
 * types (categories with their counts), search (by keyword), downcount (counts a download),
 * paystatus (billing is not available here: every item answers unpaid). /images/NAME and
 * /files/NAME serve files with Content-Length and Range; /store/zhuti/down/id/ID/... (the share
 * link) redirects to the item's file; /api/theme/list/tab/TAB lists a tab's items as a page.
 */
public class StoreServer implements HttpHandler {

	private final ObjectMapper mapper = new ObjectMapper();
	private final File dataDir;
	private final List<ObjectNode> items = new ArrayList<ObjectNode>();
	private final List<JsonNode> categories = new ArrayList<JsonNode>();
	private final List<ObjectNode> comments = new ArrayList<ObjectNode>();

	public StoreServer(File dataDir) throws IOException {
		this.dataDir = dataDir;
		for (JsonNode n : mapper.readTree(new File(dataDir, "items.json"))) {
			items.add((ObjectNode) n);
		}
		for (JsonNode n : mapper.readTree(new File(dataDir, "categories.json"))) {
			categories.add(n);
		}
		for (JsonNode n : mapper.readTree(new File(dataDir, "comments.json"))) {
			comments.add((ObjectNode) n);
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> q = params(exchange.getRequestURI().getRawQuery());
			if ("POST".equals(exchange.getRequestMethod())) {
				q.putAll(params(new String(StubServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
			}
			String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
			Matcher share = Pattern.compile("/store/zhuti/down/id/(\\d+)(/.*)?").matcher(path);
			if (path.startsWith("/images/") || path.startsWith("/files/")) {
				sendFile(exchange, path);
			} else if (share.matches()) {
				ObjectNode item = item(Integer.parseInt(share.group(1)));
				if (item == null) {
					send(exchange, 404, "text/plain", "no such item");
				} else {
					exchange.getResponseHeaders().set("Location", base + "/files/" + item.get("file").asText());
					exchange.sendResponseHeaders(302, -1);
				}
			} else if (path.startsWith("/api/theme/list/tab/")) {
				tabPage(exchange, base, path.substring("/api/theme/list/tab/".length()));
			} else if (path.startsWith("/themes/default/")) {
				sendJson(exchange, api(path.substring("/themes/default/".length()), q,
						exchange.getRequestMethod(), base));
			} else {
				send(exchange, 404, "text/plain", "not found");
			}
		} catch (BadRequest e) {
			send(exchange, 400, "text/plain", e.getMessage());
		} finally {
			exchange.close();
		}
	}

	private JsonNode api(String call, Map<String, String> q, String method, String base) throws BadRequest {
		if (call.equals("index")) {
			return page(select(q, null), q, base);
		} else if (call.equals("search")) {
			String keyword = q.get("keyword");
			if (keyword == null || keyword.trim().length() == 0) {
				throw new BadRequest("keyword missing");
			}
			return page(select(q, keyword.trim().toLowerCase(Locale.ROOT)), q, base);
		} else if (call.equals("detail")) {
			ObjectNode item = item(number(q, "resourceId", -1));
			if (item == null) {
				throw new BadRequest("no such item");
			}
			List<ObjectNode> related = new ArrayList<ObjectNode>();
			for (ObjectNode other : items) {
				if (other != item && other.get("classOne").asInt() == item.get("classOne").asInt()
						&& other.get("classId").asText().equals(item.get("classId").asText())) {
					related.add(other);
				}
			}
			ObjectNode answer = mapper.createObjectNode();
			answer.put("total", related.size());
			answer.set("resourceDetail", resource(item, base));
			ArrayNode list = answer.putArray("list");
			for (ObjectNode other : related) {
				list.add(resource(other, base));
			}
			return answer;
		} else if (call.equals("comments")) {
			int resourceId = number(q, "resourceId", -1);
			if (item(resourceId) == null) {
				throw new BadRequest("no such item");
			}
			return "POST".equals(method) ? addComment(resourceId, q) : comments(resourceId, q);
		} else if (call.equals("types")) {
			int classOne = number(q, "classOne", 0);
			ObjectNode answer = mapper.createObjectNode();
			ArrayNode list = answer.putArray("list");
			for (JsonNode c : categories) {
				if (c.get("classOne").asInt() != classOne) {
					continue;
				}
				int total = 0;
				for (ObjectNode item : items) {
					if (item.get("classOne").asInt() == classOne
							&& item.get("classId").asText().equals(c.get("classId").asText())) {
						total++;
					}
				}
				list.addObject().put("classId", c.get("classId").asText())
						.put("className", c.get("className").asText()).put("total", total);
			}
			return answer;
		} else if (call.equals("downcount")) {
			ObjectNode item = item(number(q, "resourceId", -1));
			if (item == null) {
				throw new BadRequest("no such item");
			}
			synchronized (items) {
				for (String field : new String[] { "downs", "downsWeek", "downsMonth" }) {
					item.put(field, item.get(field).asInt() + 1);
				}
			}
			return mapper.createObjectNode().put("status", 1).put("downs", item.get("downs").asInt());
		} else if (call.equals("paystatus")) {
			if (item(number(q, "resourceId", -1)) == null) {
				throw new BadRequest("no such item");
			}
			return mapper.createObjectNode().put("ispay", "false");
		}
		throw new BadRequest("unknown call " + call);
	}

	/** The items of the request's kind and category (and keyword), in the requested order. */
	private List<ObjectNode> select(Map<String, String> q, String keyword) {
		int classOne = number(q, "classOne", 0);
		String classId = q.get("classId");
		List<ObjectNode> found = new ArrayList<ObjectNode>();
		synchronized (items) {
			for (ObjectNode item : items) {
				if (item.get("classOne").asInt() != classOne) {
					continue;
				}
				if (classId != null && classId.length() > 0 && !classId.equals(item.get("classId").asText())) {
					continue;
				}
				if (keyword != null
						&& !item.get("resourceName").asText().toLowerCase(Locale.ROOT).contains(keyword)
						&& !item.get("description").asText().toLowerCase(Locale.ROOT).contains(keyword)) {
					continue;
				}
				found.add(item);
			}
		}
		String sort = q.get("sort");
		final String key;
		if ("recommend".equals(sort)) {
			key = "recommend";
		} else if ("downs".equals(sort)) {
			String period = q.get("period");
			key = "week".equals(period) ? "downsWeek" : "month".equals(period) ? "downsMonth" : "downs";
		} else {
			key = null;
		}
		found.sort(new Comparator<ObjectNode>() {
			@Override
			public int compare(ObjectNode a, ObjectNode b) {
				int c = key == null ? b.get("updateAt").asText().compareTo(a.get("updateAt").asText())
						: Integer.compare(b.get(key).asInt(), a.get(key).asInt());
				return c != 0 ? c : Integer.compare(a.get("resourceId").asInt(), b.get("resourceId").asInt());
			}
		});
		return found;
	}

	/** Page "page" (from 1) of "size" items, with the total that match. */
	private ObjectNode page(List<ObjectNode> found, Map<String, String> q, String base) throws BadRequest {
		int page = number(q, "page", 1);
		int size = number(q, "size", 15);
		if (page < 1 || size < 1) {
			throw new BadRequest("page and size count from 1");
		}
		ObjectNode answer = mapper.createObjectNode();
		answer.put("total", found.size());
		ArrayNode list = answer.putArray("list");
		for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
			list.add(resource(found.get(i), base));
		}
		return answer;
	}

	private ObjectNode comments(int resourceId, Map<String, String> q) throws BadRequest {
		int page = number(q, "page", 1);
		int size = number(q, "size", 20);
		if (page < 1 || size < 1) {
			throw new BadRequest("page and size count from 1");
		}
		List<ObjectNode> found = new ArrayList<ObjectNode>();
		synchronized (comments) {
			// newest stored first, so that comments of the same second keep that order
			for (int i = comments.size() - 1; i >= 0; i--) {
				if (comments.get(i).get("resourceId").asInt() == resourceId) {
					found.add(comments.get(i));
				}
			}
		}
		found.sort(new Comparator<ObjectNode>() {
			@Override
			public int compare(ObjectNode a, ObjectNode b) {
				return b.get("createTime").asText().compareTo(a.get("createTime").asText());
			}
		});
		ObjectNode answer = mapper.createObjectNode();
		answer.put("total", found.size());
		ArrayNode list = answer.putArray("list");
		for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
			ObjectNode c = found.get(i);
			list.addObject().put("userName", c.get("userName").asText())
					.put("createTime", c.get("createTime").asText())
					.put("message", c.get("message").asText());
		}
		return answer;
	}

	private ObjectNode addComment(int resourceId, Map<String, String> q) throws BadRequest {
		String message = q.get("message");
		if (message == null || message.trim().length() == 0) {
			throw new BadRequest("message missing");
		}
		String user = q.get("userName");
		ObjectNode c = mapper.createObjectNode();
		c.put("resourceId", resourceId);
		c.put("userName", user == null || user.length() == 0 ? "guest" : user);
		c.put("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT)
				.format(new java.util.Date()));
		c.put("message", message.trim());
		synchronized (comments) {
			comments.add(c);
		}
		return mapper.createObjectNode().put("status", 1);
	}

	/** An item as the client reads it, its addresses on the host that was asked. */
	private ObjectNode resource(ObjectNode item, String base) {
		ObjectNode r = mapper.createObjectNode();
		for (String field : new String[] { "resourceId", "resourceName", "packageName", "packageVersion",
				"price", "classOne", "authorName", "updateAt", "downs", "description" }) {
			r.set(field, item.get(field));
		}
		File file = new File(dataDir, "files/" + item.get("file").asText());
		r.put("fileSize", String.valueOf((file.length() + 1023) / 1024));
		r.put("downloadUrl", base + "/files/" + item.get("file").asText());
		r.put("iconUrl", base + "/images/" + item.get("icon").asText());
		ArrayNode pics = r.putArray("multiplePic");
		for (JsonNode pic : item.get("previews")) {
			pics.add(base + "/images/" + pic.asText());
		}
		r.put("status", 0);
		return r;
	}

	private ObjectNode item(int resourceId) {
		for (ObjectNode item : items) {
			if (item.get("resourceId").asInt() == resourceId) {
				return item;
			}
		}
		return null;
	}

	private void tabPage(HttpExchange exchange, String base, String tab) throws IOException {
		StringBuilder html = new StringBuilder("<html><body><ul>");
		for (ObjectNode item : items) {
			if (tab.equals(item.path("tab").asText())) {
				html.append("<li><a href=\"").append(base).append("/files/").append(item.get("file").asText())
						.append("\">").append(item.get("resourceName").asText()).append("</a></li>");
			}
		}
		send(exchange, 200, "text/html; charset=utf-8", html.append("</ul></body></html>").toString());
	}

	/** A file under images/ or files/, whole or from the Range's first byte. */
	private void sendFile(HttpExchange exchange, String path) throws IOException {
		File file = new File(dataDir, path.substring(1));
		if (path.contains("..") || !file.isFile()) {
			send(exchange, 404, "text/plain", "no such file");
			return;
		}
		long length = file.length();
		long start = 0;
		int status = 200;
		String range = exchange.getRequestHeaders().getFirst("Range");
		if (range != null) {
			Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range.trim());
			if (!m.matches() || Long.parseLong(m.group(1)) > length) {
				exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
				exchange.sendResponseHeaders(416, -1);
				return;
			}
			start = Long.parseLong(m.group(1));
			long end = m.group(2).length() > 0 ? Math.min(Long.parseLong(m.group(2)), length - 1) : length - 1;
			length = end - start + 1;
			status = 206;
			exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + file.length());
		}
		String name = file.getName();
		exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png"
				: name.endsWith(".jpg") ? "image/jpeg" : "application/vnd.android.package-archive");
		exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
		// A zero-length body is sent as "no body" (-1), so Content-Length: 0 is still given.
		exchange.sendResponseHeaders(status, length == 0 ? -1 : length);
		if (length == 0) {
			return;
		}
		RandomAccessFile in = new RandomAccessFile(file, "r");
		OutputStream out = exchange.getResponseBody();
		try {
			in.seek(start);
			byte[] buf = new byte[8192];
			long left = length;
			while (left > 0) {
				int n = in.read(buf, 0, (int) Math.min(buf.length, left));
				if (n < 0) {
					break;
				}
				out.write(buf, 0, n);
				left -= n;
			}
		} finally {
			in.close();
			out.close();
		}
	}

	private void sendJson(HttpExchange exchange, JsonNode answer) throws IOException {
		send(exchange, 200, "application/json; charset=utf-8", mapper.writeValueAsString(answer));
	}

	private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static int number(Map<String, String> q, String name, int otherwise) {
		String v = q.get(name);
		if (v == null || v.length() == 0) {
			return otherwise;
		}
		try {
			return Integer.parseInt(v);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	private static Map<String, String> params(String query) {
		Map<String, String> q = new HashMap<String, String>();
		if (query == null || query.length() == 0) {
			return q;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			q.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return q;
	}

	private static class BadRequest extends Exception {
		BadRequest(String message) {
			super(message);
		}
	}
}
