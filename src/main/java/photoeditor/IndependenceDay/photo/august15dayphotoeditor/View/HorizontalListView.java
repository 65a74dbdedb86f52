/*
 * Builds a child view for every adapter item at once, the first time it lays out after an adapter
 * is set. It places child i at i times the list's height. Scrolling changes the view's scroll
 * offset, not the children. A tap is turned back into content coordinates to find its child, whose
 * index is its adapter position.
 */
package photoeditor.IndependenceDay.photo.august15dayphotoeditor.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays its adapter's item views out in a row of squares as high as the list, scrolls sideways
 * with a drag and reports a tap on an item to its OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private final GestureDetector gestures;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the press is what lets the detector report the scroll and the tap that
                // follow.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The farthest scroll is the last child's right edge less the width: five 100 px
                // items in a 320 px list allow 180. When all items fit, end is negative and the
                // clamp holds the scroll at 0.
                int end = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight() - getWidth();
                scrollTo(Math.max(0, Math.min(getScrollX() + (int) distanceX, end)), 0);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Adding the scroll offset turns a tap position on screen into the children's
                // coordinates.
                float x = e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight())
                        return performItemClick(child, i, adapter.getItemId(i));
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // Dropping the old children makes the next layout build views for the new adapter.
        removeAllViewsInLayout();
        scrollTo(0, 0);
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (adapter == null)
            return;
        // Children are only made when there are none, so later changes to the adapter's data show
        // only after setAdapter.
        if (getChildCount() == 0)
            for (int i = 0; i < adapter.getCount(); i++)
                addViewInLayout(adapter.getView(i, null, this), -1, generateDefaultLayoutParams(), true);
        int size = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
            child.layout(i * size, 0, (i + 1) * size, size);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }
}
