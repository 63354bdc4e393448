/*
 * A list of up to 20 TvList items, newest last. add removes any entry with the same ref, drops
 * index 0 when the list is full, and then appends the item.
 */
package app.core;

import java.util.ArrayList;

public final class RecentItemList extends ArrayList<TvList> {
    public int maxSize = -1;

    public RecentItemList() {
        super();
        this.maxSize = 20;
    }

    @Override
    public final boolean add(TvList item) {
        for (int i = 0; i < this.size(); i++) {
            TvList e = this.get(i);
            if (e.ref.equals(item.ref)) {
                this.remove(i);
                i--;
            }
        }
        if (this.maxSize != -1) {
            if (this.size() == this.maxSize) {
                this.remove(0);
            }
        }

        return super.add(item);
    }
}
