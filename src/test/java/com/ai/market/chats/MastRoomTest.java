/*
 * Exercises the chats tab of MainActivity under Robolectric against the stub server. Each test
 * resets the shared message collection of the configured room and launches MainActivity, then
 * waits for the first page. It then works the tab's views and checks three things: the collection,
 * the started activities and what ChatRoutes recorded on the server. `row` builds a list row
 * through the adapter for a given message id. Login state comes from MeLoginTest. `launchMain`
 * sets `main`, `controller` and `tab`, so it must run before any view helper.
 */
package com.ai.market.chats;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ai.market.AppTestSupport;
import com.ai.market.R;
import com.ai.market.chats.controller.ChatMemberActivity;
import com.ai.market.chats.controller.MastRoomFragment;
import com.ai.market.chats.model.ChatMessage;
import com.ai.market.chats.model.ChatMsgAt;
import com.ai.market.chats.model.ChatRoom;
import com.ai.market.chats.service.ChatsManager;
import com.ai.market.common.Extras;
import com.ai.market.common.model.LPCollection;
import com.ai.market.common.utils.JSONUtil;
import com.ai.market.market.controller.ProductActivity;
import com.ai.market.market.model.Product;
import com.ai.market.me.MeLoginTest;
import com.ai.market.me.controller.LoginActivity;
import com.ai.market.me.controller.MeAwardActivity;
import com.ai.market.me.controller.MeMoreInfoActivity;
import com.ai.market.me.model.UserInfo;
import com.ai.market.me.service.UserManager;
import com.ai.market.op.OpTestSupport;
import com.ai.market.sys.controller.MainActivity;
import com.ai.market.sys.service.SysManager;
import com.ai.stub.server.ChatRoutes;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chats tab of the main screen on the config's room (seed: 58 messages, ids 1..58, the last four an @, a product
 * and two vouchers): pages and polling, the badge, entering and leaving, the input row, sending text and @ messages
 * with a member from the picker, and the rows with their taps.
 */
@RunWith(RobolectricTestRunner.class)
public class MastRoomTest {
    /**
     * Position of the chats tab in MainActivity's tab bar, passed to OpTestSupport's tab and badge
     * lookups.
     */
    private static final int CHATS_TAB = 1;

