package com.jallatro.client;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/**
 * The signalling (信令) channel: reports game events such as a login, each sent with the product
 * id, the app id and the app's signature key so the receiver can tell a genuine build. There is
 * no signalling server here, so each message is logged and counted.
 */
public final class MessageManager {
	static final String TAG = "MessageManager";
	private static MessageManager instance;
	Context context;
	int productId;
	String appId;
	String signatureKey;
	/**
	 * Number of posts per message name; the first post of a name counts 1.
	 */
	HashMap messageCounts = new HashMap();

	public static synchronized MessageManager getInstance() {
		if (instance == null) {
			// Created on first use. init must run before postMsg, or the log shows 0 and null for
			// the ids and key.
			instance = new MessageManager();
		}
		return instance;
	}

	public final void init(Context context, int productId, String appId, String signatureKey) {
		this.context = context;
		this.productId = productId;
		this.appId = appId;
		this.signatureKey = signatureKey;
	}

	/** Sends one message, e.g. ("login_1", ""). */
	public final synchronized void postMsg(String msg, String extra) {
		Integer old = (Integer) messageCounts.get(msg);
		int count = old == null ? 1 : old.intValue() + 1;
		messageCounts.put(msg, Integer.valueOf(count));
		Log.i(TAG, "product " + productId + " app " + appId + " key " + signatureKey + " msg "
				+ msg + " extra " + extra + " count " + count);
	}
}
