/*
 * Shows the preference screen from R.xml.settings and keeps its seven text preferences in static
 * fields. Each onCreate refreshes those fields to the newest screen.
 */
package com.pelveria.d.galaxywallpaper;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;

/**
 * The preferences save to the default SharedPreferences, where MRenderer.Load reads them. The
 * fields stay set for PreviewActivity, which is opened from here.
 */
public class WallpaperSettings extends PreferenceActivity
{
	static EditTextPreference starCount;
	static EditTextPreference ks;
	static EditTextPreference kh;
	static EditTextPreference ka;
	static EditTextPreference kr;
	static EditTextPreference sk;
	static EditTextPreference Distance;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
		// findPreference gives null for a key absent from the XML. The star count lives under
		// editTextPreference, the key that Load parses as an integer.
		starCount = (EditTextPreference) findPreference("editTextPreference");
		ks = (EditTextPreference) findPreference("ks");
		kh = (EditTextPreference) findPreference("kh");
		ka = (EditTextPreference) findPreference("ka");
		kr = (EditTextPreference) findPreference("kr");
		sk = (EditTextPreference) findPreference("sk");
		Distance = (EditTextPreference) findPreference("Distance");
	}
}
