/*
 * Builds a horizontal strip of icon buttons between a left and a right arrow, with only a window
 * of showcount entries attached at a time. initType fills rlayoutlist with entries made by
 * initRLayout and attaches the first ones between the arrows. The arrow listeners slide that
 * window one entry at a time by moving curid between minid and maxid. Tapping an entry passes its
 * button id to doAction, which by type either opens SceneActivity or goes through study to open
 * ActionActivity, both through the hosting activity.
 */
package com.game.mylove.ai.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.game.mylove.ai.ActionActivity;
import com.game.mylove.ai.MyLoveActivity;
import com.game.mylove.ai.MyLoveApplication;
import com.game.mylove.ai.R;
import com.game.mylove.ai.SceneActivity;
import com.game.vo.BaseData;
import com.game.vo.RoleVO;
import com.game.vo.StudyData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/****
 * 按按钮循环View
 * **/
public class ButtonListView extends LinearLayout {
    Context context;
    /**
     * Every entry built by initType, keyed by its layout id (1001 to 1015 for type 1, 2002 to 2005
     * for type 2), including entries not currently attached.
     */
    Map<Integer,RelativeLayout> rlayoutlist = new HashMap<Integer,RelativeLayout>();
    List<TextView> textviewList;
    int type;
    MyLoveActivity mylove;

