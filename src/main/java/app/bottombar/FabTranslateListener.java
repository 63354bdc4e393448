/*
 * On callback a, moves the given button horizontally to bar.A(position), then calls the button's n
 * with an empty callback and true; position is fixed when the listener is built.
 */
package app.bottombar;

import androidx.annotation.NonNull;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabTranslateListener extends FloatingActionButton.a_2 {
    @Override
    public final void a(@NonNull FloatingActionButton fab) {
        fab.setTranslationX(bar.A(position));
        fab.n(new FloatingActionButton.a_2() {
            @Override
            public final void b() {
            }
        }, true);
    }
    
    public final BottomAppBar bar;
    public final int position;
    
    public FabTranslateListener(BottomAppBar bar, int position) {
        super();
        this.bar = bar;
        this.position = position;
    }
}
