/*
 * Feeds every Rebound spring update into a ToggleButton by passing the spring's current value to
 * ToggleButton.updateSpringValue; other spring events keep the SimpleSpringListener defaults.
 */
package unnamed;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.sydanor.yundaona.customer.client.view.ToggleButton;

/**
 * 开关按钮外观滚动条的监听器，当改变的时候按Spring的当前值更新UI状态
 */
public class ToggleSpringListener extends SimpleSpringListener {
    final ToggleButton toggleButton;

    public ToggleSpringListener(ToggleButton toggleButton) {
        super();
        this.toggleButton = toggleButton;
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        double currentValue = spring.getCurrentValue();
        ToggleButton.updateSpringValue(toggleButton, currentValue);
    }
}
