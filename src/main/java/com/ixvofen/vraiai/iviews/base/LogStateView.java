/*
 * Two callbacks, onLogin and onLogout, for a view to react to state changes.
 */
package com.ixvofen.vraiai.iviews.base;

public interface LogStateView {
	void onLogin();
	void onLogout();
}
