/*
 * Exposes an Android Context from a view object through one getter.
 */
package com.ixvofen.vraiai.iviews.base;

import android.content.Context;

public interface GetContextView {
	Context getContext();
}
