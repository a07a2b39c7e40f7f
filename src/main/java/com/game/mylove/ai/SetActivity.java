/*
 * Shows two check boxes preset from the application's saved sound and media settings, where 1
 * means on. SetClose writes both back as 1 or 0 before finishing, so leaving by any other route,
 * such as the back key, saves nothing.
 */
package com.game.mylove.ai;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

/**
 * Sound and effects switches, shown from the saved setting and saved on close.
 */
public class SetActivity extends Activity{

	MyLoveApplication application;
	CheckBox soundCheckBox;
	CheckBox mediaCheckBox;

	public void SetClose(View v){
		// saveSet takes the sound flag first, then the media flag.
		application.saveSet(soundCheckBox.isChecked()?1:0, mediaCheckBox.isChecked()?1:0);
		this.finish();
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.setactivity);

		application=(MyLoveApplication)this.getApplication();
		soundCheckBox=(CheckBox)findViewById(R.id.soundCheckBox);
		mediaCheckBox=(CheckBox)findViewById(R.id.mediaCheckBox);
		// Any stored value other than 1 shows the box unchecked.
		soundCheckBox.setChecked(application.getSoundSet()==1);
		mediaCheckBox.setChecked(application.getMediaSet()==1);
	}
}
