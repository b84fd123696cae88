/*
 * Displays one mall order, in a mode chosen by the integer "type" intent extra. onCreate reads the
 * extras, sets the content view from the view inflated in getLayout, and then runs init. init
 * finds the views, wires the two navigation buttons, applies the mode through showLayout, and
 * fills the fields from the passed MyOrderBean, or from placeholders when none was passed. In the
 * exchanged mode the screen also requests the order details from the server, and a successful
 * reply refills the same views through setScuText. In the first mode a loading dialog is shown,
 * and a background thread posts to the handler about a second later to dismiss it.
 */
package com.pelvolix.mlds.business.maket.view.oderdetails;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.maket.base.MaketBaseActivity;
import com.pelvolix.mlds.business.maket.bean.MyOrderBean;
import com.pelvolix.mlds.business.maket.bean.SucOrderDetailsBean;
import com.pelvolix.mlds.business.maket.controller.MallHandler;
import com.pelvolix.mlds.business.maket.view.SkinTextView;
import com.pelvolix.mlds.business.maket.view.comment.CommentActivity;
import com.pelvolix.mlds.business.maket.view.firstpage.MaketActivity;
import com.pelvolix.mlds.business.maket.view.myorder.MyOrderActivity;
import com.pelvolix.mlds.common.base.controller.ImageController;
import com.pelvolix.mlds.common.base.view.dialog.BaseLoadDialog;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.BaseRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.Map;

/**
 * Extends MaketBaseActivity, which provides the title view maketTitleNameTv and the ORIGEN_SKIN
 * colour used for the highlighted spans.
 */
public class OrderDetailsActivity extends MaketBaseActivity{
	/**
	 * 新手指引状态
	 */
	private static final int newerGuideStatus = 0;
	/**
	 * 去评价
	 */
	private static final int doComments = newerGuideStatus + 1;
	/**
	 * 兑换成功
	 */
	private static final int exchanged = doComments + 1;

