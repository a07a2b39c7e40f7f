/*
 * Holds one player's progress and does the arithmetic for the day actions: updateData for work and
 * study, relax for sleeping, addItem for buying and completeMission for rewards. These change gold
 * and stamina directly and none of them checks the balance first, so values can go negative unless
 * the caller checks. The DataInputStream constructor reads the state back in the same fixed order
 * that save writes it. Each relax rerolls weather and luck, and the luck index sets the chance of
 * a doubled gain through getRandBaoji.
 */
package com.game.vo;

import com.game.mylove.ai.MyLoveApplication;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

/**
 * The player: gold, date, stamina (thew), the four attributes of BaseData.EffectName, the chest
 * and the mission lists.
 */
public class RoleVO {
	/**
	 * Caps what relax can restore and is the stamina a new role starts with.
	 */
	public static final int MaxThew = 100;
	/**
	 * Days each chapter lasts: two years, one year and half a year.
	 */
	public static final int[] ChapterDays = { 730, 365, 182 };
	public static final String[] WeatherName = { "晴", "多云", "阴", "雨" };
	public static final String[] LuckyName = { "大吉", "吉", "平", "凶" };
	/**
	 * Percent chance of a double gain for each luck index.
	 */
	public static final int[] BaojiRate = { 50, 30, 20, 10 };
	/**
	 * Shared by every RoleVO for the weather, luck and double-gain rolls.
	 */
	static Random random = new Random();

	/**
	 * A new role starts on day 1 of chapter 0 with 1000 gold, full stamina and 10 in every
	 * attribute; loading overwrites all of these.
	 */
	int gold = 1000, date = 1, chapter = 0, thew = MaxThew;
	int[] att = { 10, 10, 10, 10 };
	/**
	 * curweather indexes WeatherName, and curlucky indexes LuckyName and BaojiRate, so both must
	 * stay within 0 to 3.
	 */
	int curweather = 0, curlucky = 0, maxitemcount = 6;
	List<ItemVO> itemList = new ArrayList<ItemVO>();
	public List<MissionVO> missionlisting = new ArrayList<MissionVO>();
	List<MissionVO> missionlistfinish = new ArrayList<MissionVO>();
	/**
	 * Stored as ints; addMissionIng sets shownewmission to 1.
	 */
	int shownewmission = 0, showHelp = 1, leaderFinish = 0;

	public RoleVO() {
	}

	/**
	 * Read order must match save.
	 */
	public RoleVO(DataInputStream dis) throws IOException {
		// A stream that ends early makes readInt throw EOFException, so no partly read role is
		// returned.
		gold = dis.readInt();
		date = dis.readInt();
		chapter = dis.readInt();
		thew = dis.readInt();
		for (int i = 0; i < att.length; i++)
			att[i] = dis.readInt();
		curweather = dis.readInt();
		curlucky = dis.readInt();
		maxitemcount = dis.readInt();
		// Each list is preceded by its size and followed by that many records, each read by the
		// item or mission type itself.
		int count = dis.readInt();
		for (int i = 0; i < count; i++) {
			ItemVO vo = new ItemVO();
			vo.load(dis);
			itemList.add(vo);
		}
		count = dis.readInt();
		for (int i = 0; i < count; i++)
			missionlisting.add(new MissionVO(dis));
		count = dis.readInt();
		for (int i = 0; i < count; i++)
			missionlistfinish.add(new MissionVO(dis));
		shownewmission = dis.readInt();
		showHelp = dis.readInt();
		leaderFinish = dis.readInt();
	}

