/*
 * Keeps MRenderer's drawing, but the camera reads this shared static value instead of the loaded
 * distance.
 */
package com.pelveria.d.galaxywallpaper;

import android.content.Context;

/**
 * The preview's renderer. Its camera follows distance, which the preview moves during a drag.
 */
public class Ren2 extends MRenderer
{
	static float distance;

	public Ren2(Context context)
	{
		super(context);
	}

	@Override
	float getDistance()
	{
		return distance;
	}
}