	private TextView orderdetailsNameTv;
	private ImageView orderDetailsImg;
	private TextView orderDetailsTatolPriceTv;
	private TextView orderDetailsdStockTv;
	/*发货信息类*/
	private TextView orderdetailsDispatchNumberTv;
	private TextView orderdetailsDispatchInformationTv;
	private TextView addressLvAddressEdit;
	private TextView addressLvAddressDelete;
	private LinearLayout myoderLvItemState;
	private TextView orderdetailsCommentTv;
	private TextView orderDetailsPriceTv;
	/*地址*/
	private TextView addressLvNameTv;
	private TextView addressLvPhoneNumTv;
	private TextView addressLvAddressTv;
	/*商品类*/
	private TextView myorderItemOderNo;
	private TextView myorderItemOderState;
	private View baseView;
	/*跳转底部*/
	private LinearLayout goodsDetatilsExchangeInformationLayout;
	private SkinTextView orderdetailsExchangeSucTv;
	private TextView ordertetailsToMyorder;
	private TextView ordertetailsToMaket;
	private LinearLayout ordertetailsExchangeSucChoice;
	/**
	 * Taken from the "order_no" extra and sent as "order_id" in the detail request.
	 */
	private String order_no;
	/**
	 * Defaults to 1 (doComments) when the intent has no "type" extra.
	 */
	private int type;
	/**
	 * Created only in the newerGuideStatus branch of showLayout, and dismissed by the handler.
	 */
	private BaseLoadDialog loadDialog;
	/**
	 * Dismisses the loading dialog whenever any message arrives. The only sender is the delay
	 * thread started in the newerGuideStatus branch, which runs after the dialog has been created.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadDialog.loadDialogDismiss();
		}
	};
	
	/**
	 * Deserialized from the "myorder" extra. It may be null, in which case setText shows
	 * placeholder values instead.
	 */
	private MyOrderBean myOrderBean;
	private TextView odrserdetailsAddressTv;
	private TextView orderdetailsInformationTv;
	private RelativeLayout addressItemLayout;
	/**
	 * Hidden together with the address block when the order is picked up in person.
	 */
	private View placeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras must be read before init, because showLayout depends on type and setText
		// depends on myOrderBean.
		getIntentData();
		// baseView is assigned only in getLayout, so getLayout must already have run for a layout
		// to be set here.
		setContentView(baseView);
		init();
	}
	
	private void getIntentData(){
		Intent intent = getIntent();
		type = intent.getIntExtra("type",1);
		order_no = intent.getStringExtra("order_no");
		myOrderBean = (MyOrderBean) intent.getExtras().getSerializable("myorder");
	}
	
	@Override
	public View getLayout() {
		baseView = InflaterUtils.inflater(this,R.layout.orderdetails_layout);
		return baseView;
	}

	/**
	 * findView must come first, because every later step dereferences the view fields. initView
	 * runs before setText, so in the exchanged mode the request is already in flight while the
	 * passed bean is drawn.
	 */
	private void init() {
		findView();
		initLayoutheight();
		initView();
		setText();
	}

	private void setText(){
		// Falls back to zero placeholders when no bean was passed in the intent.
		if(myOrderBean != null){
			odrserdetailsAddressTv.setText(ResourceUtils.getString(R.string.goods_details_no) + myOrderBean.getOrder_no() + "\n" + getString(R.string.maket_order_time) + myOrderBean.getOrder_date());
			orderDetailsPriceTv.setVisibility(View.GONE);
			// A delivery_method of 2 shows the mail text. A value of 1 shows the in-person text
			// and hides the address block, the dispatch number and the spacer. Any other value
			// leaves the dispatch text as the layout had it.
			if(myOrderBean.getDelivery_method() == 2){
				orderdetailsDispatchInformationTv.setText(ResourceUtils.getString(R.string.goods_details_express_type_mail));
			}else if(myOrderBean.getDelivery_method() == 1){
				orderdetailsDispatchInformationTv.setText(ResourceUtils.getString(R.string.goods_details_express_type_person));
				addressItemLayout.setVisibility(View.GONE);
				orderdetailsDispatchNumberTv.setVisibility(View.GONE);
				placeView.setVisibility(View.GONE);
			}
			orderdetailsDispatchNumberTv.setText(ResourceUtils.getString(R.string.goods_details_express_no));
			// The dispatch number is hidden on every path, even though its label is set just
			// above.
			orderdetailsDispatchNumberTv.setVisibility(View.GONE);
			addressLvNameTv.setText(myOrderBean.getGotusername());
			addressLvPhoneNumTv.setText(myOrderBean.getPhone());
			addressLvAddressTv.setText(myOrderBean.getAddress());
			
			ImageController.loadingCoverUrl(orderDetailsImg, myOrderBean.getImage(), R.drawable.new_shop_nopic2x);
			orderdetailsNameTv.setText(myOrderBean.getProduct_name());
			myorderItemOderNo.setText(ResourceUtils.getString(R.string.goods_details_order_no) + myOrderBean.getOrder_no());
			//(1.未提货;2.已提货;3已完成）
			int status = myOrderBean.getStatus();
			// Status 1, 2 and 3 select a tab label. Any other status leaves the state text as it
			// was.
			switch (status) {
			case 1:
				myorderItemOderState.setText(ResourceUtils.getString(R.string.my_order_wait_pager_tabs));
				break;
			case 2:
				myorderItemOderState.setText(ResourceUtils.getString(R.string.my_order_get_pager_tabs));
				break;
			case 3:
				myorderItemOderState.setText(ResourceUtils.getString(R.string.my_order_finish_pager_tabs));
				break;
			default:
				break;
			}
			String strAll = ResourceUtils.getString(R.string.goods_details_price) + myOrderBean.getPrice();
			SpannableString spannableString = new SpannableString(strAll);
			// Colours only the value after the price label. For example, with a 6-character label
			// and a price of "50", the span covers indexes [6, 8) of the 8-character string.
			spannableString.setSpan(new ForegroundColorSpan(ORIGEN_SKIN), ResourceUtils.getString(R.string.goods_details_price).length(), strAll.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			orderDetailsdStockTv.setText(spannableString);
			String s = ResourceUtils.getString(R.string.goods_details_total_num) + myOrderBean.getCount() + ResourceUtils.getString(R.string.goods_details_total_price) + myOrderBean.getSum_point() + ResourceUtils.getString(R.string.goods_details_inte);
			SpannableString spannableString1 = new SpannableString(s);
			// The span runs from the end of the count label to the start of the total-price label,
			// so only the count is coloured. With labels of 3, 4 and 2 characters, a count of "2"
			// and a sum of "100", the string is 13 characters long and the span is [3, 4). indexOf
			// returns the first match, so a count whose text contains a label would shift the
			// range.
			spannableString1.setSpan(new ForegroundColorSpan(ORIGEN_SKIN), s.indexOf(ResourceUtils.getString(R.string.goods_details_total_num)) + ResourceUtils.getString(R.string.goods_details_total_num).length(), s.indexOf(ResourceUtils.getString(R.string.goods_details_total_price)), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Colours the point sum between the total-price label and the unit label. In the same
			// example this is [8, 11).
			spannableString1.setSpan(new ForegroundColorSpan(ORIGEN_SKIN), s.indexOf(ResourceUtils.getString(R.string.goods_details_total_price)) + ResourceUtils.getString(R.string.goods_details_total_price).length(), s.indexOf(ResourceUtils.getString(R.string.goods_details_inte)), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			orderDetailsTatolPriceTv.setText(spannableString1);
		}else{
			defaultShow();
		}
	}
	
	/**
	 * Mirrors setText but reads the bean parsed from the server reply. It uses the my_order_time
	 * label and a different fallback image, and it hides the dispatch number before the delivery
	 * branch rather than after it.
	 */
	private void setScuText(){
		// A null parse result falls back to the same zero placeholders as a missing intent bean.
		if(sucOrderDetailsBean != null){
			odrserdetailsAddressTv.setText(ResourceUtils.getString(R.string.goods_details_no) + sucOrderDetailsBean.getOrder_no() + "\n" + ResourceUtils.getString(R.string.my_order_time) + sucOrderDetailsBean.getOrder_date());
			orderDetailsPriceTv.setVisibility(View.GONE);
			orderdetailsDispatchNumberTv.setText(ResourceUtils.getString(R.string.goods_details_express_no));
			orderdetailsDispatchNumberTv.setVisibility(View.GONE);
			if(sucOrderDetailsBean.getDelivery_method() == 2){
				orderdetailsDispatchInformationTv.setText(ResourceUtils.getString(R.string.goods_details_express_type_mail));
			}else if(sucOrderDetailsBean.getDelivery_method() == 1){
				orderdetailsDispatchInformationTv.setText(ResourceUtils.getString(R.string.goods_details_express_type_person));
				addressItemLayout.setVisibility(View.GONE);
				orderdetailsDispatchNumberTv.setVisibility(View.GONE);
				placeView.setVisibility(View.GONE);
			}
			addressLvNameTv.setText(sucOrderDetailsBean.getGotusername());
			addressLvPhoneNumTv.setText(sucOrderDetailsBean.getPhone());
			addressLvAddressTv.setText(sucOrderDetailsBean.getAddress());
			
			ImageController.loadingCoverUrl(orderDetailsImg, sucOrderDetailsBean.getImage(), R.drawable.default_spceial);
			orderdetailsNameTv.setText(sucOrderDetailsBean.getProduct_name());
			myorderItemOderNo.setText(ResourceUtils.getString(R.string.goods_details_order_no) + sucOrderDetailsBean.getOrder_no());
			//(1.未提货;2.已提货;3已完成）
			int status = sucOrderDetailsBean.getStatus();
			switch (status) {
			case 1:
				myorderItemOderState.setText(ResourceUtils.getString(R.string.my_order_wait_pager_tabs));
				break;
			case 2:
				myorderItemOderState.setText(ResourceUtils.getString(R.string.my_order_get_pager_tabs));
				break;
			case 3:
				myorderItemOderState.setText(ResourceUtils.getString(R.string.my_order_finish_pager_tabs));
				break;
			default:
				break;
			}
			String strAll = ResourceUtils.getString(R.string.goods_details_price) + sucOrderDetailsBean.getPrice();
			SpannableString spannableString = new SpannableString(strAll);
			spannableString.setSpan(new ForegroundColorSpan(ORIGEN_SKIN), ResourceUtils.getString(R.string.goods_details_price).length(), strAll.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			orderDetailsdStockTv.setText(spannableString);
			String s = ResourceUtils.getString(R.string.goods_details_total_num) + sucOrderDetailsBean.getCount() + ResourceUtils.getString(R.string.goods_details_total_price) + sucOrderDetailsBean.getSum_point() + ResourceUtils.getString(R.string.goods_details_inte);
			SpannableString spannableString1 = new SpannableString(s);
			spannableString1.setSpan(new ForegroundColorSpan(ORIGEN_SKIN), s.indexOf(ResourceUtils.getString(R.string.goods_details_total_num)) + ResourceUtils.getString(R.string.goods_details_total_num).length(), s.indexOf(ResourceUtils.getString(R.string.goods_details_total_price)), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString1.setSpan(new ForegroundColorSpan(ORIGEN_SKIN), s.indexOf(ResourceUtils.getString(R.string.goods_details_total_price)) + ResourceUtils.getString(R.string.goods_details_total_price).length(), s.indexOf(ResourceUtils.getString(R.string.goods_details_inte)), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			orderDetailsTatolPriceTv.setText(spannableString1);
		}else{
			defaultShow();
		}
	}
	
	/**
	 * Writes the order number and time labels without values, the mail delivery text, and "0" for
	 * price, count and sum. The name, image, address and state views keep whatever the layout
	 * holds.
	 */
	private void defaultShow(){
		odrserdetailsAddressTv.setText(ResourceUtils.getString(R.string.my_order_num) + "\n" + ResourceUtils.getString(R.string.my_order_time)); 
		orderDetailsPriceTv.setVisibility(View.GONE);
		orderdetailsDispatchInformationTv.setText(ResourceUtils.getString(R.string.goods_details_express_type_mail));
		orderdetailsDispatchNumberTv.setText(ResourceUtils.getString(R.string.goods_details_express_no));
		orderdetailsDispatchNumberTv.setVisibility(View.GONE);
		
		String strAll = ResourceUtils.getString(R.string.goods_details_price) + "0";
		SpannableString spannableString = new SpannableString(strAll);
		spannableString.setSpan(new ForegroundColorSpan(ORIGEN_SKIN), ResourceUtils.getString(R.string.goods_details_price).length(), strAll.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		orderDetailsdStockTv.setText(spannableString);
		String s = ResourceUtils.getString(R.string.goods_details_total_num) + "0" + ResourceUtils.getString(R.string.goods_details_total_price) + "0" + ResourceUtils.getString(R.string.goods_details_inte);
		SpannableString spannableString1 = new SpannableString(s);
		// The same two span rules as in setText, applied here to the literal "0" values.
		spannableString1.setSpan(new ForegroundColorSpan(ORIGEN_SKIN), s.indexOf(ResourceUtils.getString(R.string.goods_details_total_num)) + ResourceUtils.getString(R.string.goods_details_total_num).length(), s.indexOf(ResourceUtils.getString(R.string.goods_details_total_price)), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString1.setSpan(new ForegroundColorSpan(ORIGEN_SKIN), s.indexOf(ResourceUtils.getString(R.string.goods_details_total_price)) + ResourceUtils.getString(R.string.goods_details_total_price).length(), s.indexOf(ResourceUtils.getString(R.string.goods_details_inte)), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		orderDetailsTatolPriceTv.setText(spannableString1);
	}
	

	private void initLayoutheight() {
	}

	private void findView() {
		placeView = findViewById(R.id.place_view);
		orderdetailsInformationTv = (TextView) findViewById(R.id.orderdetails_information_tv);
		odrserdetailsAddressTv = (TextView) findViewById(R.id.odrserdetails_address_tv);
		orderdetailsCommentTv = (TextView) findViewById(R.id.orderdetails_comment_tv);
		goodsDetatilsExchangeInformationLayout = (LinearLayout) findViewById(R.id.goods_detatils_exchange_information_layout);
		orderdetailsExchangeSucTv = (SkinTextView) findViewById(R.id.orderdetails_exchange_suc_tv);
		
		ordertetailsToMyorder = (TextView) findViewById(R.id.ordertetails_to_myorder);
		ordertetailsToMaket = (TextView) findViewById(R.id.ordertetails_to_maket);
		ordertetailsExchangeSucChoice = (LinearLayout) findViewById(R.id.ordertetails_exchange_suc_choice);
		
		orderdetailsDispatchNumberTv = (TextView) findViewById(R.id.orderdetails_dispatch_number_tv);
		orderdetailsDispatchInformationTv = (TextView) findViewById(R.id.orderdetails_dispatch_information_tv);
		addressLvAddressEdit = (TextView) findViewById(R.id.address_lv_address_edit);
		addressLvAddressDelete = (TextView) findViewById(R.id.address_lv_address_delete);
		myoderLvItemState = (LinearLayout) findViewById(R.id.myoder_lv_item_state);
		orderDetailsPriceTv = (TextView) findViewById(R.id.orderdetails_price_tv);
		orderDetailsdStockTv = (TextView) findViewById(R.id.orderdetails_stock_tv);
		orderDetailsTatolPriceTv = (TextView) findViewById(R.id.orderdetails_tatol_price_tv);
		addressLvNameTv = (TextView) findViewById(R.id.address_lv_name_tv);
		addressLvPhoneNumTv = (TextView) findViewById(R.id.address_lv_phoneNum_tv);
		addressLvAddressTv = (TextView) findViewById(R.id.address_lv_address_tv);
		orderDetailsImg = (ImageView) findViewById(R.id.orderdetails_img);
		orderdetailsNameTv = (TextView) findViewById(R.id.orderdetails_name_tv);
		addressItemLayout = (RelativeLayout) findViewById(R.id.address_item_layout);
		myorderItemOderNo = (TextView) findViewById(R.id.myorder_item_odernum);
		myorderItemOderState = (TextView) findViewById(R.id.myorder_item_oderstate);
	}
	
	/**
	 * Needs a non-null myOrderBean, because it reads goods_id from it. It finishes this screen
	 * after starting the comment screen, so going back does not return here.
	 */
	public void toComment(View v){
		Intent intent = new Intent(OrderDetailsActivity.this,CommentActivity.class);
		intent.putExtra("goods_id", myOrderBean.getGoods_id());
		intent.putExtra("title", ResourceUtils.getString(R.string.maket_add_pinjia_title));
		intent.putExtra("commentHint", ResourceUtils.getString(R.string.maket_input_pinjia));
		startActivity(intent);
		OrderDetailsActivity.this.finish();
	}
	
	private void initView() {
		// Both navigation buttons finish this screen after starting the target, so it is removed
		// from the back stack.
		ordertetailsToMyorder.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActivityUtils.startActivity(OrderDetailsActivity.this,MyOrderActivity.class);
				OrderDetailsActivity.this.finish();
			}
		});
		
		ordertetailsToMaket.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActivityUtils.startActivity(OrderDetailsActivity.this,MaketActivity.class);
				OrderDetailsActivity.this.finish();
			}
		});
		showLayout(type);
	}
	
	/**
	 * Values passed to layoutSwitcher are Android visibility codes, where 0 is VISIBLE and 8 is
	 * GONE. Its first argument does not affect any view.
	 */
	private void showLayout(int layoutId){
		switch (layoutId) {
		case newerGuideStatus:
			// Hides both the comment entry and the exchange-success views, so the
			// exchange-information layout is also hidden.
			layoutSwitcher(0,8,8);
			loadDialog = new BaseLoadDialog();
			loadDialog.createLoadDialog(OrderDetailsActivity.this);
			loadDialog.loadHint(ResourceUtils.getString(R.string.waitting));
			loadDialog.loadDialogShow();
			maketTitleNameTv.setText(ResourceUtils.getString(R.string.order_details));
			// Delays the dialog dismissal by about one second off the main thread. The message
			// goes to the handler, which runs on the thread that created it. If the sleep is
			// interrupted, no message is sent and this code leaves the dialog showing.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(1000);
						handler.obtainMessage().sendToTarget();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();
			break;
		case doComments:
			// Shows only the comment entry, which also makes the exchange-information layout
			// visible.
			layoutSwitcher(8,0,8);
			maketTitleNameTv.setText(ResourceUtils.getString(R.string.order_details));
			break;
		case exchanged:
			// Shows the exchange-success text and its choice buttons, hides the dispatch number
			// and the order state row, and then fetches the order from the server.
			layoutSwitcher(8,8,0);
			orderdetailsDispatchNumberTv.setVisibility(View.GONE);
			myoderLvItemState.setVisibility(View.GONE);
			maketTitleNameTv.setText(ResourceUtils.getString(R.string.finish_exchange));
			NetRequest();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds the URL for the "mall/orderDeatil" path and adds order_id to the base parameters from
	 * sidParams. The reply goes to orderHandler. Without a network connection it only shows a
	 * toast, so the screen keeps what setText drew.
	 */
	private void NetRequest() {
		String Url = RequestTask.getUrl("mall/orderDeatil");
		if (PhoneUtils.isNetworkOk(this)) {
			Map<String, Object> map = BaseRequestParams.sidParams();
			map.put("order_id", order_no);
			RequestTask.task(Url, map, orderHandler);
		} else {
			ToastUtils.show(this, ResourceUtils.getString(R.string.common_network_wrong));
		}
	}
	
	/**
	 * Only a successful reply changes the screen. Start, new-data, error and cache callbacks do
	 * nothing, so on failure the content from the intent bean stays in place.
	 */
	private MallHandler orderHandler = new MallHandler() {
		@Override
		protected void handlerStart() {
		}
		
		@Override
		public void handlerSuc(String result) {
			// Parses the whole reply body as a SucOrderDetailsBean and stores it in the field that
			// setScuText reads.
			sucOrderDetailsBean = JSON.parseObject(result, SucOrderDetailsBean.class);
			setScuText();
		}
		
		@Override
		protected void handlerNewData() {
		}
		
		@Override
		protected void handlerError() {
		}
		
		@Override
		protected void handlerCache() {
			
		}
	};
	
	/**
	 * Remains null until a successful detail reply arrives.
	 */
	private SucOrderDetailsBean sucOrderDetailsBean;
	
	/**
	 * isComment and isExchangeSuc are applied directly as visibility values. The exchange-success
	 * text and its choice row always share the same visibility.
	 */
	private void layoutSwitcher(int layoutType,int isComment,int isExchangeSuc){
		orderdetailsCommentTv.setVisibility(isComment);
		orderdetailsExchangeSucTv.setVisibility(isExchangeSuc);
		ordertetailsExchangeSucChoice.setVisibility(isExchangeSuc);
		// The address edit and delete actions are hidden in every mode.
		addressLvAddressEdit.setVisibility(View.GONE);
		addressLvAddressDelete.setVisibility(View.GONE);
		// Comparing with 0 tests for VISIBLE, so the exchange-information layout is shown whenever
		// either the comment entry or the success views are shown, and is hidden otherwise.
		if(isComment == 0 || isExchangeSuc == 0){
			goodsDetatilsExchangeInformationLayout.setVisibility(View.VISIBLE);
		}else{
			goodsDetatilsExchangeInformationLayout.setVisibility(View.GONE);
		}
	}

}
