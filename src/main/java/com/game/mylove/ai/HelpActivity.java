/*
 * Shows a fixed help text in a scrollable TextView, and HelpClose closes the screen.
 */
package com.game.mylove.ai;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.game.vo.RoleVO;

public class HelpActivity extends Activity{

	MyLoveApplication application;
	RoleVO rolevo;
	
	
	/**
	 * Takes a View so it can serve as a layout click handler; it only finishes this activity.
	 */
	public void HelpClose(View v){
		this.finish();
	}
	
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.helpactivity);

		application=(MyLoveApplication)this.getApplication();
		rolevo=application.getRole();
		
		TextView detail=(TextView)findViewById(R.id.helpDetail);
		// A TextView scrolls its overflow only when it has a movement method such as this one.
		detail.setMovementMethod(ScrollingMovementMethod.getInstance());
		detail.setText(
				"游戏在每天休息之后自动存档。\n"+
				"在寂寞的城市中你是一个寂寞的男孩，但是在你的生命中，有三个女孩闯入了你的生活，能否把握住她们，并能够和她们中的一位女孩牵手成功，将是你的终极目标哦。\n"+
				"在你追女孩的过程中，将会遇到很多生活中的现实问题，需要通过你的智慧，勇气，努力以及一点点的感情，就可以轻松达到成功的彼岸，祝愿天下有情人能够终成眷属！\n"+
				"爱情小技巧：\n"+
				"1.\t在爱情的道路上不要企图走捷径！\n"+
				"2.\t一句温暖的话比999朵玫瑰更迷人！\n"+
				"3.\t懂得为你心爱的人打扮自己，因为她也会为你撑足了面子！\n"+
				"4.\t不要对女孩子的小性子认真，认真你就输了～\n"+
				"5.\t你要有足够的主见，才能给她足够的安全感！\n");
		
	}
	
	
	
}
