package com.telnero.panran.zhjl_flutter;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric creates MyApp and MainActivity, then this plays the Dart side, sending
 * one call (-Dchannel, -Dmethod, -Dargs) through the engine's messenger and printing the reply.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelCall {
  static BinaryMessenger start() {
    return Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine().getDartExecutor();
  }

  /** The reply: the success value, "error CODE: message" or "notImplemented". */
  static String call(BinaryMessenger messenger, String channel, String method, Object args) {
    StringBuilder reply = new StringBuilder();
    messenger.send(channel, new MethodCall(method, args), new MethodChannel.Result() {
      public void success(Object result) { reply.append(result); }
      public void error(String code, String message, Object details) { reply.append("error " + code + ": " + message); }
      public void notImplemented() { reply.append("notImplemented"); }
    });
    return reply.toString();
  }

  @Test
  public void run() {
    System.out.println(call(start(), System.getProperty("channel"), System.getProperty("method"), System.getProperty("args")));
  }
}
