/*
 * Shows a popup screen whose texts, button labels and ad settings come from the "popup" shared
 * preferences, seeded from R.xml.popup, plus a JSON PopupConfig stored under "breakers". onCreate
 * reads the settings, chooses between a rating-style layout and a plain one, and may load or
 * preload interstitials through AdManager within AdList limits. The "dora" preference is state
 * shared by the click listeners and the lifecycle methods: it is reset to homeMarker in onCreate,
 * onResume and onDestroy. A link launch sets it to awayMarker, so the next onResume finishes the
 * activity unless that value matches a kept marker. The three listeners open the store or a link,
 * show a preloaded ad, or close the screen.
 */
package com.dornetor.chocolate.toffi.lolipop.wallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

public class shankha extends Activity {

	/**
	 * Counters loaded from preferences in onCreate. rateClicks and hideCount are also incremented
	 * in memory next to their stored copies "consoles" and "murray", so later checks in the same
	 * session see the new value without rereading preferences.
	 */
	long audioslaveCount, mentCount, blogthisCount, wagonCount, plateauCount,
			rateClicks, hideCount;
	private InterstitialAd interstitialAd;
	/**
	 * Settings read once in onCreate; the markers are compared with the "dora" preference in
	 * onResume and written to it by the click handlers. innings is set to an empty string rather
	 * than read.
	 */
	String homeMarker, openAdKey, preloadAdKey, countdownMarker, adMarker, awayMarker,
			totalAdKey, volt, arthur, storePackage, innings, instance, sanobar, parliament,
			saunders, gals, sweat, newsweek, storeUrlPrefix, webUrlPrefix, linkPrefix,
			conversion, defaultLaunchFlags, club;
	/**
	 * Comes from "decatur", or from the "tight" string when that key is absent, and is added to
	 * the link intent in LaunchListener.
	 */
	int launchFlags;
	PopupConfig settings;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	/**
	 * Reset to 0 in each onCreate, so the onResume that directly follows creation counts as 1.
	 */
	long resumeCount;
	Button primaryButton, secondaryButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With readAgain false, defaults from R.xml.popup are written only the first time, so
		// values already stored are kept.
		PreferenceManager.setDefaultValues(this, "popup", MODE_PRIVATE, R.xml.popup, false);
		resumeCount = 0;
		settings = new PopupConfig();

		prefs = getSharedPreferences("popup", MODE_PRIVATE);

		homeMarker = prefs.getString("coop", "");
		openAdKey = prefs.getString("siena", "");
		preloadAdKey = prefs.getString("rebels", "");
		countdownMarker = prefs.getString("posing", "");
		adMarker = prefs.getString("abdulghafoor", "");
		awayMarker = prefs.getString("yashodhan", "");
		totalAdKey = prefs.getString("notation", "");
		volt = prefs.getString("volt", "");
		arthur = prefs.getString("arthur", "");
		storePackage = prefs.getString("evans", "");
		innings = "";
		instance = prefs.getString("instance", "");
		sanobar = prefs.getString("sanobar", "");
		parliament = prefs.getString("parliament", "");
		saunders = prefs.getString("saunders", "");
		gals = prefs.getString("gals", "");
		sweat = prefs.getString("sweat", "");
		newsweek = prefs.getString("newsweek", "");
		storeUrlPrefix = prefs.getString("vast", "");
		webUrlPrefix = prefs.getString("wine", "");
		linkPrefix = prefs.getString("offence", "");
		conversion = prefs.getString("conversion", "");
		defaultLaunchFlags = prefs.getString("tight", "");

		club = prefs.getString("club", "");

		// Any value that is not a decimal int makes parseInt throw NumberFormatException, and
		// onCreate fails.
		launchFlags = Integer.parseInt(prefs.getString("decatur", defaultLaunchFlags));
		// Resetting "dora" to homeMarker here gives onResume a baseline. A later click may
		// overwrite it with awayMarker before leaving for another activity.
		getSharedPreferences("popup", MODE_PRIVATE).edit().putString("dora", homeMarker).apply();

		Gson gson = new Gson();

		String json = prefs.getString("breakers", "");

		// An absent or empty "breakers" parses to null, read as an empty object.
		PopupConfig obj = gson.fromJson(json, PopupConfig.class);
		if (obj == null) {
			obj = new PopupConfig();
		}
		// Missing counters default to 0.
		audioslaveCount = prefs.getLong("audioslave", 0);
		mentCount = prefs.getLong("ment", 0);
		blogthisCount = prefs.getLong("blogthis", 0);
		wagonCount = prefs.getLong("wagon", 0);
		plateauCount = prefs.getLong("plateau", 0);
		rateClicks = prefs.getLong("consoles", 0);
		hideCount = prefs.getLong("murray", 0);

