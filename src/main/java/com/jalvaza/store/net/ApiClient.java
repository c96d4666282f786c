package com.jalvaza.store.net;

import com.jalvaza.store.config.StoragePaths;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The store server's calls. Each returns the server's JSON answer as text, or null when the
 * request failed. The wire format is here alone: a GET (a POST for a new comment) whose
 * parameters are form-encoded name=value pairs; a parameter whose value is null is left out.
 */
public class ApiClient {
	private static final int TIMEOUT = 15 * 1000;

	/**
	 * One page of items of kind classOne (50054 themes), optionally of one category (classId,
	 * "" for all), ordered by sortOrder ("new", "recommend", "downs") and, for "downs", counted
	 * over period ("week", "month", "total"). page counts from 1.
	 */
	public static String request(String url, String listType, String userId,
			String appKey, String appSecret, int page, int size, int classOne,
			String classId, String sortOrder, int refreshCount, String period) {
		return get(url, "listType", listType, "userId", userId, "appKey", appKey,
				"appSecret", appSecret, "page", String.valueOf(page),
				"size", String.valueOf(size), "classOne", String.valueOf(classOne),
				"classId", classId, "sort", sortOrder,
				"refresh", String.valueOf(refreshCount), "period", period);
	}

	/**
	 * An item (resourceDetail) with its related items (list).
	 */
	public static String fetchDetail(String userId, String sessionKey, int resourceId) {
		return get(StoragePaths.BASE_URL + "detail", "userId", userId,
				"sessionKey", sessionKey, "resourceId", String.valueOf(resourceId));
	}

	/**
	 * One page of an item's comments, newest first, with their total.
	 */
	public static String fetchComments(int resourceId, int page, int size) {
		return get(StoragePaths.BASE_URL + "comments", "resourceId",
				String.valueOf(resourceId), "page", String.valueOf(page),
				"size", String.valueOf(size));
	}

	/**
	 * Stores a comment on an item; null when it was not stored.
	 */
	public static String postComment(int resourceId, String userName, String message) {
		return send(StoragePaths.BASE_URL + "comments", "POST",
				query("resourceId", String.valueOf(resourceId), "userName", userName,
						"message", message));
	}

	/**
	 * The categories of items of kind classOne, each with its item count.
	 */
	public static String fetchTypeList(int classOne) {
		return get(StoragePaths.BASE_URL + "types", "classOne", String.valueOf(classOne));
	}

	/**
	 * One page of the items of kind resCode whose name or description holds keyword.
	 */
	public static String searchResources(String userId, String url, String searchKey,
			int page, int size, int resCode, String keyword) {
		return get(url, "userId", userId, "searchKey", searchKey,
				"page", String.valueOf(page), "size", String.valueOf(size),
				"classOne", String.valueOf(resCode), "keyword", keyword);
	}

	/**
	 * Counts a finished download of an item; type is "1" theme, "2" lock, "3" live wallpaper,
	 * "4" plugin.
	 */
	public static String recordDownload(int resourceId, String type) {
		return get(StoragePaths.BASE_URL + "downcount", "resourceId",
				String.valueOf(resourceId), "type", type);
	}

	/**
	 * Whether the session's user has paid for an item, asked at payCheckUrl: {"ispay": ...}.
	 */
	public static String fetchPayStatus(int resourceId, String payCheckUrl, String sessionId) {
		return get(payCheckUrl, "resourceId", String.valueOf(resourceId), "sessionId", sessionId);
	}

	private static String query(String... pairs) {
		StringBuilder sb = new StringBuilder();
		try {
			for (int i = 0; i + 1 < pairs.length; i += 2) {
				if (pairs[i + 1] == null) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	private static String get(String url, String... pairs) {
		if (url == null) {
			return null;
		}
		String q = query(pairs);
		return send(q.length() == 0 ? url : url + (url.indexOf('?') < 0 ? "?" : "&") + q, "GET", null);
	}

	private static String send(String url, String method, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method);
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			int n;
			while ((n = in.read(b)) > 0) {
				buf.write(b, 0, n);
			}
			in.close();
			return buf.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
