/*
 * Orders JSONObject entries in ascending order of the sort key that TvList derives from each one
 * for the fragment's activity.
 */
package app.personal.listeners;

import java.util.Comparator;

import app.core.TvList;

import live.free.tv.fragments.LibraryFragment;

import org.json.JSONObject;

public final class LibrarySortComparator implements Comparator {

  public final LibraryFragment fragment;

  @Override
  public final int compare(final Object t2, final Object t1) {
    // The raw Comparator casts both arguments, so an element that is not a JSONObject throws
    // ClassCastException.
    final JSONObject tv1 = (JSONObject) t2;
    final JSONObject tv2 = (JSONObject) t1;

    int defaultIndex = LibraryFragment.initialIndex;
    // Each comparison wraps both entries in new TvList objects and may read each key twice. For
    // example, keys 3 and 8 give -1, so the first entry sorts ahead.
    TvList first = new TvList(tv1);
    TvList second = new TvList(tv2);
    // The keys are compared directly, so large gaps keep their sign.
    return first.getSortKey(fragment.activity) < second.getSortKey(fragment.activity) ? -1
        : (first.getSortKey(fragment.activity) > second.getSortKey(fragment.activity) ? 1 : 0);

  }

  public LibrarySortComparator(final LibraryFragment fragment) {
    this.fragment = fragment;
  }

}
