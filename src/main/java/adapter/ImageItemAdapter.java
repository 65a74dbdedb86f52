/*
 * Supplies one padded ImageView per list item to an adapter view. getView asks getImageResource
 * for each position's drawable. By default each item is taken to be an ImageItem, and a subclass
 * whose list holds something else overrides only that one method.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import model.ImageItem;

/**
 * One thumbnail per item; the subclasses say how an item names its drawable.
 */
public class ImageItemAdapter extends BaseAdapter {
    protected final Context context;
    protected final ArrayList<?> items;

    public ImageItemAdapter(Context context, ArrayList<?> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * The cast throws ClassCastException unless the item at position is an ImageItem, so a
     * subclass with other kinds of item must override this.
     */
    protected int getImageResource(int position) {
        return ((ImageItem) items.get(position)).getImageResource();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is built on every call, and convertView is never reused.
        ImageView view = new ImageView(context);
        view.setPadding(6, 6, 6, 6);
        view.setImageResource(getImageResource(position));
        return view;
    }
}
