/*
 * Exposes ITS-90 calculations from the native library to Flutter over the "ChannelIts" channel.
 * Each call's arguments are turned into a string, split on commas and parsed by position. The
 * values are passed to a new ITS90Library, and the results are joined back into one
 * comma-separated string for Dart to split. A parse failure or missing field is caught and
 * returned as result.error tagged with the method name.
 */
package com.telnero.panran.zhjl_flutter;

import android.util.Log;

import com.telnero.panran.its90.its90library.ITS90Library;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

/** ItsPlugins */
public class ItsPlugins implements FlutterPlugin, MethodChannel.MethodCallHandler {
  private static final String TAG = "ItsPlugins";
  private static final String ChannelIts = "ChannelIts";
  /**
   * Shared by registerWith and onAttachedToEngine, so whichever registration ran last owns it.
   */
  private static MethodChannel channel;

  /** Plugin registration. */
  public static void registerWith(PluginRegistry.Registrar registrar) {
    // Entry point for the registrar-based embedding; onAttachedToEngine covers the engine-plugin
    // path.
    Log.i(TAG,"registerWith");
    channel = new MethodChannel( registrar.messenger(),ChannelIts);
    channel.setMethodCallHandler(new ItsPlugins());
  }
  @Override
  public void onAttachedToEngine(FlutterPluginBinding binding) {
    Log.i(TAG,"onAttachedToEngine");
    channel = new MethodChannel(binding.getBinaryMessenger(),ChannelIts);
    channel.setMethodCallHandler(new ItsPlugins());
  }

