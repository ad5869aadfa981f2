/*
 * Looks up one value in an XML file bundled in the app's assets, streaming through it with a pull
 * parser and stopping at the first element whose name matches.
 */
package com.gartavia.utils;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

public class JuHeXmlTools {
	/**
	 * Returns the text of the first element named key in the assets file, or null when the file
	 * or the element is missing.
	 */
	public static String readXmlMsg(Context context, String file, String key) {
		try (InputStream in = context.getAssets().open(file)) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			// Events are walked until END_DOCUMENT; a match returns at once, so later elements
			// with the same name are never read.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && key.equals(parser.getName())) {
					// nextText throws when the element holds child tags; that lands in the catch
					// and gives null.
					return parser.nextText().trim();
				}
			}
		} catch (Exception e) {
			// Any failure, including a null key, is only logged and falls through to null.
			Log.e("kxd", "read " + file + " failed: " + e.getMessage());
		}
		return null;
	}
}
