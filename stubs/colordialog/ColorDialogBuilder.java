// Replacement for the colour-picker library (not on Maven Central): a dialog holding a colour wheel;
// its positive button hands on the colour picked (the initial one if none was).
package colordialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import colorwheel.ColorSelectListener;
import colorwheel.ColorWheelView;

public class ColorDialogBuilder {
    private final AlertDialog.Builder builder;
    private int initialColor, density;
    private ColorSelectListener selectListener;
    private ColorWheelView wheel;

    private ColorDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public static ColorDialogBuilder with(Context context) {
        return new ColorDialogBuilder(context);
    }

    public void setTitle(String title) {
        builder.setTitle(title);
    }

    public void initialColor(int color) {
        initialColor = color;
    }

    /**
     * The wheel type is ignored in this stub, which always draws rings of dots, unlike the
     * colour-picker library, where it chooses how the wheel is drawn.
     */
    public void wheelType(ColorWheelView.WheelType type) { }

    public void density(int density) {
        this.density = density;
    }

    public void setOnColorSelectedListener(ColorSelectListener listener) {
        selectListener = listener;
    }

    public void setPositiveButton(String text, final ColorClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(dialog, wheel.getSelectedColor(), new Integer[]{wheel.getSelectedColor()});
            }
        });
    }

    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
    }

    public AlertDialog build() {
        wheel = new ColorWheelView(builder.getContext(), density, initialColor, selectListener);
        return builder.setView(wheel).create();
    }
}
