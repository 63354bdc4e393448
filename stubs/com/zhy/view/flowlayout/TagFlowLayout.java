// Stand-in for flowlayout-lib's TagFlowLayout (not served): shows an adapter's tags in rows; a tap selects or deselects a tag.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {
    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(final TagAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tag = adapter.createTagView(this, adapter.getItem(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No selection limit applies: flowlayout-lib's max_select attribute is not
                    // read, so every tap toggles.
                    tag.setSelected(!tag.isSelected());
                    if (tag.isSelected()) adapter.onSelected(position, tag);
                    else adapter.onDeselected(position, tag);
                }
            });
            addView(tag);
        }
    }
}
