/*
 * Keeps an in-memory, paged copy of the ledger for the list screens and sends adds and removes
 * through KeepDao. Loaded entries are held in three structures that must stay in step: the flat
 * keeps list ordered by kid, dicKeeps grouping entries by day key, and keepDays holding one sorted
 * section per day. Section n of keepDays therefore indexes into dicKeeps. Pages load through
 * firstKeeps and moreKeeps, and adds, removes and restores update all three structures and then
 * notify keeps.
 */
package com.ai.market.money.service;

import com.ai.market.AppProxy;
import com.ai.market.common.db.DBDao;
import com.ai.market.common.model.LPCollection;
import com.ai.market.money.dao.KeepDao;
import com.ai.market.money.dao.MMDBHelper;
import com.ai.market.money.model.Keep;
import com.ai.market.money.model.KeepBrief;
import com.ai.market.money.model.KeepDay;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeepManager {

    public interface OnKeepOperatedListener<T> {

        void onKeepOperated(boolean isOk, T object);
    }

    static KeepManager instance = new KeepManager();

    public static KeepManager getInstance() {
        return instance;
    }

    private KeepDao keepDao = new KeepDao();

    /**
     * Sorted newest kid first. Its last item is the oldest loaded entry and serves as the paging
     * cursor.
     */
    public LPCollection<Keep> keeps = new LPCollection<>();
    public List<KeepDay> keepDays = new ArrayList<>();
    private Map<String, List<Keep>> dicKeeps = new HashMap<>();

    public List<Keep> keepsOfSection(int section) {
        // section is a keepDays index. That day's key then selects its entries from dicKeeps.
        return dicKeeps.get(keepDays.get(section).key());
    }

    public void getMonthBrief(final Date date, final OnKeepOperatedListener<KeepBrief> listener) {
        keepDao.selectMonthBrief(date, new DBDao.DBResultListener<KeepBrief>() {

            @Override
            public void onResult(KeepBrief object) {
                listener.onKeepOperated(true, object);
            }
        });
    }

    public void getDayBrief(final Date date, final OnKeepOperatedListener<KeepBrief> listener) {
        keepDao.selectDayBrief(date, new DBDao.DBResultListener<KeepBrief>() {

            @Override
            public void onResult(KeepBrief object) {
                listener.onKeepOperated(true, object);
            }
        });
    }

    public void addKeep(final Keep keep, final OnKeepOperatedListener listener) {
        keepDao.insert(keep, new DBDao.DBResultListener() {

            @Override
            public void onResult(Object object) {
                // A row id of -1: nothing was saved, and the lists stay as they are.
                if (-1L == (Long) object) {
                    listener.onKeepOperated(false, null);
                    return;
                }
                // KeepDay equality is by day, so this finds the section for the entry's date
                // whether or not the new entry itself gets shown.
                int idx = keepDays.indexOf(new KeepDay(keep.time));
                if (idx >= 0) {
                    KeepDay day = keepDays.get(idx);
                    if (day != null)
                        day.ready = false;
                }

                // An entry is added only if its kid is not older than the oldest loaded one, which
                // places it inside the loaded window. Older entries, or any entry when nothing is
                // loaded yet, are left for paging to fetch.
                if (keeps.items.size() != 0 && keeps.items.get(keeps.items.size() - 1).kid.compareTo(keep.kid) <= 0) {
                    List<Keep> items = insertKeep(keep);
                    // All three orders are sorted again after the append, since the new entry may
                    // belong in the middle.
                    Collections.sort(items);
                    Collections.sort(keeps.items);
                    Collections.sort(keepDays);

                    keeps.onChanged(true);
                } else
                    keeps.onChanged(false);

                listener.onKeepOperated(true, null);
            }
        });
    }

    public void removeKeep(final Keep keep, final OnKeepOperatedListener listener) {
        keepDao.delete(keep, new DBDao.DBResultListener<Keep>() {

            @Override
            public void onResult(Keep object) {
                deleteKeep(keep);

                keeps.onChanged(true);
                listener.onKeepOperated(true, keep);
            }
        });
    }

    /**
     * The ledger's backup: one copy of the database file in the app folder.
     */
    private File backupFile() {
        return new File(AppProxy.getInstance().getAppDir(), "MMDBHelper.backup");
    }

    public void backup(final OnKeepOperatedListener<Void> listener) {
        MMDBHelper.getInstance().backup(backupFile(), new DBDao.DBResultListener<Boolean>() {

            @Override
            public void onResult(Boolean object) {
                listener.onKeepOperated(object, null);
            }
        });
    }

    /**
     * After a restore the loaded keeps are dropped and the first page is read again from the
     * restored database.
     */
    public void restore(final OnKeepOperatedListener<Void> listener) {
        MMDBHelper.getInstance().restore(backupFile(), new DBDao.DBResultListener<Boolean>() {

            @Override
            public void onResult(Boolean object) {
                if (object) {
                    keeps.items.clear();
                    keepDays.clear();
                    dicKeeps.clear();
                    keeps.onChanged(true);
                    firstKeeps();
                }
                listener.onKeepOperated(object, null);
            }
        });
    }

    public void firstKeeps() {
        keepsFromDb(0);
    }

    public void moreKeeps() {
        keepsFromDb(2);
    }

    private void keepsFromDb(final int state) {
        // canStartLoad decides whether a load may start for this state. firstKeeps passes 0 for
        // the first page and moreKeeps passes 2 for a further page.
        if (!keeps.canStartLoad(state))
            return;

        keeps.loading_state = state;
        // Passing null on an empty list makes KeepDao start from the newest entry. Otherwise
        // paging continues after the oldest loaded kid.
        keepDao.selectKeeps(keeps.items.size() == 0 ? null : keeps.items.get(keeps.items.size() - 1).kid, new DBDao.DBResultListener<List<Keep>>() {

            @Override
            public void onResult(List<Keep> object) {
                insertKeeps(object);

                keeps.onLoadFinish(true, state);
            }
        });
    }

    private void deleteKeep(Keep keep) {
        String key = keep.key();
        List<Keep> items = dicKeeps.get(key);
        // Keep does not override equals, so these removals need the same instance that was loaded.
        // The entry's day must also be in dicKeeps, or items is null.
        items.remove(keep);
        // Removing a day's last entry drops its section as well. Otherwise the section stays and
        // is marked not ready.
        if (items.size() == 0) {
            dicKeeps.remove(key);
            keepDays.remove(keepDays.indexOf(new KeepDay(keep.time)));
        } else {
            KeepDay day = keepDays.get(keepDays.indexOf(new KeepDay(keep.time)));
            day.ready = false;
        }

        keeps.items.remove(keep);
    }

    private List<Keep> insertKeep(Keep keep) {
        String key = keep.key();
        List<Keep> items = dicKeeps.get(key);
        if (items == null) {
            items = new ArrayList<>();
            dicKeeps.put(key, items);

            // The first entry for a day creates its section. keepDays is not sorted again here, so
            // callers sort afterwards.
            keepDays.add(new KeepDay(keep.time));
        }
        keeps.items.add(keep);
        items.add(keep);

        return items;
    }

    private void insertKeeps(List<Keep> keeps) {
        for (Keep keep : keeps) {
            List<Keep> items = insertKeep(keep);

            // Each day list is sorted as it grows, while keepDays and the flat list are sorted
            // once after the whole page.
            Collections.sort(items);
        }

        Collections.sort(keepDays);
        Collections.sort(this.keeps.items);
    }

}
