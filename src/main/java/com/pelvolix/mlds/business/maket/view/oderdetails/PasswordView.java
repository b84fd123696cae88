/*
 * Shows a six-digit PIN entry panel with its own on-screen number pad, meant to sit inside a
 * PopupWindow supplied by setPopupWindow. Callers store the exchange details with requestParam and
 * register an OnPasswordInputFinish through setOnFinishInput. When the sixth digit lands, the
 * digits are collected and sent, DES-encrypted, with those details to the mall/exchange request.
 * Replies come back through handler, which switches between keypad, loading animation and success
 * text. After a success it waits two seconds, dismisses the popup and passes the order number to
 * the callback.
 */
package com.pelvolix.mlds.business.maket.view.oderdetails;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.maket.bean.ExchangeInfo;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.utils.DESUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.BaseRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PasswordView extends RelativeLayout implements View.OnClickListener {

	/**
	 * The six digit boxes, filled left to right, one character each.
	 */
	private TextView[] tvList;

	private GridView gridView;
	private ArrayList<Map<String, String>> valueList;
	/**
	 * Index of the last filled box; -1 means no box holds a digit, 5 means all six are filled.
	 */
	private int currentIndex = -1;
	Context context;
	private ImageView imgCancel;
	private TextView tvForget;
	/**
	 * Written only by initPwdTv, so it holds whatever digits were in the boxes the last time they
	 * were cleared.
	 */
	private String strPassword;
	private GifView gifView;
	private View payLayout;
	private TextView pwdviewSucTv;
	private TextView tvSet;
	private ExchangeInfo info;
	private PopupWindow popupWindow;
	/**
	 * Chosen by showForgetPWD; decides which action string onClick sends for the set/forget link.
	 */
	private boolean isSetPwd;
	/**
	 * Must differ from the other case labels in handler so the delayed success message is not
	 * mistaken for a request reply.
	 */
	private static final int FINISH = 1123;
	private String result;
	private String orderNo;

	/**
	 * Optional; every dismiss call checks for null, so without a window the panel never closes
	 * itself.
	 */
	public void setPopupWindow(PopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	public PasswordView(Context context) {
		this(context, null);
	}

	public PasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		View view = View.inflate(context, R.layout.layout_popup_bottom, null);
		payLayout = view.findViewById(R.id.pwdview_linear_pass_layout);
		gifView = (GifView) view.findViewById(R.id.pwdview_gifview);
		pwdviewSucTv = (TextView) view.findViewById(R.id.pwdview_suc_tv);
		gifView.setGifImage(R.drawable.new_loading);
		gifView.setVisibility(View.INVISIBLE);
		pwdviewSucTv.setVisibility(View.INVISIBLE);
		valueList = new ArrayList<Map<String, String>>();
		tvList = new TextView[6];
		imgCancel = (ImageView) view.findViewById(R.id.pwdview_cancel_img);
		imgCancel.setOnClickListener(this);
		tvForget = (TextView) view.findViewById(R.id.pwdview_forgetPwd_tv);
		tvForget.setVisibility(View.GONE);
		tvForget.setOnClickListener(this);
		tvSet = (TextView) view.findViewById(R.id.pwdview_setpwd_tv);
		tvSet.setOnClickListener(this);
		tvList[0] = (TextView) view.findViewById(R.id.tpwdview_pass1_tv);
		tvList[1] = (TextView) view.findViewById(R.id.tpwdview_pass2_tv);
		tvList[2] = (TextView) view.findViewById(R.id.tpwdview_pass3_tv);
		tvList[3] = (TextView) view.findViewById(R.id.tpwdview_pass4_tv);
		tvList[4] = (TextView) view.findViewById(R.id.tpwdview_pass5_tv);
		tvList[5] = (TextView) view.findViewById(R.id.tpwdview_pass6_tv);
		gridView = (GridView) view.findViewById(R.id.pwdview_keybord_gv);
		setView();
		addView(view);

		// The inflated view had no parent, so its layout params exist only after addView has
		// assigned defaults; reading them earlier would give null.
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		layoutParams.width = PhoneUtils.getScreenWidth(context);
		view.setLayoutParams(layoutParams);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Cancel also clears the boxes, which overwrites strPassword with the partial digits typed
		// so far.
		case R.id.pwdview_cancel_img:
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			initPwdTv();
			break;
		case R.id.pwdview_setpwd_tv:
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			// Dismisses first, then tells the callback whether the user wants to set a new payment
			// password or reset a forgotten one.
			if (isSetPwd) {
				passwordInputFinish.passwordCallBack("setPayPwd");
			} else {
				passwordInputFinish.passwordCallBack("resetPwd");
			}
			break;
		}
	}

	/**
	 * Builds twelve keys in grid order: positions 0 to 8 show 1 to 9, position 9 is a blank
	 * disabled key, 10 shows 0, and 11 is the backspace key drawn with an icon.
	 */
	private void setView() {
		for (int i = 1; i < 13; i++) {
			Map<String, String> map = new HashMap<String, String>();
			if (i < 10) {
				map.put("name", String.valueOf(i));
			} else if (i == 10) {
				map.put("name", "");
			} else if (i == 11) {
				map.put("name", String.valueOf(0));
			} else if (i == 12) {
				map.put("name", "");
			}
			valueList.add(map);
		}
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions 0 to 8 and 10 are digit keys; position 9 is skipped because it is the
				// blank key.
				if ((position < 11) && (position != 9)) { // 点击0~9按钮
					// Pre-increment writes into the next free box; from -1 the first digit goes
					// into box 0, and once currentIndex is 5 further digits are ignored.
					if (currentIndex >= -1 && currentIndex < 5) { // 判断输入位置————要小心数组越界
						tvList[++currentIndex].setText(valueList.get(position).get("name"));
					}
				} else {
					if (position == 11) { // 点击退格键
						// Holds only when at least one box is filled; the current box is cleared
						// and then the index steps back, so from 2 it clears box 2 and leaves 1.
						if (currentIndex - 1 >= -1) { // 判断是否删除完毕————要小心数组越界
							tvList[currentIndex--].setText("");
						}
					}
				}

			}
		});
	}

	private OnPasswordInputFinish passwordInputFinish;

	/**
	 * Watches only the sixth box, so entry completes exactly when the last digit is typed.
	 */
	public void setOnFinishInput(OnPasswordInputFinish pass) {
		this.passwordInputFinish = pass;
		tvList[5].addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// initPwdTv below empties this box, which fires the watcher again with empty text;
				// the length check keeps that second call from sending another request.
				if (s.toString().length() == 1) {
					initPwdTv();
					// Hides the keypad behind the loading animation while the request runs, or
					// gives up and closes the popup when there is no network.
					if (PhoneUtils.isNetworkOk(PasswordView.this.context)) {
						PasswordView.this.gifView.setVisibility(View.VISIBLE);
						PasswordView.this.payLayout.setVisibility(View.INVISIBLE);
						pwdviewSucTv.setVisibility(View.INVISIBLE);
						NetRequest();
					} else {
						ToastUtils.show(PasswordView.this.context, ResourceUtils.getString(R.string.common_network_wrong));
						if (popupWindow != null) {
							popupWindow.dismiss();
						}
					}
				}
			}
		});
	}

	/**
	 * Concatenates the trimmed box texts into strPassword, empties every box and resets the cursor
	 * so the next digit goes into box 0.
	 */
	private void initPwdTv() {
		strPassword = "";
		for (int i = 0; i < 6; i++) {
			strPassword += tvList[i].getText().toString().trim();
			tvList[i].setText("");
		}
		currentIndex = -1;
	}

	/**
	 * Supplies the key views for the grid from valueList, reusing each view's holder through its
	 * tag.
	 */
	BaseAdapter adapter = new BaseAdapter() {

		@Override
		public int getCount() {
			return valueList.size();
		}

		@Override
		public Object getItem(int position) {
			return valueList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_gride, null);
				holder = new ViewHolder();
				holder.btnKey = (TextView) convertView.findViewById(R.id.pwdview_gv_bord_tv_item);
				ViewGroup.LayoutParams layoutParams = holder.btnKey.getLayoutParams();
				// Integer division runs first, so a 1080-pixel-wide screen gives 1080 / 72 * 11 =
				// 165 pixels per key, and 1000 gives 13 * 11 = 143.
				layoutParams.height = PhoneUtils.getScreenWidth(context) / 72 * 11;
				holder.btnKey.setLayoutParams(layoutParams);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.btnKey.setText(valueList.get(position).get("name"));
			if (position == 9) { // 屏蔽按钮
				holder.btnKey.setBackgroundColor(Color.argb(255, 243, 243, 243));
				holder.btnKey.setEnabled(false);
			}
			if (position == 11) {
				Drawable drawable = getResources().getDrawable(R.drawable.new_delete);
				holder.btnKey.setBackgroundDrawable(drawable);
			}
			return convertView;
		}

	};

	public String getStrPassword() {
		return strPassword;
	}

	/**
	 * Only the set/forget link text changes; the forget text view is emptied in both cases and
	 * stays hidden from the constructor.
	 */
	public void showForgetPWD(boolean isVisiable) {
		if (isVisiable) {
			isSetPwd = true;
			tvForget.setText("");
			tvSet.setText(ResourceUtils.getString(R.string.set_pwd_content));// 设置
		} else {
			isSetPwd = false;
			tvForget.setText("");
			tvSet.setText(ResourceUtils.getString(R.string.forget_password));// 忘记密码
		}
	}

	public final class ViewHolder {
		public TextView btnKey;
	}

	/**
	 * Bound to the looper of the thread that creates the view, so the UI changes below run there
	 * even when messages are posted from other threads.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// The reply carries a JSON string; result "0" restores the keypad, closes the popup
			// and toasts a failure, while "1" shows the success text.
			case 3:
				String json = (String) msg.obj;
				result = JsonUtils.getKeyResult(json, "result");
				orderNo = JsonUtils.getKeyResult(json, "order_no");
				if (!TextUtils.isEmpty(result)) {
					if ("0".equals(result)) {
						gifView.setVisibility(View.INVISIBLE);
						payLayout.setVisibility(View.VISIBLE);
						pwdviewSucTv.setVisibility(View.INVISIBLE);
						if (popupWindow != null) {
							popupWindow.dismiss();
						}
						ToastUtils.show(PasswordView.this.context, ResourceUtils.getString(R.string.pay_failed));
					} else if ("1".equals(result)) {
						gifView.setVisibility(View.INVISIBLE);
						payLayout.setVisibility(View.INVISIBLE);
						pwdviewSucTv.setVisibility(View.VISIBLE);
						// Waits two seconds off the UI thread so the success text stays visible,
						// then posts FINISH back to this handler.
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(2000);
									handler.obtainMessage(FINISH).sendToTarget();
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();
					}

				}
				break;
			// These codes all restore the keypad and show a toast, using the server message when
			// the object is a BaseJson and a generic failure text when it is null.
			case 4:
			case 7:
			case 8:
				gifView.setVisibility(View.INVISIBLE);
				pwdviewSucTv.setVisibility(View.INVISIBLE);
				payLayout.setVisibility(View.VISIBLE);
				if (msg.obj == null) {
					ToastUtils.show(ZXYApplication.mContext, ResourceUtils.getString(R.string.request_failed));
				} else if (msg.obj instanceof BaseJson) {
					ToastUtils.show(ZXYApplication.mContext, ((BaseJson) msg.obj).getMsg());
				}
				break;
			// Closes the popup, resets the panel to its keypad state for the next use and hands
			// the order number from the success reply to the callback.
			case FINISH:
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
				gifView.setVisibility(View.INVISIBLE);
				payLayout.setVisibility(View.VISIBLE);
				pwdviewSucTv.setVisibility(View.INVISIBLE);
				passwordInputFinish.inputFinish(orderNo);
				break;
			default:
				break;
			}
			// Returning false lets the Handler also run its own handleMessage after this callback.
			return false;
		}
	});

	/**
	 * Builds the exchange request from the session parameters plus the stored exchange details,
	 * with handler receiving the reply.
	 */
	private void NetRequest() {
		String Url = RequestTask.getUrl("mall/exchange");
		if (PhoneUtils.isNetworkOk(context)) {
			Map<String, Object> mapParams = BaseRequestParams.sidParams();
			// If requestParam was never called, the fields of a fresh ExchangeInfo are sent
			// instead.
			if (info == null) {
				info = new ExchangeInfo();
			}
			mapParams.put("address", info.getAddress());
			mapParams.put("count", info.getCount());
			mapParams.put("delivery_method", info.getDelivery_method());
			mapParams.put("goods_id", info.getGoods_id());
			mapParams.put("goods_name", info.getGoods_name());
			mapParams.put("goods_point", info.getGoods_point());
			mapParams.put("gotusername", info.getGotusername());
			mapParams.put("phone", info.getPhone());
			// The digits collected by initPwdTv are encrypted with DESUtils before they are added
			// to the request.
			mapParams.put("password", DESUtils.encryptStr(this.getStrPassword(), "DES_KEY_PLACEHOLDER"));
			mapParams.put("post_code", info.getPost_code());
			mapParams.put("address_id", info.getAddress_id());
			RequestTask.task(Url, mapParams, handler);
		} else {
			ToastUtils.show(context, ResourceUtils.getString(R.string.common_network_wrong));
		}

	}

	/**
	 * Stores the exchange details in info for NetRequest, so it must be called before the sixth
	 * digit is entered to have any effect on that request.
	 */
	public void requestParam(String address, String count, String delivery_method, String goods_id, String goods_name, String gotusername,
			String goods_point, String phone, String post_code, String address_id) {
		if (info == null) {
			info = new ExchangeInfo();
		}
		info.setAddress(address);
		info.setCount(count);
		info.setDelivery_method(delivery_method);
		info.setGoods_id(goods_id);
		info.setGoods_name(goods_name);
		info.setGotusername(gotusername);
		info.setGoods_point(goods_point);
		info.setPhone(phone);
		info.setPost_code(post_code);
		info.setAddress_id(address_id);
	}
}
