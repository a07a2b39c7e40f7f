package com.game.mylove.ai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;

import com.game.vo.RoleVO;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Shared steps of the game tests: the real application, a game started as LoadingActivity starts
 * it, and the results that child activities hand back.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

	static MyLoveApplication app() {
		return (MyLoveApplication) RuntimeEnvironment.getApplication();
	}

	/** A new game's home screen; with leaderFinish 1 the tutorial is behind. */
	static MyLoveActivity home(int leaderFinish) {
		app().InitGame();
		app().getRole().setLeaderFinish(leaderFinish);
		MyLoveActivity home = Robolectric.buildActivity(MyLoveActivity.class).setup().get();
		if (leaderFinish == 1)
			home.finishLeader();
		idle();
		return home;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** The activity the given one started last, built with its intent. */
	static <T extends Activity> T started(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
		T child = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return child;
	}

	/** Hands the last started activity's result back to its caller. */
	static void returnTo(Activity from) {
		ShadowActivity.IntentForResult sent = shadowOf(from).getNextStartedActivityForResult();
		shadowOf(from).receiveResult(sent.intent, Activity.RESULT_OK, null);
		idle();
	}

	static Intent intent(Class<?> type, String... keyValues) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		Bundle b = new Bundle();
		for (int i = 0; i < keyValues.length; i += 2)
			b.putInt(keyValues[i], Integer.parseInt(keyValues[i + 1]));
		return intent.putExtras(b);
	}

	/** Lays a list or grid out so that its rows exist, and returns one. */
	static View row(Activity activity, int listId, int position) {
		AbsListView list = (AbsListView) activity.findViewById(listId);
		list.measure(0, 0);
		list.layout(0, 0, 800, 2000);
		return list.getChildAt(position);
	}

	static void tapRow(Activity activity, int listId, int position) {
		View row = row(activity, listId, position);
		((AbsListView) activity.findViewById(listId)).performItemClick(row, position, position);
		idle();
	}

	static boolean shown(View view) {
		return view.getVisibility() == View.VISIBLE;
	}

	static RoleVO role() {
		return app().getRole();
	}
}
