/*
 * Holds one dialog's metadata, its ordered sentences and a cursor into them. The constructor
 * parses a ten-column row and addSentence builds the list. getCurSentence and getCurStr read at
 * showindex, and next moves the cursor by the current sentence's branch until it leaves the list
 * and sets isfinish. init rewinds the cursor, while save and load persist only id and status.
 */
package com.game.vo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DialogVO {
	int id;
	int girlId;
	int scene;
	int status;
	int storyId;
	int preId;
	int missionid;
	int missionstatus;
	int isData;
	int soundid;
	int seasonid;
	List<Sentence> sentenceList = new ArrayList<Sentence>();
	int showindex = 0;
	boolean isfinish = false;

	/**
	 * Column order differs from field order: girlId is read last, from data[9]. status is not set
	 * here and stays 0.
	 */
	public DialogVO(String[] data) {
		setId(Integer.valueOf(data[0]));
		setScene(Integer.valueOf(data[1]));
		setStoryId(Integer.valueOf(data[2]));
		setPreId(Integer.valueOf(data[3]));
		setMissionid(Integer.valueOf(data[4]));
		setMissionstatus(Integer.valueOf(data[5]));
		setIsData(Integer.valueOf(data[6]));
		setSoundid(Integer.valueOf(data[7]));
		setSeasonid(Integer.valueOf(data[8]));
		setGirlId(Integer.valueOf(data[9]));
	}

	public void addSentence(Sentence sentence) {
		sentenceList.add(sentence);
	}

	/**
	 * Returns null once showindex is out of range, which includes any time after the dialog has
	 * finished.
	 */
	public Sentence getCurSentence() {
		if (showindex < sentenceList.size()) {
			return sentenceList.get(showindex);
		}
		return null;
	}

	/**
	 * Uses the same bounds check but yields an empty string instead of null.
	 */
	public String getCurStr() {
		if (showindex < sentenceList.size()) {
			return sentenceList.get(showindex).getText();
		}
		return "";
	}

	public int getGirlId() {
		return girlId;
	}

	public int getId() {
		return id;
	}

	public int getIsData() {
		return isData;
	}

	public int getMissionid() {
		return missionid;
	}

	public int getMissionstatus() {
		return missionstatus;
	}

	public int getPreId() {
		return preId;
	}

	public int getScene() {
		return scene;
	}

	public int getSeasonid() {
		return seasonid;
	}

	public List<Sentence> getSentenceList() {
		return sentenceList;
	}

	public int getShowindex() {
		return showindex;
	}

	public int getSoundid() {
		return soundid;
	}

	public int getStatus() {
		return status;
	}

	public int getStoryId() {
		return storyId;
	}

	/**
	 * Rewinds to the first sentence and clears the finished flag so the dialog can be replayed.
	 * The sentence list itself is kept.
	 */
	public void init() {
		showindex = 0;
		isfinish = false;
	}

	public boolean isfinish() {
		return isfinish;
	}

	/**
	 * Reads the two ints in the order save writes them. An IOException is printed, and any field
	 * already read stays set.
	 */
	public void load(DataInputStream dis) {
		try {
			this.id = dis.readInt();
			this.status = dis.readInt();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Next ids are one-based: a next id of 3 moves to index 2, and a next id of 0 gives -1, which
	 * marks the dialog finished. There must be a current sentence, or getCurSentence returns null
	 * and this throws NullPointerException.
	 */
	public void next(int result) {
		showindex = getCurSentence().getNextid(result) - 1;
		if (showindex >= sentenceList.size() || showindex < 0) {
			isfinish = true;
		}
	}

	public void save(DataOutputStream dos) {
		try {
			dos.writeInt(this.id);
			dos.writeInt(this.status);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void setGirlId(int girlId) {
		this.girlId = girlId;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsData(int isData) {
		this.isData = isData;
	}

	public void setMissionid(int missionid) {
		this.missionid = missionid;
	}

	public void setMissionstatus(int missionstatus) {
		this.missionstatus = missionstatus;
	}

	public void setPreId(int preId) {
		this.preId = preId;
	}

	public void setScene(int scene) {
		this.scene = scene;
	}

	public void setSeasonid(int seasonid) {
		this.seasonid = seasonid;
	}

	public void setShowindex(int showindex) {
		this.showindex = showindex;
	}

	public void setSoundid(int soundid) {
		this.soundid = soundid;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStoryId(int storyId) {
		this.storyId = storyId;
	}
}
