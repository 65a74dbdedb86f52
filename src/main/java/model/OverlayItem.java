/*
 * An ImageItem whose getResId returns the same id as getImageResource.
 */
package model;

public class OverlayItem extends ImageItem {
    public OverlayItem(int resId) {
        super(resId);
    }

    public int getResId() {
        return getImageResource();
    }
}
