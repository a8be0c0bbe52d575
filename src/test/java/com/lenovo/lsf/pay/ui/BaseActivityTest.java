/*
 * Opens two RecordDetailActivity screens, both BaseActivity, and calls closeAllActivity on the
 * second only; the first must finish too, so the call reaches every open SDK screen, not just the
 * one it is called on.
 */
package com.lenovo.lsf.pay.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lenovo.lsf.pay.net.parameter.ChargingRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J19: closeAllActivity closes every open SDK screen. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void closeAllActivityFinishesEveryOpenScreen() {
        // The detail screen is given a ChargingRecord, so an empty one is enough.
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), RecordDetailActivity.class)
                .putExtra("record_data", new ChargingRecord());
        BaseActivity first = Robolectric.buildActivity(RecordDetailActivity.class, detail).setup().get();
        BaseActivity second = Robolectric.buildActivity(RecordDetailActivity.class, detail).setup().get();

        second.closeAllActivity();
        // Runs any work posted to the main looper before the finishing checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
    }
}
