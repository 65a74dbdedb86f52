// Replacement for the colour-picker library (not on Maven Central): the dialog's positive button.
package colordialog;

import android.content.DialogInterface;

public interface ColorClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
