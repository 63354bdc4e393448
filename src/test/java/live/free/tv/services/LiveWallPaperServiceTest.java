/*
 * Checks that the manifest exposes exactly one wallpaper service for the package, the way a
 * wallpaper picker finds it. It queries the services that answer the wallpaper interface, with
 * their meta-data, then expects the LiveWallPaperService class, the bind-wallpaper permission, and
 * the live_wallpaper XML as its wallpaper meta-data.
 */
package live.free.tv.services;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.service.wallpaper.WallpaperService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import live.free.tv_us.R;

@RunWith(RobolectricTestRunner.class)
public class LiveWallPaperServiceTest {
    @Test
    public void wallpaperPickerListsTheLiveWallpaper() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // setPackage limits the query to this app, so other installed wallpapers don't count.
        List<ServiceInfo> found = pm.queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE).setPackage("live.free.tv_us"), PackageManager.GET_META_DATA)
                .stream().map(r -> r.serviceInfo).toList();
        assertEquals(1, found.size());
        assertEquals(LiveWallPaperService.class.getName(), found.get(0).name);
        assertEquals(Manifest.permission.BIND_WALLPAPER, found.get(0).permission);
        assertEquals(R.xml.live_wallpaper, found.get(0).metaData.getInt(WallpaperService.SERVICE_META_DATA));
    }
}
