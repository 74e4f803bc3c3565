/*
 * Turns the saved settings into GL buffers and draws them each frame as points. Load swaps the
 * galaxy, distance and both buffers under the renderer's lock, and onDrawFrame holds the same
 * lock, so a frame never mixes two loads. onSurfaceCreated must run before any frame, because it
 * builds the program and finds the handles that onDrawFrame uses.
 */
package com.pelveria.d.galaxywallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.preference.PreferenceManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the galaxy from the saved settings as coloured points. The camera stands at the saved
 * Distance along z, and the screen density sizes the points.
 */
public class MRenderer implements GLSurfaceView.Renderer
{
	/**
	 * The colour passes straight through, and uPointSize sets gl_PointSize, which only matters
	 * because the draw uses GL_POINTS.
	 */
	private static final String VERTEX_SHADER =
		"uniform mat4 uMVPMatrix; uniform float uPointSize; attribute vec4 aPosition; attribute vec4 aColor;"
		+ " varying vec4 vColor;"
		+ " void main() { vColor = aColor; gl_PointSize = uPointSize; gl_Position = uMVPMatrix * aPosition; }";
	private static final String FRAGMENT_SHADER =
		"precision mediump float; varying vec4 vColor; void main() { gl_FragColor = vColor; }";

	Context context;
	GalaxyMaker galaxy;
	float distance;
	/**
	 * Point size in pixels. It stays 1 unless a caller sets it, as setRenderer and PreviewFragment
	 * do with the screen density.
	 */
	float density = 1;

	FloatBuffer vertexBuffer;
	FloatBuffer colorBuffer;

	private int program;
	private int mvpMatrixHandle;
	private int pointSizeHandle;
	private int positionHandle;
	private int colorHandle;
	private final float[] projectionMatrix = new float[16];
	private final float[] viewMatrix = new float[16];
	private final float[] mvpMatrix = new float[16];

	public MRenderer(Context context)
	{
		this.context = context;
		// Loading here means the galaxy and buffers exist before the first frame.
		Load();
	}

	/**
	 * Rebuilds the galaxy from the saved settings. Settings never saved take their defaults from
	 * the settings screen's XML.
	 */
	public void Load()
	{
		// With false, the XML defaults are written only on the app's first call, not on every
		// load.
		PreferenceManager.setDefaultValues(context, R.xml.settings, false);
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		// The new galaxy is built apart, so the GL thread goes on drawing the old one meanwhile.
		GalaxyMaker built = new GalaxyMaker();
		// Values are stored as text. A missing key or non-numeric text makes parsing throw
		// NumberFormatException before the lock, so the old galaxy is kept. For example, 1000
		// stars gives 3000 points, the bulge adding 2000, as the tests check.
		built.MakePrev2(Integer.parseInt(p.getString("editTextPreference", null)),
			Float.parseFloat(p.getString("ks", null)), Float.parseFloat(p.getString("kh", null)),
			Float.parseFloat(p.getString("ka", null)), Float.parseFloat(p.getString("sk", null)),
			Float.parseFloat(p.getString("kr", null)), GalaxyMaker.COLOR_MODEL_RAINBOW);
		FloatBuffer vertices = toBuffer(built.vertex);
		FloatBuffer colors = toBuffer(built.color);
		synchronized (this)
		{
			galaxy = built;
			distance = Float.parseFloat(p.getString("Distance", null));
			vertexBuffer = vertices;
			colorBuffer = colors;
		}
	}

	float getDistance()
	{
		return distance;
	}

	private static FloatBuffer toBuffer(float[] values)
	{
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		// put leaves the position at the end. GL reads from the current position, so it is rewound
		// to 0.
		buffer.put(values).position(0);
		return buffer;
	}

	private static int loadShader(int type, String code)
	{
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, code);
		GLES20.glCompileShader(shader);
		return shader;
	}

	@Override
	public void onSurfaceCreated(GL10 unused, EGLConfig config)
	{
		GLES20.glClearColor(0f, 0f, 0f, 1f);
		program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
		GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
		GLES20.glLinkProgram(program);
		mvpMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
		pointSizeHandle = GLES20.glGetUniformLocation(program, "uPointSize");
		positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
		colorHandle = GLES20.glGetAttribLocation(program, "aColor");
	}

	@Override
	public void onSurfaceChanged(GL10 unused, int width, int height)
	{
		GLES20.glViewport(0, 0, width, height);
		// The view angle is 45 degrees vertically, and the aspect is width over height: 1080 by
		// 1920 gives 0.5625. Only points from 0.1 to 100 units in front are drawn.
		Matrix.perspectiveM(projectionMatrix, 0, 45f, (float) width / height, 0.1f, 100f);
	}

	/**
	 * Paired with the lock in Load, so the buffers and PointCount used below come from one load.
	 */
	@Override
	public synchronized void onDrawFrame(GL10 unused)
	{
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		GLES20.glUseProgram(program);

		Matrix.setIdentityM(viewMatrix, 0);
		// The camera sits at the origin looking down -z, so a distance of -5 puts the galaxy 5
		// units in front. Ren2 overrides getDistance.
		Matrix.translateM(viewMatrix, 0, 0f, 0f, getDistance());
		Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
		GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0);
		// gl_PointSize is in pixels, so a density of 2 draws 2-pixel points.
		GLES20.glUniform1f(pointSizeHandle, density);

		GLES20.glEnableVertexAttribArray(positionHandle);
		GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
		GLES20.glEnableVertexAttribArray(colorHandle);
		GLES20.glVertexAttribPointer(colorHandle, 4, GLES20.GL_FLOAT, false, 0, colorBuffer);

		// Three floats per vertex and four per colour. The buffers must hold PointCount of each.
		GLES20.glDrawArrays(GLES20.GL_POINTS, 0, galaxy.PointCount);
	}
}
