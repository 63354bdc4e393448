/*
 * Groups the settings for writing a bitmap to a file: maximum width and height, compression format
 * and quality, and the target directory and file name.
 */
package app.imaging;

import android.graphics.Bitmap;

public final class ExportParams {
   public final int maxWidth;
   public final int maxHeight;
   public final Bitmap.CompressFormat format;
   public final int quality;
   public final String directory;
   public final String fileName;

   public ExportParams(int maxWidth, int maxHeight, Bitmap.CompressFormat format, int quality, String directory, String fileName, CacheKey key) {
      this.maxWidth = maxWidth;
      this.maxHeight = maxHeight;
      this.format = format;
      this.quality = quality;
      this.directory = directory;
      this.fileName = fileName;
   }
}
