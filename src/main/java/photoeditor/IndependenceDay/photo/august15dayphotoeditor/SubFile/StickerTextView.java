/*
 * Each addText call stacks one more centred, 30 sp TextView in this FrameLayout. Each text has its
 * own touch listener with its own last point, so a move shifts only that text's translation.
 */
package photoeditor.IndependenceDay.photo.august15dayphotoeditor.SubFile;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The texts over the picture; a finger drags a text.
 */
public class StickerTextView extends FrameLayout {

    public StickerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addText(String text, Typeface typeface, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTypeface(typeface);
        view.setTextColor(color);
        view.setTextSize(30);
        view.setOnTouchListener(new OnTouchListener() {
            private float lastX, lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    // Raw screen coordinates are used because the text moves under the finger, so
                    // coordinates relative to it would change with each shift.
                    v.setTranslationX(v.getTranslationX() + event.getRawX() - lastX);
                    v.setTranslationY(v.getTranslationY() + event.getRawY() - lastY);
                }
                // These are updated on every event, so a new press starts from the finger's own
                // point and nothing jumps on the first move.
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            }
        });
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
