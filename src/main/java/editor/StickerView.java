/*
 * Places one bitmap through a single Matrix, so every move, scale and turn builds up in it, and
 * both drawing and hit-testing read it. corners() maps the bitmap's corners into view pixels for
 * the border and handles, and the inverse matrix maps a press back into bitmap pixels. The
 * listener hears of a delete-handle press, of a press on a sticker not in edit mode, and of every
 * accepted press. setImageResource and setOperationListener must come before layout and the first
 * touch, because bitmap and listener are used without checks.
 */
package editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker image over the frame. In edit mode it shows its border, a delete corner (top left)
 * and a scale and turn corner (bottom right).
 */
public class StickerView extends View {

    public interface OperationListener {
        void onDelete();

        void onEdit(StickerView sticker);

        void onTop(StickerView sticker);
    }

    /**
     * Radius in view pixels of both corner circles and of the touch zone around each one.
     */
    private static final float HANDLE = 20;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean inEdit, scaling;
    private float lastX, lastY;
    private OperationListener listener;

    public StickerView(Context context) {
        super(context);
        paint.setStrokeWidth(3);
    }

    public void setImageResource(int resId) {
        bitmap = BitmapFactory.decodeResource(getResources(), resId);
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /** The sticker's corners in view pixels: left, top, right, top, right, bottom, left, bottom. */
    private float[] corners() {
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Resets the matrix so the bitmap is centred: a 100x50 bitmap in a 400x300 view sits at
        // (150, 125), and any earlier scale or turn is dropped.
        matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
        if (!inEdit)
            return;
        float[] c = corners();
        paint.setColor(Color.WHITE);
        // Each edge joins corner i to the next corner; the % 8 wraps the last edge from bottom
        // left back to top left.
        for (int i = 0; i < 8; i += 2)
            canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], paint);
        paint.setColor(Color.RED);
        canvas.drawCircle(c[0], c[1], HANDLE, paint);
        paint.setColor(Color.BLUE);
        canvas.drawCircle(c[4], c[5], HANDLE, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        float[] c = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The delete handle is checked first and consumes the press without recording
                // lastX and lastY.
                if (inEdit && Math.hypot(x - c[0], y - c[1]) < HANDLE) {
                    listener.onDelete();
                    return true;
                }
                scaling = inEdit && Math.hypot(x - c[4], y - c[5]) < HANDLE;
                if (!scaling) {
                    float[] p = {x, y};
                    Matrix inverse = new Matrix();
                    matrix.invert(inverse);
                    inverse.mapPoints(p);
                    // The test is done in the bitmap's own coordinates, so it holds even when the
                    // sticker is turned. Returning false on ACTION_DOWN means this view gets no
                    // more events from that gesture.
                    if (p[0] < 0 || p[1] < 0 || p[0] > bitmap.getWidth() || p[1] > bitmap.getHeight())
                        return false;
                    if (!inEdit)
                        listener.onEdit(this);
                }
                listener.onTop(this);
                break;
            case MotionEvent.ACTION_MOVE:
                if (scaling) {
                    // Scale and turn pivot on the midpoint of the top-left and bottom-right
                    // corners. If the finger moved from 100 px to 120 px from that point, scale is
                    // 1.2; the turn is the change in the finger's angle about it, in radians until
                    // it is converted.
                    float cx = (c[0] + c[4]) / 2, cy = (c[1] + c[5]) / 2;
                    float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(lastX - cx, lastY - cy));
                    double turn = Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx);
                    matrix.postScale(scale, scale, cx, cy);
                    matrix.postRotate((float) Math.toDegrees(turn), cx, cy);
                } else {
                    matrix.postTranslate(x - lastX, y - lastY);
                }
                invalidate();
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
