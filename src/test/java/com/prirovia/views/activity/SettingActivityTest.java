/*
 * Robolectric tests of the settings screen against the host's server: shown values, the music and
 * screen-time rows, the idle countdown to DormancyActivity, clearing the cache, the update
 * download and install hand-off, going home, logout and the token cache. setUp logs in and keeps
 * the token for the logout check. open waits until the music row has text before a test reads any
 * row. The helpers wait on a row's text, press the positive button of the latest AlertDialog, and
 * move the main Looper's virtual clock forward.
 */
package com.prirovia.views.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.prirovia.app.PriroViaApplication;
import com.prirovia.model.rx.handler.CacheHandler;
import com.prirovia.model.rx.handler.DirHandler;

import org.junit.*;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

public class SettingActivityTest extends HostBase {
    private String token;
    private PriroViaApplication app;

    @Before
    public void setUp() throws Exception {
        token = host.logIn();
        app = PriroViaApplication.getInstance();
    }

    private SettingActivity open() throws Exception {
        SettingActivity s = (SettingActivity) host.launch(new Intent(host.app, SettingActivity.class));
        assertTrue(host.runUntil(() -> s.setting_music_flag.length() > 0, 8000));
        return s;
    }

    private boolean shows(TextView v, String text) throws Exception {
        return host.runUntil(() -> text.contentEquals(v.getText()), 8000);
    }

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private void idleMinutes(int minutes) {
        // Runs every main-thread task due within the given span of Robolectric's virtual clock, so
        // minute-long timers fire at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
    }

    @Test
    public void rowsShowAndChangeTheServersSettings() throws Exception {
        // Set before launch, so the countdown started on resume is one minute long, while the row
        // still shows the server's 5分钟.
        app.getAppDataEntity().setScreenTime(1);
        SettingActivity s = open();
        assertEquals("开", "" + s.setting_music_flag.getText());
        assertEquals("5分钟", "" + s.setting_screen_time.getText());
        assertEquals("V1.0  更新版本", "" + s.setting_version_name.getText());
        assertEquals("400-800-1234", "" + s.setting_fws_mobile.getText());

        // One click on each row: bj turns music off and pb steps the screen time from 5 to 10
        // minutes, as the asserts below show.
        s.setting_bj_btn.performClick();
        s.setting_pb_btn.performClick();
        assertTrue(shows(s.setting_screen_time, "10分钟") && shows(s.setting_music_flag, "关"));
        // The 1-minute countdown started on resume gives way to one of 10 minutes.
        idleMinutes(9);
        // At 9 minutes nothing has started, so the old 1-minute timer was cancelled; at 9 + 2 = 11
        // the 10-minute one has opened DormancyActivity.
        assertNull(shadowOf(host.app).peekNextStartedActivity());
        idleMinutes(2);
        assertEquals(DormancyActivity.class.getName(), shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());
        // 30, then 0: shown as off.
        s.setting_pb_btn.performClick();
        assertTrue(shows(s.setting_screen_time, "30分钟"));
        s.setting_pb_btn.performClick();
        assertTrue(shows(s.setting_screen_time, "关闭"));
    }

