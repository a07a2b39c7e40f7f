package com.game.vo;

/**
 * Rows for DialogVO: id, scene, story, previous id, mission, mission status, isData, sound, season,
 * girl. scenes holds how many scene numbers each of the 15 places takes, so place 1 has scenes 1
 * and 2, place 2 has 3 and 4, and so on.
 */
public class DialogData {
	public static final int[] scenes = { 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2 };
	public static final String[][] dialog = {
			{ "1", "1", "0", "0", "0", "0", "0", "0", "1", "1" },
			{ "2", "3", "0", "1", "2", "0", "1", "0", "1", "1" },
			{ "3", "17", "0", "0", "0", "0", "0", "0", "2", "2" },
			{ "4", "7", "0", "3", "69", "0", "1", "0", "2", "2" },
			{ "5", "11", "0", "0", "0", "0", "0", "0", "3", "3" },
			{ "6", "19", "0", "5", "125", "0", "1", "0", "3", "3" },
	};
}
