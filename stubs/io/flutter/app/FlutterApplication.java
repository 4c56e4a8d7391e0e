// Stand-in for Flutter's FlutterApplication (no registry serves Flutter's Android embedding).
package io.flutter.app;

import android.app.Application;
import android.content.Context;

public class FlutterApplication extends Application {
  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // The host (Robolectric) leaves nativeLibraryDir unset, where a device's installer gives
    // ".../lib/arm64"; MyApp reads it, so it is filled in here in the device's form.
    if (getApplicationInfo().nativeLibraryDir == null) {
      getApplicationInfo().nativeLibraryDir = getApplicationInfo().dataDir + "/lib/arm64";
    }
  }
}
