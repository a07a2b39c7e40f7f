package com.game.mylove.ai.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.game.mylove.ai.MyLoveApplication;
import com.game.utils.StrUtils;

/**
 * 逐字显示的文字框。A tap while the text is still coming shows it whole; a tap after that reaches
 * the click listener.
 */
public class MyTextView extends View {
	String text = "";
	int showcount = 0;
	long perspeed = MyLoveApplication.perspeed;
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Rect rect = new Rect();

	/**
	 * Shows one more character each perspeed ms until the whole text is shown.
	 */
	private Handler mh = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0 && showcount < text.length()) {
				showcount++;
				invalidate();
				sendEmptyMessageDelayed(0, perspeed);
			}
			super.handleMessage(msg);
		}
	};

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
		paint.setTextSize(20 * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * Starts revealing text, one character per speed ms.
	 */
	public void setText(String text, long speed) {
		this.text = text;
		perspeed = speed;
		showcount = 0;
		mh.removeMessages(0);
		mh.sendEmptyMessageDelayed(0, perspeed);
		invalidate();
	}

	public String getText() {
		return text;
	}

	public boolean isShowAll() {
		return showcount >= text.length();
	}

	@Override
	public boolean performClick() {
		if (!isShowAll()) {
			showcount = text.length();
			mh.removeMessages(0);
			invalidate();
			return true;
		}
		return super.performClick();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		rect.set(getPaddingLeft(), 0, getWidth() - getPaddingRight(), getHeight());
		StrUtils.drawStringInRect(canvas, text.substring(0, showcount), rect,
				(int) (paint.getTextSize() + 10), paint);
	}

	public void release() {
		mh.removeMessages(0);
	}
}
