package com.sydanor.yundaona.customer.client.ui.fragment;

import android.support.v4.app.DialogFragment;

/**
 * Common base of the app's support dialog fragments.
 */
public class BaseDialogFragment extends DialogFragment {
}
