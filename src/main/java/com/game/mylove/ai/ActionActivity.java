/*
 * Plays one timed action scene chosen by the "actiontype" extra, applies its stat change to the
 * shared RoleVO at once in onCreate, then reveals the result in two stages and closes itself.
 * onCreate sets the scene, music and delays, computes effectstr, and starts a 1100 ms timer. That
 * timer begins a chain on confirmHandler: MSG_REFRESH1 shows the first text and schedules
 * MSG_REFRESH2, which shows the second text, refreshes the panels and schedules MSG_FINISH, which
 * calls exit. Background music is created and started 200 ms after each resume unless isfinish is
 * set, and it is stopped and released on pause.
 */
package com.game.mylove.ai;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.mylove.ai.views.DateLinearLayout;
import com.game.mylove.ai.views.RoleDetailRelativeLayout;
import com.game.mylove.ai.views.ThewRelativeLayout;
import com.game.vo.BaseData;
import com.game.vo.RoleVO;
import com.game.vo.WorkData;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

public class ActionActivity extends Activity {
	/**
	 * Message codes for confirmHandler, listed in the order they fire during one scene.
	 */
	public static final int MSG_REFRESH1=0;
	public static final int MSG_REFRESH2=1;
	public static final int MSG_FINISH=2;
	
	
	ActionActivity self;
	RoleVO rolevo; 
	
	/**
	 * Chooses the scene, music, timing and stat update; a value other than 1 and 4 to 8 gets the
	 * same scene as 1 but no stat update.
	 */
	int type=0;
	/**
	 * Multiplier handed to updateData: 2 when isbaoji is set, otherwise 1.
	 */
	int mul=1;
	boolean isbaoji=false;
	
	/**
	 * Set by exit; the delayed music start in onResume checks it so music is not started after the
	 * screen has closed.
	 */
	public boolean isfinish=false;
	
	private RoleDetailRelativeLayout roleDetailRelativeLayout;
	private DateLinearLayout dateLinearLayout;
	private ThewRelativeLayout thewRelativeLayout;
	
	
	ViewGroup actionview;
	
	ImageView actionImage;
	ImageView baojiImage;
	
	ImageView effectImageView;
	ImageView bg;
	
	public MyLoveApplication application;
	TextView effectTextView;
	
	/**
	 * Index 0 is shown at MSG_REFRESH1 and index 1, if present, at MSG_REFRESH2; it stays null for
	 * types with no stat update.
	 */
	String[] effectstr;
	
	/**
	 * Milliseconds from MSG_REFRESH1 to MSG_REFRESH2 plus 1000; for type 1 (6000) the second stage
	 * comes at 1100 + 5000 = 6100 ms and the screen closes about 1000 ms after that.
	 */
	public int delaytime;
	public MediaPlayer bgmp;
	public int bgmpid;
	
	InputStream ims=null;
	Drawable d=null;
	
	Animation shakeani;
	
	

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		self=this;
		setContentView(R.layout.actionactivity);
		
		actionview=(ViewGroup)findViewById(R.id.actionview);
		
		
		
		// Played on the whole actionview at MSG_REFRESH2, and only when isbaoji is set.
		shakeani = AnimationUtils.loadAnimation(this, R.anim.shake);
		
		application=(MyLoveApplication)this.getApplication();
		rolevo=application.getRole();
		roleDetailRelativeLayout=(RoleDetailRelativeLayout)findViewById(R.id.roleDetailRelativeLayout1);
		roleDetailRelativeLayout.setRoleVO(rolevo);
		

		
		dateLinearLayout=(DateLinearLayout)findViewById(R.id.dateLinearLayout1);
		dateLinearLayout.setRoleVO(rolevo);

		thewRelativeLayout=(ThewRelativeLayout)findViewById(R.id.thewRelativeLayout1);
		thewRelativeLayout.setRoleVO(rolevo);
		
		actionImage=(ImageView)findViewById(R.id.actionImageView);
		bg=(ImageView)findViewById(R.id.sceneBgImage);
		baojiImage=(ImageView)findViewById(R.id.baojiImageView);
		baojiImage.setBackgroundResource(R.anim.baoji);
		effectImageView=(ImageView)findViewById(R.id.effectImageView);
		effectTextView=(TextView)findViewById(R.id.effectTextView);
		
