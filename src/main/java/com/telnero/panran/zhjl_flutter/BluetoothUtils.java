/*
 * Connects a Flutter method channel named "ChannelBluetooth" to the device's Bluetooth adapter so
 * Dart code can switch the adapter on or off. Each call looks up the adapter on first use, then
 * sends back the outcome as the string "true" or "false". If there is no adapter, it reports an
 * error instead. Unknown method names are answered with notImplemented.
 */
package com.telnero.panran.zhjl_flutter;

import android.bluetooth.BluetoothAdapter;
import android.util.Log;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class BluetoothUtils implements FlutterPlugin, MethodChannel.MethodCallHandler {
    private static final String TAG = "BluetoothUtils";
    private static final String ChannelBluetooth = "ChannelBluetooth";
    /**
     * Static and reassigned on every attach, so it always holds the channel from the most recent
     * engine attachment.
     */
    private static MethodChannel channel;
    private BluetoothAdapter mBluetooth;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        Log.i(TAG,"onAttachedToEngine");
        channel = new MethodChannel(binding.getBinaryMessenger(),ChannelBluetooth);
        // Calls are handled by a fresh instance, not this one, so mBluetooth is cached on that new
        // instance.
        channel.setMethodCallHandler(new BluetoothUtils());
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        Log.i(TAG,"onDetachedFromEngine");
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        String method=call.method;
        String args=String.valueOf(call.arguments);
        Log.i(TAG,"method:"+method+" >> args:"+args);
        // getDefaultAdapter returns null on hardware without Bluetooth. That case then reaches the
        // error branches below.
        if(mBluetooth== null) mBluetooth=BluetoothAdapter.getDefaultAdapter();
        switch (method){
            case "openBlue": openBlue(args,result); break;
            case "closeBlue": closeBlue(args,result); break;
            default: result.notImplemented(); break;
        }
    }
    private void openBlue(String args, MethodChannel.Result result) {
        if(mBluetooth== null){ result.error("openBlue","no Bluetooth adapter",null); return; }
        boolean enabled= mBluetooth.isEnabled();
        // enable() returning true means the switch-on was started, not that the adapter is already
        // on.
        if(!enabled) enabled= mBluetooth.enable();
        result.success(String.valueOf(enabled));
    }
    private void closeBlue(String args, MethodChannel.Result result) {
        // If the adapter is on, off becomes the result of disable(), so "true" means off or
        // switch-off requested.
        if(mBluetooth== null){ result.error("closeBlue","no Bluetooth adapter",null); return; }
        boolean off= !mBluetooth.isEnabled();
        if(!off) off= mBluetooth.disable();
        result.success(String.valueOf(off));
    }
}
