/*
 * A RecyclerView for the room list that keeps all of CRRecyclerView's behaviour except the bottom
 * fading edge, which it turns off by reporting zero strength; the constructors just pass their
 * arguments to the superclass.
 */
package app.draritra.vlive.ui.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.draritra.vlive.classes.CRRecyclerView;

public class RoomListRecyclerView extends CRRecyclerView {
    public RoomListRecyclerView(@NonNull Context context) {
        super(context);
    }

    public RoomListRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomListRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public float getBottomFadingEdgeStrength() {
        return 0;
    }
}
