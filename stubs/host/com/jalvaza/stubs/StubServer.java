package com.jalvaza.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the servers the program calls: one local HTTP server on 127.0.0.1 port 80 (the
 * hosts file stubs/hosts points the servers' names here) that hands each request to the handler
 * of the server named by its Host header. Each handler answers from the request and its data
 * files under stubs/data/NAME/.
 */
public class StubServer {

	private static HttpServer server;

	private static final Map<String, HttpHandler> handlers = new HashMap<String, HttpHandler>();

	/** Starts the server once; later calls do nothing. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		handlers.put("launcher.example", new LauncherServer(dataDir("launcher")));
		StoreServer store = new StoreServer(dataDir("store"));
		for (String host : new String[] { "apitest.example", "apitest.store.example", "apitest.themes.example",
				"apitest.themestore.example", "store.example", "wap.appstore.example" }) {
			handlers.put(host, store);
		}
		try {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 50);
		} catch (BindException e) {
			// already serving, started from another class loader of this JVM
			return;
		}
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String host = exchange.getRequestHeaders().getFirst("Host");
				HttpHandler handler = host == null ? null : handlers.get(host.replaceFirst(":\\d+$", ""));
				if (handler == null) {
					exchange.sendResponseHeaders(404, -1);
					exchange.close();
				} else {
					handler.handle(exchange);
				}
			}
		});
		server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread thread = new Thread(r, "StubServer");
				thread.setDaemon(true);
				return thread;
			}
		}));
		server.start();
	}

	/** The whole of a request body or data file. */
	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** The data files of one server. */
	public static File dataDir(String name) {
		return new File(new File(System.getProperty("user.dir"), "stubs/data"), name);
	}
}
