/*
 * Generates star positions and colors for a galaxy point cloud. Each build appends x, y, z triples
 * to V and r, g, b, a quadruples to C, then copies both lists into the float arrays vertex and
 * color. make and makePrev add each star together with its reflection through the origin.
 * MakePrev2 samples radius and angle by inverting cumulative distributions with a Brent root
 * solver, then adds a central bulge through MakeBalje. V, C and PointCount only grow, so clear
 * must run between builds, or the new arrays also hold the earlier stars.
 */
package com.pelveria.d.galaxywallpaper;

import android.graphics.Color;

import java.util.Vector;

import org.apache.commons.math3.analysis.UnivariateFunction;
import org.apache.commons.math3.analysis.function.Atanh;
import org.apache.commons.math3.analysis.solvers.BaseUnivariateSolver;
import org.apache.commons.math3.analysis.solvers.BrentSolver;

public class GalaxyMaker
{
	final static int COLOR_MODEL_RAINBOW=1;
	final static int COLOR_MODEL_MAIN_BLUE=2;

	/**
	 * V gets three Float values per star and C gets four; the casts in the copy loops unbox each
	 * element as a Float.
	 */
	Vector V = new	Vector();
	Vector C = new	Vector();

	/**
	 * Counts stars added since the last clear, including bulge stars, so it equals V.size()/3.
	 */
	int PointCount=0;	
	
	float[] vertex;
	float[] color;

	
	public void make(int StarCount)
	{
		float x, a, y, z, r;
		
		// Each iteration adds two stars, so StarCount 1000 yields 1000 stars, while an odd count
		// yields one fewer.
		for (int i=0; i<StarCount/2; i++)
		{
			// r grows quadratically from 0 toward 1; for StarCount 1000 and i=250 it is
			// 62500/250000 = 0.25.
			r = (float)(1.0 * i * i / (StarCount*StarCount/4));
			// The last iteration gets an angle near 4π, which is two full turns of the arm.
			a = (float)(8 * Math.PI * i / StarCount);
			// Random minus random gives a triangular value in (−1,1), and the (1−r) factor shrinks
			// this scatter toward the rim.
			x = (float)(r * Math.cos(a))+(float)((Math.random() - Math.random())*(0.5) * (1-r));
			y = (float)(r * Math.sin(a))+(float)((Math.random() - Math.random())*(0.5) * (1-r));
			z = (float)((Math.random() - Math.random()) * (0.2) * (1-r));
			V.add(x);
			V.add(y);
			V.add(z);
			// Red weight falls and blue weight rises with r; at r=0.25 both have a ceiling of 0.5.
			C.add((float)(1f * (1-2*r) * Math.random()));
			C.add((float)(0.4f * Math.random()));
			C.add((float)(2 * r * Math.random()));
			C.add(0.1f);
			PointCount++;
			
			r = (float)(1.0 * i * i / (StarCount*StarCount/4));
			a = (float)(8 * Math.PI * i / StarCount);
			x = (float)(-r * Math.cos(a))+(float)((Math.random() - Math.random())*(0.5) * (1-r));
			y = (float)(-r * Math.sin(a))+(float)((Math.random() - Math.random())*(0.5) * (1-r));
			z = (float)((Math.random() - Math.random()) * (0.2) * (1-r));
			V.add(x);
			V.add(y);
			V.add(z);
			C.add((float)(1f * (1-2*r) * Math.random()));
			C.add((float)(0.4f * Math.random()));
			C.add((float)(2 * r * Math.random()));
			C.add(0.1f);
			PointCount++;
			
		}
		

		// The copy runs after the loop, so vertex and color hold everything now in V and C.
		vertex = new float[V.size()];
		for(int i=0;i<V.size();i++)
			vertex[i]=(float)V.get(i);
		
		color = new float[C.size()];
		for(int i=0;i<C.size();i++)
			color[i]=(float)C.get(i);
		
	}
	

