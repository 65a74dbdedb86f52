/*
 * Keeps the current image matrix plus a snapshot, start, which is taken whenever the gesture
 * changes shape. Each move rebuilds the matrix from that snapshot, so a drag or pinch is measured
 * from where it began, and rounding does not build up over many events. A second finger switches
 * from dragging to pinching, and lifting one of the two returns to dragging with the finger that
 * is left.
 */
package photoeditor.IndependenceDay.photo.august15dayphotoeditor.MyTouch;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves an ImageView's image through its image matrix: one finger drags it, two fingers pinch to
 * scale it.
 */
public class ImageTouchListener implements View.OnTouchListener {

    private final Matrix matrix = new Matrix();
    private final Matrix start = new Matrix();
    private final PointF down = new PointF();
    private final PointF mid = new PointF();
    private float startDistance;
    private boolean pinch;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Starts from where the image stands, whatever its scale type placed it.
                matrix.set(view.getImageMatrix());
                view.setScaleType(ImageView.ScaleType.MATRIX);
                start.set(matrix);
                down.set(event.getX(), event.getY());
                pinch = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Scale is later the ratio of the current finger gap to this gap, about the
                // midpoint recorded here: fingers 100 px apart that spread to 150 px give 1.5.
                startDistance = distance(event);
                mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                start.set(matrix);
                pinch = true;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left carries on the drag from here.
                int kept = event.getActionIndex() == 0 ? 1 : 0;
                // Re-anchoring both the drag and the snapshot on the remaining finger stops the
                // image from jumping by the distance between the two fingers.
                down.set(event.getX(kept), event.getY(kept));
                start.set(matrix);
                pinch = false;
                break;
            case MotionEvent.ACTION_MOVE:
                matrix.set(start);
                if (pinch) {
                    float scale = distance(event) / startDistance;
                    matrix.postScale(scale, scale, mid.x, mid.y);
                } else {
                    // getX() reads pointer index 0.
                    matrix.postTranslate(event.getX() - down.x, event.getY() - down.y);
                }
                break;
        }
        view.setImageMatrix(matrix);
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
