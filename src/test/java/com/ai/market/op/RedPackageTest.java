/*
 * Checks red packages won through OpManager. An ajax call for a visited page and an apk call for a
 * package each answer through an HttpListener, and a win starts the scratch card over the top
 * activity. The card test scratches the whole mask and counts the erase events in the log. It then
 * saves state, destroys the activity and rebuilds it from the same intent and bundle, and checks
 * that the title and value survive. The second test logs in, wins once for a package and is
 * refused the second time, then reads the masked winners' numbers and the tips.
 */
package com.ai.market.op;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.ai.http.model.HttpListener;
import com.ai.market.AppTestSupport;
import com.ai.market.R;
import com.ai.market.me.MeLoginTest;
import com.ai.market.common.view.widget.ScratchView;
import com.ai.market.op.controller.RedPackageActivity;
import com.ai.market.op.model.Mobiles;
import com.ai.market.op.model.RedPackage;
import com.ai.market.op.service.OpManager;
import com.ai.market.recover.controller.RecoverActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Red packages: /op/ajax and /op/apk won packages open the scratch card on the top screen; the card reports the
 * scratching once and is done at its complete share, and keeps its package when recreated. /op/win and /op/get_tips
 * answer as public calls.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPackageTest {

    /** The listener's last answer. */
    static class Answer<T> implements HttpListener<T> {
        /**
         * Set on every answer, success or refusal, so await returns for refusals too.
         */
        boolean answered;
        boolean result;
        /**
         * Null on a refusal, as the second apk call asserts.
         */
        T object;

        @Override
        public void onResult(boolean result, T object, String msg) {
            this.answered = true;
            this.result = result;
            this.object = object;
        }

        /**
         * Waits until onResult has run, then returns itself so a test can read result or object in
         * one expression; each Answer is meant for one call.
         */
        Answer<T> await() {
            AppTestSupport.waitFor("the answer", () -> answered);
            return this;
        }
    }

    @Before
    public void setUp() {
        OpTestSupport.freshStart();
        // a screen on top, where the card opens
        Robolectric.buildActivity(RecoverActivity.class).setup();
    }

    /** How often the scratching was reported (the UMeng stand-in logs each event). */
    private static int scratchReports() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UMeng")) {
            // Only the erase event counts, so a full scratch must leave exactly one such log line.
            if (item.msg.equals("onEvent red_package_erase")) {
                count++;
            }
        }
        return count;
    }

    /** Drags a finger across the view, row by row, in small steps. */
    private static void scratch(ScratchView view) {
        // One timestamp serves every event; each row gets a down, a run of moves and an up.
        long t = SystemClock.uptimeMillis();
        // The height is split into four rows, each swept at its middle: with a height of 400, y
        // takes 50, 150, 250 and 350.
        float row = view.getHeight() / 4f;
        for (float y = row / 2; y < view.getHeight(); y += row) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
            // Moves every 4 pixels from 0 to the width, so each row is swept across the full
            // width.
            for (float x = 0; x <= view.getWidth(); x += 4) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
            }
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, view.getWidth(), y, 0));
        }
    }

    @Test
    public void ajaxWinOpensTheScratchCardThatKeepsItsPackageWhenRecreated() {
        Answer<RedPackage> answer = new Answer<>();
        // The page JSON and the submitted URL describe a visit that the server answers with a won
        // package.
        OpManager.getInstance().ajax("{\"page\":\"apply\"}", "https://loan.example.com/loan/submit?id=3", answer);
        assertTrue(answer.await().result);

        // Robolectric only records started activities, so the card is built from the recorded
        // intent. The controller is kept to recreate the card later.
        Intent card = OpTestSupport.started(RedPackageActivity.class);
        ActivityController<RedPackageActivity> controller = Robolectric.buildActivity(RedPackageActivity.class, card).setup();
        RedPackageActivity activity = controller.get();
        assertEquals("5.00", ((TextView) activity.findViewById(R.id.valueTextView)).getText().toString());

        ScratchView scratchView = (ScratchView) activity.findViewById(R.id.scratchView);
        // Until layout the height is 0, row is 0 and scratch would send no events at all.
        AppTestSupport.waitFor("the card's layout", () -> scratchView.getWidth() > 0);
        // Clears earlier log lines so that only this scratching is counted.
        ShadowLog.clear();
        scratch(scratchView);
        // Many moves but one report: the card reports the scratching once.
        assertEquals(1, scratchReports());
        long t = SystemClock.uptimeMillis();
        // done: the mask is gone and takes no more touches
        assertFalse(scratchView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0)));

        // recreated by the system: its state saved, then a new instance made from it
        Bundle saved = new Bundle();
        // State is saved before the teardown, as the system does; setup(saved) then hands the
        // bundle to the new instance's creation.
        controller.saveInstanceState(saved).pause().stop().destroy();
        activity = Robolectric.buildActivity(RedPackageActivity.class, card).setup(saved).get();
        // The title and value must come back from the same intent and the saved bundle.
        assertEquals("申请红包", ((TextView) activity.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals("5.00", ((TextView) activity.findViewById(R.id.valueTextView)).getText().toString());
        OpTestSupport.click(activity.findViewById(R.id.closeTextView));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void apkWinsOncePerUserAndWinnersAndTipsAreServed() {
        // apk wins are tied to the logged-in user, so the second call below is refused for the
        // same user and package.
        MeLoginTest.login(MeLoginTest.UNNAMED);
        Answer<RedPackage> first = new Answer<>();
        OpManager.getInstance().apk("com.example.loan", first);
        // A win answers a package worth 3.00 and must start the card.
        assertEquals("3.00", first.await().object.value);
        OpTestSupport.started(RedPackageActivity.class);

        Answer<RedPackage> again = new Answer<>();
        OpManager.getInstance().apk("com.example.loan", again);
        // The same package for the same user again: false, no package, and no card started.
        assertFalse(again.await().result);
        assertNull(again.object);
        assertTrue(OpTestSupport.noneStarted(RedPackageActivity.class));

        Answer<Mobiles> win = new Answer<>();
        OpManager.getInstance().win(win);
        // Winners' numbers come back with the middle digits masked.
        assertTrue(win.await().object.mobiles.contains("138****0002"));

        Answer<List<String>> tips = new Answer<>();
        OpManager.getInstance().getTips(tips);
        // The tips answer holds four entries.
        assertEquals(4, new ArrayList<>(tips.await().object).size());
    }
}
