/*
 * Wraps a wallpaper engine around a GLSurfaceView. onCreate makes the view, and a subclass then
 * sets the EGL version and the renderer through the protected methods. After that, visibility
 * changes pause and resume the view's GL thread, and onDestroy detaches the view.
 */
package com.pelveria.d.galaxywallpaper;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * Each engine draws through a GLSurfaceView on the wallpaper's own surface. The view runs while
 * the wallpaper is visible.
 */
public abstract class GLWallpaperService extends WallpaperService
{
	public class GLEngine extends Engine
	{
		class WallpaperGLSurfaceView extends GLSurfaceView
		{
			WallpaperGLSurfaceView(Context context)
			{
				super(context);
			}

			// The view has no window of its own, so it draws on the engine's surface.
			@Override
			public SurfaceHolder getHolder()
			{
				return getSurfaceHolder();
			}

			public void onDestroy()
			{
				// GLSurfaceView stops its GL thread when it is detached from a window. This view
				// is never attached to one, so the detach is called by hand.
				super.onDetachedFromWindow();
			}
		}

		private WallpaperGLSurfaceView glSurfaceView;
		private boolean rendererHasBeenSet;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder)
		{
			super.onCreate(surfaceHolder);
			glSurfaceView = new WallpaperGLSurfaceView(GLWallpaperService.this);
		}

		@Override
		public void onVisibilityChanged(boolean visible)
		{
			super.onVisibilityChanged(visible);
			// onResume and onPause act on the GL thread that setRenderer starts, so they are
			// skipped until a renderer is set.
			if (rendererHasBeenSet)
			{
				if (visible)
					glSurfaceView.onResume();
				else
					glSurfaceView.onPause();
			}
		}

		@Override
		public void onDestroy()
		{
			super.onDestroy();
			glSurfaceView.onDestroy();
		}

		protected void setRenderer(MRenderer renderer, float density)
		{
			renderer.density = density;
			glSurfaceView.setRenderer(renderer);
			rendererHasBeenSet = true;
		}

		/**
		 * GLSurfaceView accepts this only before setRenderer and throws IllegalStateException
		 * after it.
		 */
		protected void setEGLContextClientVersion(int version)
		{
			glSurfaceView.setEGLContextClientVersion(version);
		}

		protected void setPreserveEGLContextOnPause(boolean preserve)
		{
			glSurfaceView.setPreserveEGLContextOnPause(preserve);
		}
	}
}