	/**
	 * Writes the scalars, the four attributes, the three lists each with its size first, then the
	 * three flags, which is the order the reading constructor expects.
	 */
	public void save(DataOutputStream dos) {
		try {
			dos.writeInt(gold);
			dos.writeInt(date);
			dos.writeInt(chapter);
			dos.writeInt(thew);
			for (int value : att)
				dos.writeInt(value);
			dos.writeInt(curweather);
			dos.writeInt(curlucky);
			dos.writeInt(maxitemcount);
			dos.writeInt(itemList.size());
			for (ItemVO vo : itemList)
				vo.save(dos);
			dos.writeInt(missionlisting.size());
			for (MissionVO vo : missionlisting)
				vo.save(dos);
			dos.writeInt(missionlistfinish.size());
			for (MissionVO vo : missionlistfinish)
				vo.save(dos);
			dos.writeInt(shownewmission);
			dos.writeInt(showHelp);
			dos.writeInt(leaderFinish);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public int getGold() {
		return gold;
	}

	public void addGold(int value) {
		gold += value;
	}

	public int getDate() {
		return date;
	}

	public void setDate(int date) {
		this.date = date;
	}

	/**
	 * Day 1 is MyLoveApplication.BTIME.
	 */
	public String getCurDate() {
		// Adds date - 1 days to the parsed start, so day 1 prints the start itself and day 3
		// prints two days later. If BTIME fails to parse, counting starts from the current moment.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(format.parse(MyLoveApplication.BTIME));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		calendar.add(Calendar.DAY_OF_MONTH, date - 1);
		return format.format(calendar.getTime());
	}

	public boolean isEndDate() {
		// Day ChapterDays[chapter] is still playable and the day after it is not; chapter 0 ends
		// on day 731. chapter must be 0 to 2.
		return date > ChapterDays[chapter];
	}

	public int getChapter() {
		return chapter;
	}

	public void setChapter(int chapter) {
		this.chapter = chapter;
	}

	public int getCurThew() {
		return thew;
	}

	/**
	 * attid runs from 1 to 4, in the order of BaseData.EffectName.
	 */
	public int getAttvalue(int attid) {
		// attid 0 or 5 throws ArrayIndexOutOfBoundsException.
		return att[attid - 1];
	}

	public List<ItemVO> getItemList() {
		return itemList;
	}

	public ItemVO getRoleItem(int type) {
		// Returns the first held item of that type, or null when there is none; addItem never adds
		// a second item of the same type.
		for (ItemVO vo : itemList)
			if (vo.type == type)
				return vo;
		return null;
	}

	/**
	 * Keeps a copy of the catalogue item. A held item of the same type is replaced in its cell,
	 * and count tells how many of the type were bought.
	 */
	public void addItem(ItemVO item) {
		// Fields are copied one at a time, so later changes to the role's item never reach the
		// catalogue entry.
		ItemVO vo = new ItemVO();
		vo.seq = item.seq;
		vo.type = item.type;
		vo.star = item.star;
		vo.name = item.name;
		vo.desc = item.desc;
		vo.pricetype = item.pricetype;
		vo.price = item.price;
		vo.addtype = item.addtype;
		vo.addvalue = item.addvalue;
		vo.opendate = item.opendate;
		ItemVO old = getRoleItem(item.type);
		if (old == null) {
			vo.count = 1;
			itemList.add(vo);
		} else {
			// Buying a type held with count 2 stores the new entry with count 3 in the old entry's
			// place, so the list's order and size stay the same.
			vo.count = old.count + 1;
			itemList.set(itemList.indexOf(old), vo);
		}
	}

	public int getMaxitemcount() {
		return maxitemcount;
	}

	public void setMaxitemcount(int maxitemcount) {
		this.maxitemcount = maxitemcount;
	}

	public List<MissionVO> getMissionlistIng() {
		return missionlisting;
	}

	public List<MissionVO> getMissionlistFinish() {
		return missionlistfinish;
	}

	public void addMissionIng(MissionVO mvo) {
		// The passed object itself is marked and kept.
		mvo.setStatus(MissionVO.Status_Get);
		missionlisting.add(mvo);
		shownewmission = 1;
	}

	public void clearMission() {
		missionlisting.clear();
		missionlistfinish.clear();
	}

	public boolean haveMission(int id) {
		for (MissionVO mvo : missionlisting)
			if (mvo.getId() == id)
				return true;
		return false;
	}

	public boolean haveCompleteMission(int id) {
		for (MissionVO mvo : missionlistfinish)
			if (mvo.getId() == id)
				return true;
		return false;
	}

	/**
	 * Moves the mission to the finished list and pays its reward. Returns the text to show.
	 */
	public String completeMission(MissionVO mvo) {
		mvo.setStatus(MissionVO.Status_Complete);
		missionlisting.remove(mvo);
		missionlistfinish.add(mvo);
		// The reward value is always added to gold here.
		gold += mvo.getHortationvalue();
		return "任务完成，获得" + mvo.getHortationText();
	}

	public int getShownewmission() {
		return shownewmission;
	}

	public int getShowHelp() {
		return showHelp;
	}

	public void setShowHelp(int showHelp) {
		this.showHelp = showHelp;
	}

	public int getLeaderFinish() {
		return leaderFinish;
	}

	public void setLeaderFinish(int leaderFinish) {
		this.leaderFinish = leaderFinish;
	}

	public void setCurlucky(int curlucky) {
		this.curlucky = curlucky;
	}

	public String getCurluckyStr() {
		return LuckyName[curlucky];
	}

	public String getCurweatherStr() {
		return WeatherName[curweather];
	}

	public boolean getRandBaoji() {
		// nextInt(100) gives 0 to 99, so luck index 0 doubles when it rolls below 50, a 50%
		// chance, while index 3 has only a 10% chance.
		return random.nextInt(100) < BaojiRate[curlucky];
	}

	/**
	 * Sum of the held items' addvalue percent for one attribute.
	 */
	int getItemAddValue(int attid) {
		// Matches addtype against attid, so item addtype uses the same 1-to-4 numbering.
		int value = 0;
		for (ItemVO vo : itemList)
			if (vo.addtype == attid)
				value += vo.addvalue;
		return value;
	}

	public String[] updateData(WorkData data, int mul) {
		// With money 500, mul 1 adds 500 and mul 2 adds 1000.
		int gain = data.money * mul;
		thew -= data.needthew;
		gold += gain;
		return new String[] { "体力-" + data.needthew, BaseData.PriceName1 + "+" + gain };
	}

	public String[] updateData(StudyData data, int mul) {
		// Multiplying before dividing keeps the percent from being lost to truncation: addvalue 5,
		// mul 2 and items worth 10 percent give 10 * 110 / 100 = 11.
		int gain = data.addvalue * mul * (100 + getItemAddValue(data.attid)) / 100;
		thew -= data.needthew;
		gold -= data.needmoney;
		att[data.attid - 1] += gain;
		return new String[] { "体力-" + data.needthew + " " + BaseData.PriceName1 + "-" + data.needmoney,
				BaseData.EffectName[data.attid - 1] + "+" + gain };
	}

	/**
	 * Sleeps in the chosen bed until the next day. The cost line is empty for a free bed.
	 */
	public String[] relax(int bedindex) {
		// bedindex indexes BaseData.bedData directly. Stamina is capped at MaxThew, so with 40
		// left a bed restoring 80 gives 100, not 120.
		BedVO bed = BaseData.bedData[bedindex];
		gold -= bed.getPrice();
		thew = Math.min(MaxThew, thew + bed.getEffect());
		date++;
		// The day advances first, so the new weather and luck belong to the new day.
		curweather = random.nextInt(WeatherName.length);
		curlucky = random.nextInt(LuckyName.length);
		// The stamina text shows the bed's full effect even when the cap cut it.
		return new String[] { bed.getPrice() > 0 ? BaseData.PriceName1 + "-" + bed.getPrice() : "",
				"体力+" + bed.getEffect() };
	}
}
