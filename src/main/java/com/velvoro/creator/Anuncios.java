/*
 * Creates an interstitial ad on the activity, requests it and shows it once loaded, either at once
 * if isLoaded already holds or from the listener's onAdLoaded callback; a failed load shows
 * nothing.
 */
package com.velvoro.creator;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Anuncios extends Activity {

	private static final String LOG_TAG = "Anuncios";
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private InterstitialAd interstitialAd;

	/**
	 * Each call builds a fresh InterstitialAd and replaces the field, and the listener reads that
	 * field, so it acts on the instance created last.
	 */
	protected void Anuncio() {
		// Create an ad.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(AD_UNIT_ID);

		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitialAd.loadAd(adRequest);

		if (interstitialAd.isLoaded()) {
			interstitialAd.show();

		}

		interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				if (interstitialAd.isLoaded())
					interstitialAd.show();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}
		});
	}

}
