/*
 * Draws the bitmap unscaled at the top left and the recorded trace over it. Every touch event
 * appends a point, and the trace and isComplete are read through the static points list.
 */
package photoeditor.IndependenceDay.photo.august15dayphotoeditor.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Shows the bitmap at its own size and records the line the finger traces around part of it.
 */
public class CropView extends View {

    /** The traced points in view pixels, which are bitmap pixels. */
    public static ArrayList<Point> points = new ArrayList<>();

    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        // A new CropView starts a fresh trace and replaces the list that is read through the
        // static field.
        points = new ArrayList<>();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4);
    }

    /** True when the trace ended within 20 px of where it began. */
    public static boolean isComplete() {
        if (points.size() < 3)
            return false;
        Point first = points.get(0), last = points.get(points.size() - 1);
        // A trace from (20, 20) ending at (20, 25) has a gap of 5, so it is complete; fewer than
        // three points never are.
        return Math.hypot(first.x - last.x, first.y - last.y) < 20;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
        for (int i = 1; i < points.size(); i++)
            canvas.drawLine(points.get(i - 1).x, points.get(i - 1).y, points.get(i).x, points.get(i).y, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event type is recorded, so a second stroke joins its first point to the previous
        // stroke's last point.
        points.add(new Point((int) event.getX(), (int) event.getY()));
        invalidate();
        return true;
    }
}
