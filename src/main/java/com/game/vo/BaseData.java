/*
 * Holds the game's shared static lookup tables. Init fills the work, study and bed arrays and the
 * item map from fixed data tables, and the getters then search those statics. Init must run before
 * any getter, because the arrays start null and the item map starts empty.
 */
package com.game.vo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseData {
	public static final int ItemCount = 12;
	public static WorkData[] workData;
	public static StudyData[] studyData;
	public static BedVO[] bedData;

	public static String PriceName1 = "金币";
	public static String PriceName2 = "现金";
	public static String[] EffectName = { "外貌", "才能", "品德", "整洁" };
	public static Map<String, ItemVO> baseitemlist = new HashMap<String, ItemVO>();

	public static void Init() {
		workData = new WorkData[4];
		workData[0] = new WorkData(1, 120, 1, 500, 20);
		workData[1] = new WorkData(2, 240, 2, 800, 20);
		workData[2] = new WorkData(3, 360, 3, 1000, 20);
		workData[3] = new WorkData(4, 1080, 4, 1250, 20);

		studyData = new StudyData[StudyData.Data.length];
		for (int i = 0; i < StudyData.Data.length; i++)
			studyData[i] = new StudyData(StudyData.Data[i]);

		// Only the first three rows of BedData.BedData become BedVO objects.
		bedData = new BedVO[3];
		bedData[0] = new BedVO(BedData.BedData[0]);
		bedData[1] = new BedVO(BedData.BedData[1]);
		bedData[2] = new BedVO(BedData.BedData[2]);

		initItem();
	}

	/**
	 * Copies the map's values into a list and scans it, returning the first item whose seq
	 * matches, or null. HashMap order is unspecified, so if seq values repeat, which item is
	 * returned is not fixed.
	 */
	public static ItemVO getItemBySeq(int seq) {
		List<ItemVO> itemdatalist = new ArrayList<ItemVO>();
		itemdatalist.addAll(baseitemlist.values());
		for (ItemVO vo : itemdatalist)
			if (vo.seq == seq)
				return vo;
		return null;
	}

	/**
	 * Returns the first entry, in array order, whose date is at least totalstar and whose type
	 * equals gongkeid. If none matches, it falls back to the entry at index 3.
	 */
	public static StudyData getStudyData(int gongkeid, int totalstar) {
		for (StudyData data : studyData)
			if (totalstar <= data.date) {
				if (gongkeid == data.type)
					return data;
			}
		return studyData[3];
	}

	/**
	 * Returns the first entry whose date is at least time, or else the last of the four.
	 */
	public static WorkData getWorkData(int time) {
		for (WorkData data : workData) {
			if (time <= data.date) {
				return data;
			}
		}
		return workData[3];
	}

	/**
	 * Keys each item as type + "_" + star, so type 2 with star 3 gives "2_3". A later row with the
	 * same key replaces the earlier one.
	 */
	private static void initItem() {
		for (int i = 0; i < ItemData.itemdata.length; i++) {
			ItemVO vo = new ItemVO(ItemData.itemdata[i]);
			baseitemlist.put(vo.type + "_" + vo.star, vo);
		}
	}
}