		setContentView(R.layout.arab);
		primaryButton = findViewById(R.id.gains);
		primaryButton.setText(prefs.getString("rocks", ""));

		secondaryButton = findViewById(R.id.molecule);
		secondaryButton.setText(prefs.getString("hannover", ""));
		// Each listener holds this activity. LaunchListener parses "breakers" when it is built, so
		// it uses the config as stored at onCreate.
		primaryButton.setOnClickListener(new LaunchListener(shankha.this));
		secondaryButton.setOnClickListener(new PurchaseListener(
				shankha.this));
		Button exitButton = findViewById(R.id.keeping);
		RatingBar ratingBar = findViewById(R.id.repetitive);
		ratingBar.setVisibility(View.GONE);
		exitButton.setOnClickListener(new CloseListener(this));

		boolean loadAdNow = false;

		// A null parkinson31 becomes "" because it is handed straight to the AdList constructor.
		if (obj.parkinson31 == null) {
			obj.parkinson31 = "";
		}
		AdManager.init(shankha.this);
		AdList openList = new AdList(obj.parkinson31);
		// All five conditions must hold: impressions and clicks under the AdList caps, no recorded
		// store click, "aaron" true, and AdManager's spacing check. For example, with
		// maxImpressions 3 and 3 impressions already counted, no ad loads.
		if ((AdManager.getImpressions(shankha.this, openAdKey) < openList.maxImpressions)
				&& (AdManager.getClicks(shankha.this, openAdKey) < openList.maxClicks)
				&& (prefs.getLong("consoles", 0) < 1)
				&& prefs.getBoolean("aaron", false)
				&& AdManager.shouldShowInterstitial(shankha.this, openAdKey, openList.offsetAttempts,
						openList.spacing, openList.clickCap)) {
			loadAdNow = true;
		}

