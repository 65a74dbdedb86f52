// Replacement for Material Components' Snackbar (not on Maven Central): a text bar at the bottom
// of the screen, removed when its time is up.
package com.google.android.material.snackbar;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.R;

public class Snackbar {
    /**
     * Here this is a time in milliseconds. In Material Components, LENGTH_SHORT is the code -1,
     * which the snackbar manager turns into a short duration.
     */
    public static final int LENGTH_SHORT = 1500;

    private final View anchor;
    private final TextView bar;
    private final int duration;

    private Snackbar(View anchor, CharSequence text, int duration) {
        this.anchor = anchor;
        this.duration = duration;
        bar = new TextView(anchor.getContext());
        bar.setId(R.id.snackbar_text);
        bar.setText(text);
        bar.setBackgroundColor(Color.DKGRAY);
        bar.setPadding(30, 30, 30, 30);
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        return new Snackbar(view, text, duration);
    }

    public View getView() {
        return bar;
    }

    public void show() {
        final ViewGroup screen = (ViewGroup) anchor.getRootView().findViewById(android.R.id.content);
        screen.addView(bar, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        bar.postDelayed(new Runnable() {
            @Override
            public void run() {
                screen.removeView(bar);
            }
        }, duration);
    }
}
