/*
 * A RecyclerView that owns its GridLayoutManager and picks the column count on each measure. An
 * explicit span count wins; otherwise the measured width is divided by a column width that comes
 * from setColumnWidth or the columnWidth XML attribute. A GridAdapter set on the view is told the
 * current span count when it is attached and after every measure, which keeps it in step with the
 * layout manager.
 */
package live.free.tv_us.classes;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import live.free.tv_us.adapters.GridAdapter;

public class TvGridRecyclerView extends RecyclerView
 {
    private GridLayoutManager layoutManager;
    private GridAdapter adapter;
    /**
     * Zero means unset, and any positive value overrides columnWidth.
     */
    private int spanCount = 0;
    private int columnWidth = 0;

    public TvGridRecyclerView(Context c) {
        super(c);
        readAttributes(c, null);
    }

    public TvGridRecyclerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public TvGridRecyclerView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs)
    {
        if (attrs != null)
        {
            TypedArray arr = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.columnWidth });
            // This is -1 when the attribute is absent, and onMeasure treats that as having no
            // column width.
            columnWidth = arr.getDimensionPixelSize(arr.getIndex(0), -1);
            arr.recycle();
        }
        // Vertical scrolling starts disabled, and this call also creates the layout manager that
        // onMeasure and setAdapter rely on.
        setCanScrollVertically(false);
    }

    public void setColumnWidth(int width)
    {
        columnWidth = width;
    }

    public void setSpanCount(int count)
    {
        spanCount = count;
    }

    /**
     * Each call installs a new manager that starts at one span, so an earlier span count is lost
     * until the next measure.
     */
    public void setCanScrollVertically(final boolean value)
    {
        layoutManager = new GridLayoutManager(getContext(), 1)
        {
            @Override
            public boolean canScrollVertically()
            {
                return value;
            }
        };
        setLayoutManager(layoutManager);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec)
    {
        super.onMeasure(widthSpec, heightSpec);

        if (spanCount > 0)
        {
            layoutManager.setSpanCount(spanCount);
        }
        else if (columnWidth > 0)
        {
			int viewWidth = getMeasuredWidth();
			// A width of 1000 px with 300 px columns gives 3, while a width of 200 px gives 0,
			// which is raised to 1.
			int numColumns = Math.max(1, viewWidth / columnWidth);			
            layoutManager.setSpanCount(numColumns);
        }
        if (adapter != null)
            adapter.setSpanCount(layoutManager.mSpanCount);
    }

    @Override
    public void setAdapter(Adapter adapter)
    {
        super.setAdapter(adapter);
        if (adapter instanceof GridAdapter)
        {
            this.adapter = (GridAdapter) adapter;
            // If this runs before any measure, the adapter gets the new manager's starting count
            // of 1.
            this.adapter.setSpanCount(layoutManager.mSpanCount);
        }
    }
}
