package com.jalvaza.store.base;

/**
 * Something that is fetched from an address.
 */
public interface UrlSource {
	String getUrl();
}
