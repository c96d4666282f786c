/*
 * A read-only value filled from the server's JSON. It has getters only, and keys it does not name
 * are ignored when parsing.
 */
package com.jalvaza.store.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One user comment on a store item.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Comment {
	private String userName;
	/**
	 * Kept as the text the server sent; it is not parsed here.
	 */
	private String createTime;
	private String message;

	public String getUserName() {
		return userName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getMessage() {
		return message;
	}
}
