package com.telnero.panran.zhjl_flutter;

import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtil {
  private static final String TAG = "FileUtil";

  /** Copies the APK's entry to destPath; a missing APK or entry copies nothing and is logged. */
  public static void copySo(String apkPath, String entryName, String destPath) {
    try (ZipFile apk = new ZipFile(apkPath)) {
      ZipEntry entry = apk.getEntry(entryName);
      if (entry == null) {
        Log.w(TAG, "no " + entryName + " in " + apkPath);
        return;
      }
      File dest = new File(destPath);
      dest.getParentFile().mkdirs();
      try (InputStream in = apk.getInputStream(entry)) {
        Files.copy(in, dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
      }
    } catch (Exception e) {
      Log.e(TAG, "copySo " + entryName, e);
    }
  }

  /** The APK's ABI folder for the device's native library folder (its last part). */
  public static String getArc(String nativeLibraryDir) {
    String arc = new File(nativeLibraryDir).getName();
    switch (arc) {
    case "arm64": return "arm64-v8a";
    case "arm": return "armeabi-v7a";
    default: return arc;
    }
  }
}
