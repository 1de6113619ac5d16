/*
 * Checks SmartJump's request-code bookkeeping on a plain FragmentActivity, with Application as the
 * app class so the app's own startup is not run. Each startForResult takes the next code from
 * 10001 and stores its callback under that code. Results are delivered straight to
 * jump.bridge.onActivityResult instead of coming back from a started activity.
 */
package com.pelribex.operateplatform.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Start-for-result: codes from 10001, the OK callback only on RESULT_OK, the other on every result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartJumpTest {
    @Test
    public void resultsReachTheirCallbacksByRequestCode() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Intent> okResults = new ArrayList<>();
        List<Integer> allCodes = new ArrayList<>();
        SmartJump jump = SmartJump.from(activity);

        // The cast chooses the OK-only callback type; the two-argument lambda on the next line is
        // the kind that gets every result.
        jump.startForResult(new Intent("first"), (SmartJump.OkResultCallback) okResults::add);
        jump.startForResult(new Intent("second"), (code, data) -> allCodes.add(code));
        // Two starts took 10001 and 10002, so requestCode holds the latest one given out.
        assertEquals(10002, jump.bridge.requestCode);

        Intent data = new Intent("answer");
        // A canceled result under 10001 must not reach the OK-only callback.
        jump.bridge.onActivityResult(10001, Activity.RESULT_CANCELED, data);
        assertEquals(0, okResults.size());
        // The all-results callback under 10002 gets the canceled code.
        jump.bridge.onActivityResult(10002, Activity.RESULT_CANCELED, data);
        assertEquals(List.of(Activity.RESULT_CANCELED), allCodes);

        jump.startForResult(new Intent("third"), (SmartJump.OkResultCallback) okResults::add);
        // The third start took 10003; RESULT_OK delivers the very same data instance.
        jump.bridge.onActivityResult(10003, Activity.RESULT_OK, data);
        assertSame(data, okResults.get(0));
        // The callback is removed once its result is delivered, so a repeated result under 10003
        // finds nothing.
        assertNull(jump.bridge.dataCallbacks.get(10003));
    }
}
