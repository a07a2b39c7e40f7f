/*
 * Mission record with a status value and a list of attribute conditions. It is built either from a
 * twelve-column data row, where status starts at Status_Init, or from a stream written by save.
 * The stream constructor must read fields in exactly the order save writes them. The inner
 * ConditionVO pairs an attribute id with a required value.
 */
package com.game.vo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MissionVO {
	public static final int Status_Init = 0, Status_Get = 1, Status_Finish = 2,
			Status_Complete = 3;
	/**
	 * The two arrays pair by index: chapter 0 spans mission ids 1 to 67, chapter 1 spans 68 to
	 * 123, and chapter 2 spans 124 to 175, so the ranges are contiguous.
	 */
	public static final int[] ChapterFirstMissionId = { 1, 68, 124 },
			ChapterLastMissionId = { 67, 123, 175 };

	int id;
	String name, desc, aim, guide;
	int needtype, needvalue, hortationtype, hortationvalue, headid;
	int status = Status_Init, nextmissionId = 0, playmlv = 0;
	/**
	 * The row constructor fills this only when needtype is 2 or 3; for other types, needvalue
	 * carries the requirement instead.
	 */
	List<ConditionVO> conditionList = new ArrayList<ConditionVO>();

	public class ConditionVO {
		public int attid, attvalue;

		public ConditionVO(int attid, int attvalue) {
			this.attid = attid;
			this.attvalue = attvalue;
		}
	}

	/**
	 * Reads the condition count and then that many attid/attvalue pairs, before nextmissionId and
	 * playmlv. A count of zero or less reads no pairs.
	 */
	public MissionVO(DataInputStream dis) throws IOException {
		this.id = dis.readInt();
		this.name = dis.readUTF();
		this.desc = dis.readUTF();
		this.aim = dis.readUTF();
		this.guide = dis.readUTF();
		this.needtype = dis.readInt();
		this.needvalue = dis.readInt();
		this.hortationtype = dis.readInt();
		this.hortationvalue = dis.readInt();
		this.headid = dis.readInt();
		this.status = dis.readInt();
		int count = dis.readInt();
		for (int i = 0; i < count; i++) {
			int attid = dis.readInt();
			int attvalue = dis.readInt();
			ConditionVO vo = new ConditionVO(attid, attvalue);
			this.conditionList.add(vo);
		}
		this.nextmissionId = dis.readInt();
		this.playmlv = dis.readInt();
	}

	/**
	 * Columns are id, name, desc, aim, guide, nextmissionId, playmlv, needtype, requirement,
	 * hortationtype, hortationvalue, headid. Every numeric column must parse as an integer.
	 */
	public MissionVO(String[] data) {
		id = Integer.valueOf(data[0]);
		name = data[1];
		desc = data[2];
		aim = data[3];
		guide = data[4];
		nextmissionId = Integer.valueOf(data[5]);
		playmlv = Integer.valueOf(data[6]);
		needtype = Integer.valueOf(data[7]);
		// For need types 2 and 3, column 8 is a list of attid,value pairs joined by "|", so
		// "1,50|3,20" gives the conditions (1,50) and (3,20). For other types, column 8 is a
		// single integer.
		if (needtype == 2 || needtype == 3) {
			// The pipe is escaped because split takes a regular expression, where a bare | would
			// match the empty string.
			String[] conditions = data[8].split("\\|");
			for (String conditionstr : conditions) {
				String[] array = conditionstr.split(",");
				int attid = Integer.valueOf(array[0]);
				int value = Integer.valueOf(array[1]);
				ConditionVO vo = this.new ConditionVO(attid, value);
				conditionList.add(vo);
			}
		} else {
			needvalue = Integer.valueOf(data[8]);
		}
		hortationtype = Integer.valueOf(data[9]);
		hortationvalue = Integer.valueOf(data[10]);
		headid = Integer.valueOf(data[11]);
		status = MissionVO.Status_Init;
	}

	public String getAim() {
		return aim;
	}

	public List<ConditionVO> getConditionList() {
		return conditionList;
	}

	public String getDesc() {
		return desc;
	}

	public String getGuide() {
		return guide;
	}

	public int getHeadid() {
		return headid;
	}

	/**
	 * Both branches append the same 金币 suffix, so any hortationtype yields the value followed by
	 * 金币; for example, 100 gives "100金币".
	 */
	public String getHortationText() {
		String text = "";
		text += hortationvalue;
		switch (hortationtype) {
		case 1:
			text += "金币";
			break;
		default:
			text += "金币";
		}
		return text;
	}

	public int getHortationtype() {
		return hortationtype;
	}

	public int getHortationvalue() {
		return hortationvalue;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getNeedtype() {
		return needtype;
	}

	public int getNeedvalue() {
		return needvalue;
	}

	public int getNextmissionId() {
		return nextmissionId;
	}

	public int getPlaymlv() {
		return playmlv;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Writes conditionList.size() before the pairs so the stream constructor knows how many to
	 * read, and this order must stay in step with that constructor. An IOException is printed, not
	 * thrown.
	 */
	public void save(DataOutputStream dos) {
		try {
			dos.writeInt(this.id);
			dos.writeUTF(this.name);
			dos.writeUTF(this.desc);
			dos.writeUTF(this.aim);
			dos.writeUTF(this.guide);
			dos.writeInt(this.needtype);
			dos.writeInt(this.needvalue);
			dos.writeInt(this.hortationtype);
			dos.writeInt(this.hortationvalue);
			dos.writeInt(this.headid);
			dos.writeInt(this.status);
			dos.writeInt(conditionList.size());
			for (ConditionVO vo : conditionList) {
				dos.writeInt(vo.attid);
				dos.writeInt(vo.attvalue);
			}
			dos.writeInt(this.nextmissionId);
			dos.writeInt(this.playmlv);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void setAim(String aim) {
		this.aim = aim;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setGuide(String guide) {
		this.guide = guide;
	}

	public void setHeadid(int headid) {
		this.headid = headid;
	}

	public void setHortationtype(int hortationtype) {
		this.hortationtype = hortationtype;
	}

	public void setHortationvalue(int hortationvalue) {
		this.hortationvalue = hortationvalue;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNeedtype(int needtype) {
		this.needtype = needtype;
	}

	public void setNeedvalue(int needvalue) {
		this.needvalue = needvalue;
	}

	public void setNextmissionId(int nextmissionId) {
		this.nextmissionId = nextmissionId;
	}

	public void setPlaymlv(int playmlv) {
		this.playmlv = playmlv;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
