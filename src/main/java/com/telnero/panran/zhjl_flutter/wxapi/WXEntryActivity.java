/*
 * Entry activity that defers entirely to FluwxWXEntryActivity; onCreate adds nothing beyond the
 * superclass.
 */
package com.telnero.panran.zhjl_flutter.wxapi;

import android.os.Bundle;

import com.jarvan.fluwx.wxapi.FluwxWXEntryActivity;

public class WXEntryActivity extends FluwxWXEntryActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
