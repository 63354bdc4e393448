/*
 * A RecyclerView that uses a non-scrolling grid and picks its column count while it is measured.
 * The count comes from the first source that applies: a render style looked up in fixed tables by
 * device type and orientation, then an explicit span count, then the measured width divided by a
 * column width. After each measure and in setAdapter, a BaseListAdapter receives the span count in
 * selectedIndex and is refreshed when that value changes. The setters only store values, which
 * take effect at the next measure.
 */
package live.free.tv.classes;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import live.free.tv.utils.TvUtils;

import app.settings.SettingsStore;

import app.core.BaseListAdapter;

public class TvGridRecyclerView extends RecyclerView {
    /**
     * Replaced on each call to setCanScrollVertically and reassigned from getLayoutManager in
     * onMeasure.
     */
    public GridLayoutManager gridLayoutManager;
    public final Context context;
    /**
     * Set only when a BaseListAdapter is passed to setAdapter; onMeasure uses it to push the span
     * count.
     */
    public Adapter adapter;
    public String renderStyle = "";
    /**
     * Explicit column count, used only when renderStyle is empty and ignored when 0 or less.
     */
    public int spanCount = 0;
    /**
     * Width in pixels of one column, from android:columnWidth or setColumnWidth; 0 or less turns
     * off the width-based count.
     */
    public int columnWidth = 0;

