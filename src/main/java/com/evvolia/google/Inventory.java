package com.evvolia.google;

import java.util.HashMap;
import java.util.Map;

/** What an inventory query found: the items owned, and the details of the items asked for. */
public class Inventory {
	private final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();
	private final Map<String, String> mSkuDetailsMap = new HashMap<String, String>();

	void addPurchase(Purchase purchase) {
		mPurchaseMap.put(purchase.getSku(), purchase);
	}

	void addSkuDetails(String sku, String detailsJson) {
		mSkuDetailsMap.put(sku, detailsJson);
	}
}
