/*
 * Wraps a c_2 drawable as a resource. a() stops it, sets its f flag, and clears its g_2 loader.
 * That clearing hands the first-frame bitmap to loader.e, passes each of the loader's i, k and n
 * to the request manager, and sets loader.j. getSize adds loader.a.f() to loader.o. initialize
 * calls prepareToDraw on the first-frame bitmap.
 */
package m0;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public final class e_2 extends k0.b_2<c_2> {

  @Override
  public final void a() {
    c_2 drawable = (c_2) c;
    drawable.stop();
    drawable.f = true;
    g_2 loader = drawable.c.a;
    loader.c.clear();
    Bitmap firstFrame = loader.l;
    // The null check and reset make a repeated release skip the bitmap rather than hand it over
    // twice.
    if (firstFrame != null) {
      loader.e.d(firstFrame);
      loader.l = null;
    }
    loader.f = false;
    g_2.a_2 current = loader.i;
    com.bumptech.glide.g_2 requestManager = loader.d;
    // Each of i, k and n is passed to f only when set and then nulled, so a second call does
    // nothing for them.
    if (current != null) {
      requestManager.f(current);
      loader.i = null;
    }
    g_2.a_2 next = loader.k;
    if (next != null) {
      requestManager.f(next);
      loader.k = null;
    }
    g_2.a_2 pending = loader.n;
    if (pending != null) {
      requestManager.f(pending);
      loader.n = null;
    }
    loader.a.clear();
    loader.j = true;
  }

  @Override
  public final int getSize() {
    g_2 loader = ((c_2) c).c.a;
    return loader.a.f() + loader.o;
  }

  /**
   * Reads loader.l without a null check, so calling this after a() has nulled it throws
   * NullPointerException.
   */
  @Override
  public final void initialize() {
    ((c_2) c).c.a.l.prepareToDraw();
  }

  public e_2(c_2 drawable) {
    super(drawable);
  }

  @Override
  @NonNull
  public final Class<c_2> c() {
    return c_2.class;
  }
}
