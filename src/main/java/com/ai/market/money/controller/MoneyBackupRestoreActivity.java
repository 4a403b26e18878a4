/*
 * Shows a two-row list whose rows are the localized backup and restore labels, and sends a clicked
 * row to the matching KeepManager operation, which reports back through a callback that shows a
 * success or failure toast. The adapter is built in the setContentView override, after the
 * superclass call, so onCreate only has to pass the layout.
 */
package com.ai.market.money.controller;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.Bind;

import com.ai.market.R;
import com.ai.market.ToastAide;
import com.ai.market.common.activity.UnTopActivity;
import com.ai.market.common.view.adpater.ItemAdapter;
import com.ai.market.common.view.widget.ElasticListView;
import com.ai.market.money.service.KeepManager;
import com.ai.market.money.view.adapter.BackupAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen listing two actions, backup and restore, in that order. Backup copies the ledger's
 * database to the app folder; restore copies it back.
 */
public class MoneyBackupRestoreActivity extends UnTopActivity {

    @Bind(R.id.listView)
    ElasticListView listView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mn_activity_backup_restore);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Double-brace initialisation makes an anonymous ArrayList subclass; the two adds fix the
        // row order, backup first and restore second.
        List<String> list = new ArrayList<String>() {{
            add(getString(R.string.mn_backup));
            add(getString(R.string.mn_restore));
        }};
        BackupAdapter adapter = new BackupAdapter(this, list);
        adapter.setOnItemClickedListener(new ItemAdapter.OnItemClickedListener<String>() {
            @Override
            public void onItemClicked(String item) {
                // Rows are told apart by comparing the clicked label with the same string
                // resources used to fill the list, so both places must use the same resources; a
                // label matching neither does nothing.
                if (item.equals(getString(R.string.mn_backup))) {
                    //备份
                    KeepManager.getInstance().backup(new KeepManager.OnKeepOperatedListener<Void>() {
                        @Override
                        public void onKeepOperated(boolean isOk, Void object) {
                            // Only the isOk flag is used; the Void payload is ignored, and the
                            // flag picks between the done and failed messages.
                            ToastAide.toast(getString(isOk ? R.string.mn_backup_done : R.string.mn_backup_failed));
                        }
                    });
                } else if (item.equals(getString(R.string.mn_restore))) {
                    KeepManager.getInstance().restore(new KeepManager.OnKeepOperatedListener<Void>() {
                        @Override
                        public void onKeepOperated(boolean isOk, Void object) {
                            ToastAide.toast(getString(isOk ? R.string.mn_restore_done : R.string.mn_restore_failed));
                        }
                    });
                }
            }
        });
        listView.setAdapter(adapter);
    }

    @Override
    protected void initTitleBar() {
        // The title comes from a string resource and is set when the base class builds the title
        // bar.
        setTitle(getString(R.string.mn_backup_restore));
    }
}
