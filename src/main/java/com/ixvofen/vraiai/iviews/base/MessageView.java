/*
 * Delivers a message string to a view, tagged with one of four warn types.
 */
package com.ixvofen.vraiai.iviews.base;

public interface MessageView {
	enum WarnType {
		ALERT, CONFIRM, INFO, STICKY
	}

	void onMessage(WarnType type, String message);
}
