/*
 * Drives the wallpaper, the settings screen and the preview through Robolectric. The tests check
 * what reaches the default SharedPreferences and the renderers. Start opens each screen. Sliders
 * are moved with setProgress, and release passes the stop-tracking event to their listener, after
 * which the tests expect a rebuild.
 */
package com.pelveria.d.galaxywallpaper;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.view.inputmethod.EditorInfo;
import android.widget.SeekBar;
import android.widget.TextView;

import java.nio.FloatBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GalaxyWallpaperTest
{
	/**
	 * The same preferences that MRenderer.Load reads.
	 */
	static SharedPreferences prefs()
	{
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * setProgress does not end a touch, so the stop-tracking callback is called directly.
	 */
	static void release(SeekBar bar)
	{
		Shadows.shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void wallpaperGetsLoadedRendererOnlyWithEs2()
	{
		prefs().edit().putString("editTextPreference", "1000").commit();
		// Cleared so the null check can't pick up a renderer left by another test.
		RendererManage.renderer1 = null;
		Start.startWallpaper(0x10000);
		assertNull(RendererManage.renderer1);
		Start.startWallpaper(0x20000);
		// 1000 stars and the 2000 of the bulge
		assertEquals(3000, RendererManage.renderer1.galaxy.PointCount);
		assertEquals(2f, RendererManage.renderer1.density, 0);
	}

	@Test
	public void settingsShowSavedTextAndOpenPreview()
	{
		String[] keys = {"editTextPreference", "ks", "kh", "ka", "kr", "sk", "Distance"};
		for (String key : keys)
			prefs().edit().putString(key, key + " saved").commit();
		WallpaperSettings settings = Robolectric.setupActivity(WallpaperSettings.class);
		EditTextPreference[] bound = {WallpaperSettings.starCount, WallpaperSettings.ks, WallpaperSettings.kh,
			WallpaperSettings.ka, WallpaperSettings.kr, WallpaperSettings.sk, WallpaperSettings.Distance};
		for (int i = 0; i < keys.length; i++)
			assertEquals(keys[i] + " saved", bound[i].getText());
		assertEquals(PreviewActivity.class.getName(), Start.clickPreview(settings).getComponent().getClassName());
	}

	@Test
	public void slidersSetLabelAndValueAndReleaseRebuilds()
	{
		PreviewActivity preview = Start.openPreview().get();
		SeekBar[] bars = {preview.mSeekBar, preview.mSeekBar2, preview.mSeekBar3, preview.mSeekBar4};
		TextView[] labels = {preview.mTextView, preview.mTextView2, preview.mTextView3, preview.mTextView4};
		String[] keys = {"editTextPreference", "ks", "kh", "ka"};
		String[] shown = {"Number of stars: 1000", "Arms contrast: 0.8", "Galaxy thickness: 0.2", "Winding angle: 2.0"};
		// Progress 2 shows 1000 stars, 40 shows a contrast of 0.8, and 20 shows a thickness of 0.2
		// and a winding of 2.0. The text after the colon is what gets saved.
		int[] progress = {2, 40, 20, 20};
		for (int i = 0; i < bars.length; i++)
		{
			bars[i].setProgress(progress[i]);
			assertEquals(shown[i], labels[i].getText().toString());
			assertEquals(shown[i].split(": ")[1], prefs().getString(keys[i], null));
			FloatBuffer built = PreviewFragment.ren2.vertexBuffer;
			release(bars[i]);
			// A new buffer object proves that Load ran again on release.
			assertNotSame(built, PreviewFragment.ren2.vertexBuffer);
		}
		// The last star count saved was 1000, plus the 2000-point bulge.
		assertEquals(3000, PreviewFragment.ren2.galaxy.PointCount);
	}

	@Test
	public void distanceSliderMovesCameraWithoutRebuild()
	{
		PreviewActivity preview = Start.openPreview().get();
		FloatBuffer built = PreviewFragment.ren2.vertexBuffer;
		// Progress 100 saves a Distance of -5.0 and shows 5.0. The same buffer afterwards means
		// nothing was rebuilt, and kr is left saved as 1.0.
		preview.mSeekBar5.setProgress(100);
		release(preview.mSeekBar5);
		assertEquals("1.0", prefs().getString("kr", null));
		assertEquals("-5.0", prefs().getString("Distance", null));
		assertEquals(-5f, PreviewFragment.ren2.getDistance(), 0);
		assertEquals("Distance: 5.0", preview.mTextView5.getText().toString());
		assertSame(built, PreviewFragment.ren2.vertexBuffer);
	}

	@Test
	public void armsFieldSavesSkAndZeroArmsLeaveTheBulge()
	{
		PreviewActivity preview = Start.openPreview().get();
		preview.sk.setText("0");
		preview.sk.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("0", prefs().getString("sk", null));
		// With zero arms, only the 2000 bulge points remain.
		assertEquals(2000, PreviewFragment.ren2.galaxy.PointCount);
	}

	@Test
	public void closingPreviewReloadsWallpaperAndShowsAd()
	{
		Start.startWallpaper(0x20000);
		ActivityController<PreviewActivity> preview = Start.openPreview();
		preview.get().mSeekBar.setProgress(2);
		// Tearing the preview down reloads the wallpaper renderer with the 1000 stars just set,
		// and the interstitial logs once under its tag.
		preview.pause().stop().destroy();
		assertEquals(3000, RendererManage.renderer1.galaxy.PointCount);
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
	}

	@Test
	public void previewLoadTruncatesSavedValuesOntoSliders()
	{
		prefs().edit().putString("ks", "0.29").commit();
		PreviewActivity preview = Start.openPreview().get();
		// Contrast moves 0.02 per step (40 shows 0.8). 0.29 is 14.5 steps, truncated to 14, which
		// is saved back as 0.28.
		assertEquals(14, preview.mSeekBar2.getProgress());
		assertEquals("0.28", prefs().getString("ks", null));
		assertEquals("Arms contrast: 0.28", preview.mTextView2.getText().toString());
	}
}
