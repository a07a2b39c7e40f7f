package com.game.mylove.ai;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.game.mylove.ai.views.MyTextView;
import com.game.vo.DialogVO;
import com.game.vo.GirlVO;
import com.game.vo.RoleVO;
import com.game.vo.Sentence;

/**
 * An outing or a gift. Status 0 and 1 visit place "sceneid" and play the dialog met there; status
 * 3 gives girl "girlid" (0-based) a gift for gold. A tap on the last line returns.
 */
public class SceneActivity extends Activity {
	public static final int GiftFavor=10;

	MyLoveApplication application;
	RoleVO rolevo;
	MyTextView sceneText;
	LinearLayout answerLayout;
	ImageView sceneImage;
	DialogVO dialog;
	GirlVO girl;
	boolean isend=false;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.sceneactivity);

		application=(MyLoveApplication)this.getApplication();
		rolevo=application.getRole();
		sceneText=(MyTextView)findViewById(R.id.sceneText);
		answerLayout=(LinearLayout)findViewById(R.id.answerLinearLayout);
		sceneImage=(ImageView)findViewById(R.id.sceneImageView);

		Bundle bd=this.getIntent().getExtras();
		int sceneid=bd.getInt("sceneid",0);
		if(bd.getInt("status",0)==3){
			girl=application.getGirl(bd.getInt("girlid",0)+1);
			sceneImage.setBackgroundResource(R.drawable.head1+girl.getId());
			int need=girl.getDataNeedValue();
			if(rolevo.getGold()>=need){
				rolevo.addGold(-need);
				girl.addFavor(GiftFavor);
				girl.setDatacount(girl.getDatacount()+1);
				showLast("你送给"+girl.getName()+"一份礼物，花费"+need+"金币，好感度+"+GiftFavor+"。");
			}else{
				showLast("金币不足，这份礼物需要"+need+"金币。");
			}
		}else{
			application.checkSceneMission(sceneid);
			dialog=application.triggerDialog(sceneid);
			if(dialog==null){
				showLast("这里什么也没有发生。");
			}else{
				girl=application.getGirl(dialog.getGirlId());
				sceneImage.setBackgroundResource(R.drawable.head1+girl.getId());
				dialog.init();
				showSentence();
			}
		}
	}

	void showLast(String text){
		isend=true;
		sceneText.setText(text, MyLoveApplication.perspeed);
	}

	/**
	 * Shows the current line with a button for each answer it offers.
	 */
	void showSentence(){
		Sentence sentence=dialog.getCurSentence();
		sceneText.setText(sentence.getText(), MyLoveApplication.perspeed);
		answerLayout.removeAllViews();
		for(int i=0;i<sentence.getAnswerCount();i++){
			final int result=i;
			Button button=new Button(this);
			button.setText(sentence.getAnswer(i));
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					girl.addFavor(dialog.getCurSentence().getFavor(result));
					next(result);
				}
			});
			answerLayout.addView(button);
		}
	}

	/**
	 * At the end of the dialog, isData 1 lets the girl take gifts, and a mission waiting for
	 * this dialog is done.
	 */
	void next(int result){
		dialog.next(result);
		if(dialog.isfinish()){
			if(dialog.getIsData()==1){
				girl.setStatus2(1);
			}
			application.checkDialogMission(dialog.getId());
			finish();
		}else{
			showSentence();
		}
	}

	public void SceneClick(View v){
		if(isend){
			finish();
		}else if(dialog.getCurSentence().getAnswerCount()==0){
			next(0);
		}
	}

	@Override
	protected void onDestroy() {
		sceneText.release();
		super.onDestroy();
	}
}
