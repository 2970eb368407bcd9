package com.duoku.platform.single.callback;

/** Stand-in for the Duoku SDK's callback (see DKPlatform): each answer is a JSON string. */
public interface IDKSDKCallBack {
	void onResponse(String json);
}