    ImageButton right,left;
    /**
     * minid and maxid bound the entry ids; curid is the id of the leftmost attached entry, so the
     * attached ids run from curid to curid+showcount-1.
     */
    int minid,maxid,curid;
    /**
     * Pixel defaults, overwritten in the constructor from the application's screen size; showcount
     * is how many entries fit between the arrows.
     */
    int screenheight=480,screenwidth=320,buttonheight=180,showcount=6;
    RoleVO rolevo;
    MyLoveApplication application;
    public ButtonListView(Context context) {
        super(context);
    }
    public ButtonListView(Context context,AttributeSet attrs){
        super(context,attrs);
        this.context = context;
        // The context must be a MyLoveActivity or this cast throws; doAction and study start
        // activities through it.
        mylove = (MyLoveActivity) context;
        left = new ImageButton(context);
        left.setBackgroundResource(R.drawable.left);

        LinearLayout.LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        p.gravity=Gravity.CENTER_VERTICAL;
        left.setLayoutParams(p);
        this.addView(left);
        application = (MyLoveApplication)((Activity) getContext()).getApplication();
        rolevo = application.getRole();
        right = new ImageButton(context);
        right.setBackgroundResource(R.drawable.right);
        LinearLayout.LayoutParams r = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        r.gravity=Gravity.CENTER_VERTICAL;
        right.setLayoutParams(r);

        // Right is added after left, so the arrows begin as children 0 and 1 and every entry is
        // later inserted between them.
        this.addView(right);
        right.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                // Slides right only while the last attached id, curid+showcount-1, is below maxid.
                // Example with showcount 6 and curid 1001: ids 1001 to 1006 are shown and
                // 1006<1015, so 1001 is removed, leaving the arrow plus five entries, and 1007 is
                // inserted at index 6, just before the right arrow; curid becomes 1002.
                if(curid+showcount-1<maxid){
                    RelativeLayout r1 = (RelativeLayout)findViewById(curid);
                    ButtonListView.this.removeView(r1);
                    RelativeLayout r2= rlayoutlist.get(curid+showcount);
                    ButtonListView.this.addView(r2,showcount);
                    curid++;
                }
            }
        });
        left.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                // Mirror of the right arrow: while curid is above minid, the rightmost attached
                // entry is removed and entry curid-1 is inserted at index 1, right after the left
                // arrow.
                if(curid>minid){
                    RelativeLayout r1 = (RelativeLayout)findViewById(curid+showcount-1);
                    ButtonListView.this.removeView(r1);
                    RelativeLayout r2= rlayoutlist.get(curid-1);
                    ButtonListView.this.addView(r2,1);
                    curid--;
                }
            }
        });

        //显示部分目前采用480,320,854
        screenwidth = MyLoveApplication.SCREEN_WIDTH;
        screenheight =MyLoveApplication.SCREEN_HEIGHT;
        // Picks button height and visible count by screen width: 480 gives 110-pixel buttons and 5
        // entries, 320 gives 90 and 5, 960 shows 6 only at height 540 and 5 otherwise, and any
        // other width keeps 180 and 6.
        if(screenwidth==800 || screenwidth==854){
            showcount=6;
        }else if(screenwidth==480){
            buttonheight=110;
            showcount=5;
        }else if(screenwidth==960){
            if(screenheight==540)
                showcount=6;
            else
                showcount=5;
        }else if(screenwidth==320){
            buttonheight=90;
            showcount=5;
        }else{
            showcount=6;
        }
    }

    /**
     * 初始化各个布局控件
     * */
    private RelativeLayout initRLayout(Context context,int id,int b_id,int background_id,String text){
        //布局
        RelativeLayout rlayout = new RelativeLayout(context);
        rlayout.setGravity(Gravity.BOTTOM);
        // The layout id is the map key that findViewById in the arrow listeners looks up; the
        // entry is buttonheight pixels tall with a 6-pixel gap on its left.
        rlayout.setId(id);

        LinearLayout.LayoutParams rp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rp.height = buttonheight;
        rp.leftMargin=6;
        rlayout.setLayoutParams(rp);
        //按钮
        ImageButton ib = new ImageButton(rlayout.getContext());
        // The button id must be set before the caption's BELOW rule reads ib.getId(), and it is
        // the value doAction later receives.
        ib.setId(b_id);
        ib.setBackgroundResource(background_id);
        RelativeLayout.LayoutParams ibp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ibp.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        rlayout.addView(ib,ibp);
        ib.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doAction(v.getId());
            }
        });
        //文字说明
        TextView tv = new TextView(rlayout.getContext());
        tv.setTextColor(Color.WHITE);
        tv.setText(text);
        RelativeLayout.LayoutParams tvp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvp.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        tvp.addRule(RelativeLayout.BELOW,ib.getId());
        rlayout.addView(tv,tvp);
        return rlayout;
    }

    /**
     * Button ids encode the target: type 1 ids 101 to 115 become scene ids 1 to 15, and type 2 ids
     * 201 to 204 become study ids 1 to 4.
     */
    protected void doAction(int id){
        Intent i = null;
        if(type==1){
        	i = new Intent();
        	i.setClass(getContext(), SceneActivity.class);
        	Bundle b = new Bundle();
        	b.putInt("sceneid", id-100);
        	// While the role's leader flag is not 1 the scene opens with status 1 under request
        	// code 2; once it is 1, it opens with status 0 under request code 1.
        	if(mylove.rolevo.getLeaderFinish()!=1){
        		b.putInt("status", 1);
        		i.putExtras(b);
                mylove.startActivityForResult(i,2);
        	}else{
        		b.putInt("status", 0);
        		i.putExtras(b);
        		mylove.startActivityForResult(i,1);
        	}
            mylove.stopBgMp();
        }else if(type==2){
        	study(id-200);
        }
    }
    public void initType(int type){
    	this.type = type;
    	// Each call starts with removeButton, which detaches the previous entries and empties the
    	// map, so switching type does not stack entries.
    	if(type==1){
    		//1-活动区选择
    		removeButton();
    		left.setVisibility(View.VISIBLE);
    		right.setVisibility(View.VISIBLE);
    		minid = 1001;
            curid=minid;
            maxid=1015;
    		RelativeLayout r = null;
            //1
            r = initRLayout(context,minid,101,R.drawable.b01,"\u7535\u5f71\u9662");
            rlayoutlist.put(minid,r);
            // Each entry is attached only while the count so far fits showcount, at index equal to
            // that count, which is the slot after the left arrow and the entries already attached.
            // With showcount 5 the sixth and seventh entries stay only in the map; entries 8 to 15
            // are never attached here and appear only through the right arrow.
            if(rlayoutlist.size()<=showcount){ 
            	this.addView(r,rlayoutlist.size());
            }
            //2
            r = initRLayout(context,minid+1,101+1,R.drawable.b02,"\u68ee\u6797\u516c\u56ed");
            rlayoutlist.put(minid+1,r);
            if(rlayoutlist.size()<=showcount){
            	this.addView(r,rlayoutlist.size());
            }
            //3
            r = initRLayout(context,minid+2,101+2,R.drawable.b03,"\u5ea6\u5047\u6751");
            rlayoutlist.put(minid+2,r);
            if(rlayoutlist.size()<=showcount){
            	this.addView(r,rlayoutlist.size());
            }
            //4
            r = initRLayout(context,minid+3,101+3,R.drawable.b04,"\u4eba\u6c14\u996d\u9986");
            rlayoutlist.put(minid+3,r);
            if(rlayoutlist.size()<=showcount){
            	this.addView(r,rlayoutlist.size());
            }
            //5
            r = initRLayout(context,minid+4,101+4,R.drawable.b05,"\u6e38\u4e50\u573a");
            rlayoutlist.put(minid+4,r);
            if(rlayoutlist.size()<=showcount){
            	this.addView(r,rlayoutlist.size());
            }
            //6
            r = initRLayout(context,minid+5,101+5,R.drawable.b06,"\u6c34\u65cf\u9986");
            rlayoutlist.put(minid+5,r);
            if(rlayoutlist.size()<=showcount){
            	this.addView(r,rlayoutlist.size());
            }
          //7
            r = initRLayout(context,minid+6,101+6,R.drawable.b07,"\u55a7\u56a3\u591c\u5e02");
            rlayoutlist.put(minid+6,r);
            if(rlayoutlist.size()<=showcount){
            	this.addView(r,rlayoutlist.size());
            }
          //8
            r = initRLayout(context,minid+7,101+7,R.drawable.b08,"\u534e\u4e3d\u821e\u4f1a");
            rlayoutlist.put(minid+7,r);
          //9
            r = initRLayout(context,minid+8,101+8,R.drawable.b09,"\u516c\u53f8");
            rlayoutlist.put(minid+8,r);
          //10
            r = initRLayout(context,minid+9,101+9,R.drawable.b10,"\u6c99\u6ee9");
            rlayoutlist.put(minid+9,r);
          //11
            r = initRLayout(context,minid+10,101+10,R.drawable.b11,"\u5730\u94c1");
            rlayoutlist.put(minid+10,r);
          //12
            r = initRLayout(context,minid+11,101+11,R.drawable.b12,"\u53e4\u9547");
            rlayoutlist.put(minid+11,r);
          //13
            r = initRLayout(context,minid+12,101+12,R.drawable.b13,"\u8d85\u5e02");
            rlayoutlist.put(minid+12,r);
          //14
            r = initRLayout(context,minid+13,101+13,R.drawable.b14,"\u6bbf\u5802");
            rlayoutlist.put(minid+13,r);
            //15
            r = initRLayout(context,minid+14,101+14,R.drawable.db01,"\u5065\u8eab\u623f");
            rlayoutlist.put(minid+14,r);
    	}else if(type==2){
    		removeButton();
    		left.setVisibility(View.INVISIBLE);
    		right.setVisibility(View.INVISIBLE);
    		// Map keys here start at minid+1, so ids 2002 to 2005 hold the four study entries; the
    		// arrows are hidden and all four are attached without a showcount check.
    		minid = 2001;
            curid=minid;
            maxid=2004;
    		RelativeLayout r = null;
            //1
            r = initRLayout(context,minid+1,201,R.drawable.db01,"\u5065\u8eab");
            rlayoutlist.put(minid+1,r);
            this.addView(r,rlayoutlist.size());
            //2
            r = initRLayout(context,minid+2,201+1,R.drawable.db02,"\u5b66\u4e60");
            rlayoutlist.put(minid+2,r);
            this.addView(r,rlayoutlist.size());
            //3
            r = initRLayout(context,minid+3,201+2,R.drawable.db03,"\u6e38\u6cf3");
            rlayoutlist.put(minid+3,r);
            this.addView(r,rlayoutlist.size());
            //4
            r = initRLayout(context,minid+4,201+3,R.drawable.db04,"\u5bb6\u52a1");
            rlayoutlist.put(minid+4,r);
            this.addView(r,rlayoutlist.size());
    	}
    }
    public void removeButton(){
    	//仅移除按钮
    	if(rlayoutlist.size()>0){
    		// Attached entries always sit at child indices 1 to n between the arrows, so removing
    		// index 1 repeatedly detaches them in turn; the map is unchanged inside the loop, and
    		// the count is its size capped at showcount.
    		for(int i=0;i<rlayoutlist.size() && i<showcount;i++){
         	   this.removeViewAt(1);
    		}
        }
        rlayoutlist.clear();
    }
    
    public void study(int id){
    	StudyData sd = BaseData.getStudyData(id,rolevo.getDate());
    	// If either thew or gold is below the requirement, no activity starts, and only a gold
    	// shortfall shows a toast.
    	if(rolevo.getCurThew()<sd.needthew || rolevo.getGold()<sd.needmoney){
    		if(rolevo.getCurThew()<sd.needthew){
    		}
    		if(rolevo.getGold()<sd.needmoney){
    			Toast.makeText(getContext(), "\u91d1\u5e01\u4e0d\u8db3!", Toast.LENGTH_SHORT).show();
    		}
    	}else{
    		Intent i = new Intent();
    		i.setClass(getContext(), ActionActivity.class);
    		Bundle b = new Bundle();
    		// Study ids 1 to 4 map to action types 5 to 8; for example, study(2) sends actiontype
    		// 6 under request code 1.
    		b.putInt("actiontype", id+4);
    		i.putExtras(b);
            mylove.startActivityForResult(i,1);
            mylove.stopBgMp();
    	}
    }

}
