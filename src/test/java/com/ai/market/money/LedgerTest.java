/*
 * Drives the ledger screens under Robolectric on a real SQLite store: the list with its month
 * summary, the add screen, backup and restore, and the "mine" screen. setUp turns start_fuli off,
 * loads both configurations again, and puts a new MMDBHelper and a new KeepManager into their
 * static instance fields. Entries are written either through addKeep, which counts them in
 * written, or on the add screen through save, pickType and pickDate. rows turns the list adapter's
 * views into strings, and dayRow builds the expected day rows. Writes and reads finish
 * asynchronously, so every check waits with AppTestSupport.waitFor, mostly on the total through
 * waitForTotal.
 */
package com.ai.market.money;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ai.market.AppTestSupport;
import com.ai.market.R;
import com.ai.market.me.controller.MeFragment;
import com.ai.market.money.controller.MoneyBackupRestoreActivity;
import com.ai.market.money.controller.MoneyKeepActivity;
import com.ai.market.money.controller.MoneyMainActivity;
import com.ai.market.money.controller.MoneyMineActivity;
import com.ai.market.money.dao.MMDBHelper;
import com.ai.market.money.model.Keep;
import com.ai.market.money.model.KeepBrief;
import com.ai.market.money.service.KeepManager;
import com.ai.market.mr.service.MrManager;
import com.ai.market.sys.service.SysManager;
import com.ai.stub.server.SysRoutes;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ledger (Mr mode without start_fuli) on its real SQLite store: entries saved on the add screen
 * show under their day with the day's totals and move the month summary; paging, delete, the refused
 * amounts and a failed save, backup and restore, and the "mine" screen the ledger opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LedgerTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        // The flag is set on the server's configuration before anything is fetched, so the
        // configuration loaded below already has it off.
        SysRoutes.configure().addProperty("start_fuli", false);
        // Both configurations are cleared first, so the wait below passes only once fresh ones
        // have come back and not on the previous test's.
        SysManager.getInstance().config = null;
        MrManager.getInstance().configure = null;
        SysManager.getInstance().getConfig();
        MrManager.getInstance().getConfigure();
        AppTestSupport.waitFor("the configurations", () -> SysManager.getInstance().config != null && MrManager.getInstance().configure != null);
        // The ledger's database helper and its cache are process-wide: each test gets an empty
        // database of its own application and an empty cache.
        setStatic(MMDBHelper.class, new MMDBHelper(RuntimeEnvironment.getApplication()));
        setStatic(KeepManager.class, new KeepManager());
    }

    /**
     * Replaces the class's static field named "instance"; throws if the class has no such field.
     */
    private static void setStatic(Class<?> cls, Object value) throws Exception {
        Field field = cls.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Opens the ledger as SplashActivity does when it is the start screen. */
    private static MoneyMainActivity openLedger() {
        return AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), MoneyMainActivity.class));
    }

    /** Entries written so far by addKeep. */
    private int written;

    /**
     * Type 0 is the income type and marks the entry as income; the value is stored as given, so
     * the tests pass expenses as negative numbers. The callback counts every write, whatever its
     * outcome.
     */
    private void addKeep(float value, int type) {
        Keep keep = new Keep();
        keep.time = new Date();
        keep.type = type;
        keep.is_income = type == 0;
        keep.value = value;
        KeepManager.getInstance().addKeep(keep, (ok, object) -> written++);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String tr(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * The pull-to-refresh view wraps a plain ListView that carries header rows.
     */
    private static ListView listOf(MoneyMainActivity main) {
        return ((PullToRefreshListView) main.findViewById(R.id.refreshListView)).getRefreshableView();
    }

    /**
     * Unwraps the header adapter, so position 0 here is the first day row and the headers are not
     * counted.
     */
    private static ListAdapter keepAdapter(MoneyMainActivity main) {
        return ((HeaderViewListAdapter) listOf(main).getAdapter()).getWrappedAdapter();
    }

    /**
     * The ledger's rows as drawn: a day row as "M月dd日|its totals", an entry as "type value".
     */
    private static List<String> rows(MoneyMainActivity main) {
        ListAdapter adapter = keepAdapter(main);
        List<View> views = new ArrayList<>();
        // Each row is drawn anew with no view to reuse, so the strings show the adapter's current
        // data.
        for (int i = 0; i < adapter.getCount(); i++) {
            views.add(adapter.getView(i, null, listOf(main)));
        }
        List<String> rows = new ArrayList<>();
        for (View view : views) {
            // Only day rows have a brief view. Their totals are filled in later, so they are
            // awaited before being read.
            if (view.findViewById(R.id.briefTextView) != null) {
                AppTestSupport.waitFor("the day totals", () -> text(view, R.id.briefTextView).length() > 0);
                // Only the part of the date text before its first space is kept.
                rows.add(text(view, R.id.dateTextView).split(" ")[0] + "|" + text(view, R.id.briefTextView));
            } else {
                rows.add(text(view, R.id.typeTextView) + " " + text(view, R.id.valueTextView));
            }
        }
        return rows;
    }

    private static String dayRow(Date date, String income, String expend) {
        // For example, a date of 5 March with income "100.00" and expend "-12.50" gives "3月05日|"
        // plus the income label and "100.00", a space, then the expend label and "-12.50".
        return new SimpleDateFormat("M月dd日").format(date) + "|" + tr(R.string.mn_day_income) + income + " " + tr(R.string.mn_day_expend) + expend;
    }

    private static void save(MoneyKeepActivity keep, String amount) {
        EditText valueEditText = keep.findViewById(R.id.valueEditText);
        valueEditText.setText(amount);
        // Clicks save on the add screen; the amount field is the only one set here, so type and
        // date stay as picked before.
        keep.findViewById(R.id.rightButton).performClick();
        // The amount is cleared once the entry is written.
        AppTestSupport.waitFor("the entry saved", () -> valueEditText.getText().length() == 0);
        assertEquals(tr(R.string.mn_saved), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Position 1 of the type grid is food, as the next check in the first test shows.
     */
    private static void pickType(MoneyKeepActivity keep, int position) {
        GridView grid = keep.findViewById(R.id.typeGridView);
        grid.getAdapter().getView(position, null, grid).performClick();
    }

    private static void pickDate(MoneyKeepActivity keep, Calendar day) {
        keep.findViewById(R.id.dateTextView).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months count from 0, which is the same count the date picker takes.
        dialog.getDatePicker().updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog hands the click on through the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitForTotal(MoneyMainActivity main, String total) {
        AppTestSupport.waitFor("the total " + total, () -> total.equals(text(main, R.id.amountTextView)));
    }

    @Test
    public void savedEntriesShowUnderTheirDaysWithDayTotalsAndMonthSummary() {
        MoneyMainActivity main = openLedger();
        // An empty database gives a total of 0.00 before anything is saved.
        waitForTotal(main, "0.00");
        main.findViewById(R.id.addButton).performClick();
        MoneyKeepActivity keep = AppTestSupport.launch(AppTestSupport.nextStarted("the add screen"));

        // The income type is preselected; the first entry ever is also the first the ledger loads.
        save(keep, "100");
        pickType(keep, 1);
        assertEquals(tr(R.string.mn_food), text(keep, R.id.typeTextView));
        save(keep, "12.5");
        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.DAY_OF_MONTH, -1);
        pickDate(keep, earlier);
        // Food is still the selected type, so this 30 is saved as a food expense on the earlier
        // day.
        save(keep, "30");
        // an earlier day picked: the picker still offers every day up to today
        keep.findViewById(R.id.dateTextView).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The max date may be up to a minute older than now and still count as today.
        assertTrue(picker.getDatePicker().getMaxDate() >= Calendar.getInstance().getTimeInMillis() - 60000L);
        picker.dismiss();

        Date today = new Date();
        // 100 - 12.50 - 30 = 57.50.
        waitForTotal(main, "57.50");
        // Days come newest first, and within a day the newest entry comes first, so food -12.50,
        // saved after the income, is listed above it.
        assertEquals(Arrays.asList(
                dayRow(today, "100.00", "-12.50"), tr(R.string.mn_food) + " -12.50", tr(R.string.mn_income) + " 100.00",
                dayRow(earlier.getTime(), "0.00", "-30.00"), tr(R.string.mn_food) + " -30.00"), rows(main));
        // When today is the 1st, yesterday falls in the previous month, and this month's expense
        // is then only -12.50 instead of -12.50 - 30 = -42.50.
        boolean sameMonth = earlier.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH);
        assertEquals("100.00", text(main, R.id.amount1TextView));
        assertEquals(sameMonth ? "-42.50" : "-12.50", text(main, R.id.amount2TextView));
        // The label shows the month counted from 1, so Calendar's 0-based month gets 1 added.
        assertEquals((Calendar.getInstance().get(Calendar.MONTH) + 1) + tr(R.string.mn_month_expend), text(main, R.id.month2TextView));
    }

    @Test
    public void refusedAmountsAreNotSavedAndAFailedSaveKeepsItsAmount() {
        MoneyKeepActivity keep = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), MoneyKeepActivity.class));
        EditText valueEditText = keep.findViewById(R.id.valueEditText);
        // Empty, non-numeric and zero amounts all give the same prompt; the toast is reset each
        // time so that each check sees the prompt for its own click.
        for (String amount : new String[] { "", "abc", "0" }) {
            ShadowToast.reset();
            valueEditText.setText(amount);
            keep.findViewById(R.id.rightButton).performClick();
            assertEquals(amount, tr(R.string.mn_input_amount), ShadowToast.getTextOfLatestToast());
        }
        // Statements run in order, so a written entry would be in this sum.
        final KeepBrief[] brief = new KeepBrief[1];
        // This query runs after the refused clicks, so any entry they had written would show in
        // the total.
        KeepManager.getInstance().getMonthBrief(new Date(), (ok, object) -> brief[0] = object);
        AppTestSupport.waitFor("the month summary", () -> brief[0] != null);
        assertEquals(0f, brief[0].total, 0f);

        // A save that the store fails is told as failed, and the amount stays for another try.
        MMDBHelper.getInstance().getWritableDatabase().execSQL("drop table KeepDao");
        valueEditText.setText("8");
        keep.findViewById(R.id.rightButton).performClick();
        AppTestSupport.waitFor("the failed save", () -> tr(R.string.mn_save_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("8", valueEditText.getText().toString());
    }

    @Test
    public void pullingUpLoadsTheNextFiftyEntries() {
        // Values 1 to 55 are written in order, so 55 is the newest entry.
        for (int i = 1; i <= 55; i++) {
            addKeep(i, 0);
        }
        AppTestSupport.waitFor("the entries written", () -> written == 55);
        MoneyMainActivity main = openLedger();
        ListAdapter adapter = keepAdapter(main);
        // One day row and the newest fifty entries.
        AppTestSupport.waitFor("the first page", () -> adapter.getCount() == 51);
        assertEquals(55f, ((Keep) adapter.getItem(1)).value, 0f);
        // Item 50 is the fiftieth entry from the newest: 55 - 49 = 6.
        assertEquals(6f, ((Keep) adapter.getItem(50)).value, 0f);

        // Pulling up happens at the end of the list, with the header rows scrolled away.
        ListView listView = listOf(main);
        // Selecting the last row and laying the rows out puts the list at its end, where pulling
        // up is possible.
        listView.setSelection(listView.getCount() - 1);
        shadowOf(listView).populateItems();
        PullToRefreshListView refreshListView = main.findViewById(R.id.refreshListView);
        refreshListView.pullUp();
        AppTestSupport.waitFor("the next page", () -> !refreshListView.isRefreshing());
        // The remaining five entries (5 down to 1) are added: 51 + 5 = 56.
        assertEquals(56, adapter.getCount());
        assertEquals(1f, ((Keep) adapter.getItem(55)).value, 0f);

        // With no entries left, another pull still has to stop refreshing and adds nothing.
        refreshListView.pullUp();
        AppTestSupport.waitFor("the end of the entries", () -> !refreshListView.isRefreshing());
        assertEquals(56, adapter.getCount());
    }

    @Test
    public void longPressDeletesAnEntryAfterConfirm() {
        addKeep(100, 0);
        addKeep(-20, 1);
        MoneyMainActivity main = openLedger();
        waitForTotal(main, "80.00");
        ListView listView = listOf(main);
        AppTestSupport.waitFor("the entries", () -> keepAdapter(main).getCount() == 3);
        // Lays out the child views, so getChildAt below finds rows; children count the two header
        // rows first.
        shadowOf(listView).populateItems();

        // Rows: the two headers, the day, then the newest entry (-20). A day row opens no menu.
        listView.getChildAt(2).performLongClick();
        // A long press on the day row opens no dialog.
        assertEquals(null, ShadowDialog.getLatestDialog());
        listView.getChildAt(3).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // The entry's menu has a single item, which opens the delete confirmation.
        assertEquals(1, menu.getListView().getAdapter().getCount());
        shadowOf(menu).clickOnItem(0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(tr(R.string.mn_delete_confirm), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Deleting the -20 entry brings the total back to 100.00.
        waitForTotal(main, "100.00");
        assertEquals(Arrays.asList(dayRow(new Date(), "100.00", "0.00"), tr(R.string.mn_income) + " 100.00"), rows(main));
    }

    @Test
    public void restoreBringsBackTheBackedUpEntries() {
        MoneyMainActivity main = openLedger();
        addKeep(100, 0);
        waitForTotal(main, "100.00");
        MoneyBackupRestoreActivity screen = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), MoneyBackupRestoreActivity.class));
        ListView listView = screen.findViewById(R.id.listView);
        shadowOf(listView).populateItems();
        View backup = listView.getChildAt(0);
        View restore = listView.getChildAt(1);

        // Nothing to restore before the first backup, and the entries stay.
        restore.performClick();
        AppTestSupport.waitFor("the restore refused", () -> tr(R.string.mn_restore_failed).equals(ShadowToast.getTextOfLatestToast()));
        backup.performClick();
        AppTestSupport.waitFor("the backup", () -> tr(R.string.mn_backup_done).equals(ShadowToast.getTextOfLatestToast()));

        // The -40 entry comes after the backup, so the restore has to drop it, taking the total
        // from 60.00 back to 100.00.
        addKeep(-40, 1);
        waitForTotal(main, "60.00");
        restore.performClick();
        AppTestSupport.waitFor("the restore", () -> tr(R.string.mn_restore_done).equals(ShadowToast.getTextOfLatestToast()));
        waitForTotal(main, "100.00");
        // After the restore there are two rows: the day and the single income entry.
        AppTestSupport.waitFor("the restored entries", () -> keepAdapter(main).getCount() == 2);
        assertEquals(Arrays.asList(dayRow(new Date(), "100.00", "0.00"), tr(R.string.mn_income) + " 100.00"), rows(main));
    }

    @Test
    public void ledgerOpensTheMineScreenWithTheMeTabAndItsBackButton() {
        MoneyMainActivity main = openLedger();
        Button mine = main.findViewById(R.id.leftButton);
        assertEquals(tr(R.string.tab_me), mine.getText().toString());
        mine.performClick();
        Intent intent = AppTestSupport.nextStarted("the mine screen");
        assertEquals(MoneyMineActivity.class.getName(), intent.getComponent().getClassName());

        MoneyMineActivity screen = AppTestSupport.launch(intent);
        MeFragment fragment = (MeFragment) screen.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // The fragment's list has rows, so the me tab is drawn in full on this screen.
        assertTrue(fragment.listView.getAdapter().getCount() > 0);
        assertEquals(View.VISIBLE, fragment.backButton.getVisibility());
        fragment.backButton.performClick();
        assertTrue(screen.isFinishing());
        // The back button closes only the "mine" screen; the ledger under it stays open.
        assertFalse(main.isFinishing());
    }
}
