/*
 * The main game screen: it inflates one layout, wires its buttons and four list adapters to the
 * shared RoleVO held by MyLoveApplication, and moves between panels only by toggling View
 * visibility. Actions, scenes, rest and shops run in ActionActivity, SceneActivity, ShopActivity
 * and Shop2Activity, started with request codes 1 to 5; onActivityResult then refreshes the HUD
 * views and mission badges. A tutorial overlay advances through LeaderRelativeLayout.leadstep, and
 * specific handlers move it from one fixed step number to the next. Finishing a girl's story goes
 * through refreshData and then CloseNewChapter, which seeds the next chapter's first mission or
 * exits after the third. Three MediaPlayers are created in onResume, paused in onPause and
 * released only in exit.
 */
package com.game.mylove.ai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.game.mylove.ai.views.ButtonListView;
import com.game.mylove.ai.views.ChapterLayout;
import com.game.mylove.ai.views.CustomDialog;
import com.game.mylove.ai.views.DateLinearLayout;
import com.game.mylove.ai.views.LeaderRelativeLayout;
import com.game.mylove.ai.views.MyTextView;
import com.game.mylove.ai.views.RoleDetailRelativeLayout;
import com.game.mylove.ai.views.ThewRelativeLayout;
import com.game.vo.BaseData;
import com.game.vo.BedVO;
import com.game.vo.DialogData;
import com.game.vo.GirlVO;
import com.game.vo.ItemVO;
import com.game.vo.MissionVO;
import com.game.vo.RoleVO;
import com.game.vo.WorkData;

import java.util.TimerTask;

public class MyLoveActivity extends Activity {

	/**
	 * One-shot sound cues played by playNoThew and playNoMoney when a stamina or gold check fails;
	 * loadMusic creates them lazily and releaseMusic nulls them so they can be created again.
	 */
	public MediaPlayer nothew;
	public MediaPlayer nomoney;
	/**
	 * Looping background track: loadBgMp creates it from onResume, stopBgMp pauses it and
	 * releaseBgMp frees it during exit.
	 */
	public MediaPlayer bgmp;
	
	public Button bbackButton;
	/**
	 * Written only by BarAnimation.run.
	 */
	Animation scalebar;
	
	/**
	 * Two adapters over the same RoleVO: type 0 lists in-progress missions and type 1 finished
	 * ones; code that changes missions notifies both together.
	 */
	MissionAdapter missionIngAdapter;
	MissionAdapter missionFinishAdapter;
	DataAdapter dataAdapter;
	MyChestAdapter myChestAdapter;
	RelaxAdapter relaxAdapter;
	/**
	 * The single role state fetched in onCreate; the adapters, the dialogs and the three HUD views
	 * given it through setRoleVO all read this same object.
	 */
	public RoleVO rolevo;
	
	public LeaderRelativeLayout leaderRelativeLayout;
	public ChapterLayout chapterLayout;
	public LinearLayout infolayout;
	public LinearLayout submenulayout;
	public RelativeLayout leftlayout;
	public RelativeLayout rightlayout;
	public RelativeLayout mainmenulayout;
	public RelativeLayout dialoglayout;
	public RelativeLayout relaxlayout;
	ListView datalistview;
	public LinearLayout myChestLayout;
	public LinearLayout itemLLayout;
	public LinearLayout lockedLLayout;
	public RelativeLayout actionLayout;
	public RelativeLayout dataLLayout;
	public RelativeLayout exitlayout;
	public RelativeLayout missionlistRlayout;
	public RelativeLayout missiondetailRlayout;
	public RelativeLayout helplayout;
	public MyLoveApplication application;
	
	public RoleDetailRelativeLayout roleDetailRelativeLayout;
	public DateLinearLayout dateLinearLayout;
	ImageButton shopImageButton;
	public ThewRelativeLayout thewRelativeLayout;
	
	ListView listviewing;
	ListView listviewfinish;
	
	Button missionCompleteButton;
	Button missionGuideButton;
	ImageView missionhead;
	ImageView missionnewview;
	ImageView missionnew2view;
	
	/**
	 * True by default. OpenShop clears it before leaving, so the next onPause skips pausing (the
	 * music was already paused) and the next onResume skips reloading the players; onResume then
	 * sets it back to true.
	 */
	boolean isstopbg = true;
	
	/**
	 * The mission last tapped in either mission list; CompleteMission, MissionGuideClick and
	 * refreshMissionDetail all dereference it, so a list item must have been selected first.
	 */
	MissionVO curMission;
	
	TextView helpdetailTextView;
	
	/**
	 * Indexed by rolevo.getChapter() in startShowChapter, so the help text can only be shown for
	 * chapters 0, 1 and 2.
	 */
	String []helpdetail=new String[]{
			"一周目大家可以开始对高仪的追求，在2年的时间里，如果能够顺利表白，则游戏过关，否则游戏失败。\n"+
			"    大家可以根据任务的进展做适合的事情，以应对发展需要。同时注意在和女孩对话时的选择哦，这可是考验你恋爱指数的大好时间哦。\n"+ 
			"    另外本游戏的剧情是集聚了数十位恋爱成功人士的情感经历，呕心沥血制作出来的。旨在为大家营造出一个现实恋爱的环境。所以各位宅男们，如果还不精通恋爱之道的话，不妨把游戏作为一本秘笈多玩几遍，方可马到成功！@^_^@\n"+
			"    最后祝愿大家把握缘分，终成眷属！",
			"二周目大家可以开始对衡青的追求，在1年的时间里，如果能够顺利表白，则游戏过关，否则游戏失败。\n"+
			"    大家可以根据任务的进展做适合的事情，以应对发展需要。同时注意在和女孩对话时的选择哦，这可是考验你恋爱指数的大好时间哦。\n"+ 
			"    另外本游戏的剧情是集聚了数十位恋爱成功人士的情感经历，呕心沥血制作出来的。旨在为大家营造出一个现实恋爱的环境。所以各位宅男们，如果还不精通恋爱之道的话，不妨把游戏作为一本秘笈多玩几遍，方可马到成功！@^_^@\n"+
			"    最后祝愿大家把握缘分，终成眷属！",
			"三周目大家可以开始对瑾萱的追求，在半年的时间里，如果能够顺利表白，则游戏过关，否则游戏失败。\n"+
			"    大家可以根据任务的进展做适合的事情，以应对发展需要。同时注意在和女孩对话时的选择哦，这可是考验你恋爱指数的大好时间哦。\n"+ 
			"    另外本游戏的剧情是集聚了数十位恋爱成功人士的情感经历，呕心沥血制作出来的。旨在为大家营造出一个现实恋爱的环境。所以各位宅男们，如果还不精通恋爱之道的话，不妨把游戏作为一本秘笈多玩几遍，方可马到成功！@^_^@\n"+
			"    最后祝愿大家把握缘分，终成眷属！",
	};
	
	/**
	 * Indexed by girlid in refreshData: column 0 goes to the finish text view and column 1 to the
	 * autosave text view of the new-chapter panel.
	 */
	String[][] hintstr={
			{"恭喜你顺利完成一周目！","自动保存开始二周目的旅程"},
			{"恭喜你顺利完成二周目！","自动保存开始三周目的旅程"},
			{"恭喜你顺利完成三周目！","回到主菜单"},
	};
	
	/**
	 * Each alert stores its new dialog here, and every dismiss listener dismisses whatever this
	 * field holds when the button is pressed.
	 */
	CustomDialog myDialog = null;

	/**
	 * Creates the player only when none exists, so repeated onResume calls reuse the same
	 * MediaPlayer until releaseBgMp nulls it.
	 */
	private void loadBgMp(){
		if(bgmp==null){
			bgmp=MediaPlayer.create(MyLoveActivity.this, R.raw.homebg);
		}
	}
	
	private void loadMusic(){
		if(nothew==null){
			nothew=MediaPlayer.create(MyLoveActivity.this, R.raw.nothew);
		}
		
		if(nomoney==null){
			nomoney=MediaPlayer.create(MyLoveActivity.this, R.raw.nomoney);
		}
	}
	
	/**
	 * A finished calendar beats everything else: when rolevo.isEndDate() holds, the game-fail
	 * panel appears instead of resting. Otherwise the gold check only gates the launch and deducts
	 * nothing here. ActionActivity receives actiontype 4 and the bed index under request code 4,
	 * and onActivityResult case 4 then hides the rest panel and saves. For example, a bed priced
	 * 50 with 40 gold shows the toast and the no-money sound.
	 */
	private void relax(int index){
		if(rolevo.isEndDate()){
			RelativeLayout gameFailRelativeLayout= (RelativeLayout) findViewById(R.id.gameFailRelativeLayout);
			gameFailRelativeLayout.setVisibility(View.VISIBLE);
		}else{
			if(rolevo.getGold()>=BaseData.bedData[index].getPrice()){
				Intent intent = new Intent();
				intent.setClass(MyLoveActivity.this, ActionActivity.class);  
	            Bundle b = new Bundle();
	            
	            b.putInt("actiontype", 4);
	            b.putInt("relaxbedindex", index);
	            intent.putExtras(b);
	            startActivityForResult(intent, 4);
			}else{
				Toast.makeText(MyLoveActivity.this, "金币不足!", Toast.LENGTH_SHORT).show(); 
				playNoMoney();
			}
		}
	}
	
