package model;

public class OverlayItem {
    private final int resId;

    public OverlayItem(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
