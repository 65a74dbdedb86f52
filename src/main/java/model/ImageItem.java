/*
 * An immutable holder for one drawable resource id, which ImageItemAdapter reads to show the item.
 */
package model;

public class ImageItem {
    private final int imageResource;

    public ImageItem(int imageResource) {
        this.imageResource = imageResource;
    }

    public int getImageResource() {
        return imageResource;
    }
}
