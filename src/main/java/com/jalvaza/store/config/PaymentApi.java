package com.jalvaza.store.config;

/**
 * Stand-in for the billing service, which this build cannot reach: it charges nothing and
 * answers every charge request with "1002" (charge failed), so no item counts as paid.
 * The answer codes are the service's: "1" paid, "1002" failed, "1005" retry, "1000" unknown.
 */
public class PaymentApi {

	public static String requestCharge(String price, int resourceId) {
		return "1002";
	}
}
