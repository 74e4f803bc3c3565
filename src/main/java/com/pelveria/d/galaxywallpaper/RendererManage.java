/*
 * Each getNewRenderer call builds a renderer from the saved settings and overwrites renderer1, so
 * only the newest one is reachable.
 */
package com.pelveria.d.galaxywallpaper;

/**
 * The wallpaper service. It keeps the renderer it made, so that closing the preview can reload it.
 */
public class RendererManage extends OpenGLES2WallpaperService
{
	static MRenderer renderer1;

	@Override
	MRenderer getNewRenderer()
	{
		renderer1 = new MRenderer(this);
		return renderer1;
	}
}
