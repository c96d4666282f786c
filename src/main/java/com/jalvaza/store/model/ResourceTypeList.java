package com.jalvaza.store.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories of one kind of store item.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResourceTypeList {
	public List<ResourceSubclass> list = new ArrayList<ResourceSubclass>();
}
