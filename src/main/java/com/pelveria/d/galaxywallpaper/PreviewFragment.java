/*
 * Hosts the preview: a GLSurfaceView with an ES 2 context and a new Ren2 sized by the screen
 * density, paused and resumed along with the fragment.
 */
package com.pelveria.d.galaxywallpaper;

import android.app.Fragment;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class PreviewFragment extends Fragment
{
	/**
	 * Static, so the tests reach the live renderer. Each new view replaces it.
	 */
	static Ren2 ren2;

	GLSurfaceView glSurfaceView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		glSurfaceView = new GLSurfaceView(getActivity());
		glSurfaceView.setEGLContextClientVersion(2);
		ren2 = new Ren2(getActivity());
		ren2.density = getResources().getDisplayMetrics().density;
		glSurfaceView.setRenderer(ren2);
		return glSurfaceView;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		glSurfaceView.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		glSurfaceView.onPause();
	}
}
