/*
 * Carries a bitmap pool and an optional array pool for x.e_2 to use.
 */
package m0;

import androidx.annotation.Nullable;

public final class b_2 implements x.a_2.a_3 {
  public final c0.d_2 a;
  @Nullable
  public final c0.b_2 b;

  public b_2(c0.d_2 bitmapPool, @Nullable c0.b_2 arrayPool) {
    this.a = bitmapPool;
    b = arrayPool;
  }
}
