/*
 * Single shared input callback for a settings dialog; it keeps no state and hands each dialog and
 * its entered text to AccountSettingsMeFragment.ignoreInput.
 */
package com.pelmefen.unichat.presentation.features.account;

import com.afollestad.materialdialogs.MaterialDialog;

final class SettingsInputCallback implements MaterialDialog.InputCallback {
  private static final SettingsInputCallback INSTANCE = new SettingsInputCallback();

  private SettingsInputCallback() {
  }

  public static MaterialDialog.InputCallback getInstance() {
    return INSTANCE;
  }

  @Override
  public void onInput(MaterialDialog dialog, CharSequence input) {
    AccountSettingsMeFragment.ignoreInput(dialog, input);
  }
}
