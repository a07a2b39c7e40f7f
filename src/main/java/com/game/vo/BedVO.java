/*
 * Plain bed record holding a name, description, price type, price, price text and effect, with
 * getters and setters for each.
 */
package com.game.vo;

public class BedVO {
	public String name, desc, pricedesc;
	public int pricetype, price, effect;

	public BedVO() {
	}

	/**
	 * Reads a six-column row in this fixed order: name, desc, pricetype, price, pricedesc, effect.
	 * The numeric columns must parse as integers or Integer.valueOf throws NumberFormatException,
	 * and a shorter array throws ArrayIndexOutOfBoundsException.
	 */
	public BedVO(String[] data) {
		name = data[0];
		desc = data[1];
		pricetype = Integer.valueOf(data[2]);
		price = Integer.valueOf(data[3]);
		pricedesc = data[4];
		effect = Integer.valueOf(data[5]);
	}

	public String getDesc() {
		return desc;
	}

	public int getEffect() {
		return effect;
	}

	public String getName() {
		return name;
	}

	public int getPrice() {
		return price;
	}

	public String getPricedesc() {
		return pricedesc;
	}

	public int getPricetype() {
		return pricetype;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setEffect(int effect) {
		this.effect = effect;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setPricedesc(String pricedesc) {
		this.pricedesc = pricedesc;
	}

	public void setPricetype(int pricetype) {
		this.pricetype = pricetype;
	}
}
