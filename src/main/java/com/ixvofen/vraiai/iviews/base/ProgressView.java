/*
 * Paired callbacks for showing and hiding a progress indicator in a view.
 */
package com.ixvofen.vraiai.iviews.base;

public interface ProgressView {

	void showProgress();
	void hideProgress();
}
