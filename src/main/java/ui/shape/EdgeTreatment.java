/*
 * Base edge treatment whose getEdgePath throws NullPointerException via throw null, so a subclass
 * must override it before use.
 */
package ui.shape;

import androidx.annotation.NonNull;

import com.google.android.material.shape.ShapePath;

public class EdgeTreatment {

    public void getEdgePath(
                            float shapeOffset,
                            float boundsOffset,
                            @NonNull ShapePath shapePath) { throw null; }
}
