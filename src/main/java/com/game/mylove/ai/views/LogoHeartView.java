package com.game.mylove.ai.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The title screen's logo; its picture comes from the layout.
 */
public class LogoHeartView extends ImageView {

	public LogoHeartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
