/*
 * On each launch, makes sure a libapp.so under the app's data lib directory matches the installed
 * APK version before Flutter starts. The versionCode stored in fixlog is compared with the
 * package's versionCode. On a mismatch, a missing file or any error, the library is extracted
 * again from the APK.
 */
package com.telnero.panran.zhjl_flutter

import io.flutter.app.FlutterApplication
import java.io.File

class MyApp : FlutterApplication() {
    override fun onCreate() {
        val oldApp = File(filesDir.parentFile.absolutePath + "/lib/libapp.so")
        try {
            if (oldApp.exists() && oldApp.length() != 0L) {
                val ver = File(filesDir.parentFile.absolutePath + "/lib/fixlog")
                if (ver.exists()) {
                    // fixlog holds "versionCode=<code>,fixCode=<n>"; a different installed version means libapp.so must be re-extracted
                    val versionCode: Int =
                        ver.readText().split(",")[0].split("=")[1].toInt()
                    val packageInfo = applicationContext.packageManager.getPackageInfo(
                        applicationContext.packageName, 0
                    )
                    val version = packageInfo.versionCode
                    if (versionCode == version) {
                        // Equal versions keep the existing library and skip extraction.
                        return super.onCreate()
                    } else {
                        copySo(oldApp)
                        // For example, installed versionCode 42 writes "versionCode=42,fixCode=0".
                        val vercode = "versionCode=" + version + ",fixCode=0"
                        ver.delete()
                        ver.createNewFile()
                        ver.writeText(vercode)
                    }
                } else {
                    // No fixlog is written here, so this branch runs again on every launch until
                    // one exists.
                    copySo(oldApp)
                }
            } else {
                copySo(oldApp)
            }
        } catch (ex: Exception) {
            copySo(oldApp)
        }
        super.onCreate()
    }

    private fun copySo(oldApp: File) {
        if (oldApp.exists()) {
            oldApp.delete()
        }
        val sdir: String = applicationInfo.sourceDir
        val ndir: String = applicationInfo.nativeLibraryDir
        // The ABI folder comes from FileUtil.getArc(nativeLibraryDir), which selects the APK entry
        // lib/<arch>/libapp.so.
        FileUtil.copySo(
            sdir, "lib/" + FileUtil.getArc(ndir) + "/libapp.so",
            filesDir.parentFile.absolutePath + "/lib/libapp.so"
        )
        val app = File(filesDir.parentFile.absolutePath + "/lib/libapp.so")
        app.setExecutable(true)
        app.setReadable(true)
    }
}
