/*
 * Helpers that bring up the wallpaper service, the settings screen and the preview under
 * Robolectric, shared with GalaxyWallpaperTest. The start test walks through all three screens and
 * prints what each holds. All steps share one app's default preferences, so the wallpaper,
 * settings and preview read the same saved values.
 */
package com.pelveria.d.galaxywallpaper;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.preference.EditTextPreference;
import android.service.wallpaper.WallpaperService;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * The start. Android loads this wallpaper; here Robolectric plays the system's part, and GL calls
 * are its no-ops. Run it with: mvn test -Dtest=Start. The tests take the same steps.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	/** Gives the stand-in device a GL ES version, then binds the service and creates its engine. */
	static WallpaperService.Engine startWallpaper(int reqGlEsVersion)
	{
		ConfigurationInfo info = new ConfigurationInfo();
		info.reqGlEsVersion = reqGlEsVersion;
		Context context = RuntimeEnvironment.getApplication();
		// The GL ES version must be set before the engine is made. With 0x10000,
		// wallpaperGetsLoadedRendererOnlyWithEs2 shows that renderer1 stays unset.
		Shadows.shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
		WallpaperService.Engine engine = Robolectric.setupService(RendererManage.class).onCreateEngine();
		// No surface is attached here, so the engine's onCreate is called by hand.
		engine.onCreate(engine.getSurfaceHolder());
		return engine;
	}

	/** Clicks the settings screen's preview entry, the last in its list, and returns what it starts. */
	static Intent clickPreview(WallpaperSettings settings)
	{
		ListView list = settings.getListView();
		// A click on the last position stands for the preview entry. A null view is enough for the
		// list's click handling.
		list.performItemClick(null, list.getAdapter().getCount() - 1, 0);
		// Returns and removes the next intent the activity started, or null if none was started.
		return Shadows.shadowOf(settings).getNextStartedActivity();
	}

	/** Opens the settings screen, as the wallpaper picker does, and the preview from it. */
	static ActivityController<PreviewActivity> openPreview()
	{
		Intent intent = clickPreview(Robolectric.setupActivity(WallpaperSettings.class));
		// setup runs the activity through create, start and resume, with the intent from the
		// click.
		return Robolectric.buildActivity(PreviewActivity.class, intent).setup();
	}

	@Test
	public void start()
	{
		startWallpaper(0x20000);
		MRenderer renderer = RendererManage.renderer1;
		System.out.println("wallpaper: " + renderer.galaxy.PointCount + " points, distance " + renderer.distance
			+ ", density " + renderer.density);
		// The renderer ignores its GL10 and EGLConfig arguments, so null is passed.
		renderer.onSurfaceCreated(null, null);
		// A 1080 by 1920 surface gives an aspect of 0.5625.
		renderer.onSurfaceChanged(null, 1080, 1920);
		renderer.onDrawFrame(null);
		System.out.println("wallpaper: one frame drawn by the GL thread's calls");

		WallpaperSettings settings = Robolectric.setupActivity(WallpaperSettings.class);
		for (EditTextPreference p : new EditTextPreference[] {WallpaperSettings.starCount, WallpaperSettings.ks,
			WallpaperSettings.kh, WallpaperSettings.ka, WallpaperSettings.kr, WallpaperSettings.sk, WallpaperSettings.Distance})
			System.out.println("settings: " + p.getTitle() + " = " + p.getText());

		PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, clickPreview(settings)).setup().get();
		for (TextView label : new TextView[] {preview.mTextView, preview.mTextView2, preview.mTextView3,
			preview.mTextView4, preview.mTextView5})
			System.out.println("preview: " + label.getText());
		System.out.println("preview: arms " + preview.sk.getText() + ", " + PreviewFragment.ren2.galaxy.PointCount
			+ " points, distance " + Ren2.distance);
	}
}
