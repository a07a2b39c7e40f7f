/*
 * Tests the mission flow. take swaps the role's ongoing list for a single mission, and the home
 * screen's mission list opens that mission's detail. The game's check calls mark missions finished
 * for gold, attributes, items, visited scenes or played dialogs, and completing a mission pays its
 * reward and queues the next one.
 */
package com.game.mylove.ai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.game.vo.BaseData;
import com.game.vo.MissionVO;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MissionTest extends GameTestBase {

	/**
	 * Clears the ongoing missions first, so each step below watches a single mission without
	 * leftovers.
	 */
	static MissionVO take(int id) {
		MissionVO mission = app().missions.get(id);
		role().clearMission();
		role().addMissionIng(mission);
		return mission;
	}

	static void openFirstMission(MyLoveActivity home) {
		click(home, R.id.Left_Button);
		tapRow(home, R.id.missionIngListView, 0);
	}

	static String alertText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_title)).getText().toString();
	}

	@Test
	public void aFinishedMissionIsCompletedForItsRewardAndTheNextOneFollows() {
		MyLoveActivity home = home(1);
		openFirstMission(home);
		assertTrue(shown(home.missiondetailRlayout));
		home.CompleteMission(null);
		assertEquals("任务没有完成!", alertText());
		assertEquals(1, role().getMissionlistIng().size());

		// Visiting scene 1 is what mission 1 needs, so it now counts as finished but not yet
		// completed.
		app().checkSceneMission(1);
		assertEquals(MissionVO.Status_Finish, app().missions.get(1).getStatus());
		home.CompleteMission(null);
		assertEquals("任务完成，获得500金币", alertText());
		// The reward of 500 is added to the starting 1000.
		assertEquals(1500, role().getGold());
		assertEquals(MissionVO.Status_Complete, app().missions.get(1).getStatus());
		assertTrue(role().haveCompleteMission(1));
		assertEquals(2, role().getMissionlistIng().get(0).getId());
		assertEquals(1, role().getMissionlistFinish().size());
	}

	@Test
	public void theGuideLeadsToTheMissionsPlaceOrShowsItsText() {
		MyLoveActivity home = home(1);
		take(69);
		openFirstMission(home);
		home.MissionGuideClick(null);
		Intent guide = shadowOf(home).getNextStartedActivity();
		assertEquals(SceneActivity.class.getName(), guide.getComponent().getClassName());
		assertEquals(4, guide.getIntExtra("sceneid", 0));

		take(3);
		// The detail is closed and opened again so that it shows mission 3 instead of 69.
		home.CloseMissionDetail(null);
		openFirstMission(home);
		home.MissionGuideClick(null);
		// Mission 3 has no place to go to, so the guide starts nothing and shows text instead.
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals("行动->工作", alertText());
	}

	@Test
	public void eachNeedTypeFinishesOnItsOwnGoal() {
		home(1);
		take(3);
		// Starting from 1000, adding 1999 gives 2999, one short; the next 1 reaches 3000 and
		// finishes mission 3.
		role().addGold(1999);
		app().checkMission();
		assertEquals(MissionVO.Status_Get, app().missions.get(3).getStatus());
		role().addGold(1);
		app().checkMission();
		assertEquals(MissionVO.Status_Finish, app().missions.get(3).getStatus());

		take(4);
		// Four study steps of type 1 alone fall short, and the type 2 steps below are also needed.
		for (int i = 0; i < 4; i++)
			role().updateData(BaseData.getStudyData(1, 1), 1);
		app().checkMission();
		assertEquals(MissionVO.Status_Get, app().missions.get(4).getStatus());
		for (int i = 0; i < 4; i++)
			role().updateData(BaseData.getStudyData(2, 1), 1);
		app().checkMission();
		assertEquals(MissionVO.Status_Finish, app().missions.get(4).getStatus());

		take(5);
		role().addItem(BaseData.baseitemlist.get("2_1"));
		app().checkMission();
		assertEquals(MissionVO.Status_Get, app().missions.get(5).getStatus());
		role().addItem(BaseData.baseitemlist.get("1_3"));
		app().checkMission();
		assertEquals(MissionVO.Status_Finish, app().missions.get(5).getStatus());
		// Finishing mission 5 puts mission 67 on the role's list, as finishing mission 125 does
		// for 175 below.
		assertTrue(role().haveMission(67));

		take(68);
		app().checkSceneMission(4);
		assertEquals(MissionVO.Status_Get, app().missions.get(68).getStatus());
		app().checkSceneMission(9);
		assertEquals(MissionVO.Status_Finish, app().missions.get(68).getStatus());

		take(125);
		app().checkDialogMission(5);
		assertEquals(MissionVO.Status_Get, app().missions.get(125).getStatus());
		app().checkDialogMission(6);
		assertEquals(MissionVO.Status_Finish, app().missions.get(125).getStatus());
		assertTrue(role().haveMission(175));
	}
}
