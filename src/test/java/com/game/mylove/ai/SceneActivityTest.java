/*
 * Runs SceneActivity built from int extras. An outing scene plays a dialog whose answers move a
 * girl's favor and finish missions, status 3 buys a gift for a girl, and scene text appears one
 * character at a time.
 */
package com.game.mylove.ai;

import static org.junit.Assert.*;

import android.widget.LinearLayout;

import com.game.mylove.ai.views.MyTextView;
import com.game.vo.GirlVO;
import com.game.vo.MissionVO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class SceneActivityTest extends GameTestBase {

	static SceneActivity scene(String... extras) {
		SceneActivity scene = Robolectric.buildActivity(SceneActivity.class, intent(SceneActivity.class, extras)).setup().get();
		idle();
		return scene;
	}

	/** The first tap shows a line whole, the next one moves on. */
	static void tap(SceneActivity scene) {
		MyTextView text = (MyTextView) scene.findViewById(R.id.sceneText);
		text.performClick();
		text.performClick();
	}

	static void answer(SceneActivity scene, int index) {
		((LinearLayout) scene.findViewById(R.id.answerLinearLayout)).getChildAt(index).performClick();
	}

	@Test
	public void outingsPlayTheDialogsWhoseAnswersChangeFavorAndFinishTheMissions() {
		home(1);
		GirlVO gao = app().getGirl(1);
		SceneActivity cinema = scene("sceneid", "1", "status", "0");
		// Entering scene 1 is enough to finish mission 1 and put mission 2 on the list.
		assertEquals(MissionVO.Status_Finish, app().missions.get(1).getStatus());
		assertTrue(role().haveMission(2));
		tap(cinema);
		answer(cinema, 0);
		// Answer 0 raises the favor from 10 to 20.
		assertEquals(20, gao.getFavor());
		tap(cinema);
		assertTrue(cinema.isFinishing());

		SceneActivity park = scene("sceneid", "2", "status", "0");
		// The park's answers are already showing, so no tap comes first; answer 1 lowers the favor
		// from 20 to 15.
		answer(park, 1);
		assertEquals(15, gao.getFavor());
		assertEquals(0, gao.getStatus2());
		tap(park);
		assertTrue(park.isFinishing());
		// status2 turns 1 only when the park scene ends, and that is the state that makes the
		// confession button a gift button.
		assertEquals(1, gao.getStatus2());
		assertEquals(MissionVO.Status_Finish, app().missions.get(2).getStatus());
		assertTrue(role().haveMission(3));
	}

	@Test
	public void theMissionDialogWaitsForTheOpeningDialog() {
		home(1);
		role().addMissionIng(app().missions.get(2));
		SceneActivity park = scene("sceneid", "2", "status", "0");
		// Without the opening dialog played, the park shows only this line, and mission 2 stays in
		// Get status.
		assertEquals("这里什么也没有发生。", ((MyTextView) park.findViewById(R.id.sceneText)).getText());
		tap(park);
		assertTrue(park.isFinishing());
		assertEquals(MissionVO.Status_Get, app().missions.get(2).getStatus());
	}

	@Test
	public void aGiftCostsTheGirlsPriceOrIsRefusedForGold() {
		home(1);
		GirlVO gao = app().getGirl(1);
		// Adding minus the current gold plus 600 leaves exactly 600.
		role().addGold(-role().getGold() + 600);
		scene("sceneid", "0", "status", "3", "girlid", "0");
		// Here the gift costs 530, since 600 - 530 = 70, and it raises the favor from 10 to 20.
		assertEquals(70, role().getGold());
		assertEquals(20, gao.getFavor());
		assertEquals(1, gao.getDatacount());
		SceneActivity refused = scene("sceneid", "0", "status", "3", "girlid", "0");
		// With 70 gold the second gift is refused and nothing changes; the scene shows a line that
		// one tap closes.
		assertEquals(70, role().getGold());
		assertEquals(20, gao.getFavor());
		tap(refused);
		assertTrue(refused.isFinishing());
	}

	@Test
	public void textComesOneCharacterAtATime() {
		home(1);
		MyTextView text = (MyTextView) scene("sceneid", "5", "status", "0").findViewById(R.id.sceneText);
		// perspeed is the time per character in milliseconds: a 10-character line is whole at 10 ×
		// perspeed and still partial one step earlier.
		long whole = MyLoveApplication.perspeed * text.getText().length();
		ShadowLooper.idleMainLooper(whole - MyLoveApplication.perspeed, TimeUnit.MILLISECONDS);
		assertFalse(text.isShowAll());
		ShadowLooper.idleMainLooper(MyLoveApplication.perspeed, TimeUnit.MILLISECONDS);
		assertTrue(text.isShowAll());
	}
}