		AssetManager am=this.getAssets();
		Bundle bd=this.getIntent().getExtras();
		type=bd.getInt("actiontype",0);
		try {
		
			// Each branch sets the delay, music resource, scene picture from assets and the frame
			// animation that plays on actionImage.
			switch(type){
				case 1:
					delaytime=6000;
					bgmpid=R.raw.workbg;
					ims = am.open("scene/scene_gongzuo.jpg");
					d = Drawable.createFromStream(ims, null);
					actionImage.setBackgroundResource(R.anim.gongzuo);
					break;
				case 4:
					delaytime=7000;
					bgmpid=R.raw.sleepbg;
					ims = am.open("scene/scene_home.jpg");
					d = Drawable.createFromStream(ims, null);
					actionImage.setBackgroundResource(R.anim.shuijiao);
					break;
				case 5:
					delaytime=4000;
					bgmpid=R.raw.duanlianbg;
					ims = am.open("scene/scene_duanlian.jpg");
					d = Drawable.createFromStream(ims, null);
					actionImage.setBackgroundResource(R.anim.duanlian);
					break;
				case 6:
					delaytime=4000;
					bgmpid=R.raw.duanlianbg;
					ims = am.open("scene/scene_xuexi.jpg");
					d = Drawable.createFromStream(ims, null);
					actionImage.setBackgroundResource(R.anim.xuexi);
					break;
				case 7:
					delaytime=4000;
					bgmpid=R.raw.duanlianbg;
					ims = am.open("scene/scene_yundong.jpg");
					d = Drawable.createFromStream(ims, null);
					actionImage.setBackgroundResource(R.anim.youyong);
					break;
				case 8:
					delaytime=4000;
					bgmpid=R.raw.duanlianbg;
					ims = am.open("scene/scene_home.jpg");
					d = Drawable.createFromStream(ims, null);
					actionImage.setBackgroundResource(R.anim.jiawu);
					break;
				default:
					delaytime=6000;
					bgmpid=R.raw.workbg;
					ims = am.open("scene/scene_gongzuo.jpg");
					d = Drawable.createFromStream(ims, null);
					actionImage.setBackgroundResource(R.anim.gongzuo);
					break;
			}
			bg.setBackgroundDrawable(d);
			// The stream is closed only after the drawable has been built from it.
			ims.close();
		}catch(IOException e){
			e.printStackTrace();
		}  
		
		



		// The frame animation set as actionImage's background is started 100 ms after onCreate
		// rather than here, so it runs once the window is showing.
		confirmHandler.postDelayed(new ActionAnimation(),100);
		
		
		
		// isbaoji is always true while getLeaderFinish() is not 1; after that RoleVO decides it at
		// random.
		if(rolevo.getLeaderFinish()!=1){
			isbaoji=true;
		}else{
			isbaoji=rolevo.getRandBaoji();
		}
		// Type 4 never gets the doubled effect, and it uses relax rather than updateData, so mul
		// plays no part there.
		if(type==4){
			isbaoji=false;
		}
		mul=1;
		
		if(isbaoji){
			confirmHandler.postDelayed(new Action2Animation(),100);
			mul=2;
			baojiImage.setVisibility(View.VISIBLE);
		}else{
			baojiImage.setVisibility(View.INVISIBLE);
		}
		
		effectTextView.setVisibility(View.INVISIBLE);
		effectImageView.setVisibility(View.INVISIBLE);
		
		
		// The role is changed here, before any animation runs, so leaving early does not undo the
		// update.
		switch(type){
			case 5:
				effectstr=rolevo.updateData(BaseData.getStudyData(1,rolevo.getDate()),mul);
				effectTextView.setText(effectstr[0]);
				
				break;
			case 6:
				effectstr=rolevo.updateData(BaseData.getStudyData(2,rolevo.getDate()),mul);
				effectTextView.setText(effectstr[0]);
				
				break;
			case 7:
				effectstr=rolevo.updateData(BaseData.getStudyData(3,rolevo.getDate()),mul);
				effectTextView.setText(effectstr[0]);
				
				break;
			case 8:
				effectstr=rolevo.updateData(BaseData.getStudyData(4,rolevo.getDate()),mul);
				effectTextView.setText(effectstr[0]);
				
				break;
			case 1:
				WorkData workdata=BaseData.getWorkData(rolevo.getDate());
				effectstr=rolevo.updateData(workdata,mul);
				effectTextView.setText(effectstr[0]);

				break;
			case 4:
				// Which bed was chosen comes from the "relaxbedindex" extra and defaults to 0.
				int bedindex=bd.getInt("relaxbedindex",0);
				effectstr=rolevo.relax(bedindex);
				effectTextView.setText(effectstr[0]);
				break;
		}
		
		
		
		
		
		// The task runs on the Timer thread, so it only sends a message and confirmHandler changes
		// the views on the main thread.
		TimerTask tk3=new TimerTask(){
			public void run() {
				Message msg=new Message();
				msg.what=ActionActivity.MSG_REFRESH1;
				confirmHandler.sendMessage(msg);
			}
		};
		new Timer(false).schedule(tk3,1100);

