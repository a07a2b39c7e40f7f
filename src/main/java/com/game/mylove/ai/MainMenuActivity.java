/*
 * Runs the main menu screen in full screen, showing a title panel first and a button panel once
 * ShowButton is called. The buttons open the about, help and settings screens, open an external
 * link, or start LoadingActivity with a "type" extra of 0 for a new game or 1 for a loaded one.
 * Background music lives in one static MediaPlayer: onResume creates and starts it, onPause and
 * the game buttons pause it, and onDestroy or exit release it. Whether music starts depends on the
 * sound setting held by the application object stored in onCreate.
 */
package com.game.mylove.ai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.game.mylove.ai.views.LogoHeartView;
import com.game.vo.RoleVO;

public class MainMenuActivity extends Activity {
	/**
	 * A null value means no player is loaded, so loadBgMp creates one only then, and releaseBgMp
	 * resets it to null so the next onResume builds a new one.
	 */
	public static MediaPlayer bgmp;
	private Context context;
	RoleVO rolevo;
	/**
	 * Set in onCreate; playerBgMp reads the sound setting through it, so calls made before that
	 * fail inside its try block.
	 */
	public static MyLoveApplication application;
	public static String moreurl = "http://wapgame.189.cn";
	RelativeLayout titleRelativeLayout;
	RelativeLayout buttonRelativeLayout;
	LogoHeartView heartview;

	private void loadBgMp() {
		if (bgmp == null) {
			bgmp = MediaPlayer.create(this, R.raw.mainbg);
		}
	}

	/**
	 * Starts looping playback only when the sound setting is 1 and the player is not already
	 * playing; a null player or application ends in a printed stack trace instead of a crash.
	 */
	public static void playerBgMp() {
		try {
			if (application.getSoundSet() == 1) {
				if (!bgmp.isPlaying()) {
					bgmp.setLooping(true);
					bgmp.start();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * If the player is already null, the exception is caught and bgmp stays null.
	 */
	public static void releaseBgMp() {
		try {
			bgmp.release();
			bgmp = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses pause rather than stop, so a later start resumes the same player.
	 */
	public static void stopBgMp() {
		try {
			if (bgmp.isPlaying())
				bgmp.pause();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void About(View view) {
		Intent intent = new Intent();
		intent.setClass(MainMenuActivity.this, AboutActivity.class);
		startActivity(intent);
	}

	public void Exit(View view) {
		exit();
	}

	public void Help(View view) {
		Intent intent = new Intent();
		intent.setClass(MainMenuActivity.this, HelpActivity.class);
		startActivity(intent);
	}

	/**
	 * Identical to NewGame except that "type" is 1 here.
	 */
	public void LoadGame(View view) {

		Intent intent = new Intent();
		intent.setClass(MainMenuActivity.this, LoadingActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("type", 1);
		intent.putExtras(bundle);
		// Request code 1; onActivityResult is empty, so the result is ignored.
		startActivityForResult(intent, 1);
		stopBgMp();
	}

	public void More(View view) {
		Uri uri = Uri.parse(moreurl);
		startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	public void NewGame(View view) {

		Intent intent = new Intent();
		intent.setClass(MainMenuActivity.this, LoadingActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("type", 0);
		intent.putExtras(bundle);
		startActivityForResult(intent, 1);
		stopBgMp();
	}

	public void Setting(View view) {
		Intent intent = new Intent();
		intent.setClass(this, SetActivity.class);
		startActivity(intent);
	}

	/**
	 * Swaps the panels that onCreate set to title visible and buttons hidden.
	 */
	public void ShowButton(View view) {
		titleRelativeLayout.setVisibility(View.INVISIBLE);
		buttonRelativeLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns false on every path and never hands the event to the superclass; only a back key
	 * press does anything, calling exit.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		Log.d("keycode",event.getAction() +"");
		Log.d("keycode",event.getKeyCode() +"");
		switch (event.getAction()){
		case KeyEvent.ACTION_DOWN:
			 Log.d("keycode",event.getKeyCode() +"");
			 switch (event.getKeyCode()) {
			 	case KeyEvent.KEYCODE_HOME:
			 		Log.d("keycode","home or search");
			 		return false;
			 	case KeyEvent.KEYCODE_SEARCH:
			 		Log.d("keycode","home or search");
			 		return false;
			 	case KeyEvent.KEYCODE_BACK:
			 		exit();
			 }
			 return false;
	      }
	    return false;
	}
	/**
	 * The player is released first because System.exit ends the process right after finish.
	 */
	public void exit() {
		releaseBgMp();
		finish();
		System.exit(0);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView for the title bar to be removed.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.mainmenuactivity);
		application = (MyLoveApplication) getApplication();
		titleRelativeLayout = (RelativeLayout) findViewById(R.id.titleRelativeLayout);
		buttonRelativeLayout = (RelativeLayout) findViewById(R.id.buttonRelativeLayout);
		heartview=(LogoHeartView) findViewById(R.id.logoHeartView1);
		titleRelativeLayout.setVisibility(View.VISIBLE);
	    buttonRelativeLayout.setVisibility(View.INVISIBLE);
	}
	protected void onDestroy() {
	    releaseBgMp();
		super.onDestroy();
		System.out.println("mainmenu onDestroy");
	};
	protected void onPause() {
		stopBgMp();
		super.onPause();
		System.out.println("mainmenu onPause");
	};
	

	@Override
	protected void onResume() {
		// Loading before playing rebuilds a player that releaseBgMp set to null.
		loadBgMp();
		playerBgMp();
		super.onResume();
		System.out.println("mainmenu onResume");
	};
}
