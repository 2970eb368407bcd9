/*
 * Turns the SDK's objects into JSON strings for Unity and keeps a per-device list of users in
 * shared preferences. saveUser stores each user's JSON under its uid, and getJson_OldUsers reads
 * every stored entry back into one array.
 */
package com.elnovex.parser;

import android.app.Activity;
import android.content.Context;

import com.elnovex.obj.OBJLaiyouxi;
import com.elnovex.obj.OBJTUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonToString {
	public static String getJson_OBJTUser(OBJTUser u) throws JSONException {
		// Throws on failure, unlike getJson_APPInfo, so callers must handle JSONException.
		return new JSONObject().put("uid", u.uid).put("nick", u.nick).put("uuid", u.uuid).toString();
	}

	public static String getJson_APPInfo(OBJLaiyouxi o) {
		try {
			// A null getter value is left out of the object, because org.json's put with a null
			// value removes the key.
			return new JSONObject().put("app_Name", o.getApp_Name()).put("app_packageName", o.getApp_packageName())
					.put("app_verCode", o.getApp_verCode()).put("sdk_payType", o.getSdk_payType())
					.put("sdk_packageid", o.getSdk_packageid()).put("phone_UUID", o.getPhone_UUID()).toString();
		} catch (JSONException e) {
			// Unity always gets an object back: an empty one when building it fails.
			return "{}";
		}
	}

	/** Records a user that logged in on this device, for getJson_OldUsers. */
	public static void saveUser(Context context, OBJTUser u, String userJson) {
		// Keyed by uid, so saving the same uid again replaces its entry instead of adding one.
		// commit writes synchronously.
		context.getSharedPreferences("zxsdk_users", Context.MODE_PRIVATE).edit().putString(String.valueOf(u.uid), userJson).commit();
	}

	/** The users that logged in on this device, as a JSON array. */
	public static String getJson_OldUsers(Activity activity) {
		JSONArray users = new JSONArray();
		try {
			// The array follows the map returned by getAll, so it has no set order.
			for (Object u : activity.getSharedPreferences("zxsdk_users", Context.MODE_PRIVATE).getAll().values())
				users.put(new JSONObject((String) u));
		} catch (JSONException e) {
			// An entry that fails to parse ends the loop, but the users added before it are still
			// returned.
			e.printStackTrace();
		}
		return users.toString();
	}
}
