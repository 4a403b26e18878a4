/*
 * Tests the share sheet started on its own. layoutWX and layoutQQ copy the template, filled with
 * the invite url, to the clipboard, show a tip dialog, start the installed app and finish the
 * sheet. The negative button on the layoutWX tip stops that tip on later shares, while the
 * positive button on the layoutQQ tip leaves it shown. A guest gets the template with a fixed
 * link, and layoutQR sends a guest to login. For a user, layoutSms starts the invite screen, and
 * the QR screen's bitmap is decoded with ZXing's QRCodeReader to match the invite url.
 */
package com.ai.market.share;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.ai.market.AppTestSupport;
import com.ai.market.R;
import com.ai.market.me.MeLoginTest;
import com.ai.market.me.controller.LoginActivity;
import com.ai.market.me.service.UserManager;
import com.ai.market.op.OpTestSupport;
import com.ai.market.share.controller.AIShareActivity;
import com.ai.market.share.controller.InviteActivity;
import com.ai.market.share.controller.QRCodeActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The share sheet (AIShareActivity) as me, product and ledger open it: WeChat and QQ copy the share text of the
 * config's template with the user's invite url, tip the first time and open the app; SMS goes on to the invite
 * screen; QR shows the invite url as a QR code to a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * One %s takes the invite url, or the fixed link for a guest.
     */
    private static final String TEMPLATE = "新上平台，好货很多，点击 %s 下载！推荐人填我手机号"; // seed-sys.json share.templet

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        OpTestSupport.freshStart();
    }

    private AIShareActivity openSheet() {
        // A fresh sheet for each share, because every choice finishes the sheet.
        return AppTestSupport.launch(new Intent(app, AIShareActivity.class));
    }

    private String clipboard() {
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Puts an app with a launcher screen on the phone. */
    private void install(String packageName) {
        // The shadow package manager starts with no apps; a launcher activity with a MAIN/LAUNCHER
        // filter lets a lookup of the package's launch screen find it.
        ComponentName launcher = new ComponentName(packageName, packageName + ".Launcher");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(launcher, filter);
    }

    private String nextPackageStarted() {
        // The share opens the app by a component, and only its package is compared.
        return AppTestSupport.nextStarted("an app").getComponent().getPackageName();
    }

    @Test
    public void wxAndQqCopyTheInviteTextTipTheFirstTimeAndOpenTheApp() {
        install("com.tencent.mm");
        install("com.tencent.mobileqq");
        MeLoginTest.login("13800000001");
        // The expected clipboard text: the template filled with this user's invite url.
        String text = String.format(TEMPLATE, UserManager.getInstance().user.getInvite_url());

        AIShareActivity sheet = openSheet();
        OpTestSupport.click(sheet.layoutWX);
        assertEquals(text, clipboard());
        AlertDialog tip = OpTestSupport.dialog(app.getString(R.string.tip_wx_share));
        // The negative button marks the tip as not to be shown again, and the share still goes on
        // to start the app.
        OpTestSupport.click(tip.getButton(AlertDialog.BUTTON_NEGATIVE)); // 不再提示
        assertEquals("com.tencent.mm", nextPackageStarted());
        assertTrue(sheet.isFinishing());

        // Clears the recorded dialogs so the null check below sees only dialogs from the next
        // share.
        ShadowAlertDialog.reset();
        OpTestSupport.click(openSheet().layoutWX);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("com.tencent.mm", nextPackageStarted());

        // QQ has its own tip; 确定 shares without marking it
        for (int time = 0; time < 2; time++) {
            // Two rounds: after the positive button the tip must appear again the second time.
            sheet = openSheet();
            OpTestSupport.click(sheet.layoutQQ);
            assertEquals(text, clipboard());
            OpTestSupport.click(OpTestSupport.dialog(app.getString(R.string.tip_qq_share)).getButton(AlertDialog.BUTTON_POSITIVE));
            assertEquals("com.tencent.mobileqq", nextPackageStarted());
            assertTrue(sheet.isFinishing());
        }
    }

    @Test
    public void guestSharesTheFixedLinkAndLogsInForTheQrCode() {
        OpTestSupport.click(openSheet().layoutQQ);
        // A guest has no invite url, so the template carries the fixed link instead.
        assertEquals(String.format(TEMPLATE, "http://t.cn/RnEtviX"), clipboard());

        AIShareActivity sheet = openSheet();
        OpTestSupport.click(sheet.layoutQR);
        // QR needs a user, so a guest is sent to login, no QR screen starts, and the sheet still
        // finishes.
        OpTestSupport.started(LoginActivity.class);
        assertTrue(OpTestSupport.noneStarted(QRCodeActivity.class));
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void smsOpensTheInviteAndQrDrawsTheInviteUrl() throws Exception {
        MeLoginTest.login("13800000001");
        AIShareActivity sheet = openSheet();
        OpTestSupport.click(sheet.layoutSms);
        OpTestSupport.started(InviteActivity.class);
        assertTrue(sheet.isFinishing());

        OpTestSupport.click(openSheet().layoutQR);
        QRCodeActivity qr = AppTestSupport.launch(OpTestSupport.started(QRCodeActivity.class));
        // The code is drawn into a bitmap on the image view's drawable.
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.codeImageView)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // ARGB pixels become luminance and are binarized for the reader; decode throws if it finds
        // no code, which fails the test through throws Exception.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        assertEquals(UserManager.getInstance().user.getInvite_url(), new QRCodeReader().decode(image).getText());

        // The close view's id is spelled as the layout has it.
        OpTestSupport.click(qr.findViewById(R.id.colseTextView));
        assertTrue(qr.isFinishing());
    }
}