    private ChatRoom room;
    /**
     * The collection ChatsManager keeps for the room; the tab fills it, so the tests read the
     * tab's paging state from it directly.
     */
    private LPCollection<ChatMessage> msgs;
    /**
     * Stays null until launchMain runs; tearDown relies on that.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private MastRoomFragment tab;

    @Before
    public void setUp() {
        // before anything runs the looper: a main screen left by an earlier test still animates
        AppTestSupport.pauseFrames();
        OpTestSupport.freshStart();
        // The room comes from the config, so it must be read after freshStart.
        room = SysManager.getInstance().config.getChat_room();
        // Reset before the field is taken, so no page from an earlier test is kept and the wait
        // for 50 counts only this launch's page.
        ChatsManager.getInstance().messagesOfRoom(room).reset();
        msgs = ChatsManager.getInstance().messagesOfRoom(room);
    }

    @After
    public void tearDown() {
        // One test destroys the screen itself to check leaving the room, so it is only closed here
        // while still alive; a test that failed before launchMain leaves controller null.
        if (controller != null && !main.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    private void launchMain() {
        // setup() drives the activity through its lifecycle to resumed, which starts the tab's
        // first load.
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        main = controller.get();
        tab = OpTestSupport.fragment(main, MastRoomFragment.class);
        // The first page holds 50 messages: of the 58 seeded, ids 9..58 (58 - 50 + 1 = 9).
        AppTestSupport.waitFor("the first page", () -> msgs.items.size() == 50);
    }

    private View view(int id) {
        // Looks inside the fragment's root only, so the views of other tabs are not found.
        return tab.getView().findViewById(id);
    }

    private PullToRefreshListView refreshList() {
        return (PullToRefreshListView) view(R.id.refreshListView);
    }

    private EditText edit() {
        return (EditText) view(R.id.editText);
    }

    private int inputVisibility() {
        return view(R.id.inputLayout).getVisibility();
    }

    private ChatMessage last() {
        // Throws on an empty collection; every caller runs after a page has come.
        return msgs.items.get(msgs.items.size() - 1);
    }

    /** The row the list shows for the message with that id. */
    private View row(int id) {
        // The adapter position is the message's index plus the pull-to-refresh list's header
        // count. With one header, the message at index 2 is position 3. A null convertView makes a
        // fresh row, so it reflects the state at call time.
        for (int i = 0; i < msgs.items.size(); i++) {
            if (msgs.items.get(i).getId() == id) {
                ListView list = refreshList().getRefreshableView();
                return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
            }
        }
        // Fails the test when no loaded message has that id, rather than returning a wrong row.
        throw new AssertionError("no message " + id);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void assertOrdered(LPCollection<ChatMessage> msgs) {
        // Strictly increasing ids prove both that no message came twice and that older pages went
        // above the newer ones.
        for (int i = 1; i < msgs.items.size(); i++) {
            assertTrue(msgs.items.get(i - 1).getId() < msgs.items.get(i).getId());
        }
    }

    @Test
    public void tabPagesOlderAndNewerPollsAndBadgesTheChatTab() {
        launchMain();
        // Newest first page: 9 is the oldest of the 50 shown and 58 the newest.
        assertEquals(9, msgs.items.get(0).getId());
        assertEquals(58, last().getId());

        // Pulling down asks for older messages; the remaining eight (1..8) make 58.
        refreshList().pullDown();
        AppTestSupport.waitFor("the older page", () -> msgs.items.size() == 58);
        assertEquals(1, msgs.items.get(0).getId());
        assertOrdered(msgs);

        // the home tab is on screen: the poll finds the new message and badges the chats tab
        ChatRoutes.post(room.getId(), 103, ChatMessage.TypeText, "有人吗");
        // Advances the main looper's clock ten seconds so the poll the tab scheduled comes due;
        // waitFor then lets its reply arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        AppTestSupport.waitFor("the poll", () -> msgs.items.size() == 59);
        assertEquals("有人吗", last().getContent());
        assertTrue(OpTestSupport.badgeShown(main, CHATS_TAB));

        // Showing the chats tab clears its badge.
        OpTestSupport.click(OpTestSupport.tab(main, CHATS_TAB));
        assertFalse(OpTestSupport.badgeShown(main, CHATS_TAB));

        // pulled up on the shown tab: appended below, no badge
        ChatRoutes.post(room.getId(), 101, ChatMessage.TypeText, "我在");
        // Pulling up asks for messages newer than the last one, which lands at the end.
        refreshList().pullUp();
        AppTestSupport.waitFor("the newer page", () -> msgs.items.size() == 60);
        assertEquals("我在", last().getContent());
        assertOrdered(msgs);
        assertFalse(OpTestSupport.badgeShown(main, CHATS_TAB));
    }

    @Test
    public void inputNeedsLoginAndUserInfoAndTheRoomIsEnteredOnLoginAndLeftOnDestroy() {
        launchMain();
        // A guest tapping the chat button is sent to login and the input row stays hidden.
        view(R.id.chatButton).performClick();
        OpTestSupport.started(LoginActivity.class);
        assertEquals(View.GONE, inputVisibility());

        // a new user fills nick and sex on the screen that opens, then chats
        MeLoginTest.login(MeLoginTest.UNNAMED);
        view(R.id.chatButton).performClick();
        // An unnamed user gets the info form instead of the input row.
        MeMoreInfoActivity form = AppTestSupport.launch(OpTestSupport.started(MeMoreInfoActivity.class));
        assertEquals(View.GONE, inputVisibility());
        ((EditText) form.findViewById(R.id.nickEditText)).setText("阿四");
        form.findViewById(R.id.rightButton).performClick();
        // The retry below only shows the input once the user info is stored, so the test waits for
        // it.
        AppTestSupport.waitFor("the info", () -> UserManager.getInstance().user.getUser_info() != null);
        view(R.id.chatButton).performClick();
        assertEquals(View.VISIBLE, inputVisibility());
        // Logged out so the next login starts fresh as the named user.
        MeLoginTest.logout();

        MeLoginTest.login(MeLoginTest.NAMED);
        // Logging in enters the room with no tap; the server lists user 1 as a member.
        AppTestSupport.waitFor("entering the room", () -> ChatRoutes.members(room.getId()).contains(1));
        view(R.id.chatButton).performClick();
        assertEquals(View.VISIBLE, inputVisibility());
        // A tap on the blank area hides the input row again.
        view(R.id.blankView).performClick();
        assertEquals(View.GONE, inputVisibility());

        view(R.id.chatButton).performClick();
        edit().setText("大家好，我是小张");
        view(R.id.sendButton).performClick();
        // The sent message is appended to the 50 loaded; the server numbers it 59, next after the
        // seeded 58.
        AppTestSupport.waitFor("the sent message", () -> msgs.items.size() == 51);
        assertEquals(59, last().getId());
        assertEquals("大家好，我是小张", last().getContent());
        assertEquals(1, last().getSender().getUser_id());
        // After a send the text box is emptied and the input row closed.
        assertEquals("", edit().getText().toString());
        assertEquals(View.GONE, inputVisibility());

        // Destroying the screen makes the tab leave the room on the server.
        controller.pause().stop().destroy();
        AppTestSupport.waitFor("leaving the room", () -> !ChatRoutes.members(room.getId()).contains(1));
    }

    @Test
    public void memberPickedInThePickerIsSentAsAnAtMessage() {
        MeLoginTest.login(MeLoginTest.NAMED);
        launchMain();
        AppTestSupport.waitFor("entering the room", () -> ChatRoutes.members(room.getId()).contains(1));

        // The right button starts ChatMemberActivity for a result, passing the room as the
        // serializable extra.
        view(R.id.rightButton).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ChatMemberActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(room.getId(), ((ChatRoom) pick.intent.getSerializableExtra(Extras.EXTRA_DATA)).getId());

        // The picker is started from the very intent the tab built.
        ChatMemberActivity picker = AppTestSupport.launch(pick.intent);
        LPCollection<UserInfo> members = ChatsManager.getInstance().membersOfRoom(room);
        AppTestSupport.waitFor("the members", () -> members.items.size() == 4);
        PullToRefreshListView pickerList = (PullToRefreshListView) picker.findViewById(R.id.refreshListView);
        // a part page is the last one: pulling up asks for the next page, which is empty
        pickerList.pullUp();
        // The wait ends when the list stops refreshing; the count staying at 4 shows the empty
        // page added nothing.
        AppTestSupport.waitFor("the next page", () -> !pickerList.isRefreshing());
        assertEquals(4, members.items.size());

        ListView list = pickerList.getRefreshableView();
        // Taps the second member, one past the list's headers.
        list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
        // Hands the picker's result back to the main screen as the system would; the tab writes a
        // mention with a trailing space and opens the input.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("@小美 ", edit().getText().toString());
        assertEquals(View.VISIBLE, inputVisibility());

        // Appended so the mention stays in front of the typed text.
        edit().append("你用的哪个？");
        view(R.id.sendButton).performClick();
        // Again 59: each test starts from the same seed.
        AppTestSupport.waitFor("the sent message", () -> last().getId() == 59);
        assertEquals(ChatMessage.TypeAt, last().getType());
        // An @ message's content is JSON holding the mentioned member ids and the full text, here
        // member 102.
        ChatMsgAt at = JSONUtil.gson.fromJson(last().getContent(), ChatMsgAt.class);
        assertEquals(Collections.singletonList(102), at.getMembers());
        assertEquals("@小美 你用的哪个？", at.getContent());

        // typing "@" opens the picker too
        view(R.id.chatButton).performClick();
        edit().append("@");
        assertEquals(ChatMemberActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void rowsShowSidesSexAndMentionsByType() {
        MeLoginTest.login(MeLoginTest.NAMED);
        // Both are posted before launch: id 59 from user 1 (the logged-in user) and id 60 from
        // user 101 naming user 1, so the first page holds 11..60.
        ChatRoutes.post(room.getId(), 1, ChatMessage.TypeText, "我自己的话");
        ChatRoutes.post(room.getId(), 101, ChatMessage.TypeAt, "{\"members\":[1],\"content\":\"@小张 来了\"}");
        launchMain();

        View mine = row(59);
        // The user's own message uses the right-hand layout only, with its own nick, sex sign and
        // text views.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rightLayout).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.leftLayout).getVisibility());
        assertEquals("小张", text(mine, R.id.rightNickTextView));
        // The male sign; the product row below shows the female sign.
        assertEquals("\u2642", text(mine, R.id.rightSexTextView));
        assertEquals("我自己的话", text(mine, R.id.rightTextView));

        View atMe = row(60);
        assertEquals(View.VISIBLE, atMe.findViewById(R.id.leftLayout).getVisibility());
        assertEquals(View.GONE, atMe.findViewById(R.id.rightLayout).getVisibility());
        assertEquals("@小张 来了", text(atMe, R.id.leftTextView));
        // The mention marker shows because the message's member list holds the logged-in user's
        // id.
        assertEquals(View.VISIBLE, atMe.findViewById(R.id.atTextView).getVisibility());
        // the seed's @ names 小美, not this user
        assertEquals(View.GONE, row(55).findViewById(R.id.atTextView).getVisibility());

        View product = row(56);
        assertEquals("小美", text(product, R.id.leftNickTextView));
        assertEquals("\u2640", text(product, R.id.leftSexTextView));
        assertEquals("推荐：极速贷，当天到账", text(product, R.id.leftTextView));
        // A product message's text gets a different color from a plain text message such as 54.
        assertEquals(main.getResources().getColor(R.color.fffa3a3b),
                ((TextView) product.findViewById(R.id.leftTextView)).getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.ff23232b),
                ((TextView) row(54).findViewById(R.id.leftTextView)).getCurrentTextColor());

        // tapping another user's avatar names the user in the open input
        row(54).findViewById(R.id.leftHeaderImageView).performClick();
        assertEquals("@老王 ", edit().getText().toString());
        assertEquals(View.VISIBLE, inputVisibility());

        // after logging out, the own message is drawn on the left
        MeLoginTest.logout();
        // The row is rebuilt after logout, and sides are decided when a row is built, so the same
        // message now sits on the left.
        assertEquals(View.VISIBLE, row(59).findViewById(R.id.leftLayout).getVisibility());
    }

    @Test
    public void productAndVoucherMessagesOpenTheProductOrTheScoreShop() {
        // post returns the new message's id; product 999 is not on the server.
        int gone = ChatRoutes.post(room.getId(), 102, ChatMessage.TypeProduct, "{\"product_id\":999,\"content\":\"已下架\"}");
        launchMain();
        // product 1; voucher of product 2; common voucher
        row(56).performClick();
        assertEquals(1, ((Product) OpTestSupport.started(ProductActivity.class).getSerializableExtra(Extras.EXTRA_DATA)).getId());
        row(57).performClick();
        assertEquals(2, ((Product) OpTestSupport.started(ProductActivity.class).getSerializableExtra(Extras.EXTRA_DATA)).getId());
        row(58).performClick();
        OpTestSupport.started(MeAwardActivity.class);

        // an unknown product: the server refuses and the loading view goes away
        row(gone).performClick();
        // A tap on a product message shows a loading dialog while the product is fetched; on the
        // refusal it closes and no product screen opens.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        AppTestSupport.waitFor("the refusal", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(OpTestSupport.noneStarted(ProductActivity.class));
    }
}
