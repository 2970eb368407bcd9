/*
 * Filled by ParserJson.getOBJTUser and written back by JsonToString.getJson_OBJTUser.
 */
package com.elnovex.obj;

/** The user that the registration server answers for this device. */
public class OBJTUser {
	public int uid;
	public String nick, uuid;
}
