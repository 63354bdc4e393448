// Stand-in for flowlayout-lib's TagAdapter (not served), with the members the app's adapters override.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> datas;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View createTagView(FlowLayout parent, Object item);

    public void onSelected(int position, View view) {
    }

    public void onDeselected(int position, View view) {
    }
}
