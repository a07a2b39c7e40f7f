/*
 * Hosts a looping frame animation: the constructor inflates the action layout into this
 * RelativeLayout, finds its image view, sets the animation resource as that view's background and
 * then posts a Runnable that starts it.
 */
package com.game.mylove.ai.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.game.mylove.ai.R;


public class ActionRelativeLayout extends RelativeLayout {
    ImageView actionImage;

    public ActionRelativeLayout(Context context,AttributeSet attrs){
        super(context,attrs);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //将action.xml加载
        View mainLayout = layoutInflater.inflate(R.layout.action,null);
        ActionRelativeLayout.this.addView(mainLayout);

        actionImage = (ImageView) ActionRelativeLayout.this.findViewById(R.id.actionImageView);

        actionImage.setBackgroundResource(R.anim.duanlian);
        //实例化时开始播放
        // Starts 100 ms after construction on the UI thread, not inside the constructor.
        postDelayed(new MyAnimationRoutine(), 100);
    }

    /* 内部类 */
    class MyAnimationRoutine implements Runnable {
        @Override
        public void run() {
            // The cast holds only while the background set in the constructor is an
            // AnimationDrawable; setOneShot(false) makes the frames repeat instead of stopping on
            // the last one.
            AnimationDrawable animation = (AnimationDrawable) actionImage.getBackground();
            animation.setOneShot(false);
            animation.start();
        }
    }
}
