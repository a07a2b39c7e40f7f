/*
 * Robolectric tests for the day actions: work, study, rest, the double-gain roll and the action
 * screen's timing. They drive MyLoveActivity and ActionActivity through GameTestBase helpers, read
 * the shared role through role(), and check gold, stamina, attributes and the toasts shown when an
 * action is refused. Some tests call RoleVO directly to check its arithmetic. The timing tests
 * advance the main looper by hand, so animations and delayed steps run only when the looper is
 * idled.
 */
package com.game.mylove.ai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.widget.TextView;

import com.game.vo.BaseData;
import com.game.vo.RoleVO;
import com.game.vo.StudyData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

public class ActionTest extends GameTestBase {

	/**
	 * Drains stamina by repeating study (1, 1), after first adding exactly the gold those studies
	 * cost, so gold ends unchanged while attribute 1 rises. thew should be a multiple of needthew,
	 * because the division truncates.
	 */
	static void spendThew(int thew) {
		StudyData study = BaseData.getStudyData(1, 1);
		role().addGold(study.needmoney * (thew / study.needthew));
		for (int i = 0; i < thew / study.needthew; i++)
			role().updateData(study, 1);
	}

	static ActionActivity action(Intent intent) {
		// setup drives the activity through create, start and resume.
		ActionActivity action = Robolectric.buildActivity(ActionActivity.class, intent).setup().get();
		idle();
		return action;
	}

