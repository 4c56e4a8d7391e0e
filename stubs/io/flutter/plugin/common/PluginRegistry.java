// Stand-in for Flutter's v1 PluginRegistry.
package io.flutter.plugin.common;

public interface PluginRegistry {
  interface Registrar {
    BinaryMessenger messenger();
  }
}
