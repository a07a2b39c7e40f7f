/*
 * Plays confessions from the dating list. Enough favor moves the role into the next chapter with
 * one new mission, and the third confession ends the home activity. Too little favor brings an
 * alert instead, and a girl whose status2 is 1 gets a gift button that starts a scene.
 */
package com.game.mylove.ai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.game.vo.GirlVO;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ConfessionTest extends GameTestBase {

	/**
	 * Opens the dating list and returns the confession button in the given zero-based row.
	 */
	static Button confessButton(MyLoveActivity home, int girl) {
		home.action2(null);
		return (Button) row(home, R.id.datalistView, girl).findViewById(R.id.databutton);
	}

	@Test
	public void aConfessionWithEnoughFavorLeadsToTheNextGirlAndAfterTheThirdToTheMenu() {
		MyLoveActivity home = home(1);
		for (int girl = 0; girl < 3; girl++) {
			// getGirl counts from 1 while list rows count from 0, so row girl belongs to girl girl
			// + 1.
			app().getGirl(girl + 1).addFavor(GirlVO.Favor1);
			confessButton(home, girl).performClick();
			View cg = home.findViewById(R.id.cgImageView);
			assertTrue(shown(cg) && shown(home.leaderRelativeLayout));
			cg.performClick();
			assertEquals(girl + 1, role().getChapter());
			assertEquals(1, role().getDate());
			assertTrue(shown(home.findViewById(R.id.newChapterRelativeLayout)));
			home.CloseNewChapter(null);
			if (girl < 2) {
				assertEquals(1, role().getMissionlistIng().size());
				assertEquals(new int[] { 68, 124 }[girl], role().getMissionlistIng().get(0).getId());
				assertTrue(role().getMissionlistFinish().isEmpty());
				assertTrue(shown(home.helplayout));
				home.CloseHelp(null);
				assertFalse(home.isFinishing());
			}
		}
		// Only the third confession finishes the home activity; after the first two it keeps
		// running behind the help panel.
		assertTrue(home.isFinishing());
	}

	@Test
	public void tooLittleFavorIsTurnedDownAndAfterADateAGiftIsOffered() {
		MyLoveActivity home = home(1);
		confessButton(home, 0).performClick();
		assertEquals("好感度不足，还差140点就可以表白了，加油哦！",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_title)).getText().toString());
		assertEquals(0, role().getChapter());
		app().getGirl(1).setStatus2(1);
		Button gift = confessButton(home, 0);
		assertEquals("送礼物", gift.getText().toString());
		gift.performClick();
		Intent scene = shadowOf(home).getNextStartedActivity();
		// The gift scene gets status 3 and the zero-based girl id, the same extras
		// SceneActivityTest uses to buy a gift for getGirl(1).
		assertEquals(3, scene.getIntExtra("status", 0));
		assertEquals(0, scene.getIntExtra("girlid", -1));
	}
}
