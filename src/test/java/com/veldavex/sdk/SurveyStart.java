package com.veldavex.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.veldavex.sdk.ui.activity.surveys.SurveyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: does the host app's part under Robolectric (configures the SDK, starts
 * SurveyActivity), waits for the load and prints what the screen shows. Not a test: surefire
 * runs it only when named (-Dtest=SurveyStart), with -Dveldavex.server pointing at a server.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyStart {

    @Test
    public void start() throws Exception {
        OTSurveySettings.getInstance().configInit("demo-app", "demo-secret", "demo-user");
        // setup() runs onCreate, which starts the survey load.
        SurveyActivity activity = Robolectric.buildActivity(SurveyActivity.class).setup().get();
        TextView message = activity.findViewById(R.id.message);
        ListView surveys = activity.findViewById(R.id.surveys_list);
        ViewGroup question = activity.findViewById(R.id.question_container);
        // Waits for a question, a survey list or a message; after five seconds it prints whatever
        // shows.
        TestServer.await(() -> question.getChildCount() > 0 || surveys.getAdapter() != null || message.length() > 0);
        print(activity.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        // Hidden views and everything under them are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are skipped. A Button is a TextView, so its label prints too.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
