/*
 * Reads every phone number in the contacts provider into abs and shows them with a checkbox each.
 * A tap on a row adds its entry to selects or removes it. The title bar's button hands a copy of
 * selects to the subclass's onDidSelectedAbs. The list loads at once if the read permission is
 * already recorded. Otherwise the list is loaded in onRequestPermissionsResult, only when the
 * answer grants the permission.
 */
package com.ai.market.common.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ai.market.R;
import com.ai.market.common.aide.AuthAide;
import com.ai.market.common.model.Ab;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录: lists the phone numbers of the address book (after the auth_read_ab permission), lets
 * the user tick several and hands them to onDidSelectedAbs when the title bar's button is pressed.
 */
public abstract class AbActivity extends UnTopActivity {

    /**
     * abs holds the rows in adapter order. selects holds the ticked entries in the order they were
     * ticked. loadAbs empties both.
     */
    protected List<Ab> abs = new ArrayList<Ab>();
    protected List<Ab> selects = new ArrayList<Ab>();

    private ListView listView;
    private AbAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ab);

        listView = (ListView) findViewById(R.id.listView);
        adapter = new AbAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap flips whether the entry is in selects. The adapter is then refreshed,
                // so every visible checkbox is redrawn from selects.
                Ab ab = abs.get(position);
                if (selects.contains(ab)) {
                    selects.remove(ab);
                } else {
                    selects.add(ab);
                }
                adapter.notifyDataSetChanged();
            }
        });

        // tip is true, so a refusal can be shown to the user. The answer arrives in
        // onRequestPermissionsResult(String).
        if (AuthAide.hasPermission(AuthAide.auth_read_ab)) {
            loadAbs();
        } else {
            requestPermission(AuthAide.auth_read_ab, true);
        }
    }

    @Override
    protected void initTitleBar() {
        setRightTextButton(getString(R.string.ab_done)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing ticked the button does nothing. The copy lets the subclass keep or
                // change the list without changing selects.
                if (selects.size() > 0) {
                    onDidSelectedAbs(new ArrayList<Ab>(selects));
                }
            }
        });
    }

    /**
     * Once the read permission is granted the list is read; refused, the list stays empty.
     */
    @Override
    public void onRequestPermissionsResult(String auth) {
        // This hook also runs after a refusal and for other keys, so both checks are needed before
        // reading the provider.
        if (AuthAide.auth_read_ab.equals(auth) && AuthAide.hasPermission(AuthAide.auth_read_ab)) {
            loadAbs();
        }
    }

    /**
     * Called with the ticked contacts, in the order they were ticked.
     */
    protected abstract void onDidSelectedAbs(List<Ab> abs);

    private void loadAbs() {
        // Clearing first stops a second load from doubling the rows. It also drops ticks that
        // point to old entries.
        abs.clear();
        selects.clear();
        // The projection puts the display name at index 0 and the number at index 1, which the
        // loop below relies on. Rows are sorted by name, and a contact with two numbers gives two
        // rows.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        // A null cursor leaves the list empty, but the adapter is still notified.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                abs.add(new Ab(cursor.getString(0), cursor.getString(1)));
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    class AbAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return abs.size();
        }

        @Override
        public Object getItem(int position) {
            return abs.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just its position; abs has no stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is inflated only when none is given. Name, number and checkbox are
            // all reset from abs and selects, so a reused row never keeps an old tick.
            if (convertView == null) {
                convertView = LayoutInflater.from(AbActivity.this).inflate(R.layout.item_ab, parent, false);
            }
            Ab ab = abs.get(position);
            ((TextView) convertView.findViewById(R.id.nameTextView)).setText(ab.getName());
            ((TextView) convertView.findViewById(R.id.numberTextView)).setText(ab.getNumber());
            ((CheckBox) convertView.findViewById(R.id.checkBox)).setChecked(selects.contains(ab));
            return convertView;
        }
    }
}