	@Test
	public void workNeedsStaminaAndPaysGold() {
		MyLoveActivity home = home(1);
		// Leaves exactly 20 stamina, so one work brings it to 0 and the next attempt is refused.
		spendThew(RoleVO.MaxThew - 20);
		home.action3(null);
		Intent work = shadowOf(home).getNextStartedActivity();
		assertEquals(1, work.getIntExtra("actiontype", 0));
		int gold = role().getGold();
		ActionActivity action = action(work);
		// Either 500 for a plain gain or 1000 for a doubled one, since the roll is random.
		assertTrue(role().getGold() == gold + 500 || role().getGold() == gold + 1000);
		assertEquals(0, role().getCurThew());
		home.action3(null);
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals("体力不足,请点击休息恢复体力!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theTutorialsWorkIsAlwaysADoubleGain() {
		home(0);
		action(intent(ActionActivity.class, "actiontype", "1"));
		// A new role holds 1000 gold, so 2000 means the work paid the doubled 1000.
		assertEquals(2000, role().getGold());
	}

	@Test
	public void betterLuckGivesMoreDoubleGains() {
		RoleVO role = new RoleVO();
		int best = 0, worst = 0;
		// Over 2000 rolls, luck 0 (50%) expects about 1000 hits and luck 3 (10%) about 200, so the
		// 800 and 400 bounds leave wide margins against a chance failure.
		for (int i = 0; i < 2000; i++) {
			role.setCurlucky(0);
			best += role.getRandBaoji() ? 1 : 0;
			role.setCurlucky(3);
			worst += role.getRandBaoji() ? 1 : 0;
		}
		assertTrue(best > 800 && worst < 400);
	}

	@Test
	public void studyNeedsGoldAndRaisesItsAttribute() {
		MyLoveActivity home = home(1);
		home.action5(null);
		home.findViewById(202).performClick();
		Intent study = shadowOf(home).getNextStartedActivity();
		assertEquals(6, study.getIntExtra("actiontype", 0));
		action(study);
		// Every attribute starts at 10, so the gain is 5 for a plain study or 10 for a doubled
		// one.
		int gain = role().getAttvalue(2) - 10;
		assertTrue(gain == 5 || gain == 10);
		assertEquals(900, role().getGold());
		// With gold emptied, the next study is unaffordable: no activity starts and a toast
		// explains why.
		role().addGold(-900);
		home.findViewById(203).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals("金币不足!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void heldItemsRaiseStudyByTheirPercent() {
		home(1);
		role().addItem(BaseData.baseitemlist.get("1_5"));
		String[] shown = role().updateData(BaseData.getStudyData(1, 1), 2);
		// Attribute 1 was 10; addvalue 5 doubled and raised by the item's percent gives 11, for a
		// total of 21.
		assertEquals(21, role().getAttvalue(1));
		assertArrayEquals(new String[] { "体力-20 金币-100", "外貌+11" }, shown);
	}

	@Test
	public void restingPassesTheDayAndSaves() {
		MyLoveActivity home = home(1);
		// Leaves 40 stamina with gold unchanged.
		spendThew(60);
		click(home, R.id.Button_relax);
		assertTrue(shown(home.relaxlayout));
		row(home, R.id.relaxlistView, 1).findViewById(R.id.bedButton).performClick();
		Intent relax = shadowOf(home).peekNextStartedActivity();
		assertEquals(1, relax.getIntExtra("relaxbedindex", 0));
		action(relax);
		assertEquals(2, role().getDate());
		assertEquals(RoleVO.MaxThew, role().getCurThew());
		// Bed 1 costs 200 of the 1000 gold and restores 80, capped at 100 from 40.
		assertEquals(800, role().getGold());
		returnTo(home);
		// Reloading from the save shows that the new date was written.
		app().LoadGame();
		assertEquals(2, app().getRole().getDate());
	}

	@Test
	public void aBedThatCostsTooMuchIsRefused() {
		// Gives each media player a duration, so isPlaying can be checked.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		MyLoveActivity home = home(1);
		role().addGold(-role().getGold());
		click(home, R.id.Button_relax);
		row(home, R.id.relaxlistView, 2).findViewById(R.id.bedButton).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals("金币不足!", ShadowToast.getTextOfLatestToast());
		// Only the no-money sound plays, not the no-stamina one.
		assertTrue(home.nomoney.isPlaying());
		assertFalse(home.nothew.isPlaying());
	}

	@Test
	public void pastTheChaptersTimeTheGameIsLost() {
		MyLoveActivity home = home(1);
		// Day 730 is still inside chapter 0 and day 731 is past it; resting then shows the failure
		// panel.
		role().setDate(RoleVO.ChapterDays[0]);
		assertFalse(role().isEndDate());
		role().setDate(RoleVO.ChapterDays[0] + 1);
		assertTrue(role().isEndDate());
		click(home, R.id.Button_relax);
		row(home, R.id.relaxlistView, 0).findViewById(R.id.bedButton).performClick();
		assertTrue(shown(home.findViewById(R.id.gameFailRelativeLayout)));
		home.CloseGameFail(null);
		assertTrue(home.isFinishing());
	}

	@Test
	public void afterDayThreeUnpaidRestOpensTheUnlockPage() {
		MyLoveActivity home = home(1);
		// Resting on day 4 opens Shop2Activity with its registration pane instead of the bed list.
		role().setDate(4);
		click(home, R.id.Button_relax);
		assertFalse(shown(home.relaxlayout));
		Shop2Activity unlock = started(home, Shop2Activity.class);
		assertTrue(shown(unlock.findViewById(R.id.regpayLayout)));
		assertFalse(shown(unlock.findViewById(R.id.goldpaylayout)));
	}

	@Test
	public void theSceneAnimationsStartOnTheMainThread() throws Exception {
		home(0);
		ActionActivity action = action(intent(ActionActivity.class, "actiontype", "1"));
		AnimationDrawable scene = (AnimationDrawable) action.findViewById(R.id.actionImageView).getBackground();
		AnimationDrawable doubled = (AnimationDrawable) action.findViewById(R.id.baojiImageView).getBackground();
		// Real time passes without the main looper running, which shows the animations wait for
		// the looper rather than for a timer on another thread.
		Thread.sleep(300);
		assertFalse(scene.isRunning() || doubled.isRunning());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertTrue(scene.isRunning() && doubled.isRunning());
	}

	@Test
	public void theActionScreenShowsCostThenGainThenCloses() throws Exception {
		home(1);
		ActionActivity action = action(intent(ActionActivity.class, "actiontype", "5"));
		TextView effect = (TextView) action.findViewById(R.id.effectTextView);
		assertFalse(shown(effect));
		long start = System.currentTimeMillis();
		// Loops for up to ten seconds of wall time, idling the looper every 100 ms. Between 1.5
		// and 2.5 s the cost text must be visible, and by the end the activity finishes showing
		// the gain.
		while (!action.isFinishing() && System.currentTimeMillis() - start < 10000) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			if (System.currentTimeMillis() - start > 1500 && System.currentTimeMillis() - start < 2500) {
				assertTrue(shown(effect));
				assertEquals("体力-20 金币-100", effect.getText().toString());
			}
		}
		assertTrue(action.isFinishing());
		assertTrue(effect.getText().toString().startsWith("外貌+"));
	}
}
