/*
 * Shows a list of drawable resource ids, where each item is the id itself.
 */
package adapter;

import android.content.Context;

import java.util.ArrayList;

public class StickerAdapter extends ImageItemAdapter {
    public StickerAdapter(Context context, ArrayList<Integer> items) {
        super(context, items);
    }

    @Override
    protected int getImageResource(int position) {
        // The item is the resource id, unboxed here instead of read from an ImageItem.
        return (Integer) items.get(position);
    }
}
