/*
 * Item record built either from a ten-column data row, which starts count at 0, or through load
 * from a saved stream. save and load share one field order that must stay in step. seq and the
 * empty and locked flags are not stored.
 */
package com.game.vo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ItemVO {
	public static final int Type_0 = 0, Type_1 = 1, Type_2 = 2, Type_3 = 3,
			Type_4 = 4, Type_5 = 5, Type_6 = 6, Type_7 = 7;
	public int seq, type, star, pricetype, price, addtype, addvalue, opendate,
			count;
	public String name, desc;
	boolean isempty = false;
	boolean islocked = false;

	public ItemVO() {
	}

	/**
	 * Columns are seq, type, star, name, desc, pricetype, price, addtype, addvalue, opendate, and
	 * the numeric ones must parse as integers.
	 */
	public ItemVO(String[] data) {
		seq = Integer.valueOf(data[0]);
		type = Integer.valueOf(data[1]);
		star = Integer.valueOf(data[2]);
		name = data[3];
		desc = data[4];
		pricetype = Integer.valueOf(data[5]);
		price = Integer.valueOf(data[6]);
		addtype = Integer.valueOf(data[7]);
		addvalue = Integer.valueOf(data[8]);
		opendate = Integer.valueOf(data[9]);
		count = 0;
	}

	public boolean getEmpty() {
		return isempty;
	}

	public boolean getLocked() {
		return islocked;
	}

	/**
	 * Unlike save, this method lets IOException propagate, and it leaves seq unchanged. Its field
	 * order puts desc after price, which differs from the row order.
	 */
	public void load(DataInputStream dis) throws IOException {
		this.type = dis.readInt();
		this.star = dis.readInt();
		this.name = dis.readUTF();
		this.pricetype = dis.readInt();
		this.price = dis.readInt();
		this.desc = dis.readUTF();
		this.addtype = dis.readInt();
		this.addvalue = dis.readInt();
		this.opendate = dis.readInt();
		this.count = dis.readInt();
	}

	public void save(DataOutputStream dos) {
		try {
			dos.writeInt(this.type);
			dos.writeInt(this.star);
			dos.writeUTF(this.name);
			dos.writeInt(this.pricetype);
			dos.writeInt(this.price);
			dos.writeUTF(this.desc);
			dos.writeInt(this.addtype);
			dos.writeInt(this.addvalue);
			dos.writeInt(this.opendate);
			dos.writeInt(this.count);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void setEmpty(boolean isempty) {
		this.isempty = isempty;
	}

	public void setLocked(boolean islocked) {
		this.islocked = islocked;
	}
}
