/*
 * Checks that SaveGame and LoadGame bring back the role, the missions, girl favor and dialog
 * history, and that a cut-short or missing save file leaves a fresh game. The save lives in the
 * app's files directory as savemy1.love.
 */
package com.game.mylove.ai;

import static org.junit.Assert.*;

import com.game.vo.BaseData;
import com.game.vo.DialogVO;
import com.game.vo.MissionVO;
import com.game.vo.RoleVO;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

public class SaveLoadTest extends GameTestBase {

	@Test
	public void aSavedGameLoadsBackWhole() {
		home(1);
		RoleVO role = role();
		role.addGold(234);
		role.relax(1);
		role.updateData(BaseData.getStudyData(3, 1), 2);
		role.addItem(BaseData.baseitemlist.get("4_1"));
		role.addItem(BaseData.baseitemlist.get("4_2"));
		role.setMaxitemcount(8);
		role.setShowHelp(0);
		app().checkSceneMission(1);
		role.completeMission(role.getMissionlistIng().get(0));
		app().getGirl(2).addFavor(35);
		app().triggerDialog(1);
		app().SaveGame();

		// InitGame first resets the gold to 1000, so the values below can only come from the file.
		app().InitGame();
		assertEquals(1000, role().getGold());
		app().LoadGame();
		RoleVO loaded = role();
		assertNotSame(role, loaded);
		assertEquals(role.getGold(), loaded.getGold());
		assertEquals(2, loaded.getDate());
		assertEquals(role.getCurThew(), loaded.getCurThew());
		assertEquals(20, loaded.getAttvalue(3));
		assertEquals(role.getCurluckyStr(), loaded.getCurluckyStr());
		assertEquals(role.getCurweatherStr(), loaded.getCurweatherStr());
		assertEquals(8, loaded.getMaxitemcount());
		// 4_1 and 4_2 share type 4, so they merge into one entry at star 2 with count 2.
		assertEquals(2, loaded.getRoleItem(4).star);
		assertEquals(2, loaded.getRoleItem(4).count);
		assertEquals(0, loaded.getShowHelp());
		assertEquals(1, loaded.getLeaderFinish());
		assertEquals(1, loaded.getShownewmission());
		assertTrue(loaded.haveCompleteMission(1));
		assertTrue(loaded.haveMission(2));
		assertEquals(MissionVO.Status_Complete, app().missions.get(1).getStatus());
		// A fresh girl starts at 10 favor, so adding 35 makes 45.
		assertEquals(45, app().getGirl(2).getFavor());
		// Dialog 1 was triggered before saving, so after the load it does not trigger again.
		assertNull(app().triggerDialog(1));
	}

	@Test
	public void aSaveCutShortLeavesTheFreshGame() throws Exception {
		home(1);
		role().addGold(234);
		app().getGirl(3).addFavor(35);
		app().SaveGame();
		Path file = app().getFileStreamPath("savemy1.love").toPath();
		byte[] whole = Files.readAllBytes(file);
		// Keeping only the first half of the bytes leaves a file that does not load as a save.
		Files.write(file, Arrays.copyOf(whole, whole.length / 2));
		app().LoadGame();
		// The in-memory changes are gone too: gold falls from 1234 back to 1000 and leaderFinish
		// from 1 back to 0.
		assertEquals(1000, role().getGold());
		assertEquals(10, app().getGirl(3).getFavor());
		assertEquals(0, role().getLeaderFinish());
	}

	@Test
	public void withoutASaveFileTheFreshGameStays() {
		app().InitGame();
		app().deleteFile("savemy1.love");
		app().LoadGame();
		assertEquals(1000, role().getGold());
		assertEquals(1, role().getDate());
		assertEquals(0, role().getLeaderFinish());
		DialogVO opening = app().triggerDialog(1);
		assertEquals(1, opening.getId());
	}
}
