/* Stand-in for the Cocos2d-x Lua bridge: no Lua runs here, so each call is logged as name(value) under the tag "Lua". */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	public static int callLuaGlobalFunctionWithString(String name, String value) {
		Log.i("Lua", name + "(" + value + ")");
		// Always 0, whereas the engine returns the Lua function's result.
		return 0;
	}
}
