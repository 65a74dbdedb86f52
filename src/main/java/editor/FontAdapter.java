/*
 * Lists typefaces for choosing one. Each row is a white, centred TextView that draws the same
 * sample text in that row's typeface. It reuses the base adapter's list handling but replaces
 * getView, so the base getImageResource lookup is not used for these items.
 */
package editor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import adapter.ImageItemAdapter;

/**
 * One item per typeface, showing the sample word in it.
 */
public class FontAdapter extends ImageItemAdapter {
    private final String sample;

    public FontAdapter(Context context, ArrayList<Typeface> fonts, String sample) {
        super(context, fonts);
        this.sample = sample;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = new TextView(context);
        view.setText(sample);
        view.setTypeface((Typeface) items.get(position));
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
