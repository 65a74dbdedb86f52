/*
 * Feeds single-pointer touch events straight to a view's dispatchTouchEvent, so coordinates are in
 * that view's own frame. It also reads bitmaps back from image views. The tap and colour helpers
 * idle the main looper first, so pending layout and dialogs are in place.
 */
package photoeditor.IndependenceDay.photo.august15dayphotoeditor.Activity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.robolectric.shadows.ShadowDialog;

/** What the tests do with a finger, and what they read off the screen. */
final class Touch {
    static void at(View view, int action, float x, float y) {
        // Times and meta state are all zero; the tests rely only on the action and the position.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Makes one move straight to the end point. A zero offset gives a press and release in place,
     * which the tests use as a plain tap.
     */
    static void drag(View view, float x, float y, float dx, float dy) {
        at(view, MotionEvent.ACTION_DOWN, x, y);
        at(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        at(view, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    /** Taps the item at that position of a HorizontalListView. */
    static void tap(View list, int position) {
        // Idling first runs pending layout, so the items exist and have positions.
        shadowOf(getMainLooper()).idle();
        // The child at that index is taken as the item, which holds while the list shows its first
        // item as its first child.
        View item = ((ViewGroup) list).getChildAt(position);
        // This is the item's centre in the list's coordinates, less the scroll; y = 10 is taken to
        // fall inside the row.
        float x = item.getLeft() + item.getWidth() / 2f - list.getScrollX();
        at(list, MotionEvent.ACTION_DOWN, x, 10);
        at(list, MotionEvent.ACTION_UP, x, 10);
    }

    static Bitmap shown(View imageView) {
        // Throws ClassCastException unless the view is an ImageView holding a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) imageView).getDrawable()).getBitmap();
    }

    /** Picks pure red, the outer ring's first dot (right of the centre), in the open colour dialog: OK. */
    static void pickRed() {
        shadowOf(getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View wheel = ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        // With ColorWheelView, the outer ring's dot at angle 0 has hue 0 and full saturation,
        // which is pure red. That dot's centre lies half a step in from the right edge, so 98% of
        // the width hits it while a step is over 2% of the width. The wheel measures itself
        // square, so height / 2 is its centre.
        at(wheel, MotionEvent.ACTION_DOWN, wheel.getWidth() * 0.98f, wheel.getHeight() / 2f);
        // The positive button hands the wheel's selected colour to the app's listener.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }
}
