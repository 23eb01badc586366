/*
 * Flutter host screen that connects VpnPlugin to its engine, forwards the VPN-permission result to
 * it, and ends the whole process when destroyed.
 */
package com.example.odin_app;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

public class MainActivity extends FlutterActivity {
    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        VpnPlugin.getInstance().attachToEngine(flutterEngine, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only VPN_REQUEST_CODE is forwarded: RESULT_OK becomes true, and a cancel or any other
        // result becomes false.
        if (requestCode == VpnPlugin.VPN_REQUEST_CODE)
            VpnPlugin.getInstance().onVpnPermissionResult(resultCode == RESULT_OK);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; killing the process also ends the services and threads
        // running in it.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
