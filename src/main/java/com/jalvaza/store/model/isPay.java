package com.jalvaza.store.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The pay-status answer for one item: ispay tells whether the user has paid for it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class isPay {
	private String ispay;

	public String getIspay() {
		return ispay;
	}
}
