/*
 * Calls SysManager.uploadImage and opens the recover screen under Robolectric after
 * OpTestSupport.freshStart. Answer records the single callback an HttpListener gets, and its await
 * polls until that callback has come. Each test can therefore start a call and then read result,
 * object and msg in order.
 */
package com.ai.market.mock;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ai.http.model.HttpListener;
import com.ai.market.AppTestSupport;
import com.ai.market.R;
import com.ai.market.op.OpTestSupport;
import com.ai.market.recover.controller.RecoverActivity;
import com.ai.market.sys.service.SysManager;
import com.ai.stub.server.OpRoutes;
import com.ai.stub.server.ReplacementServer;
import com.ai.stub.server.SysRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Calls other code may make: SysManager.uploadImage (/sys/qiniu_token, then the Qiniu stand-in's upload to the
 * replacement server), and the recover screen. MockManager.mock is reached through a page's ajax (ProductPageTest).
 */
@RunWith(RobolectricTestRunner.class)
public class PublicServicesTest {

    /** The listener's answer. */
    static class Answer implements HttpListener<Object> {
        /**
         * A flag of its own, because a false result is also an answer.
         */
        boolean answered;
        boolean result;
        Object object;
        String msg;

        @Override
        public void onResult(boolean result, Object object, String msg) {
            this.answered = true;
            this.result = result;
            this.object = object;
            this.msg = msg;
        }

        /**
         * Returns itself so that a call's outcome can be read in the same expression.
         */
        Answer await() {
            AppTestSupport.waitFor("the answer", () -> answered);
            return this;
        }
    }

    @Before
    public void setUp() {
        OpTestSupport.freshStart();
    }

    @Test
    public void uploadImageKeepsTheBytesUnderTheDomainOrReportsTheFailure() {
        // A small 8×8 red bitmap is enough image to upload.
        Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        Answer done = new Answer();
        SysManager.getInstance().uploadImage(image, "header_1.jpg", done);
        assertTrue(done.await().result);
        // On success the answer's object is the file's address: the default server's host, then
        // the upload path, then "/" and the given name.
        assertEquals(ReplacementServer.startDefault().host() + SysRoutes.QINIU_PATH + "/header_1.jpg", done.object);
        // The uploaded bytes are kept under the same name.
        assertNotNull(OpRoutes.file("header_1.jpg"));

        // the upload server refuses a file without a name
        Answer refused = new Answer();
        SysManager.getInstance().uploadImage(image, "", refused);
        assertFalse(refused.await().result);
        // A refused upload gives no address.
        assertNull(refused.object);
    }

    @Test
    public void recoverScreenOpens() {
        RecoverActivity recover = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), RecoverActivity.class));
        // The first child of the content view is the screen's root layout, and its first child is
        // the tip text.
        ViewGroup root = (ViewGroup) ((ViewGroup) recover.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(recover.getString(R.string.recover_tip), ((TextView) root.getChildAt(0)).getText().toString());
    }
}
