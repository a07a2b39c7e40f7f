/*
 * Holds the game's shared state and persistence: the girl list, dialogs keyed by id, missions
 * keyed by id and the player's role. InitGame builds a fresh game from the static data tables,
 * LoadGame overlays a saved file on top of that, and SaveGame writes the same state back in the
 * order LoadGame reads it. triggerDialog picks the next dialog for a scene, and the checkMission
 * methods mark missions finished and queue each one's follow-up mission. Sound, media and payment
 * settings are kept separately in the "data" shared preferences.
 */
package com.game.mylove.ai;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.util.DisplayMetrics;

import com.game.vo.BaseData;
import com.game.vo.DialogData;
import com.game.vo.DialogVO;
import com.game.vo.GirlVO;
import com.game.vo.ItemVO;
import com.game.vo.MissionData;
import com.game.vo.MissionVO;
import com.game.vo.MissionVO.ConditionVO;
import com.game.vo.RoleVO;
import com.game.vo.Sentence;
import com.game.vo.SentenceData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class MyLoveApplication extends Application {
	public static String MODEL;
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
	public final static String BTIME="2001-01-01";
	public static long perspeed=65;
	public static long perspeed2=50;
	public final static String settingfilename="set.dat";
	public Properties props;
	List<GirlVO> girls=new ArrayList<GirlVO>();
	Map<Integer,DialogVO> dialogMap=new HashMap<Integer,DialogVO>();
	public Map<Integer,MissionVO> missions=new HashMap<Integer,MissionVO>();
	RoleVO rolevo;


	@Override
	public void onCreate() {
		super.onCreate();
		// Screen size and model are stored in statics once per process, before any activity runs.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		SCREEN_WIDTH = dm.widthPixels;
		SCREEN_HEIGHT = dm.heightPixels;
		MODEL = Build.MODEL;
		System.out.println("width = " + SCREEN_WIDTH);
		System.out.println("height = " + SCREEN_HEIGHT);
	  // A missing or unreadable settings file leaves props empty, since loadSet swallows the
	  // errors.
	  props=loadSet(this,settingfilename);
	  BaseData.Init();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
	//save setting data
	public void saveSet(int sound,int media) {
		 SharedPreferences sp = getSharedPreferences("data",Context.MODE_PRIVATE);
		 Editor editor = sp.edit();
	     editor.putInt("cursound", sound);
	     editor.putInt("curmedia", media);
	     editor.commit();
	}

	public int getSoundSet() {
		SharedPreferences sp = getSharedPreferences("data",Context.MODE_PRIVATE);
		// Defaults to 1 when nothing has been saved, which MainMenuActivity treats as sound on.
		int cursound=sp.getInt("cursound", 1);
		return cursound;
	}

	public int getMediaSet() {
		SharedPreferences sp = getSharedPreferences("data",Context.MODE_PRIVATE);
		int curmedia=sp.getInt("curmedia", 1);
		return curmedia;
	}

	public int getPayStatus() {
		SharedPreferences sp = getSharedPreferences("data",Context.MODE_PRIVATE);
		// Defaults to 0 when nothing has been saved.
		return sp.getInt("paystatus", 0);
	}
	
	public void savePayStatus(int paystatus) {
		 SharedPreferences sp = getSharedPreferences("data",Context.MODE_PRIVATE);
		 Editor editor = sp.edit();
	     editor.putInt("paystatus", paystatus);
	     editor.commit();
	}

	public static Properties loadSet(Context context,String filename) {
		Properties prop = new Properties();
		// A missing file or a read error is swallowed, so the caller gets an empty or partly
		// filled Properties object.
		try (FileInputStream fis = context.openFileInput(filename)) {
			prop.load(fis);
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		return prop;
	}

	public static void storeSet(Context context,String filename, Properties prop) {
		// Write errors are swallowed, so a failed store leaves no sign to the caller.
		try (FileOutputStream fos = context.openFileOutput(filename, Context.MODE_PRIVATE)) {
			prop.store(fos,"");
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
	}
	/**
	 * Order matters: initSentence attaches sentences to dialogs by id, so initDialog must fill
	 * dialogMap first.
	 */
	public void InitGame(){
		rolevo=new RoleVO();
		initGirls();
		initDialog();
		initMission();		
	}
	
	/**
	 * InitGame runs first so every dialog and mission exists with its base data, and the file then
	 * overlays only their status. If the file is absent, the fresh game stays in place, and if it
	 * ends early or cannot be read, the fresh game is set up again. The read
	 * order must match SaveGame: role, then girl count and girls, then dialog count and id/status
	 * pairs, then mission count and missions.
	 */
	public void LoadGame() {
		InitGame();
		FileInputStream fis = null;
		DataInputStream dis = null;
		try {
			fis = openFileInput("savemy1.love");
			dis = new DataInputStream(fis); 
			rolevo=new RoleVO(dis);
			int girllen=dis.readInt();
			// The saved girls replace the three defaults from initGirls entirely.
			girls.clear();
			for (int i = 0; i < girllen; i++) {
				GirlVO girlvo=new GirlVO(dis);
				girls.add(girlvo);
			}
			int dialoglen=dis.readInt();
			for (int i = 0; i < dialoglen; i++) {
				int dialogid = dis.readInt();
				int dialogstatus = dis.readInt();
				DialogVO dvo=dialogMap.get(dialogid);
				if(dvo!=null){
					dvo.setStatus(dialogstatus);
				}
			}
			int missionlen=dis.readInt();
			for (int i = 0; i < missionlen; i++) {
				// The whole mission record is read to keep the stream in step, but only its status
				// is copied onto the catalog entry, and ids missing from the catalog are skipped.
				MissionVO missionvo=new MissionVO(dis);
				int missionid=missionvo.getId();
				int missionstatus=missionvo.getStatus();
				MissionVO mvo=missions.get(missionid);
				if(mvo!=null){
					mvo.setStatus(missionstatus);
				}	
			}
			
		} catch (FileNotFoundException e) { 
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
			InitGame();
		} finally {
			try {
				if (dis!=null)
					dis.close();
				if (fis!=null)
					fis.close();
					
			} catch (IOException e) {
				e.printStackTrace();
			}
		} 
	}
	
	public void SaveGame() {
		FileOutputStream fos = null;
		DataOutputStream dos = null;
		try {
			fos = openFileOutput("savemy1.love", Context.MODE_PRIVATE);
			dos = new DataOutputStream(fos); 
			rolevo.save(dos);
			// Each count is written before its items so LoadGame knows how many records follow.
			dos.writeInt(girls.size());
			for (GirlVO girlvo : girls) {
				girlvo.save(dos);
			}
			List<DialogVO> dialogList = new ArrayList<DialogVO>();
			dialogList.addAll(dialogMap.values());
			// Values are written in the map's iteration order; LoadGame looks entries up by id, so
			// that order does not matter.
			dos.writeInt(dialogMap.size());
			for (DialogVO dialogvo : dialogList) {
				dialogvo.save(dos);
			}
			List<MissionVO> missionList = new ArrayList<MissionVO>();
			missionList.addAll(missions.values());
			dos.writeInt(missions.size());
			for (MissionVO missionvo : missionList) {
				missionvo.save(dos);
			}
		} catch (FileNotFoundException e) { 
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (dos!=null)
					dos.close();
				if (fos!=null)
					fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} 
	}

	
	private void initGirls(){
		girls.clear();
		GirlVO gvo;
		gvo=new GirlVO(0,"高怡",10,0);
		girls.add(gvo);
		gvo=new GirlVO(1,"许衡青",10,33);
		girls.add(gvo);
		gvo=new GirlVO(2,"瞿萱",10,66);
		girls.add(gvo);
	}
	
	/**
	 * Returns the first dialog, in the map's iteration order, that belongs to girl chapter+1,
	 * falls in the scene's range, is not yet shown, has its previous dialog shown and meets its
	 * mission rule; that dialog is marked shown with status 1, and null means none fits.
	 */
	public DialogVO triggerDialog(int scene){
		List<DialogVO> dialogList = new ArrayList<DialogVO>();
		dialogList.addAll(dialogMap.values());

		for (DialogVO dialogvo : dialogList) {
			int preid=dialogvo.getPreId();
			int missionid=dialogvo.getMissionid();
			int missionStatus=dialogvo.getMissionstatus();
			int minscene=0;
			int maxscene=0;
			// Sums the scene sizes to find the range for this scene: with sizes 3 and 4, scene 2
			// gives min 3 and max 7, so dialog scenes 4 to 7 match, while scene 0 gives an empty
			// range.
			for(int i=0;i<scene;i++){
				minscene=maxscene;
				maxscene+=DialogData.scenes[i];
			}
			// A mission status of 0 needs the mission to be active on the role, 1 needs it
			// completed, and any other value never matches.
			if(dialogvo.getGirlId()==(rolevo.getChapter()+1)&&dialogvo.getScene()>minscene&&dialogvo.getScene()<=maxscene
					&&dialogvo.getStatus()!=1
					&&(preid<=0||dialogMap.get(preid).getStatus()!=0)
					&&(missionid<=0||(missionStatus==0?rolevo.haveMission(missionid):(missionStatus==1&&rolevo.haveCompleteMission(missionid))))){
				dialogvo.setStatus(1);
				return dialogvo;
			}
		}
		return null;
	}
	
	public int getMaxDialogId(int girlId){
		List<DialogVO> dialogList = new ArrayList<DialogVO>();
		dialogList.addAll(dialogMap.values());
		int dialogId=0;
		for (DialogVO dialogvo : dialogList) {
			if(dialogId<dialogvo.getId()){
				dialogId=dialogvo.getId();
			}
		}
		return dialogId;
	}
	
	/**
	 * Need type 1 compares gold with the need value, type 2 needs every attribute condition met,
	 * and type 3 needs every item condition met; an empty condition list counts as met. At most
	 * one mission finishes per call, because the loop returns after the first one that finishes.
	 */
	public void checkMission(){
		for(MissionVO mvo:rolevo.missionlisting){
			if(mvo.getNeedtype()==1){
				if(rolevo.getGold()>=mvo.getNeedvalue()){
					if (dealMissionFinish(mvo))
						return;
				}
			}else if(mvo.getNeedtype()==2){
				boolean goal=true;
				for(ConditionVO cvo:mvo.getConditionList()){
					if(rolevo.getAttvalue(cvo.attid)<cvo.attvalue){
						goal=false;
						break;
					}
				}
				if(goal){
					if (dealMissionFinish(mvo))
						return;
				}
			}else if(mvo.getNeedtype()==3){
				boolean goal=true;
				for(ConditionVO cvo:mvo.getConditionList()){
					ItemVO ivo=BaseData.getItemBySeq(cvo.attid);
					// The role must hold an item of the same type in at least the required count
					// and with at least the catalog item's star level.
					ItemVO rivo=ivo==null?null:rolevo.getRoleItem(ivo.type);
					if(ivo==null||rivo==null||rivo.count<cvo.attvalue||rivo.star<ivo.star){
						goal=false;
						break;
					}
				}
				if(goal){
					if (dealMissionFinish(mvo))
						return;
				}
			}
		}
	}
	
	/**
	 * Finishes the first active type 5 mission whose need value equals the given dialog id.
	 */
	public void checkDialogMission(int dialogId){
		for(MissionVO mvo:rolevo.missionlisting){
			if(mvo.getNeedtype()==5){
				if(mvo.getNeedvalue()==dialogId){
					if (dealMissionFinish(mvo))
						return;
				}
			}
		}
	}
	
	/**
	 * Finishes the first active type 4 mission whose need value equals the given scene id.
	 */
	public void checkSceneMission(int sceneId){
		for(MissionVO mvo:rolevo.missionlisting){
			if(mvo.getNeedtype()==4){
				if(mvo.getNeedvalue()==sceneId){
					if (dealMissionFinish(mvo))
						return;
				}
			}
		}
	}
	
	/**
	 * Only a status below 2 counts as unfinished; the status is set on both the role's mission and
	 * the catalog entry in missions, and a next mission id above 0 is added to the role's active
	 * list.
	 */
	private boolean dealMissionFinish(MissionVO mvo){
		boolean isfinish=false;
		if(mvo.getStatus()<2){
			mvo.setStatus(2);
			missions.get(mvo.getId()).setStatus(2);
			isfinish=true;
			int nextmissionId=mvo.getNextmissionId();
			if(nextmissionId>0){
				MissionVO nextMissionVO=missions.get(nextmissionId);
				rolevo.addMissionIng(nextMissionVO);
			}
		}
		return isfinish;
	}
	
	
	public GirlVO getGirl(int girlId){
		// Girl ids start at 1, so id 1 reads index 0; an id outside the list makes ArrayList.get
		// throw.
		return girls.get(girlId-1);
	}
	
	public void initDialog(){
		// Clearing first lets InitGame rebuild the dialogs, with new sentence lists, on every new
		// or loaded game.
		dialogMap.clear();
		for (String[] stemp : DialogData.dialog) {
			DialogVO dvo=new DialogVO(stemp);
			dialogMap.put(dvo.getId(), dvo);
		}
		initSentence();
	}
	//组合对话内容和ID
	private void initSentence(){
		SentenceData.init();
		for (String[][] sstemp : SentenceData.sentence) {
			for(String[] stemp : sstemp){
				Sentence sentence=new Sentence(stemp);
				DialogVO dialogvo=dialogMap.get(sentence.getDialogId());			
				// Each sentence's dialog id must already be a key in dialogMap.
				dialogvo.addSentence(sentence);
			}
		}
	}
	
	void initMission(){
		missions.clear();
		for(String[] arrayitem: MissionData.mission){
			MissionVO missionvo=new MissionVO(arrayitem);
				missions.put(missionvo.getId(), missionvo);
		}
	}
	//true unless the previous dialog exists and belongs to the same season
	public boolean isFirstShow(DialogVO dialog) {
		boolean isf=true;
		if(dialog.getId()<=1)
			return isf;
		// For example, dialog 5 is not a first show when dialog 4 exists and has the same season
		// id.
		DialogVO predialog=dialogMap.get(dialog.getId()-1);
		if(predialog!=null&&(predialog==null||predialog.getSeasonid()==dialog.getSeasonid())){
			isf=false;
		}
		return isf;
	}
	public RoleVO getRole() {
		// Created lazily so callers get a role even before InitGame has run.
		if(rolevo==null)
			rolevo=new RoleVO();
		return rolevo;
	}

}
