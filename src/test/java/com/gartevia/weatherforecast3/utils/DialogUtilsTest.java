/*
 * Exercises the DialogUtils helpers on a bare Activity: a single-choice language list, an exit
 * dialog that holds an ad view, and the startup dialogs. latestDialog idles the main looper before
 * fetching the most recent dialog, because a dialog may be shown by queued work rather than during
 * the helper call. Listeners are lambdas that write into one-element arrays, and the tests read
 * what those arrays hold after a tap.
 */
package com.gartevia.weatherforecast3.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gartevia.weatherforecast3.settings.SettingsManager;
import com.google.android.gms.ads.AdView;
import com.weather.forecast.app.protest.freeradar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private MaterialDialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void languageDialogReportsTheTappedRow() {
        // A lambda cannot assign to local variables, so the tapped position and text go into slots
        // of this array.
        Object[] picked = new Object[2];
        DialogUtils.showLanguageDialog(activity, Arrays.asList("Auto", "English", "Deutsch"), 1,
                (dialog, itemView, position, text) -> {
                    picked[0] = position;
                    picked[1] = text;
                    return false;
                });
        MaterialDialog dialog = latestDialog();
        RecyclerView list = dialog.getRecyclerView();
        assertEquals(3, list.getChildCount());
        // The selected index passed in is 1, so only row 1's radio button starts checked.
        assertTrue(((RadioButton) list.getChildAt(1).findViewById(R.id.radio_button)).isChecked());
        assertFalse(((RadioButton) list.getChildAt(2).findViewById(R.id.radio_button)).isChecked());

        list.getChildAt(2).performClick();

        assertEquals(2, picked[0]);
        assertEquals("Deutsch", picked[1]);
        // A tap on a row is expected to report that row's position and text, and then to close the
        // dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void exitDialogHoldsTheAdAndCanShowItAgain() {
        // The same AdView goes into both exit dialogs, and each dialog must hold that exact object
        // as its custom view.
        AdView ad = new AdView(activity);
        boolean[] exited = new boolean[1];
        DialogUtils.showExitDialog(activity, ad, (dialog, which) -> exited[0] = true);
        MaterialDialog first = latestDialog();
        assertSame(ad, first.getCustomView());
        first.getActionButton(DialogAction.NEGATIVE).performClick();
        // The negative button leaves the exit callback unrun. Only the positive button runs it.
        assertFalse(exited[0]);

        DialogUtils.showExitDialog(activity, ad, (dialog, which) -> exited[0] = true);
        MaterialDialog second = latestDialog();
        assertSame(ad, second.getCustomView());
        second.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(exited[0]);
    }

    @Test
    public void startupDialogShowsOnceWhenAskedOnceOnly() {
        // The startup dialogs read settings, so settings are initialised first.
        SettingsManager.init(activity);
        DialogUtils.showStartupDialogs(activity, true);
        MaterialDialog first = latestDialog();
        first.dismiss();

        DialogUtils.showStartupDialogs(activity, true);
        // The second call with true shows no new dialog: the latest dialog is still the first one,
        // which was dismissed.
        assertSame(first, latestDialog());
    }
}
