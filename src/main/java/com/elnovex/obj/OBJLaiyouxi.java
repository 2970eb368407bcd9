/*
 * Plain holder filled by ParserLaiyouxi.parserXML and read by JsonToString.getJson_APPInfo, which
 * writes each field under a JSON key of the same name.
 */
package com.elnovex.obj;

/** The app's config (assets/laiyouxi.xml) and the device's id. */
public class OBJLaiyouxi {
	/**
	 * phone_UUID comes from shared preferences, not the XML, and any field whose tag is absent
	 * stays null.
	 */
	public String app_Name, app_packageName, app_verCode, sdk_payType, sdk_packageid, phone_UUID;

	public String getApp_Name() {
		return app_Name;
	}

	public String getApp_packageName() {
		return app_packageName;
	}

	public String getApp_verCode() {
		return app_verCode;
	}

	public String getSdk_payType() {
		return sdk_payType;
	}

	public String getSdk_packageid() {
		return sdk_packageid;
	}

	public String getPhone_UUID() {
		return phone_UUID;
	}
}
