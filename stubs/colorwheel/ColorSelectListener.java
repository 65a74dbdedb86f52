// Replacement for the colour-picker library (not on Maven Central): told of each colour picked on the wheel.
package colorwheel;

public interface ColorSelectListener {
    void onColorSelected(int color);
}
