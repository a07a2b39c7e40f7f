/*
 * Shows a full-screen paid shop that sells either a one-time unlock of all levels or one of three
 * gold packs, billed through the SMS class. The "flag" extra decides which of the two panels is
 * visible. The buy buttons record a tier in chooseindex and fill the confirmation panel, and the
 * confirm buttons hand a pay code to SMS.checkFee with this activity as listener. The callbacks
 * smsOK and smsFail lead to dealPay or dealPayFail, which update the role or the pay status and
 * post a what-code to the Handler mh, and mh rewrites the panel texts with the result.
 */
package com.game.mylove.ai;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.game189.sms.SMS;
import cn.game189.sms.SMSListener;

import com.game.mylove.ai.views.CustomDialog;
import com.game.vo.RoleVO;

public class Shop2Activity extends Activity implements SMSListener {
	
	CustomDialog  myDialog = null;
	/**
	 * Tier index 0 to 2, shared by GoldFeeName, GoldFeeCode, ADDGOLD, GOLDPRICE and the rows of
	 * shop2detail. ChooseBuy sets it and buy2Sure reads it, so it stays 0 if confirm is pressed
	 * before any tier was chosen.
	 */
	int 		  chooseindex = 0;
	
	private EditText mPaycodeView;
	MyLoveApplication application;
	RoleVO 		rolevo;
	RelativeLayout buy2layout;
	private ProgressDialog mProgressDialog;
	Button 		surebtn;
	TextView	t1;
	TextView	t2;
	TextView	t3;
	Shop2Activity	self;
	
    RelativeLayout goldlayout;
    RelativeLayout reglayout;
    /**
     * A value of 0 selects the unlock panel and any other value the gold panel. dealPayFail also
     * uses it to pick which panel shows a failure.
     */
    int flag;
	
    Button regsurebtn;
    TextView	regt1;
	TextView	regt2;
	
	private static final String APPID = "YOUR_APP_ID";
	private static final String APPKEY = "YOUR_APP_KEY";
	
	/**
	 * Pay code for the unlock. dealPay tests it by exact equality before it tries any gold prefix.
	 */
	private static String RegFeeName = "reg";
	/**
	 * Pay-code prefixes for each tier. buy2Sure appends the current time to them, and dealPay maps
	 * a returned code back to its tier by the first prefix that matches.
	 */
	private static String[] GoldFeeName = {"2rmb","8rmb","15rmb"};
	private static String[] GoldFeeCode = {"YOUR_GOLD_FEE_CODE_1",
		"YOUR_GOLD_FEE_CODE_2",
		"YOUR_GOLD_FEE_CODE_3"};
	
    /**
     * ADDGOLD and GOLDPRICE run parallel to GoldFeeName by index. For example, tier 1 costs 8 and
     * adds 188888 gold.
     */
    int[] ADDGOLD={28888,188888,588888};
	int[] GOLDPRICE={2,8,15};
	
