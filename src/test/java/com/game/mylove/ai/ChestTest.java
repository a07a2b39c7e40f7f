/*
 * Drives the chest screen of a fresh game. The one held item fills the first cell, an empty
 * unlocked cell opens nothing, and the first locked cell offers an unlock that spends gold.
 */
package com.game.mylove.ai;

import static org.junit.Assert.*;

import android.widget.GridView;
import android.widget.TextView;

import com.game.vo.BaseData;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChestTest extends GameTestBase {

	@Test
	public void theChestShowsItemsAndUnlocksACellForGold() {
		MyLoveActivity home = home(1);
		role().addItem(BaseData.baseitemlist.get("3_2"));
		click(home, R.id.button_detail);
		assertTrue(shown(home.myChestLayout));
		assertEquals(12, ((GridView) home.findViewById(R.id.gridView1)).getAdapter().getCount());
		tapRow(home, R.id.gridView1, 0);
		assertTrue(shown(home.itemLLayout));
		assertEquals("手表2星:准时赴约的手表", ((TextView) home.findViewById(R.id.MyItemTextView)).getText().toString());
		home.BackToMyChest(null);

		tapRow(home, R.id.gridView1, 1);
		assertFalse(shown(home.itemLLayout));
		assertFalse(shown(home.lockedLLayout));
		int cells = role().getMaxitemcount();
		assertTrue(cells < 12);
		// Cells count from zero, so index cells is the first locked cell; with 3 unlocked cells it
		// is index 3.
		tapRow(home, R.id.gridView1, cells);
		assertTrue(shown(home.lockedLLayout));
		home.OpenLockedGrid(null);
		assertEquals(cells + 1, role().getMaxitemcount());
		// A fresh game holds 1000 gold, so this first unlock spent all of it and leaves nothing
		// for the second try below.
		assertEquals(0, role().getGold());
		assertTrue(shown(home.myChestLayout));
		home.OpenLockedGrid(null);
		assertEquals("金币不足！", ShadowToast.getTextOfLatestToast());
		assertEquals(cells + 1, role().getMaxitemcount());
	}
}
