/*
 * Routes a tap on any MeFragment list entry to the listener for that entry's id, after first
 * requiring login for entries that ask for it. A new listener is created for each tap and called
 * with the same item, so each id reaches its own event-tagged handler.
 */
package com.ai.market.me.controller;

import com.ai.market.common.view.adpater.ItemAdapter;
import com.ai.market.me.view.adapter.MeAdapter;

class MeFragment$7 implements ItemAdapter.OnItemClickedListener<MeAdapter.MeItem> {
    final MeFragment fragment;

    MeFragment$7(MeFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onItemClicked(final MeAdapter.MeItem item) {
        // Entries with need_login set go no further unless the activity's checkLoggedIn(true)
        // returns true.
        if(item.need_login && !fragment.activity().checkLoggedIn(true))
            return;

        ItemAdapter.OnItemClickedListener listener = null;
        // Ids map one to one onto the ids used in MeFragment.buildItems. For example, 7 is
        // vouchers, 8 is the ledger backup and 9 is red-packet withdrawal.
        switch (item.id) {
        case 0://个人信息
            listener = new MeFragment$7$1(this);
            break;
        case 1://我的借款
            listener = new MeFragment$7$2(this);
            break;
        case 2://我的收藏
            listener = new MeFragment$7$3(this);
            break;
        case 3://签到
            listener = new MeFragment$7$4(this);
            break;
        case 4://邀请好友
            listener = new MeFragment$7$5(this);
            break;
        case 5://关于
            listener = new MeFragment$7$6(this);
            break;
        case 6://用户信息
            listener = new MeFragment$7$7(this);
            break;
        case 7://vouchers
            listener = new MeFragment$7$8(this);
            break;
        case 8://现金账簿
            listener = new MeFragment$7$9(this);
            break;
        case 9://红包提现
            listener = new MeFragment$7$10(this);
            break;
        }
        // An id with no case leaves listener null, so a tap on such an entry does nothing.
        if(listener != null)
            listener.onItemClicked(item);

    }
}
