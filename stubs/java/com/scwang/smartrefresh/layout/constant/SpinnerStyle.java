// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh, not served at that version): how a
// header moves as it is pulled.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /** The header slides down with the content below it. */
    Translate
}
