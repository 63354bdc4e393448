/*
 * Groups four final lookup tables, each created empty: TransitionValues keyed by View, and Views
 * keyed by int, long and String keys.
 */
package transition;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;

public final class TransitionValuesMaps {
  @NonNull
  public final ArrayMap<View, TransitionValues> viewValues = new ArrayMap<View, TransitionValues>();
  @NonNull
  public final SparseArray<View> idValues = new SparseArray<View>();
  @NonNull
  public final LongSparseArray<View> itemIdValues = new LongSparseArray<View>();
  @NonNull
  public final ArrayMap<String, View> nameValues = new ArrayMap<String, View>();
}
