package com.raltero.view.alert;

/**
 * Told which button closed a dialog.
 */
public interface OnDailogListener {
    void onPositiveButton();

    void onNegativeButton();
}
