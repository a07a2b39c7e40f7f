package com.game.vo;

/**
 * Rows for BedVO: name, desc, price type, price, price text, stamina restored.
 */
public class BedData {
	public static final String[][] BedData = {
			{ "沙发", "在客厅的沙发上凑合一晚", "1", "0", "免费", "50" },
			{ "单人床", "舒适的单人床", "1", "200", "200金币", "80" },
			{ "豪华大床", "柔软的大床，体力全满", "1", "500", "500金币", "100" },
	};
}
