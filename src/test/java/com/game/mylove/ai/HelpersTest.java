/*
 * Checks standalone helpers: string filters and checks, text wrapping on a canvas, where dialogs
 * trigger, the settings file round trip and the day-banded data tables. NATIVE graphics mode gives
 * the canvas real text measurement, and the wrap counts depend on it.
 */
package com.game.mylove.ai;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.game.utils.StrUtils;
import com.game.vo.BaseData;
import com.game.vo.DialogVO;
import com.game.vo.StudyData;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;
import java.util.Properties;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpersTest extends GameTestBase {

	@Test
	public void stringHelpers() {
		// Each of @, ' and " becomes the given replacement, and a string of only spaces comes back
		// empty.
		assertEquals("x_y_z_", StrUtils.filterChar("x@y'z\"", "_"));
		assertEquals("", StrUtils.filterChar("  ", "_"));
		assertTrue(StrUtils.isMobile("18912345678"));
		// A 138 prefix is rejected while 189 passes, and ten digits or a trailing letter fail as
		// well.
		assertFalse(StrUtils.isMobile("13812345678"));
		assertFalse(StrUtils.isMobile("1891234567"));
		assertFalse(StrUtils.isMobile("1891234567x"));
		assertTrue(StrUtils.isNum("0123"));
		assertFalse(StrUtils.isNum("12a"));
		assertEquals("a&b&c", StrUtils.urlDecode("a&amp;b&amp;c"));
		assertEquals("", StrUtils.urlDecode(null));
		Calendar calendar = Calendar.getInstance();
		calendar.set(2001, 0, 1, 9, 5);
		// Hours and minutes are zero-padded on a 24-hour clock, as the 21:45 case below shows.
		assertEquals("09:05", StrUtils.toFormatString(calendar));
		calendar.set(2001, 0, 1, 21, 45);
		assertEquals("21:45", StrUtils.toFormatString(calendar));
	}

	@Test
	public void drawStringInRectWrapsAtTheRightEdge() {
		Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
		Paint paint = new Paint();
		paint.setTextSize(20);
		assertEquals(1, StrUtils.drawStringInRect(canvas, "ab", new Rect(0, 0, 200, 200), 20, paint));
		String longText = "一二三四五六七八九十一二三四五六七八九十";
		int lines = StrUtils.drawStringInRect(canvas, longText, new Rect(0, 0, 100, 200), 20, paint);
		// At size 20 each character is about 20 pixels wide, so a 100-pixel rect holds about five
		// per line and twenty characters need about four lines; the >= 4 check allows for font
		// metrics.
		assertTrue(lines >= 4);
		assertEquals(1, StrUtils.drawStringInRect(canvas, longText, new Rect(0, 0, 1000, 200), 20, paint));
	}

	@Test
	public void dialogsTriggerInTheirPlaceOnceAndInChapterOrder() {
		app().InitGame();
		// Place 2 has no dialog at the start, place 1 gives dialog 1 only once, and place 9 gives
		// nothing until the chapter is 1.
		assertNull(app().triggerDialog(2));
		DialogVO opening = app().triggerDialog(1);
		assertEquals(1, opening.getId());
		assertNull(app().triggerDialog(1));
		assertNull(app().triggerDialog(9));
		role().setChapter(1);
		assertEquals(3, app().triggerDialog(9).getId());
		assertEquals(6, app().getMaxDialogId(1));
		// isFirstShow holds for dialogs 1 and 3, which were both returned above, and not for
		// dialog 2, which never was.
		assertTrue(app().isFirstShow(opening));
		assertFalse(app().isFirstShow(app().dialogMap.get(2)));
		assertTrue(app().isFirstShow(app().dialogMap.get(3)));
	}

	@Test
	public void settingsFileRoundTrip() {
		assertTrue(MyLoveApplication.loadSet(app(), "none.dat").isEmpty());
		Properties props = new Properties();
		props.setProperty("speed", "65");
		MyLoveApplication.storeSet(app(), MyLoveApplication.settingfilename, props);
		assertEquals("65", MyLoveApplication.loadSet(app(), MyLoveApplication.settingfilename).getProperty("speed"));
		app().getApplicationInfo().targetSdkVersion = 24;
		props.setProperty("speed", "50");
		MyLoveApplication.storeSet(app(), MyLoveApplication.settingfilename, props);
		assertEquals("50", MyLoveApplication.loadSet(app(), MyLoveApplication.settingfilename).getProperty("speed"));
	}

	@Test
	public void tablesAreLookedUpByDayTypeAndSeq() {
		BaseData.Init();
		assertEquals(500, BaseData.getWorkData(1).money);
		assertEquals(800, BaseData.getWorkData(121).money);
		assertEquals(1250, BaseData.getWorkData(5000).money);
		StudyData early = BaseData.getStudyData(2, 120), late = BaseData.getStudyData(2, 121);
		assertEquals(2, early.type);
		assertTrue(late.addvalue > early.addvalue);
		assertSame(BaseData.studyData[3], BaseData.getStudyData(1, 731));
		// Seq 12 being type 2 star 3 fits nine stars per type, with seqs 10 to 18 for type 2, and
		// 108 items then make 12 types. Seq 0 has no item.
		assertEquals("2_3", BaseData.getItemBySeq(12).type + "_" + BaseData.getItemBySeq(12).star);
		assertNull(BaseData.getItemBySeq(0));
		assertEquals(108, BaseData.baseitemlist.size());
	}
}
