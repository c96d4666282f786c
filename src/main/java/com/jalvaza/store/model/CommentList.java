package com.jalvaza.store.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of an item's comments, newest first, with the item's total comment count.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentList {
	public int total;
	public List<Comment> list = new ArrayList<Comment>();

	public int getTotal() {
		return total;
	}
}
