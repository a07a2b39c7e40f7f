/*
 * Covers the main menu and the screens it opens: the title tap, new and saved games through the
 * loading screen, help, about, the external page, settings with the background music, and exit.
 * LoadingActivity moves on by a timer, so the tests poll with short sleeps and looper idles.
 */
package com.game.mylove.ai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.security.Permission;

public class MainMenuTest extends GameTestBase {

	static MainMenuActivity menu() {
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		idle();
		return menu;
	}

	/** Lets LoadingActivity's timer run until it opens the home screen. */
	static Intent loaded(MainMenuActivity menu) throws InterruptedException {
		LoadingActivity loading = started(menu, LoadingActivity.class);
		// Polls up to 100 rounds of 100 ms, about ten seconds, until the loading screen has
		// started its next activity.
		for (int i = 0; i < 100 && shadowOf(loading).peekNextStartedActivity() == null; i++) {
			Thread.sleep(100);
			idle();
		}
		assertTrue(loading.isFinishing());
		return shadowOf(loading).getNextStartedActivity();
	}

	@Test
	public void aTapOnTheTitleShowsTheMenu() {
		MainMenuActivity menu = menu();
		assertFalse(shown(menu.findViewById(R.id.buttonRelativeLayout)));
		click(menu, R.id.titleRelativeLayout);
		assertTrue(shown(menu.findViewById(R.id.buttonRelativeLayout)));
		assertFalse(shown(menu.findViewById(R.id.titleRelativeLayout)));
	}

	@Test
	public void newGameAndLoadGameGoThroughTheLoadingScreen() throws Exception {
		MainMenuActivity menu = menu();
		// The save holds 1000 + 4321 = 5321 gold, which tells the loaded game apart from a new
		// game with 1000.
		app().InitGame();
		role().addGold(4321);
		app().SaveGame();
		menu.NewGame(null);
		assertEquals(MyLoveActivity.class.getName(), loaded(menu).getComponent().getClassName());
		assertEquals(1000, role().getGold());
		menu.LoadGame(null);
		loaded(menu);
		assertEquals(5321, role().getGold());
	}

	@Test
	public void aLoadingScreenRebuiltBeforeItEndsOpensTheGameOnce() throws Exception {
		ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class,
				intent(LoadingActivity.class, "type", "0")).setup();
		// Recreating before the timer fires leaves two instances, and each of them could open the
		// game.
		loading.recreate();
		for (int i = 0; i < 100 && !loading.get().isFinishing(); i++) {
			Thread.sleep(100);
			idle();
		}
		// The extra wait gives a timer left over from the first instance time to fire, so the
		// single start checked below means something.
		Thread.sleep(500);
		idle();
		assertTrue(loading.get().isFinishing());
		// The game's start is recorded on the application, so it is read there; the second read
		// checks that it happened only once.
		assertEquals(MyLoveActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void helpAboutAndMoreOpenTheirPages() {
		MainMenuActivity menu = menu();
		menu.Help(null);
		HelpActivity help = started(menu, HelpActivity.class);
		assertTrue(((TextView) help.findViewById(R.id.helpDetail)).getText().length() > 0);
		help.HelpClose(null);
		assertTrue(help.isFinishing());
		menu.About(null);
		AboutActivity about = started(menu, AboutActivity.class);
		assertEquals("MyLove\n版本 1.0", ((TextView) about.findViewById(R.id.aboutDetail)).getText().toString());
		about.AboutClose(null);
		assertTrue(about.isFinishing());
		menu.More(null);
		Intent more = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals(MainMenuActivity.moreurl, more.getDataString());
	}

	@Test
	public void settingsAreShownAndSavedAndTheMenuMusicFollowsThem() {
		// Every media source reports a 1000 ms duration, so the shadow player can prepare and
		// play.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		MainMenuActivity menu = menu();
		assertTrue(MainMenuActivity.bgmp.isPlaying());
		menu.Setting(null);
		SetActivity set = started(menu, SetActivity.class);
		CheckBox sound = (CheckBox) set.findViewById(R.id.soundCheckBox);
		assertTrue(sound.isChecked());
		sound.setChecked(false);
		set.SetClose(null);
		assertTrue(set.isFinishing());
		// Closing the page saved sound off and left the media setting at 1.
		assertEquals(0, app().getSoundSet());
		assertEquals(1, app().getMediaSet());
		// A new SetActivity reads the saved settings, so its box stays unchecked.
		SetActivity again = Robolectric.buildActivity(SetActivity.class).setup().get();
		assertFalse(((CheckBox) again.findViewById(R.id.soundCheckBox)).isChecked());
		// bgmp is static. Releasing it lets the next menu build a new player, and the saved sound
		// setting now keeps that player silent.
		MainMenuActivity.releaseBgMp();
		menu();
		assertFalse(MainMenuActivity.bgmp.isPlaying());
		// Released again so later tests do not inherit a player.
		MainMenuActivity.releaseBgMp();
	}

	/**
	 * ExitCalled is unchecked, so checkExit can throw it out of the menu's System.exit call.
	 */
	static class ExitCalled extends SecurityException {
	}

	@Test
	public void exitEndsTheGame() {
		MainMenuActivity menu = menu();
		SecurityManager before = System.getSecurityManager();
		// checkPermission allows everything else, including restoring the previous manager in
		// finally, while checkExit turns the exit into ExitCalled.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new ExitCalled();
			}
		});
		try {
			menu.Exit(null);
			fail("exit did not end the process");
		} catch (ExitCalled expected) {
			assertTrue(menu.isFinishing());
		} finally {
			System.setSecurityManager(before);
		}
	}
}
