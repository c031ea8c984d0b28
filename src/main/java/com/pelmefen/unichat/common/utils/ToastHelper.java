/*
 * Shows toasts from any thread through one lazily created singleton that reuses a single Toast.
 * Each call posts a Runnable to a Handler on the main looper. The Runnable creates the Toast on
 * first use; after that it updates the text and duration and shows it again, so a new message
 * replaces the one on screen.
 */
package com.pelmefen.unichat.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelmefen.unichat.AppUniChat;

public class ToastHelper {
  /**
   * Volatile, so the double-checked creation in getInstance publishes a fully built instance to
   * other threads.
   */
  private static volatile ToastHelper instance = null;
  private Toast toast = null;

  /**
   * Bound to the main looper, so the toast field is only read and written on the main thread.
   */
  protected Handler handler = new Handler(Looper.getMainLooper());

  public static ToastHelper getInstance() {
    if (null == instance) {
      synchronized (ToastHelper.class) {
        if (null == instance) {
          instance = new ToastHelper();
        }
      }
    }
    return instance;
  }

  public void showToast(final String message) {
    showToast(message, Toast.LENGTH_SHORT);
  }

  public void showToast(final int messageId) {
    showToast(messageId,Toast.LENGTH_SHORT);
  }

  public void showToast(final String message, final int length) {
    // Empty or null strings are dropped, while the resource id overload has no such check.
    if (!TextUtils.isEmpty(message)) {
      handler.post(new Runnable() {
        @Override public void run() {
          if (toast == null) {
            toast = Toast.makeText(AppUniChat.getAppContext(), message, length);
            toast.show();
          } else {
            toast.setText(message);
            toast.setDuration(length);
            toast.show();
          }
        }
      });
    }
  }

  public void showToast(final int messageId, final int length) {
    handler.post(new Runnable() {
      @Override public void run() {
        if (toast == null) {
          toast =
              Toast.makeText(AppUniChat.getAppContext(), messageId, length);
          toast.show();
        } else {
          toast.setText(messageId);
          toast.setDuration(length);
          toast.show();
        }
      }
    });
  }
}
