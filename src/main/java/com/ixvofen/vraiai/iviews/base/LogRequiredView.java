/*
 * A single callback, showLogUI, that a view implements to present that UI.
 */
package com.ixvofen.vraiai.iviews.base;

public interface LogRequiredView {
	void showLogUI();
}
