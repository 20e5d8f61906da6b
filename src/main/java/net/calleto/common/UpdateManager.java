/*
 * checkUpdate blocks on the calling thread while it reads the first line at update_url and
 * compares its number with this package's versionCode. Every path that does not offer a newer
 * version ends in mainActivity.ctx.initSDK(). In the dialog, only Later makes that call; Update
 * only hands the address to a VIEW intent.
 */
package net.calleto.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import net.calleto.ttzsj.dangle.R;
import net.calleto.ttzsj.dangle.mainActivity;

/**
 * Reads "<versionCode> <apk address>" at update_url and offers a higher version in a dialog;
 * otherwise, or when the server can't be read, goes on into the game.
 */
public class UpdateManager {
	private Context mContext;

	public UpdateManager(Context context) {
		mContext = context;
	}

	public void checkUpdate() {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					new URL(mContext.getString(R.string.update_url)).openStream()));
			String[] update = in.readLine().trim().split(" ");
			in.close();
			int versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
			// The version must be strictly greater: with versionCode 1, a line starting "2" shows
			// the dialog, while "1" goes straight on to the game.
			if (Integer.parseInt(update[0]) > versionCode) {
				showUpdateDialog(update[1]);
				// Returning here skips initSDK below; the Later button makes that call instead.
				return;
			}
		} catch (Exception e) {
			// no update server or no readable version: nothing to offer
		}
		mainActivity.ctx.initSDK();
	}

	private void showUpdateDialog(final String apkUrl) {
		new AlertDialog.Builder(mContext).setTitle("Update").setMessage("A new version is available.")
				.setPositiveButton("Update", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// initSDK is not called on this path, so the game does not start when
						// Update is chosen.
						mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
					}
				})
				.setNegativeButton("Later", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mainActivity.ctx.initSDK();
					}
				}).show();
	}
}
