/*
 * Rates a finished order's driver in two places: the rate dialog on the waiting screen, and the
 * inline rating on the completed-order detail page. Each case reads the stored rating back through
 * the server's detail request. The rating level decides which tags show, with praise tags at 5 and
 * problem tags at the lower levels used here. The stored message joins the chosen tag labels and
 * the comment with a space. The second case also keeps an older detail screen open to check that a
 * second rating is refused.
 */
package com.sydanor.yundaona.customer.client;

import android.app.DialogFragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.sydanor.yundaona.customer.client.ui.activity.OrderDetailActivity;
import com.sydanor.yundaona.customer.client.ui.activity.WaitingActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.sydanor.yundaona.customer.client.J13TrackOrderTest.finishedOrder;
import static com.sydanor.yundaona.customer.client.J13TrackOrderTest.goods;
import static com.sydanor.yundaona.customer.client.J13TrackOrderTest.openWaiting;
import static com.sydanor.yundaona.customer.client.J13TrackOrderTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class J17RateDriverTest extends ServerTest {

    static OrderDetailActivity openDetail(String id) throws Exception {
        // Opened with the order id under EXTRAS_ORDER_ID. It returns once getGoodsBean is
        // non-null, so the rating widgets reflect the loaded order.
        OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra(OrderDetailActivity.EXTRAS_ORDER_ID, id)).setup().get();
        await(() -> OrderDetailActivity.getGoodsBean(d) != null);
        return d;
    }

    @Test
    public void ratesTheDriverFromTheWaitingScreenWithFeedbackTags() throws Exception {
        login("13833331111");
        String id = finishedOrder("13900000001");
        WaitingActivity w = openWaiting(id);
        await(() -> view(w, R.id.completed_layout).getVisibility() == View.VISIBLE);
        view(w, R.id.rate_btn).performClick();
        idle();
        DialogFragment rate = (DialogFragment) w.getFragmentManager().findFragmentByTag("RateDialog");
        View ok = rate.getDialog().findViewById(R.id.ok_btn);
        // OK stays hidden until a rating is chosen.
        assertEquals(View.GONE, ok.getVisibility());

        ((RatingBar) rate.getDialog().findViewById(R.id.rating_bar)).setRating(5);
        ViewGroup praise = (ViewGroup) rate.getDialog().findViewById(R.id.praise_view);
        assertEquals(View.VISIBLE, praise.getVisibility());
        assertTrue(ok.getVisibility() == View.VISIBLE && ok.isEnabled());
        // A praise tag picked at rating 5 does not appear in the stored message once the rating
        // drops to 2.
        praise.getChildAt(0).performClick();
        ((RatingBar) rate.getDialog().findViewById(R.id.rating_bar)).setRating(2);
        ViewGroup feedback = (ViewGroup) rate.getDialog().findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, feedback.getVisibility());
        assertEquals(View.GONE, rate.getDialog().findViewById(R.id.praise_view).getVisibility());
        // At a low rating OK is shown but stays disabled until at least one problem tag is picked.
        assertTrue(ok.getVisibility() == View.VISIBLE && !ok.isEnabled());
        // Tag 3 is clicked twice and ends unselected, so only tag 1's label goes into the message.
        feedback.getChildAt(1).performClick();
        feedback.getChildAt(3).performClick();
        feedback.getChildAt(3).performClick();
        assertTrue(ok.isEnabled());
        ((EditText) rate.getDialog().findViewById(R.id.comment_edit)).setText("晚了半小时");
        ok.performClick();
        // After submitting, the waiting screen swaps the rate button for a read-only rating, and a
        // reopened screen shows the same.
        await(() -> view(w, R.id.Rating_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(w, R.id.rate_btn).getVisibility());
        assertEquals(2f, ((RatingBar) view(w, R.id.rating_bar)).getRating(), 0);
        JSONObject g = goods(id);
        assertTrue(g.getBoolean("isRated"));
        assertEquals(2, g.getJSONObject("rateInfo").getInt("rate"));
        assertEquals("态度差 晚了半小时", g.getJSONObject("rateInfo").getString("message"));

        WaitingActivity again = openWaiting(id);
        await(() -> view(again, R.id.completed_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, view(again, R.id.Rating_layout).getVisibility());
        assertEquals(2f, ((RatingBar) view(again, R.id.rating_bar)).getRating(), 0);
    }

    @Test
    public void ratesInlineOnTheCompletedPageAndRefusesASecondRating() throws Exception {
        login("13833332222");
        String id = finishedOrder("13900000002");
        OrderDetailActivity d = openDetail(id);
        // A second screen is opened before rating, so it still holds the unrated goods.
        OrderDetailActivity stale = openDetail(id);
        assertEquals("评价司机", text(d, R.id.title));
        assertEquals(View.GONE, view(d, R.id.billArea).getVisibility());
        RatingBar bar = (RatingBar) view(d, R.id.rating_bar);
        bar.setRating(3);
        RecyclerView problems = (RecyclerView) view(d, R.id.recycler_view);
        assertEquals(View.VISIBLE, problems.getVisibility());
        // Measuring and laying out the RecyclerView makes it create its row views; without this,
        // getChildAt would return null.
        problems.measure(0, 0);
        problems.layout(0, 0, 1000, 1000);
        problems.getChildAt(0).findViewById(R.id.checkbox).performClick();
        // Row 2 is ticked and then unticked, while row 0 stays ticked through the switch to 5 and
        // back. The message is therefore row 0's label followed by an empty comment, which leaves
        // a trailing space.
        problems.getChildAt(2).findViewById(R.id.checkbox).performClick();
        problems.getChildAt(2).findViewById(R.id.checkbox).performClick();
        bar.setRating(5);
        assertEquals(View.GONE, problems.getVisibility());
        bar.setRating(3);
        view(d, R.id.ok_btn).performClick();
        await(() -> view(d, R.id.billArea).getVisibility() == View.VISIBLE);
        assertEquals("已完成", text(d, R.id.title));
        assertEquals(View.GONE, view(d, R.id.ok_btn).getVisibility());
        // After rating, the bar becomes an indicator, the title changes and OK is hidden.
        assertTrue(bar.isIndicator());
        JSONObject g = goods(id);
        assertEquals(3, g.getJSONObject("rateInfo").getInt("rate"));
        assertEquals("迟到 ", g.getJSONObject("rateInfo").getString("message"));

        ((RatingBar) view(stale, R.id.rating_bar)).setRating(5);
        view(stale, R.id.ok_btn).performClick();
        // The stale screen's submission is refused with a toast, its bar stays editable, and the
        // stored rate stays 3.
        awaitEquals("该运单已评价", ShadowToast::getTextOfLatestToast);
        assertFalse(((RatingBar) view(stale, R.id.rating_bar)).isIndicator());
        assertEquals(3, goods(id).getJSONObject("rateInfo").getInt("rate"));
        assertEquals("已完成", text(openDetail(id), R.id.title));
    }
}
