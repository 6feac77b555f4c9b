/*
 * Watches the phone-login fragment's number field. The trimmed text decides whether submit is
 * enabled, and one exact value flips the server flag held in CommonHelper.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.sydanor.yundaona.customer.client.helper.CommonHelper;
import com.sydanor.yundaona.customer.client.ui.fragment.LoginByPhoneFragment;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

public class PhoneCodeWatcher implements TextWatcher {
    final LoginByPhoneFragment fragment;

    public PhoneCodeWatcher(LoginByPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming makes input of only spaces count as empty, so "  " disables submit.
        String name = s.toString().trim();
        if (TextUtils.isEmpty(name)) {
            LoginByPhoneFragment.getSubmitButton(fragment).setEnabled(false);
        } else {
            LoginByPhoneFragment.getSubmitButton(fragment).setEnabled(true);
        }
        // 输入特定号码时在正式与测试服务器间切换
        if (name.equals("1234567890000")) {
            // Each edit that leaves exactly that trimmed text flips the flag again. The new value
            // is then read back to pick the toast, and true is reported as the production server.
            CommonHelper.setUrlSevice(!CommonHelper.getUrlSevice());
            if (CommonHelper.getUrlSevice()) {
                ToastHelper.ShowToast("已切换回正式服务器", fragment.getActivity());
            } else {
                ToastHelper.ShowToast("已切换到测试服务器", fragment.getActivity());
            }
        }
    }
}
