/*
 * A one-method callback; the implementer decides what ending the edit does.
 */
package editor;

/**
 * Takes the sticker being edited out of edit mode.
 */
public interface EditCallback {
    void stopEditing();
}
