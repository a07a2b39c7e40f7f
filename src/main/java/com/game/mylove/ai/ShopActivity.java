/*
 * Runs the in-game item shop: a list of twelve item types, a detail panel for buying the tapped
 * one with gold, and a button that opens the gold panel of Shop2Activity. The adapter and the
 * purchase logic share the application's RoleVO. For each type, the list offers the next star
 * level above what the role already owns, looked up in BaseData.baseitemlist. A tap stores that
 * offer in curItem and swaps the list for the detail panel. ShopBuy then checks storage, ownership
 * and gold before adding the item, charging for it and refreshing the gold labels and the list.
 */
package com.game.mylove.ai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.game.vo.BaseData;
import com.game.vo.ItemVO;
import com.game.vo.RoleVO;

public class ShopActivity extends Activity  {
	
	MyLoveApplication application;
	RoleVO 		rolevo;
	/**
	 * The offer shown in the detail panel. It is set by a row tap, read by ShopBuy, and stays null
	 * until the first tap.
	 */
	ItemVO		curItem;
	ShopAdapter shopAdapter;
	LinearLayout shopbuylayout;
	RelativeLayout shoplistlayout;	
	ShopActivity	self;
	TextView 	moneyTextView1;
	TextView 	moneyTextView2;	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
			   WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.shopactivity);
		self = this;	
        
		application = (MyLoveApplication)getApplication();
		
		rolevo = application.getRole();	
		
		shoplistlayout = (RelativeLayout)findViewById(R.id.shoplistlayout);
		shopbuylayout = (LinearLayout)findViewById(R.id.shopbuylayout);
		// The list and the detail panel share the screen, and only one of them is visible at a
		// time.
		shoplistlayout.setVisibility(ViewGroup.VISIBLE);
		shopbuylayout.setVisibility(ViewGroup.INVISIBLE);
				
		moneyTextView1 = (TextView)findViewById(R.id.MoneyTextView1);
		moneyTextView2 = (TextView)findViewById(R.id.MoneyTextView2);		
		moneyTextView1.setText(""+rolevo.getGold());
		moneyTextView2.setText(""+rolevo.getGold());		
//获取List视图
		ListView shopListView = (ListView)findViewById(R.id.listView1);
		shopAdapter = new ShopAdapter(this);
        shopListView.setAdapter(shopAdapter);
        shopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	//点击物品后显示购买界面
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				shopAdapter.setSelectItem(position);
				// The list is invalidated so that getView runs again for the rows after the
				// selection changes.
				shopAdapter.notifyDataSetInvalidated();
				
				// getItem can return null when baseitemlist has no entry for the key. In that case
				// a toast is shown instead of the detail panel.
				curItem = (ItemVO)shopAdapter.getItem(position);
				if (curItem!=null){
					ImageView itemimage = (ImageView)findViewById(R.id.ItemImageView2);
					// 物品图片按类型顺序排列的资源
					itemimage.setBackgroundResource(2130837599+curItem.type);
					
					TextView itemdesc = (TextView)findViewById(R.id.ItemTextView);
					itemdesc.setText(curItem.desc);
					
					shoplistlayout.setVisibility(ViewGroup.INVISIBLE);
					shopbuylayout.setVisibility(ViewGroup.VISIBLE);		
				}				
				else {
					Toast.makeText(ShopActivity.this,"无此物品!",Toast.LENGTH_SHORT).show();
				}
			}
		});	
	}	
		
	public void backToHome(View v){
		this.finish();
	}
	
	public void CloseBuy(View v){	
		shopbuylayout.setVisibility(ViewGroup.INVISIBLE);
				shoplistlayout.setVisibility(ViewGroup.VISIBLE);		
	}
	public void ShopBuy(View v){
		if (curItem!=null){
			ItemVO olditem = rolevo.getRoleItem(curItem.type);
			// An owned type needs no new slot, so the capacity check applies only when olditem is
			// null. It blocks the purchase once the item list has reached getMaxitemcount.
			if (olditem==null && rolevo.getMaxitemcount()==rolevo.getItemList().size()){
				Toast.makeText(ShopActivity.this,"储藏空间不足!",Toast.LENGTH_SHORT).show();
				return;
			}
			
			// The offer is refused when the owned copy has the same or a higher star. For example,
			// an owned star 3 blocks a star-3 offer but allows a star-4 one.
			if (olditem!=null && olditem.star>=curItem.star){
				Toast.makeText(ShopActivity.this,"已有此物品!",Toast.LENGTH_SHORT).show();
				return;
			}
			if (curItem.pricetype==1){
				if (rolevo.getGold()<curItem.price)
					Toast.makeText(ShopActivity.this,"金币不足!",Toast.LENGTH_SHORT).show();
				else{
					// The item is added and its price is subtracted only after the gold check has
					// passed. Gold therefore cannot go negative through this path.
					rolevo.addItem(curItem);					
					rolevo.addGold(-curItem.price);
					Toast.makeText(ShopActivity.this,"xiao修改。更多游戏moregames.example",Toast.LENGTH_SHORT).show();
					moneyTextView1.setText(""+rolevo.getGold());
					moneyTextView2.setText(""+rolevo.getGold());					
					shopbuylayout.setVisibility(ViewGroup.INVISIBLE);
					shoplistlayout.setVisibility(ViewGroup.VISIBLE);		
				}
			}
			else if (curItem.pricetype==2){
				Toast.makeText(ShopActivity.this,"高级货币还未处理!",Toast.LENGTH_SHORT).show();
			}

		}
		else
			Toast.makeText(ShopActivity.this,"无此物品!",Toast.LENGTH_SHORT).show();
		// The adapter is refreshed whatever the outcome, so a bought type's row re-queries getItem
		// and shows its next star level.
		shopAdapter.notifyDataSetChanged();
	}
	
	public void OpenShop2(View view){
		Intent intent = new Intent();      
		intent.setClass(this, Shop2Activity.class); 
		//这里goto到后面的第二个Activity进行切换
		Bundle bundle1 = new Bundle();
		// A flag of 1 makes Shop2Activity open on its gold panel rather than the unlock panel.
		bundle1.putInt("flag", 1);
		intent.putExtras(bundle1);
	    this.startActivityForResult(intent,1);
	}
	 
	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("mainmenu onPause");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Gold bought on the second shop screen shows on return.
		moneyTextView1.setText(""+rolevo.getGold());
		moneyTextView2.setText(""+rolevo.getGold());
		System.out.println("mainmenu onResume");
	}	
	
	/**
	 * Builds the rows from the live role state. Its view fields are reassigned on every getView
	 * call and hold no state between rows.
	 */
	public class ShopAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private int selectItem=-1;
		View view;
		TextView itemname;
		ImageView itemimage;
		ImageView star0;
		ImageView star1;
		ImageView star2;
		ImageView star3;
		ImageView star4;
		TextView itemprice;
		TextView itemdesc;
			
		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}
		public ShopAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}
		
