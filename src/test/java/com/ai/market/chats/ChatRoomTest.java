/*
 * Tests chat rooms against the in-process stub server. The first test logs a user in, opens a
 * product's room from its page and sends a message. It then leaves and reopens the room to pick up
 * newer messages, and fires two overlapping more-loads to check that no message is added twice.
 * The second test pages the room list with first, more and refresh, creating a second room in
 * between so that refresh has something new to find.
 */
package com.ai.market.chats;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ai.market.AppTestSupport;
import com.ai.market.R;
import com.ai.market.chats.controller.ChatRoomActivity;
import com.ai.market.chats.model.ChatMessage;
import com.ai.market.chats.model.ChatRoom;
import com.ai.market.chats.service.ChatsManager;
import com.ai.market.common.Extras;
import com.ai.market.common.model.LPCollection;
import com.ai.market.market.controller.ProductActivity;
import com.ai.market.market.model.Product;
import com.ai.market.market.service.ProductManager;
import com.ai.market.me.MeLoginTest;
import com.ai.market.op.OpTestSupport;
import com.ai.stub.server.ChatRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A product's chat room, from the product page to ChatRoomActivity, and the room list as public calls of ChatsManager.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest {
    private final ChatsManager chats = ChatsManager.getInstance();

    @Before
    public void setUp() {
        OpTestSupport.freshStart();
        // Emptied before each test so the room counts asserted below start from zero.
        chats.rooms.reset();
    }

    /**
     * Fetches a product through ProductManager and keeps running the main looper until the
     * callback has delivered it.
     */
    private static Product product(int id) {
        final Product[] found = new Product[1];
        ProductManager.getInstance().getDetail(id, (ok, product, msg) -> found[0] = (Product) product);
        AppTestSupport.waitFor("product " + id, () -> found[0] != null);
        return found[0];
    }

    @Test
    public void productPageOpensTheProductsRoomWhereTheUserChats() throws InterruptedException {
        MeLoginTest.login(MeLoginTest.NAMED);
        ProductActivity page = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class)
                .putExtra(Extras.EXTRA_DATA, product(1)));
        page.findViewById(R.id.chatImageView).performClick();
        Intent open = OpTestSupport.started(ChatRoomActivity.class);
        ChatRoom room = (ChatRoom) open.getSerializableExtra(Extras.EXTRA_DATA);
        assertEquals("极速贷", room.getName());

        // Reset before the screen opens so the message count starts at zero and the first message
        // checked is the one sent here.
        chats.messagesOfRoom(room).reset();
        LPCollection<ChatMessage> msgs = chats.messagesOfRoom(room);
        ActivityController<ChatRoomActivity> controller = Robolectric.buildActivity(ChatRoomActivity.class, open).setup();
        ChatRoomActivity screen = controller.get();
        assertEquals("极速贷", ((TextView) screen.findViewById(R.id.titleTextView)).getText().toString());
        // The screen enters the room on its own; the wait ends when the stub server lists member 1
        // in the room.
        AppTestSupport.waitFor("entering the room", () -> ChatRoutes.members(room.getId()).contains(1));

        EditText edit = (EditText) screen.findViewById(R.id.editText);
        edit.setText("这个利息多少");
        screen.findViewById(R.id.sendButton).performClick();
        // The sent message reaches the list asynchronously, hence the wait before reading index 0.
        AppTestSupport.waitFor("the sent message", () -> msgs.items.size() == 1);
        assertEquals("这个利息多少", msgs.items.get(0).getContent());
        assertEquals("", edit.getText().toString());

        // the same product has the same room
        page.findViewById(R.id.chatImageView).performClick();
        assertEquals(room.getId(), ((ChatRoom) OpTestSupport.started(ChatRoomActivity.class)
                .getSerializableExtra(Extras.EXTRA_DATA)).getId());

        // Destroying the screen is what makes it leave the room, as the wait below checks.
        controller.pause().stop().destroy();
        AppTestSupport.waitFor("leaving the room", () -> !ChatRoutes.members(room.getId()).contains(1));

        // opened again on the cached messages: what came meanwhile goes below them
        ChatRoutes.post(room.getId(), 101, ChatMessage.TypeText, "不高");
        // Reopened with the same intent; msgs still holds the first message, so the new one must
        // land at index 1.
        controller = Robolectric.buildActivity(ChatRoomActivity.class, open).setup();
        AppTestSupport.waitFor("the newer message", () -> msgs.items.size() == 2);
        assertEquals("不高", msgs.items.get(1).getContent());

        // a second load asked while one is under way waits for it, so nothing comes twice
        ChatRoutes.post(room.getId(), 101, ChatMessage.TypeText, "好的");
        chats.moreMsgs(room);
        chats.moreMsgs(room);
        // Ends once at least one load has finished; a duplicate load would also pass the size
        // check, so the exact count is asserted only later.
        AppTestSupport.waitFor("the more load", () -> msgs.items.size() >= 3 && msgs.loading_state == -1);
        // The pause and the extra idle give a second, duplicate load time to arrive before the
        // count of three is checked.
        Thread.sleep(200L);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, msgs.items.size());
        controller.pause().stop().destroy();
    }

    private void load(Runnable call) {
        call.run();
        // A loading_state of -1 is taken as finished.
        AppTestSupport.waitFor("the rooms", () -> chats.rooms.loading_state == -1);
    }

    @Test
    public void roomListLoadsFirstRefreshAndMorePages() {
        load(chats::first);
        assertEquals(1, chats.rooms.items.size());
        assertEquals("大厅", chats.rooms.items.get(0).getName());

        final boolean[] made = new boolean[1];
        // Creating the room for product 2 adds a room on the server that the current page does not
        // yet show.
        chats.productRoom(product(2), (ok, room, msg) -> made[0] = ok);
        AppTestSupport.waitFor("the product room", () -> made[0]);
        // a part page is the last one: the next page is empty
        load(chats::more);
        assertEquals(1, chats.rooms.items.size());

        load(chats::refresh);
        // Refresh reloads from the start and picks up the new room, giving two.
        assertEquals(2, chats.rooms.items.size());
        assertEquals("闪电借", chats.rooms.items.get(1).getName());
        load(chats::more);
        assertEquals(2, chats.rooms.items.size());
    }
}
