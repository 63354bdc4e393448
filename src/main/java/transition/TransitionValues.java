/*
 * Holds a view, a map of values recorded for it and the transitions that target it. Equality and
 * hashing use only the view reference and the map contents.
 */
package transition;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.transitionseverywhere.Transition;

import java.util.ArrayList;

public final class TransitionValues {
  @NonNull
  public final View view;
  @NonNull
  public final ArrayMap values = new ArrayMap();
  @NonNull
  public final ArrayList<Transition> targetedTransitions = new ArrayList<Transition>();

  public TransitionValues(@NonNull View view) {
    this.view = view;
  }

  @Override
  public boolean equals(Object other) {
    if (other instanceof TransitionValues) {
      TransitionValues otherValues = (TransitionValues) other;
      // targetedTransitions is left out, so holders with the same view object and equal maps are
      // equal, matching hashCode.
      return view == otherValues.view
              && values.equals(otherValues.values);
    }
    return false;
  }

  @NonNull
  @Override
  public String toString() {
    String returnValue = "TransitionValues@"
        + Integer.toHexString(hashCode()) + ":\n";
    returnValue += "    view = " + view + "\n";
    returnValue += "    values:";
    for (Object key : values.keySet()) {
      returnValue += "    " + key + ": " + values.get(key) + "\n";
    }
    return returnValue;

  }

  @Override
  public int hashCode() {
    int result = view.hashCode();
    result = 31 * result + values.hashCode();
    return result;
  }
}
