package com.garrelia.ptv;

import android.content.Context;

/**
 * Row image loader; LazyAdapter only creates one, and the rows keep their layout's icon.
 */
public class ImageLoader {

	/**
	 * The context is not kept, and the constructor does nothing.
	 */
	public ImageLoader(Context context) {
	}
}