  @Override
  public void onDetachedFromEngine(FlutterPluginBinding binding) {
    Log.i(TAG,"onDetachedFromEngine");
  }
  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    String method=call.method;
    // A null argument becomes the text "null". Parsing its first field then throws
    // NumberFormatException, which the handler's catch turns into an error reply.
    String args=String.valueOf(call.arguments);
    Log.i(TAG,"method:"+method+" >> args:"+args);
    switch (method){
    case "TTOES":TTOES(args,result);break;
    case "ETOTS":ETOTS(args,result);break;
    case "getStd":getStd(args,result);break;
    case "StdRTToR":StdRTToR(args,result);break;
    case "StdRRToT":StdRRToT(args,result);break;
    default:
        break;
    }
  }

  /**
   * Expects "type,T,T0,range,R0" and replies "E,S", where S is computed at the same input
   * temperature. Fewer than five fields throws ArrayIndexOutOfBoundsException, which is reported
   * as an error.
   */
  private static void TTOES(String args,MethodChannel.Result result) {
    try {
    String[] arr=args.split(",");
    int iType=Integer.parseInt(arr[0]);
    float fT=Float.parseFloat(arr[1]);
    float fT0=Float.parseFloat(arr[2]);
    int iRange=Integer.parseInt(arr[3]);
      float fR0 = Float.parseFloat(arr[4]);
    ITS90Library ITSLibrary = new ITS90Library();
    // -9999 means no R0 was supplied
    if (fR0 != -9999) ITSLibrary.SetR0(fR0);
    float E = ITSLibrary.TToE(iType,fT,fT0,iRange);
    float S = ITSLibrary.TToS(iType,fT,iRange);
    // Floats are joined with Float.toString, so small values can arrive in exponent form such as
    // "1.0E-4".
    result.success(E + "," + S);
    } catch (Exception e) {
        e.printStackTrace();
        result.error("TTOES",e.getMessage(),e);
    }
  }
  /**
   * Same field layout as TTOES, with an emf in the second field. S is evaluated at the computed
   * temperature, so it depends on the inverse conversion.
   */
  private static void ETOTS(String args,MethodChannel.Result result) {
      try {
    String[] arr=args.split(",");
    int iType=Integer.parseInt(arr[0]);
    float fE=Float.parseFloat(arr[1]);
    float fT0=Float.parseFloat(arr[2]);
    int iRange=Integer.parseInt(arr[3]);
      float fR0 = Float.parseFloat(arr[4]);
      ITS90Library ITSLibrary = new ITS90Library();
      // -9999 means no R0 was supplied
      if (fR0 != -9999) ITSLibrary.SetR0(fR0);
    float T = ITSLibrary.EToT(iType,fE,fT0,iRange);
    float S = ITSLibrary.TToS(iType,T,iRange);
    result.success(T + "," + S);
      } catch (Exception e) {
          e.printStackTrace();
          result.error("ETOTS",e.getMessage(),e);
      }
  }
  /**
   * Expects "R0,HP,Zn" and replies with 14 numbers: a, b and c, then GetStdCE for indices 0
   * through 10.
   */
  private void getStd(String args,MethodChannel.Result result) {
      try {
    String[] argArray = args.split(",");
    float fR0 = Float.parseFloat(argArray[0]);
    float fHP = Float.parseFloat(argArray[1]);
    float fZn = Float.parseFloat(argArray[2]);
    ITS90Library library = new ITS90Library();
    // The boolean result of StdCCalc is not checked; the coefficients are read whatever it
    // returns.
    library.StdCCalc(fR0, fHP, fZn, 1);
    String res = library.GetStdCa() + "," + library.GetStdCb() + "," + library.GetStdCc();
    for (int i = 0; i <= 10; i++) {
      res += "," + library.GetStdCE(i);
    }
    result.success(res);
      } catch (Exception e) {
          e.printStackTrace();
          result.error("getStd",e.getMessage(),e);
      }
  }
  /**
   * Expects ten fields: R0, point count, seven ITS-90 temperatures, then T. All seven temperatures
   * are parsed whatever the point count, so callers must always send all ten. Replies
   * "R,W,dW/dT,dR/dT", each evaluated at the input T.
   */
  private void StdRTToR(String args,MethodChannel.Result result) {
      try {
    String[] argArray = args.split(",");
    double dR0 = Double.parseDouble(argArray[0]);
    int pointNum = Integer.parseInt(argArray[1]);
    double dI90Temp0 = Double.parseDouble(argArray[2]);
    double dI90Temp1 = Double.parseDouble(argArray[3]);
    double dI90Temp2 = Double.parseDouble(argArray[4]);
    double dI90Temp3 = Double.parseDouble(argArray[5]);
    double dI90Temp4 = Double.parseDouble(argArray[6]);
    double dI90Temp5 = Double.parseDouble(argArray[7]);
    double dI90Temp6 = Double.parseDouble(argArray[8]);
    double dT = Double.parseDouble(argArray[9]);
    ITS90Library library = new ITS90Library();
    // Initialization must come before the conversion and derivative calls below, which are made on
    // the same instance.
    library.StdRInit(dR0, pointNum, dI90Temp0, dI90Temp1, dI90Temp2, dI90Temp3, dI90Temp4, dI90Temp5, dI90Temp6);
    double R = library.StdRTToR(dT);
    double W = library.GetStdWt(dT);
    double dWdT = library.GetStddWdt(dT);
    double dRdT = library.GetStddRdt(dT);
    result.success(R + "," + W + "," + dWdT + "," + dRdT);
      } catch (Exception e) {
          e.printStackTrace();
          result.error("StdRTToR",e.getMessage(),e);
      }
  }
  /**
   * Same ten-field layout as StdRTToR, with a resistance in the last field. W and both derivatives
   * are evaluated at the temperature returned by StdRRToT, not at an input value.
   */
  private void StdRRToT(String args,MethodChannel.Result result) {
      try {
    String[] argArray = args.split(",");
    double dR0 = Double.parseDouble(argArray[0]);
    int pointNum = Integer.parseInt(argArray[1]);
    double dI90Temp0 = Double.parseDouble(argArray[2]);
    double dI90Temp1 = Double.parseDouble(argArray[3]);
    double dI90Temp2 = Double.parseDouble(argArray[4]);
    double dI90Temp3 = Double.parseDouble(argArray[5]);
    double dI90Temp4 = Double.parseDouble(argArray[6]);
    double dI90Temp5 = Double.parseDouble(argArray[7]);
    double dI90Temp6 = Double.parseDouble(argArray[8]);
    double dR = Double.parseDouble(argArray[9]);
    ITS90Library library = new ITS90Library();
    library.StdRInit(dR0, pointNum, dI90Temp0, dI90Temp1, dI90Temp2, dI90Temp3, dI90Temp4, dI90Temp5, dI90Temp6);
    double T = library.StdRRToT(dR);
    double W = library.GetStdWt(T);
    double dWdT = library.GetStddWdt(T);
    double dRdT = library.GetStddRdt(T);
    result.success(T + "," + W + "," + dWdT + "," + dRdT);
      } catch (Exception e) {
          e.printStackTrace();
          result.error("StdRRToT",e.getMessage(),e);
      }
  }
}
