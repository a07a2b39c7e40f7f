/*
 * Shows a spinning image while a background timer counts a progress value, then starts
 * MyLoveActivity and closes itself. Every 100 ms the timer adds 3 to pro; on the 34th tick (pro
 * 102, about 3.4 s) it sends message 0 once, guarded by isReadyRun. mh then calls next on the main
 * thread, which starts a new game or loads the saved one depending on the "type" extra, starts
 * MyLoveActivity, cancels the timer and finishes.
 */
package com.game.mylove.ai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.vo.RoleVO;

import java.util.Timer;
import java.util.TimerTask;

public class LoadingActivity extends Activity {
	MyLoveApplication application;
	
	TextView loadtext;
	
	ImageView loadimage;
	
	RoleVO rolevo;
	
	Timer t;
	TimerTask tk;
	int pro=0;
	
	int type=0;
	
	/**
	 * Makes sure only one message 0 is sent, even though the timer keeps ticking until next
	 * cancels it.
	 */
	boolean isReadyRun=false;
	
	/**
	 * Runs next on the main thread, since the timer task cannot start activities from its own
	 * thread.
	 */
	private Handler mh = new Handler() { 
	    public void handleMessage(Message msg) {   
	    	if (msg.what==0){
	    		next();
	    	}
	    	super.handleMessage(msg);
	    }  
	};
	
	/**
	 * Every event returns false without calling super, so keys, Back included, cannot leave the
	 * loading screen.
	 */
	@Override
    public boolean dispatchKeyEvent(KeyEvent event) {  
      
		Log.d("keycode", event.getAction()+"");
		Log.d("keycode", event.getKeyCode()+"");
		switch (event.getAction()) {   
		case KeyEvent.ACTION_DOWN:   
			Log.d("keycode", event.getKeyCode()+"");
			switch(event.getKeyCode()){
				case KeyEvent.KEYCODE_HOME:
					Log.d("keycode", "home or search");
					return false;
				case KeyEvent.KEYCODE_SEARCH:
					Log.d("keycode", "home or search");
					return false;
			}
		}   
    return false;   
    }
	
	public void next(){
		// Type 0 starts a new game; any other value loads the saved one.
		if(type==0){
    		application.InitGame();
    		
    	}else{
    		application.LoadGame();
    		
    	}
    	Intent it=new Intent();
    	it.setClass(LoadingActivity.this, MyLoveActivity.class);
    	startActivityForResult(it, 1);
    	// Cancelling here stops the ticks that would otherwise keep running after the screen has
    	// closed.
    	if(tk!=null){
    		tk.cancel();
    		
    	}
    	if(t!=null){
    		t.cancel();
    		
    	}
    	System.gc();
    	LoadingActivity.this.finish();	
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.loadingactivity);
		application=(MyLoveApplication)this.getApplication();
		loadtext=(TextView)findViewById(R.id.loadTextView);
		loadimage=(ImageView)findViewById(R.id.loadImageView);
	    Bundle bd=this.getIntent().getExtras();
	    type=bd.getInt("type", 0);
	    
	    isReadyRun=false;
	    
	    pro=0;
	    
	    // Ten full turns over 20000 ms, one turn every 2 s, restarted without end.
	    Animation rotateAnimation = new RotateAnimation(0, 3600,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);// 创建旋转动画
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setRepeatMode(Animation.RESTART);
		rotateAnimation.setDuration(20000);
		loadimage.startAnimation(rotateAnimation); // 设置Image对象开始动画
	    
	    tk=new TimerTask(){
			public void run() {
				pro+=3;
				if (pro>=100){
					if(!isReadyRun){
						isReadyRun=true;
						Message msgnext=new Message();
			    		msgnext.what=0;
			    		mh.sendMessage(msgnext);
					}
				}
			}
		};
		t=new Timer(false);
		// The first tick comes after 100 ms, and later ones come every 100 ms.
		t.schedule(tk,100,100);
	}

	@Override
	protected void onDestroy() {
		// A screen destroyed before loading ends leaves the loading to the one that replaces it.
		t.cancel();
		// Drops a message 0 still waiting in the queue, so next cannot run after the screen is
		// gone.
		mh.removeMessages(0);
		super.onDestroy();
	}

}
