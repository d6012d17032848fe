/*
 * Handler subclass whose handleMessage only defers to the base Handler.
 */
package com.renmeria.util;

import android.os.Handler;
import android.os.Message;

public class MessageHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
