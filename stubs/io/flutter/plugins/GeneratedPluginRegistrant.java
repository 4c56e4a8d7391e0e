// Stand-in for the registrant that the Flutter tool generates from pubspec's plugins, none of
// which is in this repository: it registers none.
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {
  public static void registerWith(FlutterEngine flutterEngine) {}
}
