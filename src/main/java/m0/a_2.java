package m0;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import b0.w_2;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Decides whether a ByteBuffer holds a GIF and decodes it into an e_2 wrapping a c_2 drawable. a
 * asks each header parser in turn. b takes an x.d_2 from a shared pool, resets it onto a read-only
 * view of the buffer, runs c, and returns the x.d_2 to the pool even if decoding throws. c reads
 * the header, derives a power-of-two sample size, decodes the first frame and builds the drawable
 * around it.
 */
public final class a_2 implements y.i_2 {

  public static final a_3 f = new a_3();
  /**
   * Static, so every a_2 instance shares one pool of x.d_2 objects.
   */
  public static final b_2 g = new b_2();

  public final Context a;
  public final List<ImageHeaderParser> b;
  public final a_3 d;
  public final m0.b_2 e;
  public final b_2 c;

  public a_2(Context context, ArrayList parsers, c0.d_2 bitmapPool, c0.b_2 arrayPool) {
    // Stores the application context rather than the one passed in.
    a = context.getApplicationContext();
    b = parsers;
    d = f;
    e = new m0.b_2(bitmapPool, arrayPool);
    c = g;
  }

  @Override
  public final boolean a(@NonNull Object source, @NonNull y.g_2 options) throws IOException {
    ByteBuffer buffer = (ByteBuffer) source;
    // When this option is true no parser runs and the source is never reported as a GIF.
    boolean disabled = options.c(i_2.b).booleanValue();
    boolean isGif = false;
    if (!disabled) {
      ImageHeaderParser.ImageType type;
      if (buffer != null) {
        // ask each header parser until one recognizes the data
        List<ImageHeaderParser> parsers = b;
        int size = parsers.size();
        int i = 0;
        // The first parser returning a type other than UNKNOWN decides; with an empty list the
        // type is UNKNOWN. If a parser returns PNG, the loop stops there, later parsers are not
        // asked, and the result is false.
        while (true) {
          if (i >= size) {
            type = ImageHeaderParser.ImageType.UNKNOWN;
            break;
          }
          type = parsers.get(i).a(buffer);
          if (type != ImageHeaderParser.ImageType.UNKNOWN) {
            break;
          }
          i++;
        }
      } else {
        type = ImageHeaderParser.ImageType.UNKNOWN;
      }
      if (type == ImageHeaderParser.ImageType.GIF) {
        isGif = true;
      }
    }
    return isGif;
  }

  @Override
  public final w_2 b(@NonNull Object source, int width, int height, @NonNull y.g_2 options)
      throws IOException {
    ByteBuffer buffer = (ByteBuffer) source;
    b_2 pool = c;
    x.d_2 parser;
    // Locks the same pool monitor as the synchronized b_2.a, so taking and returning objects
    // cannot race between threads.
    synchronized (pool) {
      x.d_2 pooled = (x.d_2) pool.a.poll();
      parser = pooled == null ? new x.d_2() : pooled;
      // Every field is reset so nothing from a previous decode leaks into this one.
      parser.b = null;
      Arrays.fill(parser.a, (byte) 0);
      parser.c = new x.c_2();
      parser.d = 0;
      ((Buffer) (parser.b = buffer.asReadOnlyBuffer())).position(0);
      parser.b.order(ByteOrder.LITTLE_ENDIAN);
    }
    try {
      return c(buffer, width, height, parser, options);
    } finally {
      c.a(parser);
    }
  }

  @Nullable
  public final e_2 c(ByteBuffer buffer, int width, int height, x.d_2 parser, y.g_2 options) {
    SystemClock.elapsedRealtimeNanos();
    try {
      x.c_2 header = parser.b();
      // Any header with c at zero or below, or with b non-zero, yields null rather than an
      // exception.
      if (header.c <= 0 || header.b != 0) {
        return null;
      }
      Bitmap.Config config = options.c(i_2.a) == y.b_2.PREFER_RGB_565
          ? Bitmap.Config.RGB_565
          : Bitmap.Config.ARGB_8888;
      // Integer division, so width and height must be non-zero. Example: header.g 400 and height
      // 100 give 4; header.f 300 and width 100 give 3; the minimum is 3, highestOneBit gives 2, so
      // the sample size is 2. Target sizes larger than the image give a ratio of 0 and a sample
      // size of 1.
      int ratio = Math.min(header.g / height, header.f / width);
      int sampleSize = Math.max(1, ratio == 0 ? 0 : Integer.highestOneBit(ratio));
      Log.isLoggable("BufferGifDecoder", 2);
      m0.b_2 provider = this.e;
      x.e_2 decoder = new x.e_2(provider, header, buffer, sampleSize);
      // The config is set before b() and a() run; a null frame from a() makes the whole decode
      // return null.
      decoder.h(config);
      decoder.b();
      Bitmap firstFrame = decoder.a();
      if (firstFrame == null) {
        return null;
      }
      h0.a_2 transformation = h0.a_2.b;
      com.bumptech.glide.b_2 glide = com.bumptech.glide.b_2.b(a);
      g_2 frameLoader = new g_2(glide, decoder, width, height, transformation, firstFrame);
      c_2.a_2 state = new c_2.a_2(frameLoader);
      c_2 drawable = new c_2(state);
      return new e_2(drawable);
    } finally {
      if (Log.isLoggable("BufferGifDecoder", 2)) {
        SystemClock.elapsedRealtimeNanos();
      }
    }
  }

  // pool of header parsers reused between decodes
  @VisibleForTesting
  public static final class b_2 {
    /**
     * Unbounded deque; it grows to the highest number of decodes that were running at once.
     */
    public final ArrayDeque a;

    public b_2() {
      a = new ArrayDeque<>(0);
    }

    public final synchronized void a(x.d_2 parser) {
      // Both references are dropped before pooling so an idle pooled object does not keep the last
      // buffer alive.
      parser.b = null;
      parser.c = null;
      a.offer(parser);
    }
  }

  @VisibleForTesting
  public static final class a_3 {}
}
