/*
 * Watches the phone field of the password-recovery screen. After each edit it checks whether the
 * trimmed text passes StringUntil.isMobileNO and differs from the saved phone. If so, and a
 * countdown exists, it stops that countdown and runs the timer's finish step so the request-code
 * button is reset. Only afterTextChanged does any work.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.sydanor.yundaona.customer.client.ui.activity.FindPassWordActivity;
import com.sydanor.yundaona.customer.client.utils.StringUntil;

public class FindPassWordPhoneTextWatcher implements TextWatcher {
    final FindPassWordActivity activity;

    public FindPassWordPhoneTextWatcher(FindPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String mobile = FindPassWordActivity.getUserNameEdit(activity).getText().toString().trim();
        if (StringUntil.isMobileNO(mobile)) {
            if (!mobile.equals(FindPassWordActivity.getSavedPhone(activity)) && FindPassWordActivity.getCountDownTimer(activity) != null) {
                FindPassWordActivity.getCountDownTimer(activity).cancel();
                // CountDownTimer.cancel does not call onFinish, so onFinish is called by hand to
                // run the button reset that a completed countdown would have run.
                FindPassWordActivity.getCountDownTimer(activity).onFinish();
            }
        }
    }
}
