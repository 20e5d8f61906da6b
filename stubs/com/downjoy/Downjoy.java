/*
 * Stand-in for the Downjoy sign-in and billing SDK: login asks for an account name in a dialog,
 * payment always answers unpaid, logout always succeeds.
 */
package com.downjoy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import java.util.UUID;

public class Downjoy {
	private static Downjoy instance;

	/**
	 * Ignores the context and all merchant and app identifiers, always returning one shared
	 * instance. The Downjoy SDK is configured by these values.
	 */
	public static Downjoy getInstance(Context context, String merchantId, String appId, String serverSeqNum, String appKey) {
		if (instance == null) {
			instance = new Downjoy();
		}
		return instance;
	}

	public void showDownjoyIconAfterLogined(boolean show) {
	}

	public void resume(Context context) {
	}

	public void pause() {
	}

	public void destroy() {
	}

	public void openLoginDialog(Context context, final CallbackListener callback) {
		final EditText name = new EditText(context);
		new AlertDialog.Builder(context).setTitle("Account name").setView(name)
				.setPositiveButton("Login", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String mid = name.getText().toString();
						if (mid.length() == 0) {
							callback.onLoginError(new DownjoyError(1, "Enter an account name"));
							return;
						}
						Bundle bundle = new Bundle();
						bundle.putString("dj_mid", mid);
						bundle.putString("dj_token", UUID.randomUUID().toString());
						callback.onLoginSuccess(bundle);
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onLoginError(new DownjoyError(2, "Login cancelled"));
					}
				}).show();
	}

	public void openPaymentDialog(Context context, float amount, String productName, String orderNo, CallbackListener callback) {
		callback.onPaymentError(new DownjoyError(3, "unpaid"), orderNo);
	}

	public void logout(Context context, CallbackListener callback) {
		callback.onLogoutSuccess();
	}
}
