/*
 * Writes a GIF drawable's underlying bytes to a file, returning false instead of throwing on
 * IOException. a reports y.c_2.SOURCE.
 */
package m0;

import android.util.Log;

import androidx.annotation.NonNull;

import b0.w_2;

import java.io.File;
import java.io.IOException;

public final class d_2 implements y.j_2 {

  @Override
  public final boolean b(@NonNull Object data, @NonNull File file, @NonNull y.g_2 options) {
    c_2 drawable = (c_2) ((w_2) data).get();
    boolean success;
    try {
      // A read-only view is written, so the stored buffer's position is left untouched.
      v0.a_2.b(drawable.c.a.a.getData().asReadOnlyBuffer(), file);
      success = true;
    } catch (IOException e) {
      // Failure is reported only through the return value; the isLoggable result is not used.
      Log.isLoggable("GifEncoder", 5);
      success = false;
    }
    return success;
  }

  @Override
  @NonNull
  public final y.c_2 a(@NonNull y.g_2 options) {
    return y.c_2.SOURCE;
  }
}
