package com.game.mylove.ai.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.game.mylove.ai.MyLoveActivity;
import com.game.mylove.ai.MyLoveApplication;
import com.game.mylove.ai.R;

/**
 * 新手引导和表白画面。Steps that only talk move on with LeaderDialogClick; the others wait for the
 * button that MyLoveActivity checks (5/11/15/20 left button, 6/12/16/21 action, 7 outing, 8 a
 * place, 13 study, 131 a study, 17 work, 22 favor, 23 the confession message).
 * */
public class LeaderRelativeLayout extends RelativeLayout {
	/**
	 * The luck index MyLoveActivity gives the role.
	 */
	public static int ccase = 0;
	public static final int LastStep = 25;
	static final String[] steptext = {
			"",
			"欢迎来到恋爱的世界！我是你的恋爱向导。",
			"每天你可以出行、工作、学习，晚上记得休息恢复体力。",
			"你要在限定的时间里追到心仪的女孩，并向她表白。",
			"先来看看怎样出行吧。",
			"点击左上角的“菜单”按钮。",
			"点击“行动”按钮。",
			"点击“出行”。",
			"选择一个想去的地方。",
			"出行可能会遇到女孩，对话时的选择会影响她对你的好感。",
			"接下来去学习，提升自己的属性。",
			"点击“菜单”按钮。",
			"点击“行动”按钮。",
			"点击“学习”。",
			"学习会消耗体力和金币，提升对应的属性。",
			"金币不够用？去工作吧。点击“菜单”按钮。",
			"点击“行动”按钮。",
			"点击“工作”。",
			"工作会消耗体力，获得金币。",
			"最后来看看女孩对你的好感度。",
			"点击“菜单”按钮。",
			"点击“行动”按钮。",
			"点击“好感”。",
			"点击“表白”试试看。",
			"好感度不够时表白不会成功，多和她约会、送她礼物吧。",
			"教程结束，祝你早日抱得美人归！",
	};
	static final String steptext131 = "选择一项学习。";
	static final int[] talksteps = { 1, 2, 3, 4, 9, 10, 14, 18, 19, 24, 25 };

	public int leadstep = 0;
	MyLoveActivity mylove;
	MyTextView leadertext;
	ImageView cgimage;
	int cggirlid;

	public LeaderRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mylove = (MyLoveActivity) context;
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View topLayout = layoutInflater.inflate(R.layout.leader, null);
		LeaderRelativeLayout.this.addView(topLayout, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		leadertext = (MyTextView) this.findViewById(R.id.leaderText);
		cgimage = (ImageView) this.findViewById(R.id.cgImageView);
		cgimage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cgimage.setVisibility(View.INVISIBLE);
				LeaderRelativeLayout.this.setVisibility(View.INVISIBLE);
				mylove.refreshData(cggirlid);
			}
		});
	}

	public void begin() {
		setVisibility(View.VISIBLE);
		cgimage.setVisibility(View.INVISIBLE);
		leadertext.setVisibility(View.VISIBLE);
		setLeadStep(1);
	}

	/**
	 * At 5, 11, 15 and 20 the left button that disappear() hid comes back.
	 */
	public void setLeadStep(int step) {
		leadstep = step;
		leadertext.setText(step == 131 ? steptext131 : steptext[step], MyLoveApplication.perspeed2);
		if (step == 5 || step == 11 || step == 15 || step == 20) {
			mylove.leftlayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Moves on from a step that only talks; the last one ends the tutorial.
	 */
	public void LeaderDialogClick() {
		for (int step : talksteps) {
			if (leadstep == step) {
				if (leadstep == LastStep) {
					mylove.disappear();
					mylove.finishLeader();
				} else {
					setLeadStep(leadstep + 1);
				}
				return;
			}
		}
	}

	/**
	 * Shows the confession picture of girl girlid (0-based); a tap on it starts the next chapter.
	 */
	public void showCg(int girlid, int type) {
		cggirlid = girlid;
		setVisibility(View.VISIBLE);
		leadertext.setVisibility(View.INVISIBLE);
		cgimage.setImageResource(R.drawable.head1 + girlid);
		cgimage.setVisibility(View.VISIBLE);
	}

	public void releaseAll() {
		leadertext.release();
	}
}
