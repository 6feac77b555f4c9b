/*
 * Declares an activity whose onCreate only calls the superclass, so it sets no layout of its own.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.app.Activity;
import android.os.Bundle;

public class DownloadCrutch extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
