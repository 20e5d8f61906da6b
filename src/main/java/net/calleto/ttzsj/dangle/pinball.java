/*
 * Hosts the Cocos2d-x game and loads the native "game" library when the class is loaded. It links
 * the game to the Downjoy SDK, GPS and toasts. onCreate stores the instance and context
 * statically, lays a full-screen LinearLayout over the game, registers with GameHelper and creates
 * the Downjoy instance. Login, payment, GPS and toast requests are all posted to the UI thread.
 * Login and GPS results go back to Lua through GameHelper.callLuaFunc; payment results appear only
 * as alerts. onResume and onPause forward to Downjoy, and onDestroy logs out, then destroys and
 * clears it.
 */
package net.calleto.ttzsj.dangle;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.downjoy.CallbackListener;
import com.downjoy.Downjoy;
import com.downjoy.DownjoyError;
import com.downjoy.util.Util;

import java.util.ArrayList;

import net.calleto.common.GPSTracker;
import net.calleto.common.GameHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;

public class pinball extends Cocos2dxActivity {
	public static Cocos2dxActivity actInstance;

	/**
	 * This is set in onCreate. Every SDK dialog and alert uses it, so they act on the most
	 * recently created instance.
	 */
	private static Context mContext;
	static {
		System.loadLibrary("game");
	}
	
	private static boolean m_isLoginSuccess = false;
	private LinearLayout m_webLayout;
	private WebView m_webView;
	Integer lock = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		actInstance = this;
		
		// initSDK reads mContext, so this assignment must come before the initSDK call below.
		mContext = this.getContext();
		
		//playWebView
		m_webLayout = new LinearLayout(this);
		// The layout covers the game view and is the container used by the web view accessors.
		actInstance.addContentView(m_webLayout,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		GameHelper.setGameActivity(actInstance);
		
		initSDK();
	}
	
	private Downjoy downjoy;

	// 初始化SDK配置
	private void initSDK() {
		// A new instance is created on each onCreate. onResume and onPause check it for null
		// because onDestroy clears it.
		downjoy = Downjoy.getInstance(mContext, "YOUR_MERCHANT_ID", "YOUR_APP_ID", "1",
				"YOUR_APP_KEY");

		// 设置登录后按钮是否显示
		downjoy.showDownjoyIconAfterLogined(true);

	}
	
	public void sdkLogin() {
		this.runOnUiThread(new Runnable() {
			public void run() {
		final CallbackListener callback = new CallbackListener() {
			// 登入成功回调方法
			@Override
			public void onLoginSuccess(Bundle bundle) {
				// On success, Lua receives a two-element list in the order [mid, token], taken
				// from the bundle keys "dj_mid" and "dj_token".
				String m_userId = bundle.getString("dj_mid");
				String m_token = bundle.getString("dj_token");
				
				ArrayList<String> m_args = new ArrayList<String>();
				m_args.add(0, m_userId);
				m_args.add(1, m_token);
				
				GameHelper.callLuaFunc("plat_login_result", m_args);
			}

			// 登入失败回调方法
			@Override
			public void onLoginError(DownjoyError downjoyError) {

				String mErrorMessage = downjoyError.getMErrorMessage();
				Util.alert(mContext, mErrorMessage);
				
				// Login errors and exceptions both send the same one-element list [0]. Lua
				// therefore cannot tell the two apart; only the alert text differs.
				ArrayList<Integer> m_args = new ArrayList<Integer>();
				m_args.add(0, 0);
				GameHelper.callLuaFunc("plat_login_fail", m_args);
			}

			// 登入过程出现异常回调
			@Override
			public void onError(Error error) {
				String mError = error.getMessage();
				Util.alert(mContext, "onError:" + mError);
				
				ArrayList<Integer> m_args = new ArrayList<Integer>();
				m_args.add(0, 0);
				GameHelper.callLuaFunc("plat_login_fail", m_args);
			}
		};
				
		// 参数1为当前activity 参数2为callback实例
		downjoy.openLoginDialog(mContext, callback);
			}
		});
	}

