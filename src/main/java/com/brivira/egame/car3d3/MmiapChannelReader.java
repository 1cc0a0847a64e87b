/*
 * Reads the channel id by loading mmiap.xml through the class loader, joining it into one string
 * and pull-parsing it for a channel element.
 */
package com.brivira.egame.car3d3;

import android.content.Context;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 读取mmiap.xml文件中的渠道号
 * 
 */
public final class MmiapChannelReader {
	public static String readChannel(Context context) {
		// Stays null when the resource is absent, when reading fails, or when parsing throws or
		// finds no channel tag.
		String channelId = null;
		final InputStream is = context.getClass().getClassLoader().getResourceAsStream("mmiap.xml");
		if (is != null) {
			final StringBuilder sb = new StringBuilder();
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(is));
			try {
				while (bufferedReader.ready()) {
					// readLine strips line breaks, so lines are joined directly; the loop ends
					// once ready() reports nothing more buffered.
					sb.append(bufferedReader.readLine());
				}
				bufferedReader.close();
			} catch (IOException e) {
				return channelId;
			}
			try {
				XmlPullParserFactory factory = XmlPullParserFactory
						.newInstance();
				XmlPullParser xmlParser = factory.newPullParser();
				byte[] b = sb.toString().getBytes();
				xmlParser
						.setInput(new ByteArrayInputStream(b), "utf-8");
				int eventType = xmlParser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						final String tagName = xmlParser.getName();
						if ("channel".equals(tagName)) {
							// If several channel tags exist, each overwrites the last, so the
							// final one is returned.
							channelId = xmlParser.nextText();
						}
						break;
					}
					eventType = xmlParser.next();
				}
			} catch (Exception e) {
			}
		}
		return channelId;
	}
}
