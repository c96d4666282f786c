/*
 * A plain bean with getters and setters for parsing. JSON keys it does not name are skipped.
 */
package com.jalvaza.store.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A category of store items with the number of items in it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResourceSubclass {
	/**
	 * Kept as text, matching the String classId parameter of the list request.
	 */
	private String classId;
	private String className;
	private int total;

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
