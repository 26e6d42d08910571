package dk.lordatix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

/**
 * Shows the about screen. Touching the logo shakes it through a chain of short translations while
 * the device vibrates.
 */
public class AboutActivity extends Activity {

	ImageView iV;
	TranslateAnimation transAnim;
	ArrayList<Animation> animList;
	int animCounter;
	int nbrAnimations = 30;
	int frameDuration = 1;
	/**
	 * Offsets are drawn from 0 to maxDist-1, so each jump stays within 11 pixels of the start on
	 * each axis.
	 */
	int maxDistX = 12;
	int maxDistY = 12;

	Vibrator vibrator;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		iV = (ImageView)findViewById(R.id.studiomasarinlogo);
		iV.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				StartAnimation();
				// Returns false so the touch is not consumed by this listener.
				return false;
			}
		});	    
	    
	    vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);		

		TextView tvCopyright = (TextView)findViewById(R.id.bylineText);
		
		tvCopyright.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A tap is a down and an up event: the page opens once, on the up
				if (event.getAction() != MotionEvent.ACTION_UP)
					return true;
				String url = getResources().getString(R.string.aboutURL);
			    Intent i = new Intent(Intent.ACTION_VIEW);
			    i.setData(Uri.parse(url));
			    startActivity(i);
			    
				return true;
			}
		});	    
		
	}

	/**
	 * Builds all nbrAnimations steps up front and starts the first one. Each step's end listener
	 * starts the next.
	 */
	private void StartAnimation() {
		
		int lastX = 0, lastY = 0;
		
		animList = new ArrayList<Animation>();
		animCounter = 0; 	// Counts played animations; onAnimationEnd starts the next one from the list
		
		boolean posDir = true; // Will jump between neg and pos dir of x and y axis
		
		Random rand = new Random();		
		
		for (int i=0; i<nbrAnimations; i++) {			

			int newX = rand.nextInt(maxDistX);
			int newY = rand.nextInt(maxDistY);
			
			// TranslateAnimation(fromX, toX, fromY, toY)
			if (posDir) {
				transAnim = new TranslateAnimation(lastX, newX, lastY, newY);
				posDir = false;
			}
			else {
				// Every second step mirrors the offset to the negative side, so the logo jumps
				// back and forth across its origin; the next step starts where this one ends.
				newX = -newX;
				newY = -newY;
				transAnim = new TranslateAnimation(lastX, newX, lastY, newY);
				posDir = true;
			}
			
			lastX = newX;
			lastY = newY;
			
			transAnim.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {}
	
				@Override
				public void onAnimationRepeat(Animation animation) {}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					nextAnimation();
				}
			});
			
			// Each step lasts 1 ms.
			transAnim.setDuration(frameDuration);

			// Filling before and after keeps the logo at each step's offset instead of snapping
			// back between steps.
			transAnim.setFillEnabled(true);
			transAnim.setFillBefore(true);
			transAnim.setFillAfter(true);
			
			animList.add(transAnim);
			
		}
		
	    iV.startAnimation(animList.get(0));
	    // Vibrates for up to 3000 ms. nextAnimation cancels it when the chain ends.
	    vibrator.vibrate(3000);
	}		
	
	private void nextAnimation() {
		animCounter++;
		
		// The chain stops once all nbrAnimations steps have played, and only then is the vibration
		// cancelled.
		if (animCounter < nbrAnimations)
			iV.startAnimation(animList.get(animCounter));
		else
			vibrator.cancel();
		
	}
	
}
