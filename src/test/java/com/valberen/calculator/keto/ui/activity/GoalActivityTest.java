/*
 * Exercises the goal screen. Each goal row opens a number dialog whose Set button either accepts
 * the typed value or keeps the dialog open with an error on its field. The tests read back the
 * shown goal, the ratios rebalanced after one of them changes, and the grams derived from
 * calories. Save must write the four settings through AppUtils and start MealMainActivity, while
 * Close writes nothing and starts nothing.
 */
package com.valberen.calculator.keto.ui.activity;

import static com.valberen.calculator.keto.ui.fragment.CalorieDiaryFragmentTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GoalActivityTest {

    private static Activity start() {
        Activity act = Robolectric.buildActivity(GoalActivity.class).setup().get();
        idle();
        return act;
    }

    /** Taps a goal row, types into the number dialog and taps Set; returns the dialog. */
    private static Dialog enter(Activity act, int rowId, String typed) {
        act.findViewById(rowId).performClick();
        idle();
        // The number dialog is taken as the latest dialog, so no other dialog may open between the
        // row tap and this lookup.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(typed);
        // button1 is the dialog's positive Set button. The dialog is returned so callers can check
        // whether it closed or kept an error.
        dialog.findViewById(android.R.id.button1).performClick();
        idle();
        return dialog;
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    @Test
    public void goalEnteredInNumberDialogIsSavedAndDiaryOpens() {
        Activity act = start();
        // A valid entry dismisses its dialog.
        assertFalse(enter(act, R.id.n_calorie, "1800").isShowing());
        enter(act, R.id.n_protein, "30");
        assertEquals("1800", text(act, R.id.n_calorie_value));
        // Protein 20 -> 30 takes carb's 5, then 5 from fat: 30 / 70 / 0.
        assertEquals("30", text(act, R.id.n_protein_value));
        assertEquals("70", text(act, R.id.n_fat_value));
        assertEquals("0", text(act, R.id.n_carb_value));
        // 1800 * 70 % = 1260 kCal of fat = 140 g.
        assertEquals("140 g", text(act, R.id.n_fat_value_gram));

        act.findViewById(R.id.btn_save).performClick();
        idle();

        // The -1 default proves that each key was actually written by Save.
        assertEquals(1800, AppUtils.getIntSetting(act, "GOAL_CALORIE", -1));
        assertEquals(30, AppUtils.getIntSetting(act, "RATIO_PROTEIN", -1));
        assertEquals(70, AppUtils.getIntSetting(act, "RATIO_FAT", -1));
        assertEquals(0, AppUtils.getIntSetting(act, "RATIO_CARB", -1));
        assertEquals(MealMainActivity.class.getName(),
                shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyEntryIsRefusedDecimalIsTruncatedAndCloseSavesNothing() {
        Activity act = start();
        // An empty entry keeps the dialog open with an error on its field, and the shown goal
        // stays at its default of 2500.
        Dialog refused = enter(act, R.id.n_calorie, "");
        assertTrue(refused.isShowing());
        assertTrue(((EditText) refused.findViewById(android.R.id.edit)).getError() != null);
        assertEquals("2500", text(act, R.id.n_calorie_value));

        ((EditText) refused.findViewById(android.R.id.edit)).setText("1999.9");
        refused.findViewById(android.R.id.button1).performClick();
        idle();
        assertFalse(refused.isShowing());
        assertEquals("1999", text(act, R.id.n_calorie_value));

        act.findViewById(R.id.btn_close).performClick();
        idle();
        // Close saves nothing: the setting still returns the -1 default, the screen's rows are
        // gone and no other screen is started.
        assertEquals(-1, AppUtils.getIntSetting(act, "GOAL_CALORIE", -1));
        assertNull(act.findViewById(R.id.n_calorie));
        assertNull(shadowOf(act).getNextStartedActivity());
    }
}
