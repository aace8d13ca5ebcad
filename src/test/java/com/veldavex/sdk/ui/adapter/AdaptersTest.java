/*
 * Builds a row from each wall adapter by calling getView directly with a throwaway parent, then
 * checks the bound text and that clicking the row hands the item to the listener, which here
 * appends it to clicked.
 */
package com.veldavex.sdk.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veldavex.sdk.R;
import com.veldavex.sdk.model.Offer;
import com.veldavex.sdk.model.Survey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Object> clicked = new ArrayList<>();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void surveyRowShowsItsSurveyAndReportsAClick() {
        Survey first = new Survey("<b>Short</b> one", "1", "Food", "2.5", "");
        SurveyWallAdapter adapter = new SurveyWallAdapter(activity, clicked::add);
        adapter.setItems(Arrays.asList(first, new Survey("d", "2", "Travel", "3", " a b.png")));
        adapter.setCurrencyName("coins");
        View row = adapter.getView(0, null, new FrameLayout(activity));
        assertEquals("Food", text(row, R.id.name));
        // The bold tags are absent from the shown text, so the description is parsed as HTML
        // rather than set raw.
        assertEquals("Short one", text(row, R.id.description));
        assertEquals("2.5", text(row, R.id.amount));
        assertEquals("coins", text(row, R.id.currency_name));
        row.performClick();
        assertEquals(Arrays.asList(first), clicked);

        // The lower-case query still matches Travel; Filter works in the background and posts its
        // result to the main looper, which is idled before the count is read.
        adapter.getFilter().filter("trav");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adapter.getCount());
        assertEquals("2", adapter.getItem(0).getOfferId());
    }

    @Test
    public void offerRowShowsItsOfferAndReportsAClick() {
        Offer offer = new Offer("Game", "Play it", "");
        NonIncentWallAdapter adapter = new NonIncentWallAdapter(activity, clicked::add);
        adapter.setItems(Arrays.asList(offer));
        View row = adapter.getView(0, null, new FrameLayout(activity));
        assertEquals("Game", text(row, R.id.name));
        assertEquals("Play it", text(row, R.id.description));
        // The listener receives the very item bound to the row, so clicked equals the list given
        // to setItems.
        row.performClick();
        assertEquals(Arrays.asList(offer), clicked);
    }
}
