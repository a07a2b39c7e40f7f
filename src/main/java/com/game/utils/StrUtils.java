package com.game.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * String的扩展函数库。
 * 
 */
public class StrUtils {

	/**
	 * 在Canvas上的指定矩形内逐字绘制字符串，超出右边界时换行。
	 * 
	 * @param g
	 * @param str
	 * @param rect
	 * @param y
	 * @param paint
	 * @return 绘制的行数
	 */
	public static int drawStringInRect(Canvas g, String str, Rect rect, int y, Paint paint) {
		// The first line starts one text size to the right of rect.left. Wrapped lines restart at
		// rect.left with no indent. maxh counts lines and starts at 1.
		int maxh = 1, x = rect.left + (int) paint.getTextSize();
		int currx = x;
		int currh = y;
		// drawPosText takes one (x, y) pair per character, so this array holds two floats for each
		// character.
		float[] poses = new float[str.length() * 2];
		float[] widths = new float[str.length()];
		paint.getTextWidths(str, widths);
		// 计算字符串每个字符的位置
		for (int i = 0; i < poses.length; i += 2) {
			poses[i] = currx;// x坐标
			poses[i + 1] = currh;// y坐标
			// The current character is already placed. For every character but the last, this
			// wraps early if the next character would not fit after it, so the next one starts the
			// new line.
			if ((i / 2 + 1) < widths.length) {
				// 如果超出范围，就换行
				if (currx + widths[i / 2] + widths[i / 2 + 1] <= rect.right)
					currx += widths[i / 2];
				else {
					currx = rect.left;
					// The line step is text size plus 5 px. For example, 20 px text gives 25 px
					// between lines.
					currh = (int) (currh + (paint.getTextSize() + 5));
					maxh++;
				}
			} else {
				if (currx + widths[i / 2] <= rect.right)
					currx += widths[i / 2];
				else {
					currx = rect.left;
					currh = (int) (currh + (paint.getTextSize() + 5));
					maxh++;
				}
			}
		}
		g.drawPosText(str, poses, paint);
		return maxh;
	}

	/**
	 * 过滤掉指定的字符串。
	 * 
	 * @param str
	 *            需要过滤的字符串。
	 * @param strReplace
	 *            用于替换的字符串。
	 * @return 过滤后的字符串。
	 */
	public static String filterChar(String str, String strReplace) {
		if (isEmpty(str))
			return "";
		// 首先替换掉特殊的
		str = str.replace("\\", strReplace);
		str = str.replace("\"", strReplace);
		str = str.replace("'", strReplace);
		// Each character here is replaced one at a time, including the letters A and a. If
		// strReplace contains a character that comes later in this list, that character is
		// replaced again.
		String tmp = "@'\"？`~!@#$%^&*()_+={[}]|\\:;<>.?/-Aa%！￥……（）、：；“”’‘《》，。？－";
		// 替换掉给定范围的字符串
		for (int i = 0; i < tmp.length(); i++) {
			str = str.replace(tmp.substring(i, i + 1), strReplace);
		}
		return str;
	}

	/**
	 * 取得一个字符串的像素长度(宽度)。
	 * 
	 * @param str
	 *            字符串。
	 * @param paint
	 *            画笔工具。
	 * @return
	 */
	public static int getPixWidth(String str, Paint paint) {
		Rect rect = new Rect();
		// getTextBounds measures the tight ink box, so the result can be narrower than the advance
		// width.
		paint.getTextBounds(str, 0, str.length(), rect);
		return rect.width();
	}

	/**
	 * 获取随机数字字符串。
	 * 
	 * @param length
	 * @return
	 */
	public static String getRandomStr(int length) {
		StringBuffer buffer = new StringBuffer();
		Random random = new Random();
		for (int i = 0; i < length; i++) {
			// Each call appends one digit from 0 to 9, so the result is exactly length digits
			// long. A length of zero or less gives "".
			buffer.append(random.nextInt(10));
		}
		return buffer.toString();
	}

	/**
	 * 获取当前时间的字符串形式。
	 * 
	 * @return
	 */
	public static String getStrDateTime() {
		// Uses the default time zone and a 24-hour clock.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * 检测目标字符串是否为空。
	 * 
	 * @param str
	 *            被检测的字符串。
	 * @return
	 */
	public static boolean isEmpty(String str) {
		// A string of only whitespace counts as empty.
		if (str == null || str == "" || str.trim().equals(""))
			return true;
		return false;
	}

	/**
	 * 判断是否是手机号码。
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isMobile(String str) {
		if (str == null || str.equals("") || str.trim().equals(""))
			return false;
		// Only the length, digits and prefix are checked here.
		if (str.length() != 11)
			return false;
		if (!isNum(str))
			return false;
		// 只接受以189、153、133开头的号码
		if (str.startsWith("189") || str.startsWith("153")
				|| str.startsWith("133"))
			return true;
		return false;
	}

	/**
	 * 判断是否全部为数字。
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isNum(String str) {
		char[] chars = str.toCharArray();
		// Character.isDigit also accepts non-ASCII digits. An empty string has no non-digit and
		// yields true.
		for (int i = chars.length; --i >= 0;)
			if (!Character.isDigit(chars[i]))
				return false;
		return true;
	}

	/**
	 * 将日历的值变为格式化输出的字符串形式hh:mm的。
	 * 
	 * @param calendar
	 *            指定的日历。
	 * @return
	 */
	public static String toFormatString(Calendar calendar) {
		String time = "";
		// 设置小时
		if (calendar.getTime().getHours() > 9)
			time += calendar.getTime().getHours();
		else
			time += "0" + calendar.getTime().getHours();
		// 设置分钟
		if (calendar.getTime().getMinutes() > 9)
			time += ":" + calendar.getTime().getMinutes();
		else
			time += ":0" + calendar.getTime().getMinutes();
		return time;
	}

	/**
	 * 将字符串中的&amp;还原为&。
	 * 
	 * @param str
	 *            传入的字符串内容。
	 * @return 过滤后的字符串。
	 */
	public static String urlDecode(String str) {
		if (isEmpty(str))
			return "";
		// Only "&amp;" is restored. Other entities are left as they are.
		if (str.indexOf("&amp;") != -1)
			return str.replace("&amp;", "&");
		return str;
	}
}
