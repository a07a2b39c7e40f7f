/*
 * Exercises the home screen: the panels showing date, gold, stamina and attributes, the help and
 * exit panels, the chapter title that moves off and hides, and the arrows that page through the
 * places list.
 */
package com.game.mylove.ai;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import com.game.mylove.ai.views.ButtonListView;
import com.game.mylove.ai.views.ChapterLayout;

import org.junit.Test;

public class HomeTest extends GameTestBase {

	@Test
	public void theHudShowsTheRoleAndFollowsItsChanges() {
		MyLoveActivity home = home(1);
		assertEquals("2001-01-01", ((TextView) home.findViewById(R.id.TextView_date)).getText().toString());
		assertEquals("金币:1000", ((TextView) home.findViewById(R.id.goldTextView)).getText().toString());
		assertEquals("体力:100/100", ((TextView) home.findViewById(R.id.thewTextView)).getText().toString());
		// relax(0) advances the date by one day, from 2001-01-01 to 2001-01-02.
		role().relax(0);
		role().addGold(-1);
		// The panels do not follow the role on their own; they show the new date and gold only
		// after refreshData.
		home.roleDetailRelativeLayout.refreshData();
		home.dateLinearLayout.refreshData();
		assertEquals("2001-01-02", ((TextView) home.findViewById(R.id.TextView_date)).getText().toString());
		assertEquals("金币:999", ((TextView) home.findViewById(R.id.goldTextView)).getText().toString());
		assertEquals("外貌:10", ((TextView) home.findViewById(R.id.att1TextView)).getText().toString());
	}

	@Test
	public void theHelpPanelShowsOnceAndTheExitPanelToggles() {
		MyLoveActivity home = home(1);
		assertTrue(shown(home.helplayout));
		assertFalse(shown(home.leftlayout));
		home.CloseHelp(null);
		// Closing help clears showHelp, so the panel stays away, and it reveals the left panel.
		assertEquals(0, role().getShowHelp());
		assertTrue(shown(home.leftlayout));
		click(home, R.id.Right_Button);
		assertTrue(shown(home.exitlayout));
		home.exitCancel(null);
		assertFalse(shown(home.exitlayout));
		click(home, R.id.Right_Button);
		home.exitSure(null);
		assertTrue(home.isFinishing());
	}

	@Test
	public void duringTheTutorialExitQuitsAtOnce() {
		// With leaderFinish 0 the tutorial is still running, and the right button finishes the
		// activity without going through the exit panel.
		MyLoveActivity home = home(0);
		click(home, R.id.Right_Button);
		assertTrue(home.isFinishing());
	}

	@Test
	public void theChapterTitleScrollsAcrossAndHides() throws Exception {
		MyLoveActivity home = home(1);
		ChapterLayout chapter = home.chapterLayout;
		assertTrue(shown(chapter));
		TextView title = (TextView) chapter.findViewById(R.id.title);
		assertEquals("高怡", title.getText().toString());
		long start = System.currentTimeMillis();
		// The title moves on real time, so the loop sleeps and drains the looper until the title
		// hides, and it gives up after 15 seconds.
		while (shown(chapter) && System.currentTimeMillis() - start < 15000) {
			Thread.sleep(100);
			idle();
		}
		assertFalse(shown(chapter));
	}

	@Test
	public void theArrowsPageThroughTheFifteenPlaces() {
		MyLoveActivity home = home(1);
		home.action1(null);
		ButtonListView places = (ButtonListView) home.findViewById(R.id.buttonListView);
		View left = places.getChildAt(0), right = places.getChildAt(places.getChildCount() - 1);
		// There are eight children: one arrow at each end and six place buttons, drawn from ids
		// 1001 to 1015.
		assertEquals(8, places.getChildCount());
		assertNull(places.findViewById(1007));
		left.performClick();
		assertNotNull(places.findViewById(1001));
		for (int i = 0; i < 12; i++)
			right.performClick();
		assertNull(places.findViewById(1009));
		assertNotNull(places.findViewById(1010));
		assertNotNull(places.findViewById(1015));
		assertEquals(8, places.getChildCount());
		left.performClick();
		assertNotNull(places.findViewById(1009));
		assertNull(places.findViewById(1015));
	}
}
