package com.dornetor.chocolate.toffi.lolipop.wallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class cycling extends Activity {
	// Values read from the "popup" preferences in onCreate
	String shareMimeType  = "";  // sharing MIME type
	String linkPrefix     = "";
	String appsMarker     = "";
	String conversionSetting = "";
	String storePackage   = "";  // package preferred for opening links
	String emptyDefault   = ""; // general empty fallback
	String storeUrlPrefix = ""; // URL prefix used with the target package
	String alertUnknown   = "";
	SharedPreferences prefs;
	String moreAppsAdKey; // value of the "growers" preference
	String webUrlPrefix   = ""; // prefix for the sharing message and the fallback link
	SharedPreferences.Editor prefsEditor;


	// Opens the link in the target package if it can handle it, otherwise via the fallback prefix
	public void openInStore(Context context, String appId) {
		// Only activities from storePackage are used, matched by exact package name, and the
		// first match wins. An empty storePackage matches none, so the link goes to the fallback.
		final Intent queryIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrlPrefix+appId));
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> resolveInfos = pm.queryIntentActivities(queryIntent, 0);

		boolean installedLocal = false;
		for (ResolveInfo info : resolveInfos) {
			if (info.activityInfo.applicationInfo.packageName.equals(storePackage )) {
				ActivityInfo activity = info.activityInfo;
				ComponentName name = new ComponentName(activity.applicationInfo.packageName,
						activity.name);
				// NEW_TASK lets startActivity work from any Context, not just an Activity.
				// CLEAR_TOP and RESET_TASK_IF_NEEDED bring an already running target to the front.
				queryIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				queryIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				queryIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				queryIntent.setComponent(name);

				context.startActivity(queryIntent);
				installedLocal = true;
				break;
			}
		}
		// The fallback uses webUrlPrefix, not storeUrlPrefix, with the same argument. If
		// nothing handles it, startActivity throws ActivityNotFoundException.
		if (!installedLocal) {
			context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(webUrlPrefix+appId)));
		}
	}

	public void exits(View view){
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.robert);

		Button closeButton=findViewById(R.id.akshay);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		// These fields must be loaded before any click handler runs, because openInStore and the
		// share menu read them.
		prefs = this.getSharedPreferences("popup", MODE_PRIVATE);

		appsMarker = prefs.getString("know", emptyDefault);

		moreAppsAdKey       = prefs.getString("growers", emptyDefault);
		storeUrlPrefix      = prefs.getString("vast", emptyDefault);
		webUrlPrefix        = prefs.getString("wine", emptyDefault);
		linkPrefix          = prefs.getString("offence", emptyDefault);
		conversionSetting   = prefs.getString("conversion", emptyDefault);
		storePackage        = prefs.getString("evans", emptyDefault);
		shareMimeType       = prefs.getString("jessie", emptyDefault);
		alertUnknown        = prefs.getString("disclosed", emptyDefault);


		// lure also writes "dora", from "posing". Whichever screen opened last decides the value.
		getSharedPreferences("popup", MODE_PRIVATE)
				.edit()
				.putString("dora", appsMarker)
				.apply();


		TextView titleText = findViewById(R.id.analyzes);
		TextView card1Name = findViewById(R.id.boring);
		ImageView card1Image = findViewById(R.id.benjamin);


		titleText.setText(prefs.getString("apples", emptyDefault));
		card1Name.setText(prefs.getString("solar", emptyDefault));

		TextView card1Text = findViewById(R.id.tyrosine);
		// Every card's second text shows the same "tragedy" value.
		card1Text.setText(prefs.getString("tragedy", emptyDefault));
		card1Image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The link key is read at click time, so preference changes made after onCreate
				// still apply.
				openInStore(cycling.this, prefs.getString("england", emptyDefault));
			}
		});



		final ImageView card2Image = findViewById(R.id.agastiagastya);
		TextView card2Name = findViewById(R.id.compiled);
		TextView card2Text = findViewById(R.id.ghetto);
		card2Name.setText(prefs.getString("portals", emptyDefault));
		card2Text.setText(prefs.getString("tragedy", emptyDefault));
		card2Image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openInStore(cycling.this, prefs.getString("horse", emptyDefault));
			}
		});

		final ImageView card3Image = findViewById(R.id.penn);
		TextView card3Name = findViewById(R.id.gaganjyot);
		TextView card3Text = findViewById(R.id.mountain);
		card3Name.setText(prefs.getString("inverse", emptyDefault));
		card3Text.setText(prefs.getString("tragedy", emptyDefault));
		card3Image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openInStore(cycling.this, prefs.getString("ashutosh", emptyDefault));
			}
		});

		final ImageView card4Image = findViewById(R.id.shaukat);
		TextView card4Name = findViewById(R.id.neat);
		TextView card4Text = findViewById(R.id.scheduler);
		card4Name.setText(prefs.getString("rocket", emptyDefault));
		card4Text.setText(prefs.getString("tragedy", emptyDefault));
		card4Image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openInStore(cycling.this, prefs.getString("desc", emptyDefault));
			}
		});

		final ImageView card5Image = findViewById(R.id.prolyte);
		TextView card5Name = findViewById(R.id.bansilal);
		TextView card5Text = findViewById(R.id.reasons);
		card5Name.setText(prefs.getString("nemo", emptyDefault));
		card5Text.setText(prefs.getString("tragedy", emptyDefault));
		card5Image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openInStore(cycling.this, prefs.getString("occurrence", emptyDefault));
			}
		});

		final ImageView card6Image = findViewById(R.id.saket);
		TextView card6Name = findViewById(R.id.liable);
		TextView card6Text = findViewById(R.id.granted);
		card6Name.setText(prefs.getString("openness", emptyDefault));
		card6Text.setText(prefs.getString("tragedy", emptyDefault));
		card6Image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openInStore(cycling.this, prefs.getString("madhumay", emptyDefault));
			}
		});

		final ImageView card7Image = findViewById(R.id.tribes);
		TextView card7Name = findViewById(R.id.zaiden);
		TextView card7Text = findViewById(R.id.naitik);
		card7Name.setText(prefs.getString("jaichand", emptyDefault));
		card7Text.setText(prefs.getString("tragedy", emptyDefault));
		card7Image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openInStore(cycling.this, prefs.getString("quilt", emptyDefault));
			}
		});

		final ImageView card8Image = findViewById(R.id.maxim);
		TextView card8Name = findViewById(R.id.debit);
		TextView card8Text = findViewById(R.id.mackay);
		card8Name.setText(prefs.getString("alabhya", emptyDefault));
		card8Text.setText(prefs.getString("tragedy", emptyDefault));
		card8Image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openInStore(cycling.this, prefs.getString("slut", emptyDefault));
			}
		});

		RelativeLayout mainLL = findViewById(R.id.mainLL);
		mainLL.setBackgroundColor(Color.BLACK);

		// Only parkinson41 of the stored JSON is used here.
		final String breakers = prefs.getString("breakers", emptyDefault);
		Gson gson = new Gson();
		PopupConfig config = gson.fromJson(breakers, PopupConfig.class);
		// An absent or empty "breakers" parses to null, read as an empty object.
		if (config==null) { config=new PopupConfig(); }
		// A missing parkinson41 becomes "" so AdList can split it.
		if (config.parkinson41==null) { config.parkinson41=""; }


		AdManager.init(this);

		// A malformed list leaves every limit at 0 and both keys at "".
		AdList moreAppsList = new AdList(config.parkinson41);

		// The checks short-circuit left to right, so the AdManager calls after a failing check never
		// run. "consoles" must be below 1 and "aaron" must be true.
		if (	AdManager.getImpressions(cycling.this, moreAppsAdKey) < moreAppsList.maxImpressions
				&& AdManager.getClicks(cycling.this, moreAppsAdKey) < moreAppsList.maxClicks
				&& prefs.getLong("consoles", 0) < 1
				&& prefs.getBoolean("aaron", false)
				&& AdManager.shouldShowInterstitial(cycling.this, moreAppsAdKey, moreAppsList.offsetAttempts,
						moreAppsList.spacing, moreAppsList.clickCap)) {

			AdManager.setNetwork(moreAppsList.network);
			AdManager.loadInterstitial(moreAppsList.placementId, cycling.this, moreAppsList.countdownMillis,
					moreAppsAdKey);
		}

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.civilian, menu);
		return super.onCreateOptionsMenu(menu);
	}

	//executes on menu item selection
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_share) {

			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			// The shared text is webUrlPrefix followed by this app's package name.
			sendIntent.putExtra(Intent.EXTRA_TEXT, webUrlPrefix+getPackageName());
			sendIntent.setType(shareMimeType);
			startActivity(sendIntent);

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	//event handler for paused activity
	@Override
	protected void onPause(){
		super.onPause();
	}

	//event handler for resumed activity
	@Override
	protected void onResume(){
		super.onResume();
	}

	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		// The result is passed only to AdManager; super is not called.
		AdManager.onResult(reqCode, resultCode, data);
	}

}