    @Test
    public void clearingTheCacheEmptiesItsFolders() throws Exception {
        DirHandler dirs = app.getDirHandler();
        dirs.saveImageFile(new ByteArrayInputStream(new byte[2048]), "a.png");
        dirs.saveVideoFile(new ByteArrayInputStream(new byte[100]), "a.mp4");
        // A stream that fails on its first read; chained after 512 good bytes it stands for a
        // download cut off midway.
        InputStream cutOff = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("connection reset");
            }
        };
        dirs.saveImageFile(new SequenceInputStream(new ByteArrayInputStream(new byte[512]), cutOff), "b.png");
        // No readable b.png is left after the failed save.
        assertNull(dirs.getImageInputStream("b.png"));
        Files.write(new File(dirs.getDefaultBaseAppFile(), "a.apk").toPath(), new byte[50]);
        SettingActivity s = open();
        // Only the kept files count: 2048 + 100 + 50 = 2198 bytes, and 2198 / 1024 ≈ 2.15 KB; had
        // b.png's 512 bytes stayed it would read 2.65KB.
        assertEquals("2.15KB", "" + s.setting_cache_size.getText());

        s.setting_cache_btn.performClick();
        confirm();
        assertTrue(shows(s.setting_cache_size, "0B"));
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        // Nothing at all is left in the base folder, not even the apk written straight into it.
        assertEquals(0, dirs.getDefaultBaseAppFile().list().length);
    }

    @Test
    public void updateDownloadsTheServersApkAndHandsItToTheInstaller() throws Exception {
        SettingActivity s = open();
        // The server offers 2.0.0 against the installed V1.0, so the button asks before
        // downloading into <base>/2.0.0/unknown_version/.
        s.setting_bb_btn.performClick();
        assertEquals("是否升级到2.0.0版本？", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        confirm();
        // Waits until exactly one Intent is in host.handedOut, the install request whose file path
        // is read below.
        assertTrue(host.runUntil(() -> host.handedOut.size() == 1, 8000));
        Intent install = host.handedOut.get(0);
        File apk = new File(install.getData().getPath());
        assertEquals(new File(app.getDirHandler().getDefaultBaseAppFile(), "2.0.0/unknown_version/prirovia-2.0.0.apk"), apk);
        // The downloaded file must equal the server's file byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files/prirovia-2.0.0.apk")), Files.readAllBytes(apk.toPath()));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof ProgressDialog).findFirst().get();
        // The progress dialog reached 100 and was hidden once the download ended.
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());

        // An APK already there is handed over as it is.
        Files.write(apk.toPath(), new byte[]{1});
        s.setting_bb_btn.performClick();
        confirm();
        assertTrue(host.runUntil(() -> host.handedOut.size() == 2, 8000));
        // Had the apk been downloaded again, the file would hold the server's bytes instead of the
        // single byte 1.
        assertArrayEquals(new byte[]{1}, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void homeRowOpensTheHomeScreen() throws Exception {
        open().setting_index_btn.performClick();
        assertNotNull(host.runUntil(MainActivity.class, 8000));
    }

    @Test
    public void theSameVersionAsksNothing() throws Exception {
        // Setting the package's versionName to the server's 2.0.0 makes the versions equal, so the
        // button shows no confirm dialog.
        shadowOf(host.app.getPackageManager()).getInternalMutablePackageInfo(host.app.getPackageName()).versionName = "2.0.0";
        SettingActivity s = open();
        assertEquals("V2.0.0", "" + s.setting_version_name.getText());
        s.setting_bb_btn.performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void logoutDropsTheTokenAndOpensTheLoginScreen() throws Exception {
        open().setting_logout_btn.performClick();
        // Logout must revoke the token on the server and remove it from the local cache, besides
        // opening the login screen.
        assertNotNull(host.runUntil(LoginActivity.class, 8000));
        assertFalse(host.server.hasToken(token));
        assertNull(app.getCacheHandler().get("token"));
    }

    @Test
    public void theTokenCacheOpensAgainAfterRemoveAllAndAFailedOpen() throws Exception {
        CacheHandler cache = app.getCacheHandler();
        File dir = app.getDirHandler().getDefaultBaseCacheFile();
        // After removeAll, a plain file takes the place of the cache folder, so set cannot store
        // and get gives null. With that file deleted, the next set opens a cache again and keeps
        // the token.
        cache.removeAll();
        assertTrue(dir.delete() && dir.createNewFile()); // no folder to open the cache in
        cache.set("token", token);
        assertNull(cache.get("token"));
        assertTrue(dir.delete());
        cache.set("token", token);
        assertEquals(token, cache.get("token"));
    }
}
