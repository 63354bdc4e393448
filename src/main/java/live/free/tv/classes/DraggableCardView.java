/*
 * A CardView that can be dragged within its parent and still acts as a click target. It intercepts
 * every touch meant for its children and moves itself on ACTION_MOVE while staying inside the
 * parent. It turns ACTION_UP into performClick only when the finger stayed within 30 pixels of
 * where it went down.
 */
package live.free.tv.classes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

public class DraggableCardView extends CardView {

    public float originalX = -1f;
    public float originalY = -1f;
    public float offsetX;
    public float offsetY;
    public float downRawX;
    public float downRawY;
    public Boolean isDragged;

    public DraggableCardView(@NonNull Context context) {
        super(context);
    }

    public DraggableCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DraggableCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public final boolean performClick() {
        return super.performClick();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        if (originalX < 0 || originalY < 0) {
            // Get default position of draggable view
            originalX = getX();
            originalY = getY();
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Keeps the distance between the view's position and the finger, so the card holds the
            // same point under the finger instead of jumping to it.
            offsetX = this.getX() - event.getRawX();
            offsetY = this.getY() - event.getRawY();

            downRawX = event.getRawX();
            downRawY = event.getRawY();
            isDragged = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Clamped between 0 and parent size minus own size. For example, with parent width
            // 1000, card width 200, offsetX -50 and raw X 950, the target 900 becomes 800.
            setX(Math.min(Math.max(event.getRawX() + offsetX, 0), ((View) getParent()).getWidth() - getWidth()));
            setY(Math.min(Math.max(event.getRawY() + offsetY, 0), ((View) getParent()).getHeight() - getHeight()));
            // Once either axis has moved more than 30 pixels, the gesture counts as a drag until
            // the next ACTION_DOWN, even if the finger returns.
            if (Math.abs(downRawX - event.getRawX()) > 30 || Math.abs(downRawY - event.getRawY()) > 30) {
                isDragged = true;
            }
        }

        if (!isDragged && event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }
}