	// 设定支付结果的异步回调
	public void sdkPay(final JSONArray json) {
		// json must hold [orderNo, amount, productName]. For example, ["A100", "6", "Gem"] opens a
		// dialog for 6.0 named Gem. With fewer than three elements, get throws JSONException; the
		// stack trace is printed and no dialog opens.
		runOnUiThread(new Runnable() {
			public void run() {
			CallbackListener callback = new CallbackListener() {
				// 支付成功时的回调
				@Override
				public void onPaymentSuccess(String orderCode) {
					// Payment outcomes are only shown as alerts; nothing is sent back to Lua.
					Util.alert(mContext, "payment success! \n orderNo:" + orderCode);
				}

				// 支付异常时的回调
				@Override
				public void onPaymentError(DownjoyError mPaymentError,
						String orderCode) {

					int mErrorCode = mPaymentError.getMErrorCode();
					String mErrorMessage = mPaymentError.getMErrorMessage();
					Util.alert(mContext, "onPaymentError:" + mErrorCode + "|"
							+ mErrorMessage + "\n orderNo:" + orderCode);

				}

				// 回调出现异常
				@Override
				public void onError(Error error) {
					Util.alert(mContext, "onError:" + error.getMessage());
				}

			};
			
			try {
				String mOutOrderNo = json.get(0).toString();
				float mAmount = Float.parseFloat(json.get(1).toString());
				String mProductName = json.get(2).toString();

				// 调用downjoy.openPaymentDialog开启充值界面 参数1为当前activity
				// 参数2为充值的金额 参数3为商品名称 参数4为商户生成的订单号 参数5为callback实例
				downjoy.openPaymentDialog(mContext, mAmount, mProductName,
						mOutOrderNo, callback);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}

			}
			});
	}

	public WebView getWebView() {
		return this.m_webView;
	}
	
	/**
	 * This only replaces the stored reference and does not add the view to any layout.
	 */
	public void setWebView(WebView mWebView) {
		this.m_webView = mWebView;
	}
	
	public LinearLayout getLinearLayout() {
		return this.m_webLayout;
	}
	
	/**
	 * Replacing this reference does not add the new layout to the window; only the layout from
	 * onCreate was attached.
	 */
	public void setLinearLayout(LinearLayout mWebLayout) {
		this.m_webLayout = mWebLayout;
	}
	
	public void cb_getGpsPosition(double latitude, double longitude){
		ArrayList<String> m_args = new ArrayList<String>();
		// Doubles are joined with a comma, so latitude 31.2 and longitude 121.5 become the single
		// argument "31.2,121.5".
		String gpsPos = latitude + "," +longitude;
		m_args.add(0, gpsPos);
		GameHelper.callLuaFunc("sendGpsPosition", m_args);
	}
	
	public void getGpsPosition() {		
		runOnUiThread(new Runnable() {
			public void run() {
				
				 // A new tracker is built on the UI thread for each request and is not kept
				 // afterwards.
				 GPSTracker mGPS = new GPSTracker(mContext);
				 // Lua gets the location, or 0,0 when location is unavailable.
				 if(!mGPS.canGetLocation)
				 {
					 pinball.this.cb_getGpsPosition(0,0);
				 }
				 else
				 {
					 pinball.this.cb_getGpsPosition(mGPS.getLatitude(), mGPS.getLongitude());
				 }
			}
		});
	}
	
	/**
	 * msg is final so the posted runnable can read it; the toast is shown on the UI thread.
	 */
	public void ToastMsg(final String msg) {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (downjoy != null) {
			downjoy.resume(actInstance);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (downjoy != null) {
			downjoy.pause();
		}
	}
	
	@Override
	protected void onDestroy() {
		// The logout callbacks alert through getBaseContext rather than the static mContext.
		super.onDestroy();

		// 游戏退出时必须调用此接口,传入当前Activity
		downjoy.logout(pinball.this, new CallbackListener() {

			@Override
			public void onLogoutSuccess() {
				Util.alert(pinball.this.getBaseContext(), "logout ok");
			}

			// 注销失败
			@Override
			public void onLogoutError(DownjoyError downjoyError) {

				// 错误码，发送错误时才有意义
				int mErrorCode = downjoyError.getMErrorCode();
				// 错误提示
				String mErrorMessage = downjoyError.getMErrorMessage();
				Util.alert(pinball.this.getBaseContext(), "onLogoutError:"
						+ mErrorCode + "|" + mErrorMessage);
			}

			@Override
			public void onError(Error error) {
				Util.alert(pinball.this.getBaseContext(),
						"onError:" + error.getMessage());
			}
		});

		// Clearing the field after destroy makes the null checks in onResume and onPause skip the
		// SDK.
		if (downjoy != null) {
			downjoy.destroy();
			downjoy = null;
		}

	}
}
