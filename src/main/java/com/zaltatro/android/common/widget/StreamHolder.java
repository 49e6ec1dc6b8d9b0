/*
 * Mutable slot that ResponseHandler fills with the image stream; it stays null when there is no
 * usable body.
 */
package com.zaltatro.android.common.widget;

import java.io.InputStream;

class StreamHolder {
    InputStream stream;
}