    public TvGridRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // initAttributes also installs the layout manager.
        initAttributes(attrs);

    }

    public TvGridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(attrs);
    }

    public TvGridRecyclerView(Context context) {
        super(context);
        this.context = context;
        initAttributes(null);
    }



    public final void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            int[] attrsArray = new int[] {
                    android.R.attr.columnWidth
            };
            // The attributes are read through a one-entry array, so index 0 refers to
            // android:columnWidth, and the TypedArray is recycled right after reading.
            TypedArray array = context.obtainStyledAttributes(attrs, attrsArray);
            columnWidth = array.getDimensionPixelSize(array.getIndex(0), -1);
            array.recycle();
        }
        // A new view therefore starts with a one-span grid until its first measure.
        setCanScrollVertically(false);
    }


    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        // super.onMeasure runs first so that getMeasuredWidth below returns this pass's width.
        super.onMeasure(widthSpec, heightSpec);
        // If the layout manager set from outside isn't a grid, both the span logic and the adapter
        // sync are skipped.
        if (!(getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }

        gridLayoutManager = (GridLayoutManager) getLayoutManager();
        if (!renderStyle.equals("")) {
            // Orientation 1 is Configuration.ORIENTATION_PORTRAIT, and any other value uses the
            // second table of each pair. For example, "standard" gives 2 columns on a phone in
            // portrait and 4 in landscape, and 3 and 4 on a tablet.
            int orientation = context.getResources().getConfiguration().orientation;
            if (TvUtils.isTablet(context)) {
                if (orientation == 1) {
                    if (renderStyle.equals("interest")) {
                        gridLayoutManager.setSpanCount(6);
                    } else if (renderStyle.equals("interestChannels")) {
                        gridLayoutManager.setSpanCount(1);
                    } else if (renderStyle.equals("interestList")) {
                        gridLayoutManager.setSpanCount(4);
                    } else if (renderStyle.equals("compact")) {
                        gridLayoutManager.setSpanCount(4);
                    } else if (renderStyle.equals("standard")) {
                        gridLayoutManager.setSpanCount(3);
                    } else if (renderStyle.equals("cozy")) {
                        gridLayoutManager.setSpanCount(2);
                    } else if (renderStyle.equals("portraitCompact")) {
                        gridLayoutManager.setSpanCount(5);
                    } else if (renderStyle.equals("portraitStandard")) {
                        gridLayoutManager.setSpanCount(4);
                    } else {
                        // portraitCozy and any other style
                        gridLayoutManager.setSpanCount(3);
                    }
                } else {
                    if (renderStyle.equals("interest")) {
                        gridLayoutManager.setSpanCount(8);
                    } else if (renderStyle.equals("interestChannels")) {
                        gridLayoutManager.setSpanCount(1);
                    } else if (renderStyle.equals("interestList")) {
                        gridLayoutManager.setSpanCount(6);
                    } else if (renderStyle.equals("compact")) {
                        gridLayoutManager.setSpanCount(5);
                    } else if (renderStyle.equals("standard")) {
                        gridLayoutManager.setSpanCount(4);
                    } else if (renderStyle.equals("cozy")) {
                        gridLayoutManager.setSpanCount(3);
                    } else if (renderStyle.equals("portraitCompact")) {
                        gridLayoutManager.setSpanCount(6);
                    } else if (renderStyle.equals("portraitStandard")) {
                        gridLayoutManager.setSpanCount(5);
                    } else {
                        // portraitCozy and any other style
                        gridLayoutManager.setSpanCount(4);
                    }
                }
            } else {
                if (orientation == 1) {
                    if (renderStyle.equals("interest")) {
                        gridLayoutManager.setSpanCount(4);
                    } else if (renderStyle.equals("interestChannels")) {
                        gridLayoutManager.setSpanCount(1);
                    }  else if (renderStyle.equals("interestList")) {
                        gridLayoutManager.setSpanCount(2);
                    } else if (renderStyle.equals("compact")) {
                        gridLayoutManager.setSpanCount(3);
                    } else if (renderStyle.equals("standard")) {
                        gridLayoutManager.setSpanCount(2);
                    } else if (renderStyle.equals("cozy")) {
                        gridLayoutManager.setSpanCount(1);
                    } else if (renderStyle.equals("portraitCompact")) {
                        gridLayoutManager.setSpanCount(4);
                    } else if (renderStyle.equals("portraitStandard")) {
                        gridLayoutManager.setSpanCount(3);
                    } else {
                        // portraitCozy and any other style
                        gridLayoutManager.setSpanCount(2);
                    }
                } else {
                    if (renderStyle.equals("interest")) {
                        gridLayoutManager.setSpanCount(8);
                    } else if (renderStyle.equals("interestChannels")) {
                        gridLayoutManager.setSpanCount(1);
                    } else if (renderStyle.equals("interestList")) {
                        gridLayoutManager.setSpanCount(4);
                    } else if (renderStyle.equals("compact")) {
                        gridLayoutManager.setSpanCount(6);
                    } else if (renderStyle.equals("standard")) {
                        gridLayoutManager.setSpanCount(4);
                    } else if (renderStyle.equals("cozy")) {
                        gridLayoutManager.setSpanCount(2);
                    } else if (renderStyle.equals("portraitCompact")) {
                        gridLayoutManager.setSpanCount(8);
                    } else if (renderStyle.equals("portraitStandard")) {
                        gridLayoutManager.setSpanCount(6);
                    } else {
                        // portraitCozy and any other style
                        gridLayoutManager.setSpanCount(4);
                    }
                }
            }
        } else {
            if (spanCount > 0) {
                gridLayoutManager.setSpanCount(spanCount);
            } else {
                if (columnWidth > 0) {
                    // Integer division rounds down, and the result is kept at 1 or more. For
                    // example, a measured width of 1080 with columnWidth 300 gives 3 columns, and
                    // a width of 200 gives 0, which is raised to 1.
                    int spanCount = Math.max(1, getMeasuredWidth() / columnWidth);
                    gridLayoutManager.setSpanCount(spanCount);
                }
            }
        }



        // The span count is pushed only when it differs, so notifyDataSetChanged, which triggers a
        // new layout, does not repeat on every measure.
        if (adapter instanceof  BaseListAdapter) {
            BaseListAdapter baseListAdapter = ((BaseListAdapter) adapter);
            if (baseListAdapter.selectedIndex != gridLayoutManager.getSpanCount()) {
                baseListAdapter.selectedIndex = gridLayoutManager.getSpanCount();
                baseListAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setCanScrollVertically(boolean canScroll) {
        // Each call builds a new layout manager, so a span count set earlier is lost until
        // onMeasure sets it again.
        gridLayoutManager = new ScrollableGridLayoutManager(canScroll);
        setLayoutManager(gridLayoutManager);
        // Reads recyclerViewPoolSettings from stored settings. When its enable flag is true or
        // missing, children are recycled when the view is detached from its window.
        JSONObject settings = SettingsStore.getJsonObject(context, "recyclerViewPoolSettings", "{}");
        boolean enable = settings.optBoolean("enable", true);
        if (enable) {
            gridLayoutManager.setRecycleChildrenOnDetach(true);
        }


    }

    public void setColumnWidth(int columnWidth) {
        this.columnWidth = columnWidth;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setRenderStyle(String renderStyle) {
        this.renderStyle = renderStyle;
    }


    @Override
    public void setAdapter(RecyclerView.Adapter newAdapter) {
        super.setAdapter(newAdapter);
        // Only a BaseListAdapter is stored and synced with the span count here.
        if (newAdapter instanceof BaseListAdapter) {
            adapter = newAdapter;
            BaseListAdapter baseListAdapter = (BaseListAdapter) newAdapter;
            if (baseListAdapter.selectedIndex != gridLayoutManager.getSpanCount()) {
                baseListAdapter.selectedIndex = gridLayoutManager.getSpanCount();
                baseListAdapter.notifyDataSetChanged();
            }
        }
    }
}
