package com.game.vo;

/**
 * One work level: the last day it applies to (date), the gold it pays and the stamina it takes.
 */
public class WorkData {
	public int id, date, level, money, needthew;

	public WorkData(int id, int date, int level, int money, int needthew) {
		this.id = id;
		this.date = date;
		this.level = level;
		this.money = money;
		this.needthew = needthew;
	}
}
