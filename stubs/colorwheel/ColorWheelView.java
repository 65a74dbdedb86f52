// Replacement for the colour-picker library (not on Maven Central): rings of colour dots around
// the centre, one ring per step of density; the hue turns round each ring and the saturation grows
// outwards. A touch picks the dot under the finger.
package colorwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorWheelView extends View {
    public enum WheelType { FLOWER }

    private final int density;
    private final ColorSelectListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedColor;

    public ColorWheelView(Context context, int density, int initialColor, ColorSelectListener listener) {
        super(context);
        this.density = density;
        this.listener = listener;
        selectedColor = initialColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    /** Draws the dots when canvas is given; returns the colour of the dot at (x, y), or the selected one. */
    private int dots(Canvas canvas, float x, float y) {
        float step = Math.min(getWidth(), getHeight()) / (2f * density + 1);
        int found = selectedColor;
        for (int ring = 1; ring <= density; ring++) {
            for (int i = 0; i < 6 * ring; i++) {
                double angle = 2 * Math.PI * i / (6 * ring);
                float cx = getWidth() / 2f + (float) (ring * step * Math.cos(angle));
                float cy = getHeight() / 2f + (float) (ring * step * Math.sin(angle));
                int color = Color.HSVToColor(new float[]{360f * i / (6 * ring), (float) ring / density, 1f});
                if (canvas != null) {
                    paint.setColor(color);
                    canvas.drawCircle(cx, cy, step / 2, paint);
                } else if (Math.hypot(x - cx, y - cy) < step / 2) {
                    found = color;
                }
            }
        }
        return found;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        dots(canvas, 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        selectedColor = dots(null, event.getX(), event.getY());
        listener.onColorSelected(selectedColor);
        return true;
    }
}
