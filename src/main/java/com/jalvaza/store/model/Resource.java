package com.jalvaza.store.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One store item (theme, plugin, live wallpaper, lock or app) as the store server describes it.
 * price "0.00" means free; classOne is the item's category code (50054 theme, 50058 plugin,
 * 50096 live wallpaper, 50106 lock, 70001 wallpaper); fileSize is in KB.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Resource {
	public int resourceId;
	public String resourceName;
	public String packageName;
	public String packageVersion;
	public String price;
	public String downloadUrl;
	public int classOne;
	public String iconUrl;
	public String[] multiplePic;
	public String authorName;
	public String updateAt;
	public int downs;
	public String fileSize;
	public String description;
	public int status;

	public int getResourceId() {
		return resourceId;
	}

	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public void setPackageVersion(String packageVersion) {
		this.packageVersion = packageVersion;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
