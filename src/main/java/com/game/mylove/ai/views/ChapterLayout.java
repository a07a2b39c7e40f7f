/*
 * Plays a chapter intro caption: the title slides in from the left while two hint lines slide in
 * from the right, they pause centered, then keep sliding until the layout hides itself. setTitle
 * measures the texts and must run before start so the centering offsets are known. start schedules
 * a Timer whose thread calls move every 50 ms; move advances the shared offset offx and posts a
 * message to mh, whose update moves the views by changing their left margins.
 */
package com.game.mylove.ai.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.mylove.ai.MyLoveActivity;
import com.game.mylove.ai.MyLoveApplication;
import com.game.mylove.ai.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 滚动字幕(进入章节)
 * **/
public class ChapterLayout  extends RelativeLayout {
	
	TextView title,hint,hint2;
	Timer t;
	TimerTask task;
	int offx=0;
	int screenwidth=320,screenheight=480;
	int	titleY=0,titleX=0;
	int hintY=0,hintX=0;
	int hint2Y=0,hint2X=0;
	int stoptimes=0;
	boolean isstop=false;
	float tw,hw,h2w;
	RelativeLayout.LayoutParams tparams,hparams,h2params;
	Context context;
	MyLoveActivity mylove;
	/**
	 * Created without a Looper argument during construction, so its messages are handled on the
	 * thread that built the view, which is the thread allowed to touch the TextViews.
	 */
	private Handler mh = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 0) {
                update();
            }
            
            super.handleMessage(msg);
        }
    };
	public ChapterLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		mylove = (MyLoveActivity) context;
		RelativeLayout.LayoutParams C_RParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View topLayout = layoutInflater.inflate(R.layout.chapter, null);
		ChapterLayout.this.addView(topLayout, C_RParams);
		
		title= (TextView) ChapterLayout.this.findViewById(R.id.title);
		hint= (TextView) ChapterLayout.this.findViewById(R.id.hint);
		hint2= (TextView)ChapterLayout.this.findViewById(R.id.hint2);

		//适应不同机型 先只考虑 横屏 画面 大小
		//根据屏幕大小自动获取 字体在Scroll中的起始位置
       //显示部分目前采用480,320,854
		screenwidth = MyLoveApplication.SCREEN_WIDTH;
		screenheight =MyLoveApplication.SCREEN_HEIGHT;
		// Vertical rows depend on screen width; for 854 by 480 the title sits at 240-70=170 and
		// the hints at 260 and 300.
		if(screenwidth==800 || screenwidth==854){
			titleY = screenheight/2-70;
			hintY=screenheight/2+20;
			hint2Y=screenheight/2+60;
		}else if(screenwidth==480){
			titleY = screenheight/2-50;
			hintY=screenheight/2+20;
			hint2Y=screenheight/2+60;
		}else if(screenwidth==960){
			titleY = screenheight/2-90;
			hintY=screenheight/2+20;
			hint2Y=screenheight/2+60;
		}else if(screenwidth==320){
			titleY = screenheight/2-40;
			hintY=screenheight/2+20;
			hint2Y=screenheight/2+60;
		}else{
			titleY = screenheight/2-90;
			hintY=screenheight/2+20;
			hint2Y=screenheight/2+60;
		}
		
		//title 从屏幕左边开始
		titleX=0-0;
		tparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tparams.leftMargin=titleX;
		tparams.topMargin=titleY;
		title.setLayoutParams(tparams);
		//hint 从屏幕右边开始
		hintX=screenwidth;
		hparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		hparams.leftMargin=hintX;
		hparams.topMargin=hintY;
		hint.setLayoutParams(hparams);
		//hint2 从屏幕右边开始
		hint2X=screenwidth;
		h2params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		h2params.leftMargin=hint2X;
		h2params.topMargin=hint2Y;
		hint2.setLayoutParams(h2params);
	}
	
	public void move(){
		
		//停留一段时间
		if(stoptimes<40 && isstop){
			stoptimes++;
		}else{
			//开始滚动
			offx+=20;
            //停留一段时间
		    if(offx>=screenwidth/2 && !isstop){
		    	offx=screenwidth/2;
		    	isstop=true;
		    }
			Message msg = new Message();
            msg.what = 0;
            msg.obj = offx;
            mh.sendMessage(msg);
		}
		
	}
	
	public void setTitle(String title,String hint,String hint2){
		this.title.setText(title);
		this.hint.setText(hint);
		this.hint2.setText(hint2);
		tw=this.title.getPaint().measureText(title);
		hw=this.hint.getPaint().measureText(hint);
		h2w=this.hint2.getPaint().measureText(hint2);
		//再次设置布局
		//起始位置: 滚动半个屏幕宽度后文字居中
		titleX=(0-(int)tw/2);
		hintX=screenwidth-(int)hw/2;
		hint2X=screenwidth-(int)h2w/2;
		tparams.leftMargin=titleX;
		tparams.topMargin=titleY;
		this.title.setLayoutParams(tparams);
		
		hparams.leftMargin=hintX;
		hparams.topMargin=hintY;
		this.hint.setLayoutParams(hparams);
		
		h2params.leftMargin=hint2X;
		h2params.topMargin=hint2Y;
		this.hint2.setLayoutParams(h2params);
	}
	
	public void start(){
		// Resetting the scroll state lets the intro be replayed; each call makes a new Timer whose
		// first move comes after 100 ms and then every 50 ms.
		offx=0;
		stoptimes=0;
		isstop=false;
		task  = new TimerTask() {
			@Override
			public void run() {
				move();	
			}
		};
		t = new Timer(false);
		t.schedule(task, 100,50);
	}
	protected void update() {
		//起始位置: 滚动半个屏幕宽度后文字居中
		titleX=(0-(int)tw/2);
		hintX=screenwidth-(int)hw/2;
		hint2X=screenwidth-(int)h2w/2;
		tparams.leftMargin=titleX+offx;
		tparams.topMargin=titleY;
		title.setLayoutParams(tparams);
		
		hparams.leftMargin=hintX-offx;
		hparams.topMargin=hintY;
		hint.setLayoutParams(hparams);
		
		h2params.leftMargin=hint2X-offx;
		h2params.topMargin=hint2Y;
		hint2.setLayoutParams(h2params);
		
		//结束运动
		if(offx>=screenwidth+20){
			if(task!=null){
				task.cancel();
			}
			if(t!=null)
				t.cancel();
			this.setVisibility(View.INVISIBLE);
		}
	}
}