	/**
	 * Uses the same two-arm layout as make: kr scales the radius, ka the winding, ks the in-plane
	 * scatter and kh the height, and colors have no random factor.
	 */
	public void makePrev(int StarCount, float ks, float kh, float ka, float kr)
	{
		float x, a, y, z, r;
		
		for (int i=0; i<StarCount/2; i++)
		{
			r = kr * (float)(1.0 * i * i / (StarCount*StarCount/4));
			a = (float)(8f * ka * Math.PI * i / StarCount);
			x = (float)(r * Math.cos(a))+(float)((Math.random() - Math.random())*(0.5) * ks* (1-r));
			y = (float)(r * Math.sin(a))+(float)((Math.random() - Math.random())*(0.5) * ks* (1-r));
			z = (float)((Math.random() - Math.random()) * (0.2) *  kh * (1-r));
			V.add(x);
			V.add(y);
			V.add(z);
			C.add(1f * (1-2*r));
			C.add(0.4f);
			C.add(2 * r);
			C.add(0.1f);
			PointCount++;
			
			r = kr * (float)(1.0 * i * i / (StarCount*StarCount/4));
			a = (float)(8f * ka * Math.PI * i / StarCount);
			x = (float)(-r * Math.cos(a))+(float)((Math.random() - Math.random())*(0.5) * ks * (1-r));
			y = (float)(-r * Math.sin(a))+(float)((Math.random() - Math.random())*(0.5) * ks * (1-r));
			z = (float)((Math.random() - Math.random()) * (0.2) *  kh * (1-r));
			V.add(x);
			V.add(y);
			V.add(z);
			C.add(1f * (1-2*r));
			C.add(0.4f);
			C.add(2 * r);
			C.add(0.1f);
			PointCount++;
			
		}
		

		vertex = new float[V.size()];
		for(int i=0;i<V.size();i++)
			vertex[i]=(float)V.get(i);
		
		color = new float[C.size()];
		for(int i=0;i<C.size();i++)
			color[i]=(float)C.get(i);
		
	}
	
	
	public void MakePrev2(int StarCount, float ks, float kh, float ka, float sk, float kr, int ColorModel)
	{
		float x, hue, y, z, r, t;
		
		// The solver has relative and absolute accuracy 0.01, and each solve call allows at most
		// 1000 evaluations.
		BaseUnivariateSolver<UnivariateFunction>  BUS = new BrentSolver(0.01, 0.01);
		// Counts stars whose solve threw; those stars are skipped, so fewer than StarCount may be
		// added.
		int mistakes=0;
		
		for (int i=0; i<StarCount; i++)
		{
			try
			{
			// disc's root is the F-quantile of 1−(1+t)e^−t, which is about 0.96 at t=5, so targets
			// below 0.95 have a root in the bracket; F=0.5 gives t≈1.68 and r≈0.84.
			r=(float)BUS.solve(1000, new disc((float)(Math.random()*0.95)), 0, 5)/2;
			
			// Sampled angles have density proportional to 1 + ks·cos(sk·t), so stars bunch near
			// the peaks of the cosine.
			t=(float)BUS.solve(1000, new wave((float)Math.random(), ks, sk), 0, 2*Math.PI);
			// hue in degrees derived from the angle before winding
			hue=(2*t/(float)Math.PI*180)%360;
			// Adding ka·ln r winds a logarithmic spiral: r=1 leaves t unchanged, and r=0.5 with
			// ka=1 shifts it by about −0.69 rad.
			t = (float)(t + ka * Math.log(r));
			
			x = (float)(r*Math.sin(t));
			y = (float)(r*Math.cos(t));
			// atanh of a uniform value in (−1,1) gives heavy-tailed heights; for example, 0.5 maps
			// to about 0.55 before scaling by kh.
			z = (float)(kh*new Atanh().value(2*Math.random() - 1));
			
			
			V.add(x);
			V.add(y);
			V.add(z);
			
			if(ColorModel==COLOR_MODEL_RAINBOW)
			{
				// Full saturation and value are used, and the channels are scaled from 0..255 to
				// 0..1.
				C.add((float) Color.red(Color.HSVToColor( new float[] {hue , 1, 1})) / 255);
				C.add((float)  Color.green(Color.HSVToColor( new float[] {hue , 1, 1})) / 255);
				C.add((float)  Color.blue(Color.HSVToColor( new float[] {hue , 1, 1})) / 255);
				C.add(1f);
			}
					
			if(ColorModel==COLOR_MODEL_MAIN_BLUE)
			{
				C.add(0.2f);
				C.add(0.4f);
				C.add(1f);
				C.add(1f);	
			}
			
			
			
			PointCount++;
			}
			catch (Exception e)
			{
				mistakes++;
			}		
		}	
		
		// 2000 yellow bulge stars with scale 0.3 are added before the copy, so they appear in
		// vertex and color.
		MakeBalje(0.3f, 2000);
		
		vertex = new float[V.size()];
		for(int i=0;i<V.size();i++)
			vertex[i]=(float)V.get(i);
		
		color = new float[C.size()];
		for(int i=0;i<C.size();i++)
			color[i]=(float)C.get(i);
		
	}
	
		
	
	/**
	 * Appends bulge stars to V and C only; the caller must copy them into vertex and color.
	 */
	public void MakeBalje(float R0, int StarCount)
	{
		for (int i=0; i<StarCount; i++)
		{
			float k,r,a,h;

			// √k stays below about 0.79, so r = R0·√k/(1−√k) stays under about 3.8·R0; k=0.25
			// gives r=R0.
			k=(float)(0.625f*Math.random());
			a=(float)(2*Math.PI*Math.random());
			// asin of a uniform value makes sin h uniform, which spreads directions evenly over
			// the sphere.
			h=(float)Math.asin(2*Math.random()-1);
			r=(float)(R0*Math.sqrt(k)/(1-Math.sqrt(k)));
		
			V.add((float)(r*Math.cos(h)*Math.cos(a)));
			V.add((float)(r*Math.cos(h)*Math.sin(a)));
			V.add((float)(r*Math.sin(h)));
			C.add(1f);
			C.add(1f);
			C.add(0f);
			C.add(1f);
			PointCount++;
		}
	}
	

	/**
	 * Gives the angular cumulative function used by MakePrev2; T is the target fraction, and k and
	 * s set the amplitude and frequency of the sine term.
	 */
	private static class wave implements UnivariateFunction
	{ 
		float T;
		float k;
		float s;
		
		public wave(float T0,float k0, float s0)
		{
			T=T0;
			k=k0;
			s=s0;
		}
		
		
		public double value(double t)
		{ 
			return 1 / (2 * Math.PI) * (t+(k/s)*Math.sin(s*t)) - T; 
		} 
	} 
	
	
	
	/**
	 * Gives the Gamma(2,1) cumulative distribution minus F, so its root is the F-quantile.
	 */
	private static class disc implements UnivariateFunction
	{ 
		float F;
		
		public disc(float T0)
		{
			F=T0;
		}
		
		
		public double value(double t)
		{ 
			return 1 - (1 + t) * Math.exp(-t) - F; 
		} 
	} 
	
	
	/**
	 * Replaces the lists and zeroes the count so the next build starts with no stars.
	 */
	public void clear()
	{
		vertex = null;
		color = null;
		V = new Vector();
		C = new Vector();
		PointCount = 0;
		
	}
	

}
