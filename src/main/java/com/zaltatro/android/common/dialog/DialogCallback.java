package com.zaltatro.android.common.dialog;

import android.os.Bundle;

/**
 * Both methods get the dialog's resultBundle after fillResult has filled it.
 */
public interface DialogCallback {
    void onConfirm(Bundle bundle);

    void onCancel(Bundle bundle);
}
