/*
 * Builds the app config from a bundled XML asset and attaches a device id kept in shared
 * preferences. Each call parses the asset again, but the id is created only once and read back
 * afterwards, so repeated calls agree on it.
 */
package com.elnovex.parser;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Xml;

import com.elnovex.obj.OBJLaiyouxi;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.UUID;

public class ParserLaiyouxi {
	/** Reads assets/laiyouxi.xml; the device's id is made on the first launch and kept. */
	public static OBJLaiyouxi parserXML(Context context) {
		OBJLaiyouxi o = new OBJLaiyouxi();
		try {
			InputStream is = context.getAssets().open("laiyouxi.xml");
			XmlPullParser p = Xml.newPullParser();
			p.setInput(is, "UTF-8");
			// Only start tags are examined. Unknown tags are passed over, and their text arrives
			// as a separate event, which is ignored.
			for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
				if (e != XmlPullParser.START_TAG)
					continue;
				switch (p.getName()) {
				// nextText reads the element's text and leaves the parser on its end tag, which
				// the loop's next call then moves past.
				case "app_Name": o.app_Name = p.nextText(); break;
				case "app_packageName": o.app_packageName = p.nextText(); break;
				case "app_verCode": o.app_verCode = p.nextText(); break;
				case "sdk_payType": o.sdk_payType = p.nextText(); break;
				case "sdk_packageid": o.sdk_packageid = p.nextText(); break;
				}
			}
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		SharedPreferences sp = context.getSharedPreferences("zxsdk", Context.MODE_PRIVATE);
		o.phone_UUID = sp.getString("uuid", null);
		if (o.phone_UUID == null) {
			o.phone_UUID = UUID.randomUUID().toString();
			// commit writes synchronously, so a second call made right after sees the stored id.
			sp.edit().putString("uuid", o.phone_UUID).commit();
		}
		return o;
	}
}
