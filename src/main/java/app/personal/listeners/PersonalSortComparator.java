/*
 * Orders JSONObject entries in ascending order of the TvList sort key computed for the fragment's
 * activity. Long.compare yields a negative, zero or positive result; for keys 10 and 4 it is
 * positive, so the second entry sorts first.
 */
package app.personal.listeners;

import java.util.Comparator;

import app.core.TvList;

import live.free.tv.fragments.PersonalFragment;

import org.json.JSONObject;

public final class PersonalSortComparator implements Comparator {

  public final PersonalFragment fragment;

  @Override
  public final int compare(final Object t2, final Object t1) {
    final JSONObject tv1 = (JSONObject) t2;
    final JSONObject tv2 = (JSONObject) t1;

    int defaultIndex = PersonalFragment.defaultIndex;
    TvList first = new TvList(tv1);
    TvList second = new TvList(tv2);
    // The keys are compared directly, so large gaps keep their sign.
    return Long.compare(first.getSortKey(fragment.activity), second.getSortKey(fragment.activity));

  }

  public PersonalSortComparator(final PersonalFragment fragment) {
    this.fragment = fragment;
  }

}
