package com.game.vo;

/**
 * One line of a dialog. Column order is dialog id, text, then one (answer, favor, next id) triple
 * per answer. A single triple with an empty answer is a line that a tap moves on from. Next ids
 * are 1-based within the dialog, and 0 ends it.
 */
public class Sentence {
	int dialogId;
	String text;
	String[] answers;
	int[] favors, nextids;

	public Sentence(String[] data) {
		dialogId = Integer.valueOf(data[0]);
		text = data[1];
		int count = (data.length - 2) / 3;
		answers = new String[count];
		favors = new int[count];
		nextids = new int[count];
		for (int i = 0; i < count; i++) {
			answers[i] = data[2 + i * 3];
			favors[i] = Integer.valueOf(data[3 + i * 3]);
			nextids[i] = Integer.valueOf(data[4 + i * 3]);
		}
	}

	public int getDialogId() {
		return dialogId;
	}

	public String getText() {
		return text;
	}

	/**
	 * result is the index of the chosen answer, 0 for a line without answers.
	 */
	public int getNextid(int result) {
		return nextids[result];
	}

	/**
	 * The answers to offer, none for a line that a tap moves on from.
	 */
	public int getAnswerCount() {
		return answers[0].length() == 0 ? 0 : answers.length;
	}

	public String getAnswer(int result) {
		return answers[result];
	}

	public int getFavor(int result) {
		return favors[result];
	}
}
