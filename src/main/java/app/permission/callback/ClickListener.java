/*
 * Receives a click on either the left or the right control.
 */
package app.permission.callback;

/**
 * 左右点击回调
 */

public interface ClickListener {
    void onLeftClick();
    void onRightClick();
}