	private Context context;
	/**
	 * Each row gives the three lines shown in t1 to t3 for one tier. Column 1 is also reused in
	 * the success message built by mh.
	 */
	String shop2detail[][] ={{"花费2元即可获得","28888点游戏金币","超值优惠享受！"},
										{"花费8元即可获得","188888点游戏金币","超值优惠享受！"},
										{"花费15元即可获得","588888点游戏金币","超值优惠享受！"},
										};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
			   WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.shop2activity);
 
        goldlayout=(RelativeLayout)findViewById(R.id.goldpaylayout);
        reglayout=(RelativeLayout)findViewById(R.id.regpayLayout);
        
        Intent intent = getIntent();           
        Bundle bundle = intent.getExtras();    
        // A missing "flag" extra reads as 0, which shows the unlock panel. ShopActivity passes 1
        // to open the gold panel.
        flag = bundle.getInt("flag", 0);	
        if (flag == 0) {
	        goldlayout.setVisibility(RelativeLayout.INVISIBLE);
	        reglayout.setVisibility(RelativeLayout.VISIBLE);
        }
        else {
	        goldlayout.setVisibility(RelativeLayout.VISIBLE);
	        reglayout.setVisibility(RelativeLayout.INVISIBLE);
        }
        
	       
        regt1=(TextView)findViewById(R.id.regTextView01);
        regt2=(TextView)findViewById(R.id.regTextView02);
        regsurebtn=(Button)findViewById(R.id.RegButton02);
        
        
        regt1.setText("即将展开与三位美丽性感女主角的爱情之旅，体验恋爱宝典的精心之作。立即解锁全部恋情关卡吧，让我们再也不要过11.11啦！");
        regt2.setText("（解锁全部关卡仅需4元）");
        
        t1=(TextView)findViewById(R.id.buy2textView11);
        t2=(TextView)findViewById(R.id.buy2textView12);
        t3=(TextView)findViewById(R.id.buy2textView13);
        surebtn=(Button)findViewById(R.id.buy2Surebutton);
        
        context = this;     
		buy2layout = (RelativeLayout)findViewById(R.id.buy2RLayout);
		self = this;	
		application = (MyLoveApplication)getApplication();
		rolevo = application.getRole();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("mainmenu onPause");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("mainmenu onResume");
	}	
	
	public void backToHome(View v){
		this.finish();
	}
	
	public void BuyOne(View v){
		ChooseBuy(0);
	}
	
	public void BuyTwo(View v){
		ChooseBuy(1);
	}
	
	public void BuyThree(View v){
		ChooseBuy(2);
	}
	
	/**
	 * mh is created while the activity is being constructed, so handleMessage runs on that
	 * thread's looper. Every view change triggered by a billing callback therefore happens there.
	 */
	private Handler mh = new Handler() {			
        public void handleMessage(Message msg) {  
        	// The what-codes are: 0 for gold success with the tier in arg1, 1 for gold failure
        	// with its text in obj, 2 for unlock success, and 3 for unlock failure with its text
        	// in obj.
        	if (msg.what==0){	
				t1.setVisibility(TextView.INVISIBLE);
        		t2.setVisibility(TextView.VISIBLE);
        		t3.setVisibility(TextView.INVISIBLE);
        		surebtn.setVisibility(Button.INVISIBLE);
        		t2.setText("购买成功，获得"+shop2detail[msg.arg1][1]+", 游戏已自动保存");
        	}
        	else if (msg.what==1){
				t1.setVisibility(TextView.INVISIBLE);
        		t2.setVisibility(TextView.VISIBLE);
        		t3.setVisibility(TextView.INVISIBLE);
        		surebtn.setVisibility(Button.INVISIBLE);
        		t2.setText((String)msg.obj);
        	}
        	else if (msg.what==2){
        		regt1.setText("xiao修改。更多游戏moregames.example");
        		regt2.setVisibility(TextView.INVISIBLE);
        		regsurebtn.setVisibility(Button.INVISIBLE);
        	}
        	else if (msg.what==3){
        		regt1.setText((String)msg.obj);
        		regt2.setVisibility(TextView.INVISIBLE);
        		regsurebtn.setVisibility(Button.INVISIBLE);
        	}
			super.handleMessage(msg);                        
        }     
	}; 
			
	private void ChooseBuy(int index){
		chooseindex = index;
		t1.setVisibility(TextView.VISIBLE);
		t2.setVisibility(TextView.VISIBLE);
		t3.setVisibility(TextView.VISIBLE);
		surebtn.setVisibility(Button.VISIBLE);
	    // The three strings are wrapped in SpannableString so that part of the middle line can be
	    // coloured.
	    SpannableString ss1=new SpannableString(shop2detail[index][0]);
	    SpannableString ss2=new SpannableString(shop2detail[index][1]);
	    SpannableString ss3=new SpannableString(shop2detail[index][2]);
	    switch (index){
	    case 0:
		    // The red span covers the amount and the character after it. "28888点…" has a 5-digit
		    // number, so 0 to 6 is used. Tiers 1 and 2 have 6-digit numbers, so they use 0 to 7.
		    ss2.setSpan(new ForegroundColorSpan(Color.RED), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		    break;
	    case 1:
		    ss2.setSpan(new ForegroundColorSpan(Color.RED), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		    break;
	    case 2:
		    ss2.setSpan(new ForegroundColorSpan(Color.RED), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		    break;
	    }
	    t1.setText(ss1);
	    t2.setText(ss2);      
	    t3.setText(ss3);
		// The confirmation panel opens only after its texts are filled. buy2Cancel hides it again
		// but leaves chooseindex as it was.
		buy2layout.setVisibility(RelativeLayout.VISIBLE);
	}
	
	public void buy2Cancel(View view) {	
		buy2layout.setVisibility(RelativeLayout.INVISIBLE);
	}
	
	public void regBuy2Cancel(View view) {	
		Shop2Activity.this.finish();
	}

	public void buy2Sure(View view) {
		// The pay code is prefix plus milliseconds, for example "8rmb" followed by the time for
		// tier 1. The prompt text is built from the same tier's gold amount and price.
		SMS.checkFee(GoldFeeName[chooseindex]+System.currentTimeMillis(), this,this,
				GoldFeeCode[chooseindex],"购买"+ADDGOLD[chooseindex]+"金币,点击确定将会发送1条"+
		GOLDPRICE[chooseindex]+"元短信,不含信息费.", "xiao修改。更多游戏moregames.example");
	}
	
	public void regBuy2Sure(View view) {
		// The unlock always uses the fixed code "reg", and dealPay relies on that exact value.
		SMS.checkFee(RegFeeName, this,this,
				"YOUR_REG_FEE_CODE","开启所有关卡,点击确定将会发送1条4元短信,不含信息费.", "xiao修改。更多游戏moregames.example");
	}

	@Override
	public void smsOK(String payCode) {
		Log.i("SMSListener", payCode+"已计费完成.");
		// Only a successful charge reaches dealPay, so gold or the unlock is granted here and
		// nowhere else.
		dealPay(payCode);
	}

	public void dealPayFail(String payCode,String str){
		// The failure panel is chosen by flag, not by payCode. A failure always shows on whichever
		// panel the screen was opened with.
		if (flag == 0){
		Message msg=new Message();
		msg.what = 3;
		msg.obj = str;
		mh.sendMessage(msg);
		} else {
		Message msg=new Message();
		msg.what = 1;
		msg.obj = str;
		mh.sendMessage(msg);		
		}
	}
	
	public void dealPay(String payCode){
		if (payCode.equals(RegFeeName)){
			// The pay status is saved before the message is posted, so the unlock is stored even
			// if the screen closes before mh runs.
			application.savePayStatus(1);
			Message msg=new Message();
			msg.what = 2;
			mh.sendMessage(msg);		
		}
		else {
			int idx = 0;
			// The scan takes the first prefix that the returned code starts with. Its index
			// selects both the gold amount and the row quoted in the success text.
			for (int i=0;i<GoldFeeName.length;i++)
			{
				if (payCode.startsWith(GoldFeeName[i])){
					idx = i;
					break;
				}
			}	
			int addgold = ADDGOLD[idx];		
			rolevo.addGold(addgold);
			// The game is saved right after the gold is added, which is what the success text in
			// mh reports.
			application.SaveGame();
			Message msg=new Message();
			msg.what = 0;
			msg.arg1 = idx;
			mh.sendMessage(msg);
		}
	}

	@Override
	public void smsFail(String payCode, int errCode) {
		Log.e("SMSListener", "计费失败!计费点:" + payCode+" 错误码:"+errCode);
		String errorMsg = "计费失败!计费点:" + payCode+" 错误码:"+errCode;
		dealPayFail(payCode, errorMsg);
	}

	@Override
	public void smsCancel(String payCode, int errCode) {
		// A cancel is only logged. The confirmation panel stays open, so the user can confirm
		// again or close it.
		Log.e("SMSListener", "用户点击取消!计费点:" + payCode+" 错误码:"+errCode);
	}

	private void showProgressDialog() {
		// The dialog is built once, on first use, and reused afterwards. The isShowing check keeps
		// repeated calls from showing it twice.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}
		
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing())
			mProgressDialog.dismiss();
	}

}
