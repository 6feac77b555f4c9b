/*
 * Switches the intelligent-fitting screen into its no-driver state. It detaches the image
 * controller if one exists and hides the scanning image, pushed-driver text, bottom layout and
 * right title button. It shows the message that nearby drivers are all busy and the order can be
 * cancelled and placed again, then reveals the submit button and the no-car image.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.IntelligentFittingActivity;

public class IntelligentFittingNoOrderRunnable implements Runnable {
    final IntelligentFittingActivity activity;

    public IntelligentFittingNoOrderRunnable(IntelligentFittingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (IntelligentFittingActivity.getDraweeController(activity) != null) {
            IntelligentFittingActivity.getDraweeController(activity).onDetach();
        }
        IntelligentFittingActivity.getScanningImage(activity).setVisibility(View.GONE);
        IntelligentFittingActivity.getFittingText(activity).setVisibility(View.GONE);
        IntelligentFittingActivity.getCommentTips(activity).setText("附近司机都在接单中\n" + "可取消后重新下单");
        IntelligentFittingActivity.getBottomLayout(activity).setVisibility(View.GONE);
        IntelligentFittingActivity.getSubmitButton(activity).setVisibility(View.VISIBLE);
        activity.getRightButton().setVisibility(View.INVISIBLE);
        IntelligentFittingActivity.getNoCarImage(activity).setVisibility(View.VISIBLE);
    }
}
