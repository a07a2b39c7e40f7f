/*
 * Inflates the roledetail layout into itself and shows the role's gold and its four attributes,
 * each labelled from BaseData.PriceName1 and BaseData.EffectName. setRoleVO stores the role and
 * redraws at once. Later changes to that role appear only after another refreshData call.
 */
package com.game.mylove.ai.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.mylove.ai.R;
import com.game.vo.BaseData;
import com.game.vo.RoleVO;

/**
 * 显示金币和四项属性的布局
 * */
public class RoleDetailRelativeLayout extends RelativeLayout {
	TextView goldtextview;
	TextView[] atttextviews;
	RoleVO rolevo;

	public RoleDetailRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		//将roledetail加载
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View mainLayout = layoutInflater.inflate(R.layout.roledetail,null);
		RoleDetailRelativeLayout.this.addView(mainLayout);

		goldtextview = (TextView) this.findViewById(R.id.goldTextView);
		// Index i of this array shows attribute i+1, matching the 1-based ids that getAttvalue
		// takes.
		atttextviews = new TextView[] { (TextView) this.findViewById(R.id.att1TextView),
				(TextView) this.findViewById(R.id.att2TextView),
				(TextView) this.findViewById(R.id.att3TextView),
				(TextView) this.findViewById(R.id.att4TextView) };
	}

	/**
	 * Requires setRoleVO first.
	 */
	public void refreshData(){
		goldtextview.setText(BaseData.PriceName1+":"+rolevo.getGold());
		for (int i = 0; i < atttextviews.length; i++) {
			// EffectName needs at least four entries, one for each view here.
			atttextviews[i].setText(BaseData.EffectName[i]+":"+rolevo.getAttvalue(i+1));
		}
	}

	public void setRoleVO(RoleVO roletmpvo){
		rolevo =roletmpvo;
		refreshData();
	}

}
