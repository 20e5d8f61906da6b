/*
 * Static state shared by the activities. setGameActivity must run before callLuaFunc. callLuaFunc
 * encodes its arguments on the caller's thread and posts only the finished string to the GL
 * thread, where the Lua global function named funcName is called.
 */
package net.calleto.common;

import android.app.Activity;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONArray;

/**
 * Keeps the splash and game activities and calls the game's Lua global functions on the GL thread.
 */
public class GameHelper {
	private static Activity mainActivity;
	private static Cocos2dxActivity gameActivity;

	public static void setMainActivity(Activity activity) {
		mainActivity = activity;
	}

	public static void setGameActivity(Cocos2dxActivity activity) {
		gameActivity = activity;
	}

	// Lua gets the list as one JSON array string, for example ["0.0,0.0"].
	public static void callLuaFunc(final String funcName, ArrayList<?> args) {
		// The JSON is built before posting, so changes the caller makes to args afterwards never
		// reach Lua.
		final String json = new JSONArray(args).toString();
		gameActivity.runOnGLThread(new Runnable() {
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(funcName, json);
			}
		});
	}
}
