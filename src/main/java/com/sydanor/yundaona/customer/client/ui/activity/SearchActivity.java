/*
 * Bare activity that only forwards onCreate to BaseActivity and sets no layout.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.os.Bundle;

public class SearchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
