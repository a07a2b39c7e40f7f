/*
 * Holds one character's persistent state: id, name, favor, current dialog id, two status values
 * and a date count. It is either rebuilt from a stream in the field order save writes, or created
 * fresh with datacount, status and status2 at 0.
 */
package com.game.vo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class GirlVO {
	public static final int Favor1 = 150, Favor2 = 800;
	public static final String[] GirlName = { "高怡", "许衡青", "瑾萱" };
	public static final String[] ChapterHint = { "一周目", "二 周目", "三周目" };
	public static final String[] ChapterHint2 = { "The first", "The second",
			"The third" };
	int datacount = 0, id, favor, curdialog, status, status2;
	String name;

	public GirlVO(DataInputStream dis) throws IOException {
		this.id = dis.readInt();
		this.name = dis.readUTF();
		this.favor = dis.readInt();
		this.curdialog = dis.readInt();
		this.status = dis.readInt();
		this.status2 = dis.readInt();
		this.datacount = dis.readInt();
	}

	public GirlVO(int girlId, String name, int favor, int curdialog) {
		this.id = girlId;
		this.name = name;
		this.favor = favor;
		this.curdialog = curdialog;
	}

	/**
	 * Adds a delta that may be negative and clamps the result at 0, so favor 20 plus -50 gives 0.
	 */
	public void addFavor(int value) {
		this.favor += value;
		if (this.favor < 0)
			this.favor = 0;
	}

	public int getCurdialog() {
		return curdialog;
	}

	/**
	 * Cycles through 1, 2, 3, 4 as datacount grows; for example, datacount 5 gives 2.
	 */
	public int getDataNeedType() {
		return datacount % 4 + 1;
	}

	/**
	 * Starts at 530, grows by 30 per count and is capped at 4000. Datacount 10 gives 830, and any
	 * count from 116 on gives 4000.
	 */
	public int getDataNeedValue() {
		return Math.min(4000, datacount * 30 + 530);
	}

	public int getDatacount() {
		return datacount;
	}

	public int getFavor() {
		return favor;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getStatus() {
		return status;
	}

	public int getStatus2() {
		return status2;
	}

	public void setCurdialog(int curdialog) {
		this.curdialog = curdialog;
	}

	public void setDatacount(int datacount) {
		this.datacount = datacount;
	}

	public void setFavor(int favor) {
		this.favor = favor;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStatus2(int status2) {
		this.status2 = status2;
	}

	/**
	 * An IOException is printed rather than thrown, so the caller cannot detect a failed write.
	 */
	public void save(DataOutputStream dos) {
		try {
			dos.writeInt(this.id);
			dos.writeUTF(this.name);
			dos.writeInt(this.favor);
			dos.writeInt(this.curdialog);
			dos.writeInt(this.status);
			dos.writeInt(this.status2);
			dos.writeInt(this.datacount);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
