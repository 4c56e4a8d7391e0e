/*
 * Checks the ChannelIts handler end to end. Each call sends comma-separated numbers as one string.
 * The replies are split back into numbers and compared with fixed values, with inverse calls and
 * with finite differences.
 */
package com.telnero.panran.zhjl_flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItsPluginsTest {
  /**
   * JUnit makes a new instance for each test, so each test gets its own MainActivity and engine.
   */
  private final BinaryMessenger messenger = ChannelCall.start();

  private double[] call(String method, String args) {
    // An error or notImplemented reply fails here with NumberFormatException, so the bad-input
    // test calls ChannelCall directly.
    String[] fields = ChannelCall.call(messenger, "ChannelIts", method, args).split(",");
    double[] values = new double[fields.length];
    for (int i = 0; i < fields.length; i++) values[i] = Double.parseDouble(fields[i]);
    return values;
  }

  @Test
  public void ttoesGivesEAndS() {
    double[] k = call("TTOES", "3,100,0,0,-9999");
    assertEquals(4.096, k[0], 5e-4);
    assertEquals(41.37, k[1], 0.01);
    // A third field of 25 lowers the first value by 1.000.
    assertEquals(4.096 - 1.000, call("TTOES", "3,100,25,0,-9999")[0], 5e-4);
    assertEquals(2 * 138.5055, call("TTOES", "8,100,0,0,200")[0], 1e-3);
  }

  @Test
  public void etotsGivesBackTheTemperature() {
    assertEquals(500, call("ETOTS", "1,37.005,0,0,-9999")[0], 0.01);
    assertEquals(1000, call("ETOTS", "3,40.276,25,0,-9999")[0], 0.02);
  }

  @Test
  public void badInputAnswersTheMethodsError() {
    // Too few fields must give an error whose code starts the reply with the method's name.
    assertTrue(ChannelCall.call(messenger, "ChannelIts", "TTOES", "3,100").startsWith("error TTOES"));
    assertTrue(ChannelCall.call(messenger, "ChannelIts", "StdRTToR", "25.5,0,0").startsWith("error StdRTToR"));
  }

  @Test
  public void registersThroughAV1Registrar() {
    BinaryMessenger engineMessenger = new FlutterEngine().getDartExecutor();
    // Registrar has a single method, so a lambda that returns the engine's messenger registers the
    // plugin without any activity.
    ItsPlugins.registerWith(() -> engineMessenger);
    assertTrue(ChannelCall.call(engineMessenger, "ChannelIts", "TTOES", "3,100,0,0,-9999").startsWith("4.096"));
  }

  @Test
  public void getStdFitsTheThreePoints() {
    double[] std = call("getStd", "25.5,35.5,65.0");
    assertEquals(14, std.length);
    assertEquals(25.5, std[0], 1e-9);
    assertEquals(25.5, std[3], 1e-4);
    assertEquals(35.5, std[5], 1e-4);
  }

  @Test
  public void stdRTToRFollowsTheReferenceFunction() {
    double[] r = call("StdRTToR", "25.5,0,0,0,0,0,0,0,0,419.527");
    assertEquals(2.56891730, r[1], 1e-8);
    assertEquals(25.5 * 2.56891730, r[0], 1e-6);
  }

  @Test
  public void stdRRToTGivesBackTheTemperatureWithDeviation() {
    String sprt = "25.5,3,-1e-4,2e-5,1e-6,0,0,0,0,";
    double[] r = call("StdRTToR", sprt + "-100");
    // r[3] must equal the slope of r[0] over a 0.01 step, and r[2] must equal that slope divided
    // by the first field.
    assertEquals((call("StdRTToR", sprt + "-99.99")[0] - r[0]) / 0.01, r[3], 1e-5);
    assertEquals(r[3] / 25.5, r[2], 1e-9);
    // r[0] goes back in as the last field, written by Double's toString, and must give -100 again.
    assertEquals(-100, call("StdRRToT", sprt + r[0])[0], 1e-4);
  }
}
