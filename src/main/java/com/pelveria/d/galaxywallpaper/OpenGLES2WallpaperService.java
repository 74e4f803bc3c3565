/*
 * Supplies a wallpaper engine that, on creation, checks the OpenGL ES version the device reports.
 * On 2.0 or higher, it requests an ES 2 context kept across pauses and attaches the subclass's
 * renderer along with the screen density. Otherwise no renderer is set.
 */
package com.pelveria.d.galaxywallpaper;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

public abstract class OpenGLES2WallpaperService extends GLWallpaperService
{
	@Override
	public WallpaperService.Engine onCreateEngine()
	{
		return new OpenGLES2Engine();
	}

	/**
	 * Subclasses supply the renderer; it is requested once for each engine created on a capable
	 * device.
	 */
	abstract MRenderer getNewRenderer();
	
	class OpenGLES2Engine extends GLEngine
	{
		@Override
		public void onCreate(SurfaceHolder surfaceHolder)
		{
			super.onCreate(surfaceHolder);
			final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			final ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
			// reqGlEsVersion holds the major version in the upper 16 bits, so 0x20000 means 2.0.
			final boolean supportsEs2 = configurationInfo.reqGlEsVersion >= 0x20000;

			if (supportsEs2)
			{
				setEGLContextClientVersion(2);
				setPreserveEGLContextOnPause(true);
				DisplayMetrics metrics = new DisplayMetrics();
				WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				Display display = wm.getDefaultDisplay();
				display.getMetrics(metrics);
				setRenderer(getNewRenderer(), metrics.density);
			}
		}
	}
}
