/*
 * A single shared constant, so changing it redirects every request that reads it.
 */
package com.elnovex.utils;

public class MyConstant {
	/** The game's registration server. */
	public static final String URL_NEW_API = "http://api.example/BaiduSingle/regist";
}
