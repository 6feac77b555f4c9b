// The program's host: stands in for a device. Starts stubs/server on this machine, then Robolectric launches
// MainActivity through MyApplication (as a launcher would) and prints what each screen shows.
package host;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.ui.activity.LoadingActivity;
import com.sydanor.yundaona.customer.client.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubserver.DispatchServer;

public class Start {
    public static void main(String[] args) throws Exception {
        Result result = new JUnitCore().run(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The text a person would see on the activity's screen, one visible view per line. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finishing)" : "") + "\n");
        print(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void print(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(view.getClass().getSimpleName()).append(": ").append(((TextView) view).getText()).append('\n');
        } else if (!(view instanceof ViewGroup) && view.getContentDescription() != null) {
            out.append("  ").append(view.getClass().getSimpleName()).append(" [").append(view.getContentDescription()).append("]\n");
        } else if (view instanceof ImageView && view.getId() > 0) {
            out.append("  ").append(view.getClass().getSimpleName()).append(" #").append(view.getResources().getResourceEntryName(view.getId())).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Lets the server's replies arrive and the main thread handle them. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void run() throws Exception {
            DispatchServer server = DispatchServer.start(0);
            System.setProperty("yundaona.api", server.baseUrl());
            try {
                Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
                settle();
                System.out.print(screen(activity));
                Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
                while (next != null) {
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    activity = Robolectric.buildActivity(type, next).setup().get();
                    settle();
                    System.out.print(screen(activity));
                    if (activity instanceof LoadingActivity) {
                        // The guide: a person swipes to the last page and taps its start button.
                        ViewPager pager = (ViewPager) activity.findViewById(R.id.vpContent);
                        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                        System.out.print("(swiped to the last page)\n" + screen(activity) + "(tapped start)\n");
                        activity.findViewById(R.id.start).performClick();
                    }
                    next = Shadows.shadowOf(activity).getNextStartedActivity();
                }
            } finally {
                server.stop();
            }
        }
    }
}
