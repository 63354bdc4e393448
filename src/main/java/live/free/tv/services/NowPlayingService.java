/*
 * Defines a bound service whose onBind returns a single LocalBinder instance, with lifecycle
 * callbacks that only call the superclass. It also nests a WorkManager worker whose doWork reports
 * success at once without doing any work.
 */
package live.free.tv.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class NowPlayingService extends Service {
    public final LocalBinder binder = new LocalBinder();
    /**
     * No code here reads or changes this flag.
     */
    public boolean bound = false;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public class BackupWorker extends Worker {
        public BackupWorker(
                @NonNull Context context,
                WorkerParameters params) {
            super(context, params);
        }

        @NonNull
        @Override
        public Result doWork() {
            // Success is returned without any work, so WorkManager will not retry this job.
            return new ListenableWorker.Result.Success();
        }
    }

    public final class LocalBinder extends Binder {
    }
}
