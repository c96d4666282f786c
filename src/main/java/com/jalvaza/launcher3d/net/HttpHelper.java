package com.jalvaza.launcher3d.net;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

import java.io.IOException;

/**
 * Sends the launcher's requests to its server. The server and the download links are plain
 * http, so the client is built without TLS.
 */
public class HttpHelper {

	private static final int TIMEOUT = 20000;

	private static final PoolingHttpClientConnectionManager connections = new PoolingHttpClientConnectionManager(
			RegistryBuilder.<ConnectionSocketFactory> create()
					.register("http", PlainConnectionSocketFactory.getSocketFactory()).build());

	static {
		// the pings, the update check and downloads may all be under way at once
		connections.setDefaultMaxPerRoute(8);
	}

	private static final HttpClient client = HttpClientBuilder.create()
			.setConnectionManager(connections)
			.setDefaultRequestConfig(RequestConfig.custom().setConnectTimeout(TIMEOUT)
					.setSocketTimeout(TIMEOUT).build())
			.build();

	public static HttpResponse execute(HttpUriRequest request) throws IOException {
		return client.execute(request);
	}
}
