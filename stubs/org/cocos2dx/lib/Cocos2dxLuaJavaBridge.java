/*
 * Stand-in for the cocos2d-x engine's Lua-Java bridge: there is no Lua here, so a call is logged
 * with what the Lua function would receive.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {

	public static void callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.i("Cocos2dxLuaJavaBridge", "lua function " + luaFunctionId + " <- \"" + value + "\"");
	}
}
