/*
 * Stand-in for AutoLayout's AutoLayoutActivity (com.zhy.autolayout), which Maven Central does not
 * serve: an AppCompatActivity that reads the design size from the manifest for AutoUtils. Layouts
 * are not rewritten on inflation; only views passed to AutoUtils.auto are scaled.
 */
package com.zhy.autolayout;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zhy.autolayout.utils.AutoUtils;

public class AutoLayoutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AutoUtils.init(this);
        super.onCreate(savedInstanceState);
    }
}
