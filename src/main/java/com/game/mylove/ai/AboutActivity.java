/*
 * Builds a full-screen, untitled page from the aboutactivity layout and fills its detail text with
 * the app name and the installed version name; AboutClose only finishes the activity.
 */
package com.game.mylove.ai;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Full-screen page with the game's name and version, closed through AboutClose.
 */
public class AboutActivity extends Activity{

	public void AboutClose(View v){
		this.finish();
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.aboutactivity);

		// Stays empty if the package lookup fails, so the text then ends right after the version
		// label.
		String version="";
		try {
			version=getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		TextView detail=(TextView)findViewById(R.id.aboutDetail);
		detail.setText(getString(R.string.app_name)+"\n版本 "+version);
	}
}
