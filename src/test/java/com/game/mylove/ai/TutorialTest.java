/*
 * Robolectric tests that drive the new-game tutorial overlay by calling the home activity's
 * handlers and clicking its views. They check the overlay's leadstep counter, which activity is
 * launched, and the role's state once the tutorial finishes or is skipped. Each test starts from
 * home(0) on the shared GameTestBase fixture.
 */
package com.game.mylove.ai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.game.mylove.ai.views.LeaderRelativeLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TutorialTest extends GameTestBase {

	@Test
	public void newGamePlaysTheTutorialThroughItsButtonsToTheFirstMission() {
		MyLoveActivity home = home(0);
		LeaderRelativeLayout leader = home.leaderRelativeLayout;
		assertEquals(1, leader.leadstep);
		// Four talk steps each add one, taking the counter from 1 to 5.
		for (int i = 0; i < 4; i++)
			home.LeaderDialogClick(null);
		assertEquals(5, leader.leadstep);
		assertTrue(shown(home.leftlayout));
		click(home, R.id.Left_Button);
		click(home, R.id.Button_action);
		home.action1(null);
		assertEquals(8, leader.leadstep);
		// Peeking at the next started activity does not consume it, so the class name can be read
		// and then returnTo called.
		home.findViewById(101).performClick();
		assertEquals(SceneActivity.class.getName(), shadowOf(home).peekNextStartedActivity().getComponent().getClassName());
		returnTo(home);
		assertEquals(9, leader.leadstep);

		home.LeaderDialogClick(null);
		home.LeaderDialogClick(null);
		click(home, R.id.Left_Button);
		click(home, R.id.Button_action);
		home.action5(null);
		// While the action screen is open the counter reads 131, not 14; it reaches 14 only after
		// returning home.
		assertEquals(131, leader.leadstep);
		home.findViewById(201).performClick();
		assertEquals(ActionActivity.class.getName(), shadowOf(home).peekNextStartedActivity().getComponent().getClassName());
		returnTo(home);
		assertEquals(14, leader.leadstep);

		home.LeaderDialogClick(null);
		click(home, R.id.Left_Button);
		click(home, R.id.Button_action);
		home.action3(null);
		returnTo(home);
		assertEquals(18, leader.leadstep);

		home.LeaderDialogClick(null);
		home.LeaderDialogClick(null);
		click(home, R.id.Left_Button);
		click(home, R.id.Button_action);
		home.action2(null);
		assertEquals(23, leader.leadstep);
		row(home, R.id.datalistView, 0).findViewById(R.id.databutton).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.alertbtn).performClick();
		assertEquals(24, leader.leadstep);

		home.LeaderDialogClick(null);
		home.LeaderDialogClick(null);
		// Two more dialog taps end the tutorial: the finished flag becomes 1, the overlay is
		// hidden and mission 1 is in progress.
		assertEquals(1, role().getLeaderFinish());
		assertEquals(View.INVISIBLE, leader.getVisibility());
		assertEquals(1, role().getMissionlistIng().get(0).getId());
	}

	@Test
	public void skipEndsTheTutorialAtAnyStep() {
		MyLoveActivity home = home(0);
		home.LeaderDialogClick(null);
		home.skipClick(null);
		assertEquals(1, role().getLeaderFinish());
		assertEquals(1, role().getMissionlistIng().size());
		home.action1(null);
		// After a skip, action1 no longer advances the counter to 8 as it does during the
		// tutorial.
		assertNotEquals(8, home.leaderRelativeLayout.leadstep);
		assertTrue(shown(home.findViewById(R.id.chapterRelativeLayout)));
	}

	@Test
	public void talkStepsMoveOnButButtonStepsWait() {
		MyLoveActivity home = home(0);
		LeaderRelativeLayout leader = home.leaderRelativeLayout;
		// At step 7, neither a dialog tap nor the left button advances the counter.
		leader.setLeadStep(7);
		leader.LeaderDialogClick();
		assertEquals(7, leader.leadstep);
		click(home, R.id.Left_Button);
		assertEquals(7, leader.leadstep);
	}
}
