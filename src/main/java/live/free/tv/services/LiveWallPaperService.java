/*
 * Provides a live wallpaper whose engine paints one black frame per draw request on the handler's
 * thread. A draw is queued on creation and again each time the wallpaper becomes visible. Queued
 * draws are removed when it is hidden or its surface is destroyed.
 */
package live.free.tv.services;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public class LiveWallPaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    public final class WallpaperEngine extends Engine {
        public final Paint paint = new Paint();
        /**
         * The no-argument Handler binds to the looper of the thread creating the engine, so draws
         * run on that thread.
         */
        public final Handler handler = new Handler();
        public final WallpaperDrawTask drawTask = new WallpaperDrawTask();

        public WallpaperEngine() {
            // Posting rather than drawing directly defers the first draw until the handler runs
            // it, after construction has finished.
            this.handler.post(this.drawTask);
        }

        public final void onVisibilityChanged(boolean visible) {
            if (visible) {
                this.handler.post(this.drawTask);
            } else {
                this.handler.removeCallbacks(this.drawTask);
            }
        }

        public final void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
            super.onSurfaceDestroyed(surfaceHolder);
            // Dropping queued draws keeps the task from locking a surface that no longer exists.
            this.handler.removeCallbacks(this.drawTask);
        }

        private final class WallpaperDrawTask implements Runnable {

            public final void run() {
                SurfaceHolder holder = WallpaperEngine.this.getSurfaceHolder();
                Canvas c = null;
                try {
                    c = holder.lockCanvas();
                    // lockCanvas can return null when the surface is not ready; the draw is then
                    // skipped and nothing is unlocked.
                    if (c != null) {
                        c.drawColor(Color.BLACK);
                        c.drawCircle(0F, 0F, 0F, WallpaperEngine.this.paint);
                    }
                } finally {
                    // The finally block posts the canvas even if drawing throws, so the surface is
                    // never left locked.
                    if (c != null) {
                        holder.unlockCanvasAndPost(c);
                    }
                }
                // Removes any further copies of this task already queued, so the frame is drawn
                // once per request instead of in a loop.
                WallpaperEngine.this.handler.removeCallbacks(
                        WallpaperEngine.this.drawTask);
            }
        }
    }
}
