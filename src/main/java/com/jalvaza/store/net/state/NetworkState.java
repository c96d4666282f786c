package com.jalvaza.store.net.state;

/**
 * The kind of network the store last saw (NetworkChecker.getNetworkState): 0 none, 1 wifi,
 * 2 mobile, 3 and 4 a mobile WAP access point that goes through the system HTTP proxy.
 */
public class NetworkState {
	public static int networkType;
}
