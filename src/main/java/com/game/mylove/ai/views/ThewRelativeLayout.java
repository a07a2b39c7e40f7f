/*
 * Inflates the thew layout into itself and shows the role's stamina as current over
 * RoleVO.MaxThew, for example 体力:80/100. setRoleVO keeps the role and redraws, and refreshData
 * must be called again after stamina changes.
 */
package com.game.mylove.ai.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.mylove.ai.R;
import com.game.vo.RoleVO;

/**
 * 显示体力的布局
 * */
public class ThewRelativeLayout extends RelativeLayout {
	TextView thewtextview;
	RoleVO rolevo;

	public ThewRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		//将thew加载
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View mainLayout = layoutInflater.inflate(R.layout.thew,null);
		ThewRelativeLayout.this.addView(mainLayout);

		thewtextview = (TextView) this.findViewById(R.id.thewTextView);
	}

	/**
	 * Requires setRoleVO first.
	 */
	public void refreshData(){
		thewtextview.setText("体力:"+rolevo.getCurThew()+"/"+RoleVO.MaxThew);
	}

	public void setRoleVO(RoleVO roletmpvo){
		rolevo =roletmpvo;
		refreshData();
	}

}
