// Stand-in for Flutter's FlutterEngine: holds the messenger and attaches the plugins added to it.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import java.util.ArrayList;
import java.util.List;

public class FlutterEngine {
  private final BinaryMessenger messenger = new BinaryMessenger();
  private final FlutterPlugin.FlutterPluginBinding binding = new FlutterPlugin.FlutterPluginBinding(messenger);
  private final List<FlutterPlugin> plugins = new ArrayList<>();

  public FlutterEngine getPlugins() {
    return this;
  }

  public void add(FlutterPlugin plugin) {
    plugins.add(plugin);
    plugin.onAttachedToEngine(binding);
  }

  /** The messenger that carries the Dart side's calls. */
  public BinaryMessenger getDartExecutor() {
    return messenger;
  }

  public void destroy() {
    for (FlutterPlugin plugin : plugins) plugin.onDetachedFromEngine(binding);
    plugins.clear();
  }
}