		// hideCount only grows when the second button is hidden below. After five such showings
		// this branch is skipped and the "ikshu" text is used instead.
		if (((AdManager.getImpressions(shankha.this, totalAdKey) == 0) && (!loadAdNow))
				&& (rateClicks < 1) && (hideCount < 5)) {
			{
				((TextView) findViewById(R.id.nest)).setText(prefs.getString(
						"turks", ""));
				ratingBar.setVisibility(View.VISIBLE);
				gson = new Gson();
				json = prefs.getString("breakers", "");
				obj = gson.fromJson(json, PopupConfig.class);
				if (obj == null) {
					obj = new PopupConfig();
				}
				if (obj.parkinson32 == null) {
					obj.parkinson32 = "";
				}
				AdList preloadList = new AdList(obj.parkinson32);
				// Either clause hides the button. For example, blogthis 10 plus wagon 6 gives 16,
				// over 15, and audioslave 1 plus ment 1 gives 2, over 1, so it hides whatever
				// alexander or conducts hold.
				if (((!prefs.getBoolean("aaron", false) || (AdManager.getImpressions(
						shankha.this, totalAdKey) == 0))
						&& ((audioslaveCount + mentCount) > obj.alexander) && club
						.equals(obj.conducts))
						|| ((blogthisCount + wagonCount > 15) && ((audioslaveCount + mentCount) > 1))) {
					// Hide the second button and center the remaining one
					secondaryButton.setVisibility(View.GONE);
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) primaryButton
							.getLayoutParams();
					// A value of 0 removes the right alignment and RelativeLayout.TRUE sets
					// centering. Without both changes the button stays pinned right.
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
					layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

					primaryButton.setLayoutParams(layoutParams);
					editor = prefs.edit();
					// The stored count and hideCount grow together, so the limit of five holds
					// across launches.
					editor.putLong("murray", prefs.getLong("murray", 0) + 1);
					editor.apply();
					prefs = getSharedPreferences("popup", MODE_PRIVATE);
					hideCount++;

				}
			}
		} else {
			((TextView) findViewById(R.id.nest)).setText(prefs.getString(
					"ikshu", ""));
		}
		((TextView) findViewById(R.id.noon)).setText(prefs
				.getString("lakes", ""));
		((TextView) findViewById(R.id.grouped)).setText(prefs.getString(
				"lawson", ""));

		// loadAdNow was decided before the layout texts were set. Acting on it is deferred until
		// the screen is filled.
		if (loadAdNow) {
			// Every load or preload in this class calls setNetwork with its own list's network
			// just before it.
			AdManager.setNetwork(openList.network);
			AdManager.loadInterstitial(openList.placementId, shankha.this, openList.countdownMillis,
					openAdKey);
		}
		if (obj.parkinson32 == null) {
			obj.parkinson32 = "";
		}
		// The preload runs whatever loadAdNow is. It is gated by the same caps as the open ad but
		// has no spacing check.
		AdList preloadList = new AdList(obj.parkinson32);
		if ((AdManager.getImpressions(shankha.this, preloadAdKey) < preloadList.maxImpressions)
				&& (AdManager.getClicks(shankha.this, preloadAdKey) < preloadList.maxClicks)
				&& (prefs.getLong("consoles", 0) < 1)
				&& prefs.getBoolean("aaron", false)) {
			AdManager.setNetwork(preloadList.network);
			AdManager.preload(preloadList.placementId, shankha.this, preloadAdKey);
		}
	}

	@Override
	protected void onDestroy() {
		// Leaves "dora" at homeMarker, so a later instance starts from the same baseline.
		getSharedPreferences("popup", MODE_PRIVATE).edit().putString("dora", homeMarker).apply();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumeCount += 1;
		// The first resume follows onCreate and is ignored
		if (resumeCount > 1) {
			boolean keepOpen;
			// When "dora" matches none of countdownMarker, adMarker or homeMarker, for example
			// awayMarker after the external launch, the activity finishes below.
			if (getSharedPreferences("popup", MODE_PRIVATE).getString("dora", "")
					.equals(countdownMarker)) {
				keepOpen = true;
			} else if (getSharedPreferences("popup", MODE_PRIVATE).getString("dora", "")
					.equals(adMarker)) {
				// An ad marker keeps the screen open only when AdManager.adKey equals openAdKey.
				keepOpen = AdManager.adKey.equals(openAdKey);
			} else {
				keepOpen = getSharedPreferences("popup", MODE_PRIVATE).getString(
						"dora", "").equals(homeMarker);
			}
			if (keepOpen) {
				Gson gson = new Gson();
				String json = prefs.getString("breakers", "");
				PopupConfig obj = gson.fromJson(json, PopupConfig.class);
				if (obj == null) {
					obj = new PopupConfig();
				}
				if (obj.parkinson32 == null) {
					obj.parkinson32 = "";
				}
				AdList preloadList = new AdList(obj.parkinson32);
				if ((AdManager.getImpressions(shankha.this, preloadAdKey)
						< preloadList.maxImpressions)
						&& (AdManager.getClicks(shankha.this, preloadAdKey) < preloadList.maxClicks)
						&& (prefs.getLong("consoles", 0) < 1)
						&& prefs.getBoolean("aaron", false)) {
					// When isAdReady holds, nothing runs if AdManager.trackingKey already equals
					// preloadAdKey.
					// Otherwise destroyAds is called before setNetwork and preload.
					if (AdManager.isAdReady(shankha.this)) {
						if (!(AdManager.trackingKey.equals(preloadAdKey))) {
							AdManager.destroyAds(shankha.this);
							AdManager.setNetwork(preloadList.network);
							AdManager.preload(preloadList.placementId, shankha.this,
									preloadAdKey);
						}
					} else {
						AdManager.setNetwork(preloadList.network);
						AdManager.preload(preloadList.placementId, shankha.this, preloadAdKey);
					}
				}
			}
			// Both branches restore "dora" to homeMarker, so the next resume is judged from the same
			// baseline.
			if (keepOpen) {
				getSharedPreferences("popup", MODE_PRIVATE).edit().putString("dora", homeMarker)
						.apply();
			} else {
				getSharedPreferences("popup", MODE_PRIVATE).edit().putString("dora", homeMarker)
						.apply();
				finish();
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards every result to AdManager without calling super.
		AdManager.onResult(requestCode, resultCode, data);
	}

	/**
	 * This looks for a handler of storeUrlPrefix + the argument whose package equals storePackage
	 * and starts it explicitly in a new task. When none resolves, it falls back to webUrlPrefix +
	 * the argument with default resolution, which can throw ActivityNotFoundException to the caller.
	 */
	public void openInStore(Context context, String appId) {
		// The URI is storeUrlPrefix with appId appended directly; no separator is added.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrlPrefix
				+ appId));

		boolean appInstalled = false;
		PackageManager packageManagerObj = context.getPackageManager();
		// Only the first handler from storePackage is started. The task flags are added only on
		// that path, so the fallback intent has none.
		for (ResolveInfo info : packageManagerObj.queryIntentActivities(intent, 0)) {
			if (!info.activityInfo.applicationInfo.packageName.equals(storePackage))
				continue;
			appInstalled = true;
			ActivityInfo activityInfo = info.activityInfo;
			ComponentName componentName = new ComponentName(
					activityInfo.applicationInfo.packageName, activityInfo.name);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setComponent(componentName);
			context.startActivity(intent);
			break;
		}

		// Reached when no handler belongs to storePackage; the web form of the same id is opened
		// instead.
		if (appInstalled == false) {
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrlPrefix
					+ appId));
			context.startActivity(i);
		}
	}

	/**
	 * Handles the primary button. The config is parsed once in the constructor and a null
	 * informing becomes "", so the toLowerCase calls in onClick cannot hit null.
	 */
	class LaunchListener implements View.OnClickListener {
		final shankha activity;
		PopupConfig config;

		LaunchListener(shankha activity) {
			this.activity = activity;
			Gson gson = new Gson();
			String json = prefs.getString("breakers", "");
			config = gson.fromJson(json, PopupConfig.class);
			if (config == null) {
				config = new PopupConfig();
			}
			if (config.informing == null) {
				config.informing = "";
			}
		}

		@Override
		public void onClick(View v) {
			// Same gate as the rating layout in onCreate, but it reads the in-memory counters.
			// After one successful store open, rateClicks is 1 and later clicks take the else
			// branch.
			if ((AdManager.getImpressions(activity, totalAdKey) == 0)
					&& (activity.rateClicks < 1)
					&& (activity.hideCount < 5)) {
				try {
					// If openInStore throws, the counter update is skipped and the activity
					// finishes.
					openInStore(activity, activity.getPackageName());
					activity.editor = activity.prefs.edit();
					activity.editor.putLong("consoles",
							1 + activity.prefs.getLong("consoles", 0));
					activity.editor.apply();
					prefs = getSharedPreferences("popup", MODE_PRIVATE);
					activity.rateClicks++;
				} catch (ActivityNotFoundException anf) {
					activity.finish();
				}
			} else {

				// Parity example: audioslave 2 plus ment 1 gives 3, which is odd, so only a match
				// with arthur opens the link. Only informing is lowercased, so a stored volt or
				// arthur with capitals never matches.
				if ((((activity.audioslaveCount + activity.mentCount) % 2) == 0 && config.informing
						.toLowerCase().equals(volt))
						|| config.informing.toLowerCase().equals(arthur)) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(linkPrefix
									+ activity.prefs.getString("confession", "")));
					// The flags parsed in onCreate from "decatur" or "tight" decide how the link
					// activity is launched.
					intent.addFlags(launchFlags);
					
					try {
						// "dora" is set before starting, so onResume on return sees awayMarker
						// rather than homeMarker.
						getSharedPreferences("popup", MODE_PRIVATE).edit()
								.putString("dora", awayMarker).apply();
						activity.startActivity(intent);
					} catch (ActivityNotFoundException anf) {
						activity.finish();
					}
				} else {
					// Otherwise the in-app cycling screen opens. "dora" is left unchanged, so
					// onResume judges the return by its current value.
					activity.startActivity(new Intent(activity,
							cycling.class));
				}
			}
		}
	}

	/**
	 * Handles the secondary button. Unlike LaunchListener, it rereads "breakers" on each click, so
	 * config changes made while the screen is open take effect.
	 */
	class PurchaseListener implements View.OnClickListener {
		final shankha activity;

		PurchaseListener(shankha activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			Gson gson = new Gson();
			String json = prefs.getString("breakers", "");
			PopupConfig obj = gson.fromJson(json, PopupConfig.class);
			if (obj == null) {
				obj = new PopupConfig();
			}
			if (obj.parkinson32 == null) {
				obj.parkinson32 = "";
			}
			AdList preloadList = new AdList(obj.parkinson32);
			// Every path that does not reach showAd finishes the activity.
			if ((AdManager.getImpressions(activity, preloadAdKey) < preloadList.maxImpressions)
					&& (AdManager.getClicks(activity, preloadAdKey) < preloadList.maxClicks)
					&& (prefs.getLong("consoles", 0) < 1)
					&& prefs.getBoolean("aaron", false)) {
				// This adds the spacing check to the preload gate, using the preload list's
				// offset, spacing and click-cap values.
				if (AdManager
						.shouldShowInterstitial(activity, preloadAdKey, preloadList.offsetAttempts,
								preloadList.spacing, preloadList.clickCap)) {
					if (AdManager.isAdReady(activity)) {
						// The activity stays open while the ad shows, and the onResume after it
						// decides by "dora" whether to finish.
						AdManager.showAd(activity, preloadList.countdownMillis, preloadAdKey);
					} else {
						activity.finish();
					}
				} else {
					activity.finish();
				}

			} else {
				activity.finish();
			}
		}
	}

	/**
	 * Handles the exit button; finishing goes through onDestroy, which resets "dora" to
	 * homeMarker.
	 */
	class CloseListener implements View.OnClickListener {
		final shankha activity;

		CloseListener(shankha activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Finishes without touching any counters, so closing does not change the rate-prompt
			// or ad-gate state.
			activity.finish();
		}
	}

}