	/**
	 * Nulling each field after release lets loadMusic build fresh players on the next onResume.
	 */
	private void releaseMusic(){
	    if(nothew!=null){
	    	nothew.release();	
	    	nothew=null;
	    }
	    
	    if(nomoney!=null){
	    	nomoney.release();	
	    	nomoney=null;
	    }
	}
	
	/**
	 * Every panel and HUD element is hidden before the tutorial begins, so the overlay is the only
	 * thing on screen.
	 */
	private  void startLeader(){
		disappear();
		leaderRelativeLayout.begin();
	}
	
	/**
	 * Returns from the item detail or locked-slot panel to the chest grid and re-reads gold,
	 * because OpenLockedGrid may have spent some.
	 */
	public void BackToMyChest(View view) {
		TextView moneyText1 = (TextView) findViewById(R.id.MoneyTextView1);
		moneyText1.setText(""+rolevo.getGold());
		itemLLayout.setVisibility(View.INVISIBLE);
		lockedLLayout.setVisibility(View.INVISIBLE);
		myChestLayout.setVisibility(View.VISIBLE);
	}
	/**
	 * Closing the data panel reopens both the sub-menu and the main menu that action2 hid.
	 */
	public void CloseData(View view) {
		dataLLayout.setVisibility(View.INVISIBLE);
		submenulayout.setVisibility(View.VISIBLE);
		mainmenulayout.setVisibility(View.VISIBLE);
	}
	
	public void CloseGameFail(View view) {
		exit();
		
	}
	
	/**
	 * Setting showHelp to 0 keeps startShowChapter from showing the help again until
	 * CloseNewChapter or refreshData sets it back to 1. The six HUD views that startShowChapter
	 * hid are restored here.
	 */
	public void CloseHelp(View view) {
		rolevo.setShowHelp(0);
		helplayout.setVisibility(View.INVISIBLE);
		thewRelativeLayout.setVisibility(View.VISIBLE);
		dateLinearLayout.setVisibility(View.VISIBLE);
		shopImageButton.setVisibility(View.VISIBLE);
		leftlayout.setVisibility(View.VISIBLE);
		rightlayout.setVisibility(View.VISIBLE);
		roleDetailRelativeLayout.setVisibility(View.VISIBLE);
	}
	
	public void CloseMissionDetail(View view) {
		missiondetailRlayout.setVisibility(View.INVISIBLE);
		missionlistRlayout.setVisibility(View.VISIBLE);
	}
	
