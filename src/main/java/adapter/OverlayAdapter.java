/*
 * Shows OverlayItems, which are ImageItems, so the base adapter's default drawable lookup applies
 * to them unchanged.
 */
package adapter;

import android.content.Context;

import java.util.ArrayList;

import model.OverlayItem;

public class OverlayAdapter extends ImageItemAdapter {
    public OverlayAdapter(Context context, ArrayList<OverlayItem> items) {
        super(context, items);
    }
}
