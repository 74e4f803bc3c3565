/*
 * Tests GalaxyMaker's builders under Robolectric. They check how many points each call makes and
 * the sizes of the flat vertex array (three floats a point) and colour array (four a point). They
 * also check colours by model, and that clear empties everything.
 */
package com.pelveria.d.galaxywallpaper;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalaxyMakerTest
{
	@Test
	public void makeAddsMirroredPairsAndClearEmpties()
	{
		GalaxyMaker g = new GalaxyMaker();
		// 1001 gives 1000 points: points come in mirrored pairs, so the odd one is dropped.
		g.make(1001);
		assertEquals(1000, g.PointCount);
		assertEquals(3000, g.vertex.length);
		assertEquals(4000, g.color.length);
		// the last pair lies near the rim, where the scatter is below 0.002
		assertEquals(-g.vertex[2994], g.vertex[2997], 0.005);
		assertEquals(-g.vertex[2995], g.vertex[2998], 0.005);
		g.clear();
		assertEquals(0, g.PointCount);
		assertNull(g.vertex);
		assertTrue(g.V.isEmpty() && g.C.isEmpty());
	}

	@Test
	public void makePrevColoursFollowTheRadiusOnly()
	{
		GalaxyMaker g = new GalaxyMaker();
		g.makePrev(4, 0.5f, 0.1f, 3f, 0.8f);
		// the second pair has r = 0.8 / 4
		assertArrayEquals(new float[] {1, 0.4f, 0, 0.1f, 1, 0.4f, 0, 0.1f,
			0.6f, 0.4f, 0.4f, 0.1f, 0.6f, 0.4f, 0.4f, 0.1f}, g.color, 1e-6f);
	}

	@Test
	public void makePrev2ColourModelsAndBulge()
	{
		GalaxyMaker g = new GalaxyMaker();
		// 100 stars plus a 2000-point bulge gives 2100 points. The loop checks the first 100
		// colours, which are the stars.
		g.MakePrev2(100, 0.5f, 0.1f, 3f, 2f, 0.8f, GalaxyMaker.COLOR_MODEL_RAINBOW);
		assertEquals(2100, g.PointCount);
		assertEquals(6300, g.vertex.length);
		assertEquals(8400, g.color.length);
		for (int i = 0; i < 400; i += 4)
		{
			// a hue at full saturation and value has one channel at 1 and one at 0
			float[] c = {g.color[i], g.color[i + 1], g.color[i + 2]};
			assertEquals(1, Math.max(c[0], Math.max(c[1], c[2])), 1e-6);
			assertEquals(0, Math.min(c[0], Math.min(c[1], c[2])), 1e-6);
			assertEquals(1, g.color[i + 3], 0);
		}
		// 8396 starts point 2099, the last of the bulge.
		assertArrayEquals(new float[] {1, 1, 0, 1}, new float[] {g.color[8396], g.color[8397], g.color[8398], g.color[8399]}, 0);

		g.clear();
		g.MakePrev2(100, 0.5f, 0.1f, 3f, 2f, 0.8f, GalaxyMaker.COLOR_MODEL_MAIN_BLUE);
		// With the blue model, point 99, the last star, is (0.2, 0.4, 1, 1).
		assertArrayEquals(new float[] {0.2f, 0.4f, 1, 1}, new float[] {g.color[396], g.color[397], g.color[398], g.color[399]}, 0);

		g.clear();
		// With model 3 the vertex array keeps 6300 floats, while the colour array holds 8000,
		// which is 2000 points' worth.
		g.MakePrev2(100, 0.5f, 0.1f, 3f, 2f, 0.8f, 3);
		assertEquals(6300, g.vertex.length);
		assertEquals(8000, g.color.length);
	}

	@Test
	public void makeBaljeAppendsWithoutRebuildingArrays()
	{
		GalaxyMaker g = new GalaxyMaker();
		g.make(4);
		// MakeBalje adds 10 points to the lists V and C (14 × 3 = 42, 14 × 4 = 56), but vertex
		// still holds the 12 floats from make.
		g.MakeBalje(0.3f, 10);
		assertEquals(14, g.PointCount);
		assertEquals(42, g.V.size());
		assertEquals(56, g.C.size());
		assertEquals(12, g.vertex.length);
		for (int i = 12; i < 42; i += 3)
		{
			float x = (float) g.V.get(i), y = (float) g.V.get(i + 1), z = (float) g.V.get(i + 2);
			// Each added point lies within 3.78 × 0.3 = 1.134 of the centre.
			assertTrue(Math.sqrt(x * x + y * y + z * z) < 3.78 * 0.3);
		}
	}
}
