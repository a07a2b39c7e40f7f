/*
 * Tests buying in the item shop, the shop's refusals and both pages of Shop2Activity. Billing
 * fails under the tests, so the paid path is driven by calling smsOK directly.
 */
package com.game.mylove.ai;

import static org.junit.Assert.*;

import android.widget.ListView;
import android.widget.TextView;

import com.game.vo.BaseData;
import com.game.vo.ItemVO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ShopTest extends GameTestBase {

	static ShopActivity shop() {
		ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
		idle();
		return shop;
	}

	@Test
	public void buyingAnItemThenItsNextStar() {
		home(1);
		ShopActivity shop = shop();
		assertEquals(12, ((ListView) shop.findViewById(R.id.listView1)).getAdapter().getCount());
		tapRow(shop, R.id.listView1, 0);
		assertTrue(shown(shop.findViewById(R.id.shopbuylayout)));
		shop.ShopBuy(null);
		// The first star of item 1 costs 500 of the starting 1000.
		assertEquals(500, role().getGold());
		ItemVO held = role().getRoleItem(1);
		assertEquals(1, held.star);
		assertEquals("500", ((TextView) shop.findViewById(R.id.MoneyTextView1)).getText().toString());
		// Tapping row 0 again offers the next star of the item already held.
		tapRow(shop, R.id.listView1, 0);
		shop.ShopBuy(null);
		// 500 gold does not cover star 2, and after 500 more the buy leaves 0, so star 2 costs
		// 1000.
		assertEquals("金币不足!", ShadowToast.getTextOfLatestToast());
		role().addGold(500);
		shop.ShopBuy(null);
		assertEquals(0, role().getGold());
		assertEquals(2, role().getRoleItem(1).star);
		assertEquals(2, role().getRoleItem(1).count);
		// The upgrade replaces the star 1 entry rather than adding a second one.
		assertEquals(1, role().getItemList().size());
	}

	@Test
	public void theShopRefusesAFullChestAndAnItemAlreadyHeld() {
		home(1);
		role().addGold(100000);
		role().addItem(BaseData.baseitemlist.get("1_9"));
		// Together with 1_9 this holds one item of each type from 1 to maxitemcount, one per
		// unlocked cell, so the chest is full.
		for (int type = 2; type <= role().getMaxitemcount(); type++)
			role().addItem(BaseData.baseitemlist.get(type + "_1"));
		ShopActivity shop = shop();
		// Row 11 is type 12, which is not held, so only the lack of space stops it.
		tapRow(shop, R.id.listView1, 11);
		shop.ShopBuy(null);
		assertEquals("储藏空间不足!", ShadowToast.getTextOfLatestToast());
		assertNull(role().getRoleItem(12));
		// Type 1 is already held at star 9, so it is refused even with 101000 gold, and that gold
		// stays untouched.
		tapRow(shop, R.id.listView1, 0);
		shop.ShopBuy(null);
		assertEquals("已有此物品!", ShadowToast.getTextOfLatestToast());
		assertEquals(101000, role().getGold());
	}

	@Test
	public void theGoldShopAndUnlockPageGetAnUnpaidAnswer() {
		home(1);
		Shop2Activity gold = Robolectric.buildActivity(Shop2Activity.class, intent(Shop2Activity.class, "flag", "1")).setup().get();
		gold.BuyTwo(null);
		assertTrue(shown(gold.findViewById(R.id.buy2RLayout)));
		gold.buy2Sure(null);
		idle();
		// Billing fails here, so the page shows its failure text and the gold stays at 1000.
		assertTrue(((TextView) gold.findViewById(R.id.buy2textView12)).getText().toString().startsWith("计费失败!"));
		assertEquals(1000, role().getGold());

		Shop2Activity unlock = Robolectric.buildActivity(Shop2Activity.class, intent(Shop2Activity.class, "flag", "0")).setup().get();
		unlock.regBuy2Sure(null);
		idle();
		assertTrue(((TextView) unlock.findViewById(R.id.regTextView01)).getText().toString().startsWith("计费失败!"));
		assertEquals(0, app().getPayStatus());
		unlock.regBuy2Cancel(null);
		assertTrue(unlock.isFinishing());
	}

	@Test
	public void aPaymentReportedToTheShopIsHonoured() {
		home(1);
		ActivityController<ShopActivity> shop = Robolectric.buildActivity(ShopActivity.class).setup();
		shop.get().OpenShop2(null);
		Shop2Activity gold = started(shop.get(), Shop2Activity.class);
		// The shop is paused and stopped while the payment page is in front.
		shop.pause().stop();
		gold.smsOK("8rmb123");
		// The code 8rmb123 adds 188888 gold to the 1000.
		assertEquals(1000 + 188888, role().getGold());
		gold.backToHome(null);
		// Restarting the shop refreshes both money labels to 1000 + 188888 = 189888.
		shop.restart().start().resume();
		assertEquals("189888", ((TextView) shop.get().findViewById(R.id.MoneyTextView1)).getText().toString());
		assertEquals("189888", ((TextView) shop.get().findViewById(R.id.MoneyTextView2)).getText().toString());
		gold.smsOK("reg");
		assertEquals(1, app().getPayStatus());
	}
}
