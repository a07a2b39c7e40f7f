package com.game.vo;

/**
 * One study level. type is the study (1 fitness, 2 study, 3 swimming, 4 housework), date the last
 * day the row applies to, and attid the attribute of BaseData.EffectName it raises by addvalue.
 */
public class StudyData {
	/**
	 * Column order is type, date, need thew, need money, attid, add value.
	 */
	public static final int[][] Data = {
			{ 1, 120, 20, 100, 1, 5 },
			{ 2, 120, 20, 100, 2, 5 },
			{ 3, 120, 20, 100, 3, 5 },
			{ 4, 120, 20, 100, 4, 5 },
			{ 1, 730, 20, 300, 1, 10 },
			{ 2, 730, 20, 300, 2, 10 },
			{ 3, 730, 20, 300, 3, 10 },
			{ 4, 730, 20, 300, 4, 10 },
	};
	public int type, date, needthew, needmoney, attid, addvalue;

	public StudyData(int[] data) {
		type = data[0];
		date = data[1];
		needthew = data[2];
		needmoney = data[3];
		attid = data[4];
		addvalue = data[5];
	}
}
