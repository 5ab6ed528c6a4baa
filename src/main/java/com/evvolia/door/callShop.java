package com.evvolia.door;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Intents that open a product's page in the store that the game is sold in. */
public class callShop {
	// Google Play
	public static Intent shopProductGoogle(String pid) {
		return view("market://details?id=" + pid);
	}

	// T store (SK)
	public static Intent shopProductSK(Activity activity, String pid) {
		return view("tstore://PRODUCT_VIEW/" + pid + "/0");
	}

	// olleh market (KT)
	public static Intent shopProductKT(String pid) {
		return view("cheshirecat://detail/" + pid);
	}

	// U+ store (LG)
	public static Intent shopProductLG(Activity activity, String pid) {
		return view("ozstore://STORE/PID=" + pid);
	}

	private static Intent view(String uri) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
	}
}
