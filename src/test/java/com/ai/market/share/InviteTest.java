/*
 * Exercises InviteActivity's SMS invite. Contacts come from a cursor registered on the content
 * resolver, with the contacts permission granted and the SMS ones denied. Picking rows and
 * pressing the right button shows a confirm dialog naming the picks and the text; confirming
 * records the numbers with the server. Without SMS permission the screen asks for SEND_SMS and
 * READ_SMS and sends nothing. Granting them through onRequestPermissionsResult reruns the flow,
 * and the message goes to the first picked number. An ISms binder answering defaults is registered
 * so that SmsManager can run.
 */
package com.ai.market.share;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.SmsManager;
import android.widget.ListView;

import com.ai.market.AppTestSupport;
import com.ai.market.R;
import com.ai.market.me.MeLoginTest;
import com.ai.market.common.aide.AuthAide;
import com.ai.market.me.service.UserManager;
import com.ai.market.op.OpTestSupport;
import com.ai.market.share.controller.InviteActivity;
import com.ai.stub.server.OpRoutes;
import com.android.internal.telephony.ISms;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SMS invite (InviteActivity on AbActivity): the phone's contacts after the read permission, the picked ones sent
 * to /op/get_invite, the confirm dialog naming them, then the invite texted to the first of them once the SMS
 * permission is given.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The app is reset first, and then both permission switches are turned off.
        OpTestSupport.freshStart();
        // the permission switches outlive a test
        AuthAide.setPermission(AuthAide.auth_read_ab, false);
        AuthAide.setPermission(AuthAide.auth_send_sms, false);
    }

    @Test
    public void picksContactsConfirmsAndTextsTheFirstAfterTheSmsPermission() {
        // A logged-in user is needed for the invite url in the text and for the server's record of
        // invited numbers by user id.
        MeLoginTest.login("13800000001");
        RoboCursor contacts = new RoboCursor();
        contacts.setColumnNames(Arrays.asList(Phone.DISPLAY_NAME, Phone.NUMBER));
        // Three rows with name and number columns; list positions 0 to 2 follow this order.
        contacts.setResults(new Object[][]{{"张三", "13900000001"}, {"李四", "13900000002"}, {"王五", "13900000003"}});
        shadowOf(app.getContentResolver()).setCursor(Phone.CONTENT_URI, contacts);
        // Contacts may be read, but SMS is denied, so the first confirm has to take the
        // permission-request path.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        shadowOf(app).denyPermissions(Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS);
        // a phone's SMS service, answering with defaults (Robolectric has none; SmsManager.divideMessage asks it)
        Binder binder = new Binder();
        // The proxy answers every ISms method with its return type's default (null, 0 or false),
        // except asBinder, which returns a real Binder for the service registry.
        ShadowServiceManager.addBinderService("isms", ISms.class, (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(),
                new Class<?>[]{ISms.class}, (proxy, method, args) -> "asBinder".equals(method.getName())
                        ? binder : ReflectionHelpers.defaultValueForType(method.getReturnType().getName())));

        InviteActivity invite = AppTestSupport.launch(new Intent(app, InviteActivity.class));
        ListView list = (ListView) invite.findViewById(R.id.listView);
        // Every contact in the cursor is listed.
        assertEquals(3, list.getAdapter().getCount());
        // Positions 0 and 2 pick the first and third contacts; no row view is needed for the
        // click.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 2, 2);
        OpTestSupport.click(invite.findViewById(R.id.rightButton));

        // Must match the activity's text exactly, invite url included, since the same text appears
        // in the dialog and in the SMS.
        String content = "我在用爱贷超市，新货很多，点击 " + UserManager.getInstance().user.getInvite_url() + " 下载，推荐人填我手机号";
        // The picked names are joined by a full-width comma in pick order, between the two tip
        // strings and followed by the content.
        String confirm = app.getString(R.string.invite_tip1) + "张三，王五" + app.getString(R.string.invite_tip2) + content;
        OpTestSupport.click(OpTestSupport.dialog(confirm).getButton(AlertDialog.BUTTON_POSITIVE));
        // A set comparison, so the order in which the server holds the numbers does not matter.
        assertEquals(new HashSet<>(Arrays.asList("13900000001", "13900000003")),
                OpRoutes.invited(UserManager.getInstance().user.getId()));

        // no SMS permission yet: it is asked for and nothing is sent
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        // The last request the activity made: its permissions and request code are used to answer
        // it.
        ShadowActivity.PermissionsRequest asked = shadowOf(invite).getLastRequestedPermission();
        assertEquals(new HashSet<>(Arrays.asList(Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS)),
                new HashSet<>(Arrays.asList(asked.requestedPermissions)));
        // Null means no multipart message has been sent yet.
        assertNull(sms.getLastSentMultipartTextMessageParams());

        // given, the flow runs again: the first picked contact is texted the invite, the later ones' text is blanked
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // The shadow grants first, because the rerun flow checks the permissions again before
        // texting.
        invite.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The rerun shows the same confirm dialog, which must be accepted again.
        AlertDialog again = OpTestSupport.dialog(confirm);
        OpTestSupport.click(again.getButton(AlertDialog.BUTTON_POSITIVE));
        ShadowSmsManager.TextMultipartParams last = sms.getLastSentMultipartTextMessageParams();
        assertEquals("13900000001", last.getDestinationAddress());
        // The message may be split into parts; joined, they must give back the full content.
        assertEquals(content, String.join("", last.getParts()));
    }
}
