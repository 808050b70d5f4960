/*
 * Runnable that cancels its toastDialog field, which must be set before run.
 */
package com.dalrera.labox.common;

import androidx.annotation.Keep;

@Keep
class CancelToastDialogTask implements Runnable {

  @Keep
  ToastDialog toastDialog;

  @Override
  @Keep
  public void run() {
    toastDialog.cancel();
  }
}
