/*
 * Shows a title-less, full-screen page with one centred white message taken from the launching
 * intent. When the intent gives a positive timeout, it sets RESULT_OK after that delay and closes.
 * The result carries an empty extra under a key read from the "popup" preferences. While starting,
 * it also copies the "posing" preference into "dora".
 */
package com.dornetor.chocolate.toffi.lolipop.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class lure extends Activity {
	
	String message;
	long timeoutMillis;
	
	/** Called when the activity is first created. */
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	
		Bundle extras = getIntent().getExtras();
	    // Without extras the timeout is 0 and the message is empty, so no timer starts and the
	    // page stays open until closed some other way.
	    if(extras == null) {
            timeoutMillis=0;
            message="";
        } else {
            timeoutMillis = extras.getLong("psychology");
            message = extras.getString("finances");
        }

		SharedPreferences prefs = getSharedPreferences("popup", MODE_PRIVATE);

		final String resultKey = prefs.getString("toshiba", "");

		prefs.edit().putString(
				"dora",
				prefs.getString("posing","")
		).apply();

		// requestWindowFeature must run before setContentView, which comes later in this method;
		// otherwise Android throws an AndroidRuntimeException.
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN
		);
	
		RelativeLayout rl = new RelativeLayout(
				this
		);
		
		final TextView tv = new TextView(this);
		
		rl.setLayoutParams(
				new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT
				)
		);
	
		tv.setText(message);
		tv.setTextSize(
				TypedValue.COMPLEX_UNIT_SP,
				20
		);
		tv.setTextColor(
				Color.WHITE
		);
		
		RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT
		);
		relParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
		
		rl.addView(tv,relParams);
		
	    setContentView(rl);

		// Return a result and close once the timeout has elapsed
		if (timeoutMillis>0) {
			// The timeout serves as both the total and the interval, so only onFinish does work;
			// with 5000 it finishes once after about five seconds.
			new CountDownTimer(timeoutMillis, timeoutMillis) {
				public void onTick(long millisUntilFinished) {
				}

				public void onFinish() {
					Intent intent = new Intent();
					// The caller gets only the key, with an empty value. resultKey was read once
					// in onCreate, so a later change to "toshiba" is not seen here.
					intent.putExtra(resultKey, "");
					setResult(RESULT_OK, intent);
					finish();
				}
			}.start();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	//event handler for resumed activity
	@Override
	protected void onResume(){
		super.onResume();
	}
}
