/*
 * Works on a copy of JungleActivity.bmp and writes it back only on done; back finishes and leaves
 * the stored picture as it was. Each touch event is mapped from view pixels into bitmap pixels,
 * and a transparent line is drawn from the previous point to it.
 */
package photoeditor.IndependenceDay.photo.august15dayphotoeditor.Activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import photoeditor.IndependenceDay.photo.august15dayphotoeditor.R;

/**
 * Erases what the finger passes over from JungleActivity.bmp; done puts the erased picture back.
 */
public class EraseActivity extends Activity implements View.OnClickListener, View.OnTouchListener {

    private Bitmap bitmap;
    private ImageView imageView;
    private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PointF last = new PointF();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erase);
        // A Canvas needs a mutable bitmap to draw on, and erasing a copy keeps the stored picture
        // intact until done is pressed.
        bitmap = JungleActivity.bmp.copy(Bitmap.Config.ARGB_8888, true);
        imageView = (ImageView) findViewById(R.id.main_image);
        imageView.setImageBitmap(bitmap);
        imageView.setOnTouchListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.done).setOnClickListener(this);
        // CLEAR makes every pixel under the stroke fully transparent. The width of 30 is in bitmap
        // pixels, because the canvas is the bitmap's own.
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraser.setStrokeWidth(30);
        eraser.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // From view pixels to bitmap pixels
        float[] p = {event.getX(), event.getY()};
        Matrix inverse = new Matrix();
        imageView.getImageMatrix().invert(inverse);
        inverse.mapPoints(p);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
            last.set(p[0], p[1]);
        new Canvas(bitmap).drawLine(last.x, last.y, p[0], p[1], eraser);
        last.set(p[0], p[1]);
        imageView.invalidate();
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.done)
            JungleActivity.bmp = bitmap;
        finish();
    }
}