	public void CloseMyChest(View view) {
		myChestLayout.setVisibility(View.INVISIBLE);
		mainmenulayout.setVisibility(View.VISIBLE);
		leftlayout.setVisibility(View.VISIBLE);
		rightlayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * refreshData has already advanced the chapter before this panel can be closed. Chapters 0 to
	 * 2 start a new story: the mission lists are cleared, the chapter's first mission is seeded,
	 * the game is saved and the chapter intro plays. Chapter 3 means all three stories are done,
	 * so the activity exits. For example, after girl 0 refreshData sets chapter 1, so the mission
	 * added here is ChapterFirstMissionId[1].
	 */
	public void CloseNewChapter(View view) {
		RelativeLayout newChapterRelativeLayout= (RelativeLayout) findViewById(R.id.newChapterRelativeLayout);
		newChapterRelativeLayout.setVisibility(View.INVISIBLE);
		// Turning clickability off stops the hidden panel from still taking touches; refreshData
		// turns it back on when it shows the panel.
		newChapterRelativeLayout.setClickable(false);
		if(rolevo.getChapter()<3){
			int firstMissionId=MissionVO.ChapterFirstMissionId[rolevo.getChapter()];
			MissionVO missionvo=application.missions.get(firstMissionId);
			// Clearing first keeps the previous chapter's missions out of both lists before the
			// new first mission is added.
			rolevo.clearMission();
			rolevo.addMissionIng(missionvo);
			initMissionShow();
			rolevo.setShowHelp(1);
			// The save runs after the mission, help flag and chapter are all set, so a reloaded
			// game starts at the new chapter with its help shown.
			application.SaveGame();
			// The head image is picked by adding the chapter to R.drawable.head1, which relies on
			// the head drawables having consecutive ids.
			missionhead.setBackgroundResource(R.drawable.head1+rolevo.getChapter());
			dataLLayout.setVisibility(View.INVISIBLE);
			startShowChapter();
		}else{
			exit();
		}
		
	}
	
	/**
	 * Dismisses the rest panel and restores only the two corner buttons.
	 */
	public void CloseRelax(View view) {
		mainmenulayout.setVisibility(View.INVISIBLE);
		infolayout.setVisibility(View.INVISIBLE);
		relaxlayout.setVisibility(View.INVISIBLE);
		dialoglayout.setVisibility(View.INVISIBLE);
		leftlayout.setVisibility(View.VISIBLE);
		rightlayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Only a mission with status 2 (shown as completed in MissionAdapter) can be handed in; any
	 * other status produces the "not finished" alert. rolevo.completeMission does the bookkeeping
	 * and returns the text shown in the alert. Both adapters are then notified, because the change
	 * can affect either list.
	 */
	public void CompleteMission(View view) {
		if(curMission.getStatus()==2){
			String resultstr=rolevo.completeMission(curMission);
			missiondetailRlayout.setVisibility(View.INVISIBLE);
			missionlistRlayout.setVisibility(View.VISIBLE);
			missionIngAdapter.notifyDataSetChanged();
			missionFinishAdapter.notifyDataSetChanged();
			
			myDialog = new CustomDialog(MyLoveActivity.this, R.layout.messagealert,
					R.style.dialog);
			myDialog.getWindow().setBackgroundDrawableResource(
					R.drawable.home16);
			myDialog.show();
			TextView tv_content =(TextView) myDialog.findViewById(R.id.alert_title);
			tv_content.setText(resultstr);
			Button btn=(Button) myDialog.findViewById(R.id.alertbtn);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					myDialog.dismiss();
				}
			});
			// Handing in the chapter's last mission adds a toast that sends the player to the data
			// panel to confess.
			if(curMission.getId()==MissionVO.ChapterLastMissionId[rolevo.getChapter()]){
				Toast.makeText(MyLoveActivity.this, "已完成该人物的所有剧情，请前往“行动->好感”进行表白。", Toast.LENGTH_SHORT).show();  
			}
		}else{
			myDialog = new CustomDialog(MyLoveActivity.this, R.layout.messagealert,
					R.style.dialog);
		    myDialog.getWindow().setBackgroundDrawableResource(
		    		R.drawable.home16);
			myDialog.show();
			TextView tv_content = (TextView) myDialog.findViewById(R.id.alert_title);
			tv_content.setText("任务没有完成!");
			Button btn = (Button) myDialog.findViewById(R.id.alertbtn);
			btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v)
				{
					myDialog.dismiss();
				}
			});
		}
	}
	
	/**
	 * Click target with an empty body: a click routed here has no effect.
	 */
	public void DialogClick(View view) {
		
	}
	
	/**
	 * Forwards the tutorial dialog's click to the overlay, which owns the step logic.
	 */
	public void LeaderDialogClick(View view) {
		leaderRelativeLayout.LeaderDialogClick();
	}
	
	/**
	 * Converts the mission's cumulative playmlv into a 1-based scene number by subtracting each
	 * scene's size in turn until the remainder fits. With scenes {3,4} and playmlv 5, 5 exceeds 3
	 * so the remainder is 2, and 2 fits in 4, giving scene 2. If playmlv exceeds the sum of all
	 * scenes, sceneid stays 0.
	 */
	public void MissionGuideClick(View view) {
		// A positive playmlv means the guide replays a scene; zero or less falls through to
		// showing the mission's guide text in an alert.
		if(curMission.getPlaymlv()>0){
			int curmlv=curMission.getPlaymlv();
			int sceneid=0;
			for(int i=0;i<DialogData.scenes.length;i++){
				if(curmlv<=DialogData.scenes[i]){
					sceneid=i+1;
					break;
				}
				curmlv-=DialogData.scenes[i];
			}
			Intent intent = new Intent();
			intent.setClass(MyLoveActivity.this, SceneActivity.class);
			Bundle b = new Bundle();
          
			b.putInt("sceneid", sceneid);
			// Request code 1 makes onActivityResult refresh the HUD and, while the detail panel is
			// open, the mission detail.
			b.putInt("status", 0);
			intent.putExtras(b);
			startActivityForResult(intent, 1);
			
			// The background track is paused while the scene runs; onResume restarts it when this
			// activity returns.
			stopBgMp();
		}else{
			myDialog = new CustomDialog(MyLoveActivity.this, R.layout.messagealert,
					R.style.dialog);
			myDialog.getWindow().setBackgroundDrawableResource(
					R.drawable.home16);
			myDialog.show();
			TextView tv_content =(TextView) myDialog.findViewById(R.id.alert_title);
			tv_content.setText(curMission.getGuide());
			Button btn=(Button) myDialog.findViewById(R.id.alertbtn);
			btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v)
				{
					myDialog.dismiss();
				}
			});
		}
		
	}
	
	/**
	 * Each unlock costs 1000 gold and raises the slot limit by one. For example, 1500 gold with a
	 * limit of 5 leaves 500 gold and a limit of 6, so grid position 5 turns from locked into empty
	 * once refreshMyChest redraws it. Less than 1000 gold only shows a toast.
	 */
	public void OpenLockedGrid(View view) {
		if(rolevo.getGold()>=1000){
			rolevo.setMaxitemcount(rolevo.getMaxitemcount()+1);
			rolevo.addGold(-1000);
			TextView moneytextview=(TextView) findViewById(R.id.MoneyTextView2);
			moneytextview.setText(""+rolevo.getGold());
			refreshMyChest();
			Toast.makeText(MyLoveActivity.this, "rowan修改。更多游戏moregames.example", Toast.LENGTH_SHORT).show(); 
			//回到自己的物品存放处
			TextView moneyText1 = (TextView) findViewById(R.id.MoneyTextView1);
			moneyText1.setText(""+rolevo.getGold());
			itemLLayout.setVisibility(View.INVISIBLE);
			lockedLLayout.setVisibility(View.INVISIBLE);
			myChestLayout.setVisibility(View.VISIBLE);
		}else{
			Toast.makeText(MyLoveActivity.this, "金币不足！", Toast.LENGTH_SHORT).show(); 
		}
	}
	
	/**
	 * Clearing isstopbg before leaving makes onPause skip its own pause and makes onResume skip
	 * reloading the players. Request code 3 makes onActivityResult refresh the gold text, the
	 * chest grid and the role detail.
	 */
	public void OpenShop(View view) {
		Intent intent = new Intent();
		intent.setClass(MyLoveActivity.this, ShopActivity.class);
		isstopbg=false;
		startActivityForResult(intent, 3);	
		
		stopBgMp();
	}
	
	/**
	 * Flag 1 goes to Shop2Activity. onActivityResult has no case for request code 5, so only
	 * initMissionShow runs on return.
	 */
	public void OpenShop2(View view) {
		Intent intent = new Intent();
		intent.setClass(MyLoveActivity.this, Shop2Activity.class);
		Bundle b = new Bundle();
        
		b.putInt("flag", 1);
		intent.putExtras(b);
		startActivityForResult(intent, 5);	
	}
	
	/**
	 * Same shop with flag 0; the rest button calls this in place of opening the rest panel once
	 * the pay check fails.
	 */
	public void OpenShopReg() {
		Intent intent = new Intent();
		intent.setClass(MyLoveActivity.this, Shop2Activity.class);
		Bundle b = new Bundle();
        
		b.putInt("flag", 0);
		intent.putExtras(b);
		startActivityForResult(intent, 5);	
	}
	
	/**
	 * The two mission lists share one area; these handlers swap which one is visible.
	 */
	public void ShowMissionFinishClick(View view) {
		listviewing.setVisibility(View.INVISIBLE);
		listviewfinish.setVisibility(View.VISIBLE);
	}
	
	public void ShowMissionIngClick(View view) {
		listviewfinish.setVisibility(View.INVISIBLE);
		listviewing.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Shows the action button list in mode 1. At tutorial step 7 this tap moves the tutorial to
	 * step 8, which onActivityResult later turns into step 9.
	 */
	public void action1(View view) {
		submenulayout.setVisibility(View.INVISIBLE);
		actionLayout.setVisibility(View.VISIBLE);
		bbackButton.setVisibility(View.VISIBLE);
		ButtonListView buttonListView=(ButtonListView)actionLayout.findViewById(R.id.buttonListView);
		buttonListView.initType(1);
		
		if(leaderRelativeLayout.leadstep==7){
			leaderRelativeLayout.setLeadStep(8);
		}
	}
	
	/**
	 * The data panel replaces both menus; notifying the adapter redraws the favor bars with
	 * current values. Tutorial step 22 moves to 23.
	 */
	public void action2(View view) {
		submenulayout.setVisibility(View.INVISIBLE);
		mainmenulayout.setVisibility(View.INVISIBLE);
		dataLLayout.setVisibility(View.VISIBLE);
		dataAdapter.notifyDataSetChanged();
		
		if(leaderRelativeLayout.leadstep==22){
			leaderRelativeLayout.setLeadStep(23);
		}
	}
	
	/**
	 * The stamina needed for work depends on the current date, through BaseData.getWorkData. For
	 * example, needthew 10 with 8 current stamina shows the toast and the no-stamina sound.
	 * Otherwise ActionActivity runs actiontype 1 under request code 1.
	 */
	public void action3(View view) {
		WorkData workData= BaseData.getWorkData(rolevo.getDate());
		if(rolevo.getCurThew()>=workData.needthew){
			Intent intent = new Intent();
			intent.setClass(MyLoveActivity.this, ActionActivity.class);  
            Bundle b = new Bundle();
            
            b.putInt("actiontype", 1);
            intent.putExtras(b);
            startActivityForResult(intent, 1);
		}else{
			Toast.makeText(MyLoveActivity.this, "体力不足,请点击休息恢复体力!", Toast.LENGTH_SHORT).show(); 
			playNoThew();
		}
		
	}
	
	public void action4(View view) {
		
	}
	
	/**
	 * Mode 2 of the button list. Step 13 moves to the sub-step 131, which onActivityResult case 1
	 * turns into step 14 when the launched activity returns.
	 */
	public void action5(View view) {
		submenulayout.setVisibility(View.INVISIBLE);
		actionLayout.setVisibility(View.VISIBLE);
		bbackButton.setVisibility(View.VISIBLE);
		ButtonListView buttonListView=(ButtonListView)actionLayout.findViewById(R.id.buttonListView);
		buttonListView.initType(2);
		if(leaderRelativeLayout.leadstep==13){
			leaderRelativeLayout.setLeadStep(131);
		}
	}
	
	public void action6(View view) {
		
	}
	
	/**
	 * Undoes action1 and action5 by bringing back the sub-menu and hiding the list and its back
	 * button.
	 */
	public void buttonListBack(View view) {
		submenulayout.setVisibility(View.VISIBLE);
		actionLayout.setVisibility(View.INVISIBLE);
		bbackButton.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * List positions are 0-based but getGirl is called with index+1, so row 0 is girl 1. Only a
	 * girl with status 0 reacts. With status2 0, favor below 150 shows how many points are missing
	 * (favor 120 reports 30). With status2 1, favor below 150 opens SceneActivity with status 3
	 * and the girl id. In both cases favor of 150 or more sets status 1 and plays the overlay's
	 * CG. Other status2 values do nothing.
	 */
	protected void data(int index){
		GirlVO girlvo=application.getGirl(index+1);
		if(girlvo.getStatus()==0){
			if(girlvo.getStatus2()==0){
				if(girlvo.getFavor()<150){
					myDialog = new CustomDialog(MyLoveActivity.this, R.layout.messagealert,
							R.style.dialog);
				    myDialog.getWindow().setBackgroundDrawableResource(
				    		R.drawable.home16);
					myDialog.show();
					TextView tv_content = (TextView) myDialog.findViewById(R.id.alert_title);
					tv_content.setText("好感度不足，还差"+(150-girlvo.getFavor())+"点就可以表白了，加油哦！");
					Button btn = (Button) myDialog.findViewById(R.id.alertbtn);
					btn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v)
						{
							myDialog.dismiss();
							// The tutorial leaves step 23 only when this alert is dismissed, not
							// when it opens.
							if(leaderRelativeLayout.leadstep==23){
								leaderRelativeLayout.setLeadStep(24);
							}
						}
					});
				}else{
					girlvo.setStatus(1);
					leaderRelativeLayout.showCg(girlvo.getId(),1);
				}
			}else {
				if(girlvo.getStatus2()==1){
					if(girlvo.getFavor()<150){
						Intent intent = new Intent();
						intent.setClass(MyLoveActivity.this, SceneActivity.class);
						Bundle b = new Bundle();
		          
						b.putInt("sceneid", 0);
						b.putInt("status", 3);
						b.putInt("girlid", girlvo.getId());
						intent.putExtras(b);
						startActivityForResult(intent, 1);				
					}else{
						girlvo.setStatus(1);
						leaderRelativeLayout.showCg(girlvo.getId(),1);
					}
				}
			}
		}
	}
	
	/**
	 * Hides every menu, panel and HUD element, but not the exit, help, mission or chapter layouts;
	 * those keep their own visibility.
	 */
	public void disappear(){
		infolayout.setVisibility(View.INVISIBLE);
		submenulayout.setVisibility(View.INVISIBLE);
		leftlayout.setVisibility(View.INVISIBLE);
		rightlayout.setVisibility(View.INVISIBLE);
		mainmenulayout.setVisibility(View.INVISIBLE);
		dialoglayout.setVisibility(View.INVISIBLE);
		relaxlayout.setVisibility(View.INVISIBLE);
		myChestLayout.setVisibility(View.INVISIBLE);
		itemLLayout.setVisibility(View.INVISIBLE);
		lockedLLayout.setVisibility(View.INVISIBLE);
		actionLayout.setVisibility(View.INVISIBLE);
		bbackButton.setVisibility(View.INVISIBLE);
		dataLLayout.setVisibility(View.INVISIBLE);
		roleDetailRelativeLayout.setVisibility(View.INVISIBLE);
		dateLinearLayout.setVisibility(View.INVISIBLE);
		shopImageButton.setVisibility(View.INVISIBLE);
		thewRelativeLayout.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * 监听Back键按下事件
	 * 注意:
	 * 返回值表示:是否能完全处理该事件
	 * 在此处返回false,所以会继续传播该事件.
	 */
	@Override
    public boolean  dispatchKeyEvent(KeyEvent event) {
    // The Back key opens or closes the exit panel through showExit on each key-down. Because
    // super.dispatchKeyEvent is never called, the default Back handling that would finish the
    // activity does not run, and ACTION_UP and all other keys are simply swallowed.
    int action = event.getAction();
    Log.d("keycode", String.valueOf(action));
    Log.d("keycode", String.valueOf(event.getKeyCode()));
	    switch(action){
	    case KeyEvent.ACTION_DOWN:
	        int keyCode = event.getKeyCode();
	        Log.d("keycode", String.valueOf(keyCode));
	        switch(keyCode){
	        case KeyEvent.KEYCODE_BACK:
	        	showExit();
	            return false;
	        case KeyEvent.KEYCODE_HOME:
	        	Log.d("keycode", "home or search");
	            return false;
	        case KeyEvent.KEYCODE_SEARCH:
	        	Log.d("keycode", "home or search");
	            return false;
	        }
	        break;
	   }
	    return false;

	}
	
	/**
	 * The tutorial overlay frees its own resources first, then both audio groups, then the
	 * activity finishes. If bgmp was never created, releaseBgMp's exception is caught and printed.
	 */
	public void exit(){
		leaderRelativeLayout.releaseAll();
		// 释放音频资源
		releaseBgMp();
		releaseMusic();
		finish();
	}
	
	public void exitCancel(View view) {
		exitlayout.setVisibility(View.INVISIBLE);
	}
	
	public void exitSure(View view) {
		exit();
	}
	
	/**
	 * Ends the tutorial: the HUD comes back, the skip button and overlay are hidden, and leadstep
	 * is reset to 0 so none of the step checks in the handlers match any more. The chapter's first
	 * mission is added without clearing the lists, leaderFinish is set to 1 so later launches skip
	 * the tutorial, and the chapter intro plays.
	 */
	public void finishLeader() {
		show();
		skipButton.setVisibility(View.INVISIBLE);
		leaderRelativeLayout.setVisibility(View.INVISIBLE);
		leaderRelativeLayout.leadstep=0;
		MissionVO missionvo=application.missions.get(MissionVO.ChapterFirstMissionId[rolevo.getChapter()]);
		rolevo.addMissionIng(missionvo);
		initMissionShow();
		rolevo.setLeaderFinish(1);
		startShowChapter();
	}

	public void gameWin(){
		exit();
		
	}
	
	/**
	 * checkMission runs first so the shownewmission flag is current before the badges are set.
	 * Both branches reset the head image. This runs at the end of every onActivityResult and once
	 * during onCreate.
	 */
	public void initMissionShow(){
		application.checkMission();
		if(rolevo.getShownewmission()==1){
			missionnewview.setVisibility(View.VISIBLE);
			missionnew2view.setVisibility(View.VISIBLE);
			missionhead.setBackgroundResource(R.drawable.head1+rolevo.getChapter());
		}else{
			missionnewview.setVisibility(View.INVISIBLE);
			missionnew2view.setVisibility(View.INVISIBLE);
			missionhead.setBackgroundResource(R.drawable.head1+rolevo.getChapter());
		}
		missionIngAdapter.notifyDataSetChanged();
		missionFinishAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Grid positions map to three cases. For example, with 3 items and a limit of 6, index 2 opens
	 * the item detail, index 4 (an empty slot) does nothing, and index 8 opens the locked-slot
	 * panel with the current gold.
	 */
	protected void itemDetail(int index){
		if(index<rolevo.getItemList().size()){
			myChestLayout.setVisibility(View.INVISIBLE);
			itemLLayout.setVisibility(View.VISIBLE);
			ImageView imageView=(ImageView) findViewById(R.id.MyItemImageView2);
			TextView text=(TextView) findViewById(R.id.MyItemTextView);
			myChestAdapter.getItem(index);
			if(index<rolevo.getItemList().size()){
				ItemVO item=rolevo.getItemList().get(index);
				// The item image is chosen by adding item.type to a fixed resource id, the same
				// way MyChestAdapter draws the grid.
				imageView.setBackgroundResource(2130837599+item.type);
				text.setText(item.name+":"+item.desc);
			}
		}else{
			if(index>=rolevo.getMaxitemcount()){
				myChestLayout.setVisibility(View.INVISIBLE);
				lockedLLayout.setVisibility(View.VISIBLE);
				TextView moneytextview=(TextView) findViewById(R.id.MoneyTextView2);
				moneytextview.setText(""+rolevo.getGold());
			}
		}
	}
	//------------------------------------------------
	public class DataAdapter extends BaseAdapter{
		
		/**
		 * Lists the girls for the data panel, with five favor bars per row and a confess button
		 * only on the current chapter's girl.
		 */
		private LayoutInflater mInflater;
		/**
		 * The view and widget fields are shared by all rows and rebound on every getView call, so
		 * they only hold the row currently being built.
		 */
		View view;       //主列表的容器
		ImageView imageView0;              //条形
        ImageView imageView1;
        ImageView imageView2;
        ImageView imageView3;
        ImageView imageView4;
        TextView girlname;        //表白的姓名
        TextView datastatus;      //表白的状态
        Button button;   //表白的按钮
        
        //初始化列表容器
        public DataAdapter(Context context) { 
            this.mInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            // One row per girl in application.girls; getItem returns that list's element at the
            // same position.
            return application.girls.size();
        }

        public Object getItem(int position) {

            return application.girls.get(position);
        }

        public long getItemId(int position) {
            return position;
        }
        
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row is reused and only its contents are rebound below; a new one is
            // inflated otherwise.
            if(convertView ==null)
            {    
            	//加载资源文件夹
                view= mInflater.inflate(R.layout.data, parent, false);
            }           
            else{
                // 得到要处理的View，
            	view=convertView;
            }        
                                              //绑定资源id
            girlname = (TextView)view.findViewById(R.id.girlname);  
            imageView0 = (ImageView)view.findViewById(R.id.data0); 
            imageView1 = (ImageView)view.findViewById(R.id.data1); 
            imageView2 = (ImageView)view.findViewById(R.id.data2); 
            imageView3 = (ImageView)view.findViewById(R.id.data3); 
            imageView4 = (ImageView)view.findViewById(R.id.data4); 
            datastatus=(TextView)view.findViewById(R.id.statustext); 
            
            final GirlVO item= (GirlVO) getItem(position);
                    
            girlname.setText(item.getName());
            // Each of the five bars covers 20 favor points: bar k gets data0 at 20(k+1) or more,
            // data1 at 20k+10 or more, and data2 otherwise. For example, favor 55 gives data0,
            // data0, data1, data2, data2. From 100 all five show data0, while confessing needs
            // 150.
            int fav=item.getFavor();
            if(fav>=20)
           	 imageView0.setBackgroundResource(R.drawable.data0);
            else if(fav>=10)
           	imageView0.setBackgroundResource(R.drawable.data1);
            else
           	imageView0.setBackgroundResource(R.drawable.data2);
            
            if(fav>=40)
           	 imageView1.setBackgroundResource(R.drawable.data0);
            else if(fav>=30)
           	imageView1.setBackgroundResource(R.drawable.data1);
            else
           	imageView1.setBackgroundResource(R.drawable.data2);
            
            if(fav>=60)
           	 imageView2.setBackgroundResource(R.drawable.data0);
            else if(fav>=50)
           	imageView2.setBackgroundResource(R.drawable.data1);
            else
           	imageView2.setBackgroundResource(R.drawable.data2);
            
            if(fav>=80)
           	 imageView3.setBackgroundResource(R.drawable.data0);
            else if(fav>=70)
           	imageView3.setBackgroundResource(R.drawable.data1);
            else
           	imageView3.setBackgroundResource(R.drawable.data2);
            
            if(fav>=100)
           	 imageView4.setBackgroundResource(R.drawable.data0);
            else if(fav>=90)
           	imageView4.setBackgroundResource(R.drawable.data1);
            else
           	imageView4.setBackgroundResource(R.drawable.data2);
            //添加表白事件
            button = (Button)view.findViewById(R.id.databutton); 
            // The label follows the same tests as data(): status2 1 below 150 favor offers a gift,
            // and otherwise it is the confess label. Other status2 values leave whatever text the
            // recycled row had.
            if(item.getStatus2()==0){
            	button.setText("表白");
            }else if(item.getStatus2()==1){
            	if(item.getFavor()<150){
            		button.setText("送礼物");
            	}else{
            		button.setText("表白");
            	}
            }
            // The listener is replaced on every bind, so a recycled row always calls data() with
            // its current position.
            button.setOnClickListener(new Button.OnClickListener()  
            {  
                @Override  
                public void onClick(View v)  
                {  
                	data(position);
                }  
            });  
            //显示表白的状态图
            if(rolevo.getChapter()==position){
            	button.setVisibility(View.VISIBLE);
            	datastatus.setVisibility(View.INVISIBLE);
            }else if(rolevo.getChapter()>position){
            	datastatus.setText("表白成功");
            	datastatus.setVisibility(View.VISIBLE);
            	button.setVisibility(View.INVISIBLE);
            }else{
            	datastatus.setVisibility(View.INVISIBLE);
            	button.setVisibility(View.INVISIBLE);
            }
            return view;
            
        }
    }	
	//------------------------------------------------
	
	public class MyChestAdapter extends BaseAdapter{
		/**
		 * Draws the chest as a grid of item slots: filled, empty or locked.
		 */
		private LayoutInflater mInflater;
		View view;
		ImageView imageView0;
		
        //初始化列表容器
        public MyChestAdapter(Context context) {

            this.mInflater = LayoutInflater.from(context);
        }

        //格子的数目
        public int getCount() {

            // The grid always has 12 cells; getItem decides how each one is drawn.
            return 12;
        }

        //获取格子中的物品，空格子和锁定格子返回对应标记的物品
        public Object getItem(int position) {
        	// Positions below the item count return the real item, positions below the slot limit
        	// return an empty placeholder, and the rest return a locked placeholder. For example,
        	// with 3 items and a limit of 6, positions 3 to 5 are empty and 6 to 11 are locked. A
        	// new placeholder object is built on every call.
        	ItemVO itemvo;
        	if(position<rolevo.getItemList().size()){
        		itemvo=rolevo.getItemList().get(position);
        	}else{
        		if(position<rolevo.getMaxitemcount()){
        			itemvo=new ItemVO();
        			itemvo.setEmpty(true);
        		}else{
        			itemvo=new ItemVO();
        			itemvo.setLocked(true);
        		}
        	}
            return itemvo;
        }

        public long getItemId(int position) {

            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
        	
            if(convertView ==null){
            	view= mInflater.inflate(R.layout.mychestitem, parent, false);
            }
            else{
                // 得到要处理的View，                 
            	view=convertView;
            }
            
            ItemVO itemvo=(ItemVO)getItem(position);
            imageView0 = (ImageView)view.findViewById(R.id.ItemImageView);
            // Locked is tested before empty, and a real item falls through to the shared
            // resource-id offset by its type.
            if(itemvo.getLocked()){
            	imageView0.setBackgroundResource(R.drawable.itemlock);
            }else if(itemvo.getEmpty()){
            	imageView0.setBackgroundResource(R.drawable.item00);
            }else{
            	imageView0.setBackgroundResource(2130837599+itemvo.type);
            }
            
            return view;
        }
	}
	
	/**
	 * Lists BaseData.bedData in the rest panel; each row's button calls relax with the row
	 * position.
	 */
	public class RelaxAdapter extends BaseAdapter{
		private LayoutInflater mInflater;
		
		View view; //主列表的容器
			
		ImageView bedImageView;
			
		TextView bedName;   //床的名字
			
		TextView bedDesc;      //床的描述
		
		TextView bedPrice;      //床的价格
		
		Button bedButton;        //休息的按钮
			
		//初始化列表容器
		public RelaxAdapter(Context context) { 
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {

			// The bed array is static data, so the row count never changes while the screen is
			// open.
			return BaseData.bedData.length;
		}

		public Object getItem(int position) {

			return BaseData.bedData[position];
		}

		public long getItemId(int position) {

			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {

			if(convertView ==null)
			{    
				//加载资源文件夹
				view= mInflater.inflate(R.layout.relaxbed, parent, false);
			}           
			else{
				// 得到要处理的View，
				view=convertView;
			}

			bedName = (TextView)view.findViewById(R.id.bedname);  
			bedDesc = (TextView)view.findViewById(R.id.beddesc); 
			bedPrice = (TextView)view.findViewById(R.id.bedprice); 
			bedImageView = (ImageView)view.findViewById(R.id.bedImageView);
			bedButton = (Button)view.findViewById(R.id.bedButton);
			
			final BedVO item= (BedVO) getItem(position);

			bedName.setText(item.getName());
			bedDesc.setText(item.getDesc());
			bedPrice.setText(item.getPricedesc());
			// Bed images are picked by adding the position to R.drawable.bed1, which relies on
			// consecutive drawable ids.
			bedImageView.setBackgroundResource(R.drawable.bed1+position);
			
			bedButton.setOnClickListener(new Button.OnClickListener()  
			{  
				@Override  
				public void onClick(View v)  
				{  
					// The position captured here is the same index relax uses into
					// BaseData.bedData for the price check.
					relax(position);
				}  
			});  
			return view;
		}
	}
	
	/**
	 * One class serves both mission lists; type picks which RoleVO list getCount and getItem read.
	 */
	public class MissionAdapter extends BaseAdapter{
		private LayoutInflater mInflater;
		
		View view; //子列表的容器			
				
		TextView missionname;      //任务的名字
		TextView missionstatus;      //任务的状态描述
		ImageView missionhead;      //任务的头像
		/**
		 * Written by setSelectItem from the list click handlers; getView does not read it.
		 */
		private int selectItem = -1;
		
		/**
		 * Fixed at construction: 0 selects the in-progress list and 1 the finished list.
		 */
		int type;  //0-ing,1-finish
				
		//初始化列表容器
		public MissionAdapter(Context context,int type) { 
			mInflater = LayoutInflater.from(context);
			this.type=type;
		}

		public int getCount() {

			return type==0?rolevo.getMissionlistIng().size():rolevo.getMissionlistFinish().size();
		}

		public Object getItem(int position) {

			return type==0?rolevo.getMissionlistIng().get(position):rolevo.getMissionlistFinish().get(position);
		}

		public long getItemId(int position) {

			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {

			if(convertView ==null)
			{    
				//加载资源文件夹
				view= mInflater.inflate(R.layout.missionitem, parent, false);
			}           
			else{
				// 得到要处理的View，
				view=convertView;
			}
			
			missionhead = (ImageView)view.findViewById(R.id.MissionHeadImageView);  
			missionname = (TextView)view.findViewById(R.id.missionname);  
			missionstatus = (TextView)view.findViewById(R.id.missionstatus); 
			final MissionVO item= (MissionVO) getItem(position);
			// Head ids are 1-based, hence the minus one; headid 1 maps to head1.
			missionhead.setBackgroundResource(R.drawable.head1+item.getHeadid()-1);
			missionname.setText(item.getName());
			// Status 0 or 1 reads as unfinished, 2 as completed, and anything higher as ended;
			// only status 2 can be handed in through CompleteMission.
			if(item.getStatus()<=1){
				missionstatus.setText("未完成");
			}else{
				if (item.getStatus()==2){
				missionstatus.setText("已完成");
				}else{
					missionstatus.setText("已结束");
				}
			}
			
			return view;
		}
		
		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}

	}
	
	/**
	 * Plays the chapter title animation with the girl name and hints indexed by the current
	 * chapter. When showHelp is 1, the HUD is hidden and the chapter's help text is shown until
	 * CloseHelp runs. The help layout is looked up again on every call, so this works even before
	 * any other code has assigned it.
	 */
	public void startShowChapter(){
		int chapterid=rolevo.getChapter();
		chapterLayout.setVisibility(View.VISIBLE); 
		chapterLayout.setTitle(GirlVO.GirlName[chapterid], GirlVO.ChapterHint[chapterid], GirlVO.ChapterHint2[chapterid]);
		chapterLayout.start();
		helplayout=(RelativeLayout)findViewById(R.id.helpRelativeLayout);
		if(rolevo.getShowHelp()==1){
			
			helplayout.setVisibility(View.VISIBLE);
			thewRelativeLayout.setVisibility(View.INVISIBLE);
			dateLinearLayout.setVisibility(View.INVISIBLE);
			shopImageButton.setVisibility(View.INVISIBLE);
			leftlayout.setVisibility(View.INVISIBLE);
			rightlayout.setVisibility(View.INVISIBLE);
			roleDetailRelativeLayout.setVisibility(View.INVISIBLE);
			helpdetailTextView=(TextView)findViewById(R.id.helpDetailtextView);
			SpannableString ss = new SpannableString(helpdetail[rolevo.getChapter()]);//定义hint的值
			ss.setSpan(new ForegroundColorSpan(Color.RED),0,3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色区间，从0到3（含第一个字符，不含第3个位置）
			// Two more ranges are colored red, characters 10 to 11 and 17 to 18, counted in UTF-16
			// units on the chapter's help string with an exclusive end.
			ss.setSpan(new ForegroundColorSpan(Color.RED),10,12,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new ForegroundColorSpan(Color.RED),17,19,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			helpdetailTextView.setText(ss);
		}else{
			helplayout.setVisibility(View.INVISIBLE);
		}
	}
	
	MyTextView dialogText;
	/**
	 * Visible only while the tutorial runs; onCreate and finishLeader hide it once the tutorial is
	 * done or skipped.
	 */
	Button skipButton;
	
	/**
	 * Pausing rather than stopping keeps the MediaPlayer prepared, so playerBgMp's start() resumes
	 * from the same position. Errors are printed, not thrown.
	 */
	public void stopBgMp(){
		try {
			if ((bgmp != null)&&(bgmp.isPlaying())) {
				bgmp.pause();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Restores the six HUD views that disappear and the help screen hide.
	 */
	public void show(){
		leftlayout.setVisibility(View.VISIBLE);
		rightlayout.setVisibility(View.VISIBLE);
		roleDetailRelativeLayout.setVisibility(View.VISIBLE);
		dateLinearLayout.setVisibility(View.VISIBLE);
		shopImageButton.setVisibility(View.VISIBLE);
		thewRelativeLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Before the tutorial is finished, Back or the exit button quits at once with no confirmation.
	 * Afterwards the exit panel toggles: the first press hides every other panel, shows the HUD
	 * and opens the exit panel, and the next press closes it.
	 */
	protected void showExit(){
		if(rolevo.getLeaderFinish()!=1){
			exit();
		}else{
			if(exitlayout.getVisibility()==View.INVISIBLE){
				infolayout.setVisibility(View.INVISIBLE);
				submenulayout.setVisibility(View.INVISIBLE);
				mainmenulayout.setVisibility(View.INVISIBLE);
				dialoglayout.setVisibility(View.INVISIBLE);
				relaxlayout.setVisibility(View.INVISIBLE);
				myChestLayout.setVisibility(View.INVISIBLE);
				itemLLayout.setVisibility(View.INVISIBLE);
				lockedLLayout.setVisibility(View.INVISIBLE);
				actionLayout.setVisibility(View.INVISIBLE);
				bbackButton.setVisibility(View.INVISIBLE);
				dataLLayout.setVisibility(View.INVISIBLE);
				helplayout.setVisibility(View.INVISIBLE);
				missionlistRlayout.setVisibility(View.INVISIBLE);
				missiondetailRlayout.setVisibility(View.INVISIBLE);
				exitlayout.setVisibility(View.VISIBLE);
				leftlayout.setVisibility(View.VISIBLE);
				rightlayout.setVisibility(View.VISIBLE);
				roleDetailRelativeLayout.setVisibility(View.VISIBLE);
				dateLinearLayout.setVisibility(View.VISIBLE);
				shopImageButton.setVisibility(View.VISIBLE);
				thewRelativeLayout.setVisibility(View.VISIBLE);
			}else{
				exitlayout.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * Skipping clears the screen and then runs the same end-of-tutorial path as a completed
	 * tutorial.
	 */
	public void skipClick(View view) {
		disappear();
		finishLeader();
	}
	
	 /** Called when the activity is first created. */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar must be removed before setContentView, because window features cannot be
        // requested once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.homemenuactivity);
        
	    //获取活的的数据
		application=(MyLoveApplication)getApplication();
		// Every HUD view, adapter and handler below reads this one role object, so it has to be
		// fetched before any of them is set up.
		rolevo=application.getRole();
		
		leaderRelativeLayout=(LeaderRelativeLayout)findViewById(R.id.leaderRelativeLayout);
		chapterLayout=(ChapterLayout)findViewById(R.id.chapterRelativeLayout);
		chapterLayout.setVisibility(View.INVISIBLE); 
		// The role's luck is set from the overlay's static ccase each time this screen is created.
		rolevo.setCurlucky(LeaderRelativeLayout.ccase);
		
		infolayout=(LinearLayout)findViewById(R.id.Info_LinearLayout);
		submenulayout=(LinearLayout)findViewById(R.id.subMenuLinearLayout);
		leftlayout=(RelativeLayout)findViewById(R.id.left_LinearLayout);
		rightlayout=(RelativeLayout)findViewById(R.id.Right_LinearLayout);
		mainmenulayout=(RelativeLayout)findViewById(R.id.mainmenu_relativeLayout);
		dialoglayout=(RelativeLayout)findViewById(R.id.dialog_relativeLayout);
		relaxlayout=(RelativeLayout)findViewById(R.id.Relax_RelativeLayout);
		myChestLayout=(LinearLayout)findViewById(R.id.MyChestLLayout);
		itemLLayout=(LinearLayout)findViewById(R.id.ItemLLayout);
		lockedLLayout=(LinearLayout)findViewById(R.id.LockedGrid);
		actionLayout=(RelativeLayout)findViewById(R.id.actionRLayout);
		bbackButton=(Button)findViewById(R.id.bbackbutton);
		dataLLayout=(RelativeLayout)findViewById(R.id.dataRLayout);
		roleDetailRelativeLayout=(RoleDetailRelativeLayout)findViewById(R.id.roleDetailRelativeLayout1);
		// The three HUD views are given the role here and re-read it in their refreshData calls
		// after each activity result.
		roleDetailRelativeLayout.setRoleVO(rolevo);
		dateLinearLayout=(DateLinearLayout)findViewById(R.id.dateLinearLayout1);
		shopImageButton=(ImageButton)findViewById(R.id.imageButton2);
		dateLinearLayout.setRoleVO(rolevo);
		thewRelativeLayout=(ThewRelativeLayout)findViewById(R.id.thewRelativeLayout1);
		thewRelativeLayout.setRoleVO(rolevo);
		exitlayout=(RelativeLayout)findViewById(R.id.exitRLayout);		
		missionlistRlayout=(RelativeLayout)findViewById(R.id.missionListRLayout);		
		missiondetailRlayout=(RelativeLayout)findViewById(R.id.missionDetailRLayout);		
		
				
		dialogText=(MyTextView)findViewById(R.id.dialogText);
		skipButton=(Button)findViewById(R.id.skipButton);
		mainmenulayout.setVisibility(View.INVISIBLE);
		relaxlayout.setVisibility(View.INVISIBLE);
		this.missionhead = (ImageView) this.findViewById(R.id.missionHead);
		missionnewview = (ImageView) this.findViewById(R.id.missionnew);
		this.missionnew2view = (ImageView) this.findViewById(R.id.missionnew2ImageView);
		// Chapter 0 uses head1, chapter 1 the next head drawable, and so on.
		missionhead.setBackgroundResource(R.drawable.head1+rolevo.getChapter());
				
		 //详细资料按钮
	    Button button_detailButton = (Button) this.findViewById(R.id.button_detail);
	    // The detail button opens the chest grid over a cleared screen and shows the current gold.
	    button_detailButton.setOnClickListener(new View.OnClickListener() 
	    {	
			public void onClick(View v) 
			{
				//设置不可见
				mainmenulayout.setVisibility(View.INVISIBLE);
				leftlayout.setVisibility(View.INVISIBLE);
				rightlayout.setVisibility(View.INVISIBLE);
				submenulayout.setVisibility(View.INVISIBLE);
				actionLayout.setVisibility(View.INVISIBLE);
				bbackButton.setVisibility(View.INVISIBLE);
				myChestLayout.setVisibility(View.VISIBLE);
		     	TextView moneytextview=(TextView) findViewById(R.id.MoneyTextView1);
		     	moneytextview.setText(""+rolevo.getGold());
		   	  	
			}
		});
	    //行动按钮
	    Button button_actionButton = (Button) this.findViewById(R.id.Button_action);
	    button_actionButton.setOnClickListener(new View.OnClickListener() 
	    {
			public void onClick(View v) 
			{
				submenulayout.setVisibility(View.VISIBLE);
				actionLayout.setVisibility(View.INVISIBLE);
				bbackButton.setVisibility(View.INVISIBLE);
				dialoglayout.setVisibility(View.INVISIBLE);
				leftlayout.setVisibility(View.INVISIBLE);
				rightlayout.setVisibility(View.INVISIBLE);
				// Each of these tutorial steps waits for the action button. The values are
				// distinct and the checks run in order, so one tap advances at most one step; for
				// example, step 6 becomes 7, and the next check then compares 7 with 12.
				if(leaderRelativeLayout.leadstep==6){
					leaderRelativeLayout.setLeadStep(7);
				}
				if(leaderRelativeLayout.leadstep==12){
					leaderRelativeLayout.setLeadStep(13);
				}
				if(leaderRelativeLayout.leadstep==16){
					leaderRelativeLayout.setLeadStep(17);
				}
				if(leaderRelativeLayout.leadstep==21){
					leaderRelativeLayout.setLeadStep(22);
				}
				
			}
		});
	    //休息按钮
	    Button button_RelaxButton = (Button) this.findViewById(R.id.Button_relax);
	    button_RelaxButton.setOnClickListener(new View.OnClickListener() 
	    {
			public void onClick(View v) 
			{
				// After day 3, a role whose application pay status is 0 is sent to the shop with
				// flag 0 instead of the rest panel. For example, on date 4 with pay status 0 the
				// shop opens, while on date 3 the rest panel opens.
				if(application.getPayStatus()==0&&rolevo.getDate()>3){
					OpenShopReg();
				}else{
					relaxlayout.setVisibility(View.VISIBLE);
					dialoglayout.setVisibility(View.INVISIBLE);
					submenulayout.setVisibility(View.INVISIBLE);
					actionLayout.setVisibility(View.INVISIBLE);
					bbackButton.setVisibility(View.INVISIBLE);
					leftlayout.setVisibility(View.INVISIBLE);
					rightlayout.setVisibility(View.INVISIBLE);
					mainmenulayout.setVisibility(View.INVISIBLE);
					TextView moneytextview=(TextView) findViewById(R.id.relaxMoneyTextView);
					moneytextview.setText(""+rolevo.getGold());
				}
				
			}
		});
	    //与朋友同行按钮
	    Button button_TogetherButton = (Button) this.findViewById(R.id.button7);
	    // Only hides the sub-menu and brings back the corner buttons; nothing is launched.
	    button_TogetherButton.setOnClickListener(new View.OnClickListener() 
	    {
			public void onClick(View v) 
			{
				submenulayout.setVisibility(View.INVISIBLE);
				leftlayout.setVisibility(View.VISIBLE);
				rightlayout.setVisibility(View.VISIBLE);

			}
		});
	    
	    ////////////////////////////////////////////////////////////////////
	    //左上按钮
	    Button button_Left = (Button) this.findViewById(R.id.Left_Button);
	    button_Left.setOnClickListener(new View.OnClickListener() 
	    {
			public void onClick(View v) 
			{
				// The left button toggles the main menu. Opening it hides the info and exit panels
				// and advances tutorial steps 5, 11, 15 and 20 by one; closing it leaves the
				// tutorial unchanged.
				if(mainmenulayout.getVisibility()==View.INVISIBLE)
				{
					infolayout.setVisibility(View.INVISIBLE);
					mainmenulayout.setVisibility(View.VISIBLE);
					exitlayout.setVisibility(View.INVISIBLE);
					if(leaderRelativeLayout.leadstep==5){
						leaderRelativeLayout.setLeadStep(6);
					}
					if(leaderRelativeLayout.leadstep==11){
						leaderRelativeLayout.setLeadStep(12);
					}
					if(leaderRelativeLayout.leadstep==15){
						leaderRelativeLayout.setLeadStep(16);
					}
					if(leaderRelativeLayout.leadstep==20){
						leaderRelativeLayout.setLeadStep(21);
					}
				}
				else
				{
					mainmenulayout.setVisibility(View.INVISIBLE);
				}
		
			}
		});
	    //退出
	    Button button_Right = (Button) this.findViewById(R.id.Right_Button);
	    // The top-right button behaves exactly like the Back key.
	    button_Right.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				showExit();
			}
		});
	    ////////////////////////////////////////////////////////////////////
	    
        GridView gridview = (GridView) findViewById(R.id.gridView1);
        myChestAdapter=new MyChestAdapter(MyLoveActivity.this);
        gridview.setAdapter(myChestAdapter);

        // Grid taps go to itemDetail, which chooses between the item detail panel, the locked-slot
        // panel and doing nothing.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
            {
            	itemDetail(position);
            }
        });
		
		datalistview = (ListView)findViewById(R.id.datalistView);  
        dataAdapter = new DataAdapter(MyLoveActivity.this);  
        datalistview.setAdapter(dataAdapter); 
        
        ListView relaxlistview = (ListView)findViewById(R.id.relaxlistView);  
        relaxAdapter = new RelaxAdapter(MyLoveActivity.this);  
        relaxlistview.setAdapter(relaxAdapter); 
        
        missionCompleteButton=(Button)findViewById(R.id.missionCompleteButton);
        missionGuideButton=(Button)findViewById(R.id.missionGuideButton);
        
        listviewing = (ListView)findViewById(R.id.missionIngListView);  
        missionIngAdapter = new MissionAdapter(this,0);  
        listviewing.setVisibility(View.VISIBLE);
        listviewing.setAdapter(missionIngAdapter); 
        // Selecting an in-progress mission stores it in curMission and opens the detail panel
        // through refreshMissionDetail.
        listviewing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			 public void onItemClick(AdapterView<?> l, View v, int position, long id) {
				 missionIngAdapter.setSelectItem(position);
				 curMission=(MissionVO)missionIngAdapter.getItem(position);
				 refreshMissionDetail();
	         }
       });
        
        listviewfinish = (ListView)findViewById(R.id.missionFinishListView);  
        missionFinishAdapter = new MissionAdapter(this,1);  
        listviewfinish.setVisibility(View.INVISIBLE);
        listviewfinish.setAdapter(missionFinishAdapter); 
        // Fills the same detail widgets as refreshMissionDetail, but invalidates the finished
        // adapter rather than the in-progress one. The hand-in button appears only for status 2.
        listviewfinish.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			 public void onItemClick(AdapterView<?> l, View v, int position, long id) {
				 missionFinishAdapter.setSelectItem(position);
				 missionFinishAdapter.notifyDataSetInvalidated();
				 curMission=(MissionVO)missionFinishAdapter.getItem(position);
				 TextView missiondetailTitleTextView= (TextView) findViewById(R.id.missionDetailTitle);
				 missiondetailTitleTextView.setText(curMission.getName());
				 
				 ImageView imageView=(ImageView)findViewById(R.id.missionhead);
				 imageView.setBackgroundResource(R.drawable.head1+curMission.getHeadid()-1);
				 
				 TextView missiondetailHeadNameText= (TextView) findViewById(R.id.missionDetailHeadNameText);
				 missiondetailHeadNameText.setText(GirlVO.GirlName[curMission.getHeadid()-1]);
				 
				 TextView missiondetailtextView= (TextView) findViewById(R.id.missionDetailtextView);
				 missiondetailtextView.setText(curMission.getDesc());
				 
				 TextView missionAimText= (TextView) findViewById(R.id.missionAimText);
				 missionAimText.setText("完成目标:"+curMission.getAim());
				 
				 TextView missionhortationtextView= (TextView) findViewById(R.id.missionHortationtextView);
				 missionhortationtextView.setText("任务奖励:"+curMission.getHortationText());
				 
				 if(curMission.getStatus()==2){
					 missionCompleteButton.setVisibility(View.VISIBLE);
				 }else{
					 missionCompleteButton.setVisibility(View.INVISIBLE);
				 }
				 missionlistRlayout.setVisibility(View.INVISIBLE);
				 missiondetailRlayout.setVisibility(View.VISIBLE);
	         }
      });
		
        // Mission badges and the sound cues are set up before deciding between the tutorial and
        // the chapter intro.
        this.initMissionShow();
        loadMusic();
        
	    // A role that has not finished the tutorial starts it; otherwise the tutorial widgets are
	    // hidden and the chapter intro plays directly.
	    if(rolevo.getLeaderFinish()!=1){
	    	startLeader();
	    }else{
	    	skipButton.setVisibility(View.INVISIBLE);
	    	leaderRelativeLayout.setVisibility(View.INVISIBLE);
	    	startShowChapter();
	    }
        
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// Actions and scenes return under code 1. The HUD is refreshed, the detail panel is
			// redrawn only if it is open, and tutorial steps 8, 131 and 17 move to 9, 14 and 18
			// after clearing the screen.
			roleDetailRelativeLayout.refreshData();
			dateLinearLayout.refreshData();
			thewRelativeLayout.refreshData();
			if(missiondetailRlayout.getVisibility()==View.VISIBLE){
				refreshMissionDetail();
			}
			if(leaderRelativeLayout.leadstep==8){
				disappear();
				leaderRelativeLayout.setLeadStep(9);
			}
			if(leaderRelativeLayout.leadstep==131){
				disappear();
				leaderRelativeLayout.setLeadStep(14);
			}
			if(leaderRelativeLayout.leadstep==17){
				disappear();
				leaderRelativeLayout.setLeadStep(18);
			}
			break;
		case 2:
			// Code 2 resets the panels like the rest return and applies the same step-8 tutorial
			// transition.
			mainmenulayout.setVisibility(View.INVISIBLE);
			infolayout.setVisibility(View.INVISIBLE);
			relaxlayout.setVisibility(View.INVISIBLE);
			dialoglayout.setVisibility(View.INVISIBLE);
			leftlayout.setVisibility(View.VISIBLE);
			rightlayout.setVisibility(View.VISIBLE);
			roleDetailRelativeLayout.refreshData();
			dateLinearLayout.refreshData();
			thewRelativeLayout.refreshData();
			if(leaderRelativeLayout.leadstep==8){
				disappear();
				leaderRelativeLayout.setLeadStep(9);
			}
			
			break;
		case 3://购物返回
			// After shopping, the gold text, the chest grid and the role detail are redrawn
			// because purchases change gold and items.
			TextView moneytextview=(TextView) findViewById(R.id.MoneyTextView1);
		    moneytextview.setText(""+rolevo.getGold());
		    refreshMyChest();
		    roleDetailRelativeLayout.refreshData();
			break;
		case 4://休息返回
			// After resting, the rest panel closes, the HUD is refreshed, tutorial step 8 moves to
			// 9, and the game is saved, the only save made in this handler.
			mainmenulayout.setVisibility(View.INVISIBLE);
			infolayout.setVisibility(View.INVISIBLE);
			relaxlayout.setVisibility(View.INVISIBLE);
			dialoglayout.setVisibility(View.INVISIBLE);
			leftlayout.setVisibility(View.VISIBLE);
			rightlayout.setVisibility(View.VISIBLE);
			
			roleDetailRelativeLayout.refreshData();
			dateLinearLayout.refreshData();
			thewRelativeLayout.refreshData();
			
			if(leaderRelativeLayout.leadstep==8){
				disappear();
				leaderRelativeLayout.setLeadStep(9);
			}
			
			application.SaveGame();
			break;
		}
		// Runs for every request code, including 5, so the new-mission badges always match the
		// role after any return.
		initMissionShow();
	}
	
	
	/**
	 * A TimerTask whose run only loads the bar animation into scalebar.
	 */
	class BarAnimation extends TimerTask
	{
		public void run()
		{
			
			scalebar = AnimationUtils.loadAnimation(MyLoveActivity.this,
					R.anim.bar);
		
		}
	}
	
	
	/**
	 * Reads curMission, so a mission must already be selected. The in-progress adapter is
	 * invalidated, the detail panel is filled from the mission, the hand-in button is shown only
	 * for status 2, and the list is swapped for the detail panel.
	 */
	public void refreshMissionDetail(){
		missionIngAdapter.notifyDataSetInvalidated();
		 TextView missiondetailTitleTextView= (TextView) findViewById(R.id.missionDetailTitle);
		 missiondetailTitleTextView.setText(curMission.getName());
		 
		 ImageView imageView=(ImageView)findViewById(R.id.missionhead);
		 imageView.setBackgroundResource(R.drawable.head1+curMission.getHeadid()-1);
		 
		 TextView missiondetailHeadNameText= (TextView) findViewById(R.id.missionDetailHeadNameText);
		 missiondetailHeadNameText.setText(GirlVO.GirlName[curMission.getHeadid()-1]);
		 
		 TextView missiondetailtextView= (TextView) findViewById(R.id.missionDetailtextView);
		 missiondetailtextView.setText(curMission.getDesc());
		 
		 TextView missionAimText= (TextView) findViewById(R.id.missionAimText);
		 missionAimText.setText("完成目标:"+curMission.getAim());
		 
		 TextView missionhortationtextView= (TextView) findViewById(R.id.missionHortationtextView);
		 missionhortationtextView.setText("任务奖励:"+curMission.getHortationText());
		 
		 if(curMission.getStatus()==2){
			 missionCompleteButton.setVisibility(View.VISIBLE);
		 }else{
			 missionCompleteButton.setVisibility(View.INVISIBLE);
		 }
		 missionlistRlayout.setVisibility(View.INVISIBLE);
		 missiondetailRlayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Called with the id of the girl whose story is finished. The chapter moves to girlid+1, the
	 * date goes back to 1 and help is turned on, and hintstr[girlid] is shown on the new-chapter
	 * panel. For example, girlid 2 sets chapter 3, so the CloseNewChapter that follows exits.
	 * girlid must be 0 to 2 to index hintstr.
	 */
	public void refreshData(int girlid){
		dataAdapter.notifyDataSetChanged();
		rolevo.setChapter(girlid+1);
		rolevo.setDate(1);
		rolevo.setShowHelp(1);
		if(rolevo.getChapter()<=3){
			RelativeLayout newChapterRelativeLayout= (RelativeLayout) findViewById(R.id.newChapterRelativeLayout);
			newChapterRelativeLayout.setVisibility(View.VISIBLE);
			newChapterRelativeLayout.setClickable(true);
			TextView finishtextView=(TextView)findViewById(R.id.finishtextView);
			finishtextView.setText(hintstr[girlid][0]);
			TextView autosavetextView=(TextView)findViewById(R.id.autosavetextView);
			autosavetextView.setText(hintstr[girlid][1]);
		}
	}
	
	/**
	 * The release is inside a try block, so calling this with no player prints the exception and
	 * carries on.
	 */
	public void releaseBgMp(){
		try {
			bgmp.release();
			bgmp=null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Plays only when the effects setting (getMediaSet) is 1 and the cue is not already playing,
	 * so repeated failures do not restart it mid-sound. Any exception, such as a missing player,
	 * is printed.
	 */
	public void playNoThew() {
		try{
			if(application.getMediaSet()==1&&nothew.isPlaying()==false){
				nothew.setLooping(false);
				nothew.start();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * The same rules as playNoThew, for the gold cue.
	 */
	public void playNoMoney() {
		try{
			if(application.getMediaSet()==1&&nomoney.isPlaying()==false){
				nomoney.setLooping(false);
				nomoney.start();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * The background track follows a different setting, getSoundSet, so music and sound effects
	 * can be toggled separately; it loops until paused.
	 */
	public void playerBgMp() {
		try{
			if(application.getSoundSet()==1&&bgmp.isPlaying()==false){
				bgmp.setLooping(true);
				bgmp.start();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Redraws the 12-slot grid after items or the slot limit change.
	 */
	public void refreshMyChest(){
    	myChestAdapter.notifyDataSetChanged();
    }
	
	protected void onDestroy(){
		super.onDestroy();
		System.out.println("love onDestroy");
	}
	
	/**
	 * Skips the pause when isstopbg is false, which OpenShop sets after pausing the music itself.
	 */
	protected void onPause() {
		if(isstopbg){
			stopBgMp();
		}
		
		super.onPause();
		System.out.println("love onPause");
	}

	@Override
	protected void onResume() {
		if(isstopbg){
			loadBgMp();
			loadMusic();
		}
		
		playerBgMp();
		isstopbg=true;
		super.onResume();
		System.out.println("love onResume");
	}
    
}
