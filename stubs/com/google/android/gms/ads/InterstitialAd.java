/*
 * Stand-in for the ad SDK's interstitial ad: no ad service is reached. Loading with an ad unit id
 * set makes it loaded, and show() only logs that the interstitial was shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd
{
	private String adUnitId;
	private boolean loaded;

	public InterstitialAd(Context context)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
		this.adUnitId = adUnitId;
	}

	/**
	 * Loaded at once here, while the SDK loads over the network later.
	 */
	public void loadAd(AdRequest request)
	{
		loaded = adUnitId != null;
	}

	public boolean isLoaded()
	{
		return loaded;
	}

	public void show()
	{
		Log.i("InterstitialAd", "interstitial shown: " + adUnitId);
	}
}
