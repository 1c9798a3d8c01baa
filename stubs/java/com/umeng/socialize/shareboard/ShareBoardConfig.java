// Stand-in for the Umeng share SDK (not served): how the share board is placed and drawn.
package com.umeng.socialize.shareboard;

import android.view.Gravity;
import android.view.Window;

public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_BOTTOM = 3;
    public static final int BG_SHAPE_CIRCULAR = 1;

    private int position;
    private int menuItemShape;

    public ShareBoardConfig setShareboardPostion(int position) {
        this.position = position;
        return this;
    }

    /** Kept for the icons of a graphic board; the stand-in's board is a list of names. */
    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        this.menuItemShape = shape;
        return this;
    }

    /** Places the board's window: at the bottom when asked, else where the dialog goes. */
    public void applyTo(Window window) {
        if (position == SHAREBOARD_POSITION_BOTTOM && window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
