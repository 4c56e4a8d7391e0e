/*
 * Runs the app under Robolectric to check three things: the Bluetooth channel through the stub
 * engine's messenger, the refresh of libapp.so that MyApp.onCreate makes from the APK, and the
 * WeChat callback activity.
 */
package com.telnero.panran.zhjl_flutter;

import static com.telnero.panran.zhjl_flutter.ChannelCall.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import com.telnero.panran.zhjl_flutter.wxapi.WXEntryActivity;
import io.flutter.plugin.common.BinaryMessenger;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  @Test
  public void bluetoothOpensAndClosesThroughTheEngine() {
    BinaryMessenger messenger = ChannelCall.start();
    // ChannelCall.call turns every reply into a string, so a success value of true reads as
    // "true".
    assertEquals("true", call(messenger, "ChannelBluetooth", "openBlue", null));
    assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
    assertEquals("true", call(messenger, "ChannelBluetooth", "closeBlue", null));
    assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
    // openBlue shows the channel has a handler, so this checks that the handler itself answers
    // notImplemented to a method it does not know.
    assertEquals("notImplemented", call(messenger, "ChannelBluetooth", "scan", null));
  }

  @Test
  public void startRefreshesLibAppOnlyForAnotherVersion() throws Exception {
    MyApp app = (MyApp) RuntimeEnvironment.getApplication();
    File apk = new File(app.getCacheDir(), "app.apk");
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
      // The entry goes under arm64-v8a because the stub application sets nativeLibraryDir to end
      // in arm64, and FileUtil.getArc maps that to arm64-v8a.
      zip.putNextEntry(new ZipEntry("lib/arm64-v8a/libapp.so"));
      zip.write("new".getBytes());
    }
    app.getApplicationInfo().sourceDir = apk.getPath();
    File lib = new File(app.getFilesDir().getParentFile(), "lib");
    File so = new File(lib, "libapp.so"), fixlog = new File(lib, "fixlog");
    lib.mkdirs();
    Files.writeString(so.toPath(), "old");
    // A fixlog for version 35 must make the first onCreate copy the entry and reset fixCode; the
    // expected text shows version 36 written back.
    Files.writeString(fixlog.toPath(), "versionCode=35,fixCode=2");
    app.onCreate();
    assertEquals("new", Files.readString(so.toPath()));
    assertEquals("versionCode=36,fixCode=0", Files.readString(fixlog.toPath()));
    // Putting "old" back and running onCreate again checks that a fixlog that already matches
    // leaves the library alone.
    Files.writeString(so.toPath(), "old");
    app.onCreate();
    assertEquals("old", Files.readString(so.toPath()));
  }

  @Test
  public void weChatCallbackStartsAndFinishes() {
    assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
  }
}
