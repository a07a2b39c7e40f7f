/*
 * Dialog that shows the given layout in a window of fixed size, given in density-independent
 * units, converted to pixels with the display density and centered on screen. The three-argument
 * constructor uses 190 by 160 and delegates to the styled one.
 */
package com.game.mylove.ai.views;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class CustomDialog extends Dialog {

    	private static int default_width = 190 ;
    	private static int default_height = 160 ;

    	public CustomDialog(Context context, int layout, int style) {
    		this(context, default_width, default_height, layout, style);
    	}

    	/**
    	 * Same sizing as the styled constructor below, but with the default dialog theme.
    	 */
    	public CustomDialog(Context context, int width, int height, int layout) {
    		super(context);
    		setContentView(layout);
    		Window window = getWindow();
    		WindowManager.LayoutParams wl = window.getAttributes();


    		float density = getDensity(context);

    		// The cast truncates; at density 1.5 the defaults give 285 by 240 pixels.
    		int window_width = (int) (width * density);
    		int window_height = (int) (height * density);
    		wl.width = window_width;
    		wl.height = window_height;


    		wl.gravity= Gravity.CENTER;

    		// Changes to wl take effect only once written back through setAttributes.
    		window.setAttributes(wl);
    	}

    	public CustomDialog(Context context, int width, int height, int layout, int style) {
    		super(context, style);
    		setContentView(layout);
    		Window window = getWindow();
    		WindowManager.LayoutParams wl = window.getAttributes();


    		float density = getDensity(context);

    		int window_width = (int) (width * density);
    		int window_height = (int) (height * density);
    		wl.width = window_width;
    		wl.height = window_height;


    		wl.gravity= Gravity.CENTER;

    		window.setAttributes(wl);
    	}
    	private float getDensity(Context context) {
    		Resources resources = context.getResources();
    		DisplayMetrics dm = resources.getDisplayMetrics();
    		return dm.density;
    	}
    }
