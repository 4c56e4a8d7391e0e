/*
 * Registers the generated plugins, then adds ItsPlugins and BluetoothUtils so their attach
 * callbacks open the "ChannelIts" and "ChannelBluetooth" channels.
 */
package com.telnero.panran.zhjl_flutter;

import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.GeneratedPluginRegistrant;

public class MainActivity extends FlutterFragmentActivity  {

  @Override
  public void configureFlutterEngine(FlutterEngine flutterEngine) {
    GeneratedPluginRegistrant.registerWith(flutterEngine);
    flutterEngine.getPlugins().add(new ItsPlugins());
    flutterEngine.getPlugins().add(new BluetoothUtils());
  }
}
