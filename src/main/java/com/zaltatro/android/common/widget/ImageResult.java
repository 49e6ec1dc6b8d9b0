/*
 * Holder for the image byte stream the parser produces; null when none.
 */
package com.zaltatro.android.common.widget;

import java.io.InputStream;

class ImageResult {
	InputStream stream;
}