		isfinish=false;
		System.out.println("action onCreate");
	}


	/**
	 * Every event returns false without calling super, so no key, Back included, reaches the views
	 * or the default handling; the screen ends only through its own message chain.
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
	
	
    /**
     * Runs on the main thread and drives the reveal sequence; for type 5 (delaytime 4000) REFRESH1
     * comes at 1100 ms, REFRESH2 at 4100 ms and FINISH at about 5100 ms.
     */
    public Handler confirmHandler = new Handler() {
        @Override  
        public void handleMessage(Message msg) {  
        	switch(msg.what){
        		case MSG_REFRESH1:
        			effectTextView.setVisibility(View.VISIBLE);
        			// In the first stage the effect image is shown only for type 4 and only when
        			// there is text to show with it.
        			if(type==4 && !effectTextView.getText().equals("")){
        				effectImageView.setVisibility(View.VISIBLE);
        			}
					
					thewRelativeLayout.refreshData();
					
					TimerTask tk3=new TimerTask(){
							public void run() {
							    Message msg=new Message();
								msg.what=ActionActivity.MSG_REFRESH2;
								confirmHandler.sendMessage(msg);
							}
					};
					// Subtracting 1000 makes up for the 1000 ms that MSG_REFRESH2 waits before
					// finishing.
					new Timer(false).schedule(tk3,delaytime-1000);
				

        			break;
        		case MSG_REFRESH2:
        			// Guards types with no update and results that carry a single line.
        			if(effectstr!=null && effectstr.length>1){
        				effectTextView.setText(effectstr[1]);
        			}
        			if(type==4){
        				effectImageView.setVisibility(View.INVISIBLE);
        			}else{
        				effectImageView.setVisibility(View.VISIBLE);
        			}
        			roleDetailRelativeLayout.refreshData();
        			
        			thewRelativeLayout.postInvalidate();
        			roleDetailRelativeLayout.postInvalidate();
        			
        			if(isbaoji){
        				actionview.startAnimation(shakeani);
        				
        			}
        			
        			// Posted on the handler, so it runs on the main thread, where it is allowed to
        			// stop the frame animations before the screen finishes.
        			Runnable tk4=new Runnable(){
							public void run() {
							    Message msg=new Message();
								msg.what=ActionActivity.MSG_FINISH;
								confirmHandler.sendMessage(msg);
								
								if(frameAnimation!=null && frameAnimation.isRunning()){
									frameAnimation.stop();
								}
								if(frameAnimation2!=null && frameAnimation2.isRunning()){
									frameAnimation2.stop();
								}
							}
        			};
        			confirmHandler.postDelayed(tk4,1000);
        			
        			break;
        		case MSG_FINISH:
        				
        			exit();
        			break;
        		
        	}
        }      
    };
    
    /**
     * Marks the screen finished before releasing music, so a pending onResume runnable will not
     * start it again.
     */
    void exit(){
    	isfinish=true;
    	releaseBgMp();
    	this.finish();
    }
    
    AnimationDrawable frameAnimation;
    /**
     * Turning off one-shot makes the frames loop until the MSG_REFRESH2 runnable stops them.
     */
    class ActionAnimation implements Runnable {
		public void run() {
			  frameAnimation=(AnimationDrawable) actionImage.getBackground();
			  frameAnimation.setOneShot(false);
			  frameAnimation.start();
		}
    }
    
    AnimationDrawable frameAnimation2;
    /**
     * Posted only when isbaoji is set; baojiImage's background was set to a frame animation in
     * onCreate.
     */
    class Action2Animation implements Runnable {
		public void run() {
			  frameAnimation2=(AnimationDrawable) baojiImage.getBackground();
			  frameAnimation2.setOneShot(false);
			  frameAnimation2.start();
		}
    }
    
    
    /**
     * A new player is created only when none exists, which is the case after each stopBgMp or
     * releaseBgMp.
     */
    private void loadBgMp() {
		if(bgmp==null){
	        bgmp=MediaPlayer.create(this, bgmpid);  
		}
    }
  
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("action onDestroy");
	}


	@Override
	protected void onPause() {
		// Releasing on pause means each resume builds a fresh player through loadBgMp.
		stopBgMp();
		super.onPause();
		System.out.println("action onPause");
	}

	
	@Override
	protected void onResume() {
		// Music starts 200 ms after resume and is skipped once exit has run.
		Runnable tks=new Runnable(){
			@Override
			public void run() {
				if(!isfinish){
				loadBgMp();
				playerBgMp();
				}
				}
		};
		confirmHandler.postDelayed(tks,200);
		
		super.onResume();
		System.out.println("action onResume");
	}
	
	
	public void playerBgMp() {
		try{
			// Music plays only when the sound setting is 1, and a player already playing is left
			// alone.
			if(application.getSoundSet()==1){
				if(bgmp!=null && !bgmp.isPlaying()){
					bgmp.start();
				}
			}
		}catch(Exception e){ 
			e.printStackTrace();
		}
	}
	
	/**
	 * Releases without stopping; exit uses it, while onPause uses stopBgMp.
	 */
	public void releaseBgMp() {
		try{
			if(bgmp!=null){
				bgmp.release();
				bgmp=null;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void stopBgMp() {
		try{
			if(bgmp!=null){
				if(bgmp.isPlaying()){
					bgmp.stop();
				}
				bgmp.release();
				bgmp=null;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
