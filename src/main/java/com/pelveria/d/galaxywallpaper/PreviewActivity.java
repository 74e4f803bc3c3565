/*
 * Provides a preview screen in which five seek bars and a text field write galaxy parameters as
 * text into WallpaperSettings fields. PreviewFragment.ren2 reloads when a slider other than the
 * fifth is released or when the text is submitted. Load turns the stored text back into slider
 * positions and labels, and needs every view found first, which is why onCreate calls it last. An
 * interstitial ad is requested on creation and shown on destroy only if it has loaded.
 */
package com.pelveria.d.galaxywallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class PreviewActivity extends Activity
{

	SeekBar mSeekBar;
	SeekBar mSeekBar2;
	SeekBar mSeekBar3;
	SeekBar mSeekBar4;
	SeekBar mSeekBar5;

	TextView mTextView;
	TextView mTextView2;
	TextView mTextView3;
	TextView mTextView4;
	TextView mTextView5;

	private InterstitialAd interstitial;
	
	EditText sk;

	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview_main);
		
		// The ad starts loading early so it may be ready by onDestroy; if it is not,
		// displayInterstitial shows nothing.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.banner_ad_unit_id));		
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
				
		
		
		sk = (EditText) findViewById(R.id.editText);
		// The text is stored unparsed before the preview reloads, and returning true consumes the
		// editor action.
		sk.setOnEditorActionListener(new TextView.OnEditorActionListener() { @Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				WallpaperSettings.sk.setText(v.getText().toString());
				PreviewFragment.ren2.Load();
				return true;
			}

		});
		
		
		mTextView = (TextView) findViewById(R.id.textView);
		mTextView2 = (TextView) findViewById(R.id.textView2);
		mTextView3 = (TextView) findViewById(R.id.textView3);
		mTextView4 = (TextView) findViewById(R.id.textView4);
		mTextView5 = (TextView) findViewById(R.id.textView5);

		mSeekBar = (SeekBar) findViewById(R.id.seekBar);
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
			{
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
				{
					// each slider step stands for 500 stars
					String s=""+progress*500;
					// Load divides by 500 to get the position back; 6000 stars gives progress 12.
					WallpaperSettings.starCount.setText(s);
									
					mTextView.setText(getString(R.string.Number_of_stars) + (progress*500));
					
				}

				@Override
				public void onStartTrackingTouch(SeekBar p1)
				{}

				@Override
				public void onStopTrackingTouch(SeekBar p1)
				{
					PreviewFragment.ren2.Load();
				}

			});

			
		mSeekBar2 = (SeekBar) findViewById(R.id.seekBar2);
		mSeekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
			{
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
				{
					// Stores progress/50, so progress 25 gives 0.5; Load multiplies by 50 to
					// reverse this.
					String s=""+((float)progress/50);
					WallpaperSettings.ks.setText(s);					
					
					mTextView2.setText(getString(R.string.Arms_contrast) +((float)progress/50));
				}

				@Override
				public void onStartTrackingTouch(SeekBar p1)
				{}

				@Override
				public void onStopTrackingTouch(SeekBar p1)
				{
					PreviewFragment.ren2.Load();
				}

			});
			
			
						
			mSeekBar3 = (SeekBar) findViewById(R.id.seekBar3);
			mSeekBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
				{
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
					{
						// Stores progress/100; Load multiplies by 100.
						String s=""+((float)progress/100);
						WallpaperSettings.kh.setText(s);				
		
						mTextView3.setText(getString(R.string.Galaxy_thickness)+((float)progress/100));
					}

					@Override
					public void onStartTrackingTouch(SeekBar p1)
					{}

					@Override
					public void onStopTrackingTouch(SeekBar p1)
					{
						PreviewFragment.ren2.Load();
					}

				});
			
								
				mSeekBar4 = (SeekBar) findViewById(R.id.seekBar4);
				mSeekBar4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
					{
						@Override
						public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
						{
							// Stores progress/10; Load multiplies by 10.
							String s=""+((float)progress/10);
							WallpaperSettings.ka.setText(s);
							
							
							mTextView4.setText(getString(R.string.Winding_angle)+((float)progress/10));
						}

						@Override
						public void onStartTrackingTouch(SeekBar p1)
						{}

						@Override
						public void onStopTrackingTouch(SeekBar p1)
						{
							PreviewFragment.ren2.Load();
						}

					});
					
				
					mSeekBar5 = (SeekBar) findViewById(R.id.seekBar5);
					mSeekBar5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
						{
							@Override
							public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
							{
								// One slider sets both kr and Distance; progress 40 gives kr 0.4
								// and Distance −2.0.
								String s=""+((float)progress/100);
								WallpaperSettings.kr.setText(s);
								
								s=""+((float)-progress/20); // stored distance is the negated slider value
								WallpaperSettings.Distance.setText(s);
								// The renderer distance changes live while dragging, since this
								// slider triggers no reload on release.
								Ren2.distance=Float.parseFloat(WallpaperSettings.Distance.getText());

								// The label shows the positive value, while the stored value is
								// negative.
								mTextView5.setText(getString(R.string.Distance)+((float)progress/20));
							}

							@Override
							public void onStartTrackingTouch(SeekBar p1)
							{}

							@Override
							public void onStopTrackingTouch(SeekBar p1)
							{

							}

						});
						
						
						
						
						
		// Listeners are already attached, so each setProgress in Load that moves a bar calls
		// onProgressChanged, which writes the rounded value back and, for the fifth bar, also
		// overwrites kr.
		Load();
	}

	public void Load()
	{
		sk.setText(WallpaperSettings.sk.getText());
		
		// starCount must hold an integer string, or parseInt throws.
		mSeekBar.setProgress(Integer.parseInt(WallpaperSettings.starCount.getText())/500);
		mTextView.setText(getString(R.string.Number_of_stars)+WallpaperSettings.starCount.getText());
		
		// The cast truncates, so 0.33 becomes 16, and the listener may then store 0.32.
		mSeekBar2.setProgress((int)(Float.parseFloat(WallpaperSettings.ks.getText())*50));
		mTextView2.setText(getString(R.string.Arms_contrast)+WallpaperSettings.ks.getText());
		
		mSeekBar3.setProgress((int)(Float.parseFloat(WallpaperSettings.kh.getText())*100));
		mTextView3.setText(getString(R.string.Galaxy_thickness)+WallpaperSettings.kh.getText());
		
		mSeekBar4.setProgress((int)(Float.parseFloat(WallpaperSettings.ka.getText())*10));
		mTextView4.setText(getString(R.string.Winding_angle)+WallpaperSettings.ka.getText());
		
		// Distance is negated before scaling; −2.0 gives progress 40.
		mSeekBar5.setProgress((int)(-Float.parseFloat(WallpaperSettings.Distance.getText())*20));
		mTextView5.setText(getString(R.string.Distance) +WallpaperSettings.Distance.getText());
		Ren2.distance=Float.parseFloat(WallpaperSettings.Distance.getText());
					
	}
	
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// RendererManage.renderer1 reloads so it reflects any settings changed on this screen.
		RendererManage.renderer1.Load();
		displayInterstitial();
	}
	
	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}
	
}
