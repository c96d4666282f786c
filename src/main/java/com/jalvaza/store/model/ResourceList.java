package com.jalvaza.store.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of store items: total is the number of items that match, list the items of this page.
 * A detail answer carries the item in resourceDetail and its related items in list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResourceList {
	public int total;
	public List<Resource> list = new ArrayList<Resource>();
	public Resource resourceDetail;
}