//重载getView()
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled convertView is reused. A new row is inflated only when none is available.
			if (convertView==null){
				view = mInflater.inflate(R.layout.shopitem,parent,false);//容器
			}
			else{
				view = convertView; //利用缓存的view
			}
			
			itemname = (TextView) view.findViewById(R.id.itemname);
			itemimage = (ImageView) view.findViewById(R.id.ItemImageView);
			star0 = (ImageView) view.findViewById(R.id.star0);
			star1 = (ImageView) view.findViewById(R.id.star1);
			star2 = (ImageView) view.findViewById(R.id.star2);
			star3 = (ImageView) view.findViewById(R.id.star3);
			star4 = (ImageView) view.findViewById(R.id.star4);
			itemprice = (TextView) view.findViewById(R.id.itemprice);
			itemdesc = (TextView) view.findViewById(R.id.itemdesc);
			
			ItemVO item = (ItemVO)getItem(position);
			int itemtype = item.type;
			int itemstar = item.star;
			// addtype counts from 1 into EffectName. For example, addtype 2 with addvalue 10 gives
			// EffectName[1] followed by " + 10%".
			String itemeffect = BaseData.EffectName[item.addtype-1] + " + " + item.addvalue + "%";
			String pricename = item.pricetype==1?BaseData.PriceName1:BaseData.PriceName2;

			int itemResource = 2130837599+itemtype;
			// Each of the five icons stands for two star levels. Icon k uses star0 once itemstar
			// reaches 2k+2, star1 at 2k+1, and star2 below that. For example, itemstar 5 gives
			// star0 on icons 0 and 1, star1 on icon 2, and star2 on icons 3 and 4.
			int star0Resource = itemstar>=2?R.drawable.star0:(itemstar>=1?R.drawable.star1:R.drawable.star2);
			int star1Resource = itemstar>=4?R.drawable.star0:(itemstar>=3?R.drawable.star1:R.drawable.star2);
			int star2Resource = itemstar>=6?R.drawable.star0:(itemstar>=5?R.drawable.star1:R.drawable.star2);
			int star3Resource = itemstar>=8?R.drawable.star0:(itemstar>=7?R.drawable.star1:R.drawable.star2);
			int star4Resource = itemstar>=10?R.drawable.star0:(itemstar>=9?R.drawable.star1:R.drawable.star2);

			itemimage.setBackgroundResource(itemResource);
			itemname.setText(item.name);
			itemprice.setText(item.price+pricename);
			itemdesc.setText(itemeffect);
			star0.setBackgroundResource(star0Resource);
			star1.setBackgroundResource(star1Resource);
			star2.setBackgroundResource(star2Resource);
			star3.setBackgroundResource(star3Resource);
			star4.setBackgroundResource(star4Resource);
			
			if ( position == selectItem ) {  
	            view.setBackgroundColor(Color.TRANSPARENT);  
	        } else {  
	            view.setBackgroundColor(Color.TRANSPARENT);  
	        }  
			
			return view;
		}
		
		@Override
		public int getCount() {
			// The row count is fixed at 12, and position p lists item type p+1.
			return 12;
		}
//返回下一星级的商店物品
		@Override
		public Object getItem(int position) {
			// Keys have the form "type_star". For example, position 2 with an owned star 4 looks
			// up "3_5". An unowned type gives "3_1", and star 9 or higher stays at "3_9".
			ItemVO roleitem = rolevo.getRoleItem(position+1);
			if (roleitem == null)
				return BaseData.baseitemlist.get((position+1)+"_1");
			else if (roleitem.star<9)
				return BaseData.baseitemlist.get((position+1)+"_"+(roleitem.star+1));
			else
				return BaseData.baseitemlist.get((position+1)+"_9");
		}
//返回position
		@Override
		public long getItemId(int position) {
			return position;
		}
	}		
}
