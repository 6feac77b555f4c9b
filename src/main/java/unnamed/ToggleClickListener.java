/*
 * Toggles a ToggleButton on click, passing the animate flag read through ToggleButton.isAnimate at
 * click time.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.view.ToggleButton;

/**
 * 开关按钮点击事件
 */
public class ToggleClickListener implements View.OnClickListener {
    final ToggleButton toggleButton;

    public ToggleClickListener(ToggleButton toggleButton) {
        super();
        this.toggleButton = toggleButton;
    }

    @Override
    public void onClick(View v) {
        toggleButton.toggle(ToggleButton.isAnimate(toggleButton));
    }
}
