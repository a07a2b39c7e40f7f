/*
 * Shows the role's date, weather and luck in three text views inflated from the dateinfo layout.
 * setRoleVO stores the role and fills the views; refreshData can run again to show updated values,
 * but only after setRoleVO, since rolevo is null before that.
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
 * 显示日期的布局
 * */
public class DateLinearLayout extends RelativeLayout {
	TextView datetextview;
	TextView weathertextview;
	TextView lucktextview;
	RoleVO rolevo;

	public DateLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		//将dateinfo加载
	        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	        View mainLayout = layoutInflater.inflate(R.layout.dateinfo,null);
	        DateLinearLayout.this.addView(mainLayout);
	        
		datetextview = (TextView) this.findViewById(R.id.TextView_date);
		weathertextview = (TextView) this.findViewById(R.id.TextView_weather);
		lucktextview = (TextView) this.findViewById(R.id.TextView_luck);
	}

	public void refreshData(){
		//TextView 动态 赋值
		datetextview.setText(""+rolevo.getCurDate());
		weathertextview.setText(""+rolevo.getCurweatherStr());
		lucktextview.setText(""+rolevo.getCurluckyStr());
	}
	public void setRoleVO(RoleVO roletmpvo){
		rolevo =roletmpvo;
		//添加日期天气和幸运
		refreshData();
		
	}

}
