/*
 * Loads an event by the id passed in the intent, then that event's activity type, then that type's
 * tip, on a background thread while a progress dialog covers the screen. It then fills the tip
 * screen with the type's name, the tip's description and up to two pictures. Each lookup runs only
 * if the one before it returned non-null. Fields written in doInBackground are read in
 * onPostExecute on the UI thread. showFullImage uses the picture id stored in an image view's tag
 * to show that picture full screen, and hideFullImage restores the normal layout.
 */
package dk.lordatix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Denne klasse har til opgave at hente og vise tips fra serveren.
 */
public class ShowTipActivity extends Activity {
	AlertDialog.Builder builder;
	Context ctx;
	Event ev;
	Tip tip = null;
	Event event = null;
	ActivityType activityType = null;
	ProgressDialog workingDialog;
	ImageView fullImage;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tip);
		ctx = getApplicationContext();								
		Bundle bundle = getIntent().getExtras();
		// Bundle.getLong yields 0 when the extra is absent, and that 0 is then used as the event
		// id.
		Long eventId = bundle.getLong("eventId");
		fetchTip(eventId);
		fullImage = (ImageView)findViewById(R.id.fullImage);
	}



	@SuppressWarnings("unchecked")
	private void fetchTip(Long eventId) {
		// The dialog is indeterminate and not cancelable; it is closed at the end of onPostExecute
		// whether or not data arrived, and again in onDestroy.
		workingDialog = ProgressDialog.show(this, "", getString(R.string.waiting_for_data), true);

		new AsyncTask<Long, Void, Void>(){
			@Override
			protected Void doInBackground(Long... eventId) {		
				// hent event
				event = DB.gaeGetEvent(ctx, eventId[0]);				
				// A null event leaves activityType null, so the tip lookup below is skipped as
				// well.
				if(event != null){
					//hent tilhørende activityType
					activityType = DB.gaeGetActivityType(ctx, event.getActivity().getId());
				}
				if(activityType != null){
					//hent tip
					tip = DB.gaeGetTip(ctx, activityType.getTip().getId());
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void nothing) {	
				// If either lookup failed, the views keep their layout defaults and only the
				// dialog is closed.
				if (activityType != null && tip != null) {
					TextView tvHeader = (TextView)findViewById(R.id.tipEventHeader);
					tvHeader.setText(activityType.getName());

					TextView tvDescription;
					tvDescription = (TextView)findViewById(R.id.tipDescription);					
					tvDescription.setText(tip.getDescription());


					ImageView iv1 = (ImageView)findViewById(R.id.tipImage1);
					ImageView iv2 = (ImageView)findViewById(R.id.tipImage2);					
					ArrayList<Long> picResList = tip.getPictures();

					// An empty list hides the whole image section. With one picture only the first
					// view changes and the second keeps its layout image. Pictures after the
					// second are not shown.
					if (picResList.size() == 0) 
					{	// skjul hele billede-sektionen
						findViewById(R.id.imagesLayout).setVisibility(View.GONE);
					} 
					else 
					{	// skift billede for 0.te
						if(picResList.size()>0){
							iv1.setImageDrawable(getResources().getDrawable(DB.getTipPictureResource(picResList.get(0))));	
							// The tag keeps the picture id so that showFullImage can resolve the
							// same drawable later.
							iv1.setTag(picResList.get(0));
						}
						// skift billede for 1.te
						if(picResList.size()>1) {
							iv2.setImageDrawable(getResources().getDrawable(DB.getTipPictureResource(picResList.get(1))));
							iv2.setTag(picResList.get(1));
						}
					}
				}
				workingDialog.dismiss();
			}
		}.execute(eventId);
	}

	// ---- metode der skiftet fuldskaerm naar der klikkes et der ----

	public void showFullImage (View v){		
		// v must be an image view that was tagged in onPostExecute, because the cast reads its
		// Long picture id back.
		fullImage.setImageDrawable(getResources().getDrawable(DB.getTipPictureResource((Long)v.getTag())));
		findViewById(R.id.fullImage).setVisibility(View.VISIBLE);
		// Hiding the main layout leaves the full image alone on screen; hideFullImage reverses
		// both visibilities.
		findViewById(R.id.RelativeLayout1).setVisibility(View.GONE);		
	}

	public void hideFullImage (View v){
		findViewById(R.id.fullImage).setVisibility(View.GONE);
		findViewById(R.id.RelativeLayout1).setVisibility(View.VISIBLE);
	} 

	// ------------------------------------------------------------------------
	// Luk aktiviteten
	// ------------------------------------------------------------------------

	public void gotoDismiss(View v){
		finish();
	}

	@Override
	protected void onDestroy() {
		// The screen can go (a rotation, say) while its task still runs: its dialog goes with it
		workingDialog.dismiss();
		super.onDestroy();
	}
}
