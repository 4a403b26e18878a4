/*
 * Lazily resolves three API host URLs from string resources and keeps small persistent flags,
 * counters and a timestamp in one private SharedPreferences file. Every read and write reopens
 * that file by name, so all instances share the same state across app restarts. Tip flags record
 * whether a notice was shown, counters cap how often something happens, and the today-product
 * entry stores when it was last shown so that isTippedTodayProduct can test a same-day, four-hour
 * window.
 */
package com.ai.market;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ai.market.common.utils.DateUtil;
import com.ai.market.common.utils.SPUtil;

import java.util.Date;

public class AppConfig {
  public static final String TodayProductKay = "today_product.key";
  public static final String FirstApplyTipKay = "will_tip.key";
  public static final String ShareWXTipKey = "share_wx_tip.key";
  public static final String ShareQQTipKey = "share_qq_tip.key";
  public static final String RefreshTipKey = "refresh_tip.key";
  public static final String DownloadTipKey = "download_tip.key";
  public static final String ApplyTipKey = "apply_tip.key";
  public static final String WithdrawTipKey = "withdraw_tip.key";
  public static final String FastTipKey = "fast_tip.key";
  public static final String NewTipKey = "new_tip.key";
  public static final String BxmTipKey = "bxm_tip.key";
  public static final String AttendTipKey = "attend_tip.key";
  public static final String CheatTipKey = "cheat_tip.key";


  public static final String DeclareAcceptKey = "declare_accept.key";
  public static final String ApplyKey = "apply.key";
  /**
   * Name of the SharedPreferences file behind every getter and setter here; changing it orphans
   * all stored keys.
   */
  private final String ConfigJsonXML = "config_json.xml";
  public static final String FreeTimesKey = "free_times.key";
  public static final String AttendTimesKey = "attend_times.key";
  public static final String KeepIdKey = "keep_id.key";


  private String marketApiHostUrl;
  private String creditApiHostUrl;
  private String mrApiHostUrl;
  private Context context;


  public AppConfig (Context context) {
    this.context = context;
  }


  public String getMarketApiHostUrl () {
    // A null or empty cached value triggers a resource lookup, so the first call needs a live
    // context and later calls reuse the string.
    if (TextUtils.isEmpty(this.marketApiHostUrl)) {
      this.marketApiHostUrl = this.context.getResources().getString(R.string.market_api_host_url);
    }
    return this.marketApiHostUrl;
  }


  public String getCreditApiHostUrl () {
    if (TextUtils.isEmpty(this.creditApiHostUrl)) {
      this.creditApiHostUrl = this.context.getResources().getString(R.string.credit_api_host_url);
    }
    return this.creditApiHostUrl;
  }


  public String getMrApiHostUrl () {
    if (TextUtils.isEmpty(this.mrApiHostUrl)) {
      this.mrApiHostUrl = this.context.getResources().getString(R.string.mr_api_host_url);
    }
    return this.mrApiHostUrl;
  }

  public String getBxmApiHostUrl() {
    return "https://api.bianxianmao.com/dting/monitor";
  }


  public int intValueOfKey (String key, int default_value) {
    SharedPreferences sharedPreferences = this.context.getSharedPreferences(this.ConfigJsonXML, Context.MODE_PRIVATE);
    return sharedPreferences.getInt(key, default_value);
  }


  public void setIntValueOfKey (String key, int value) {
    SharedPreferences sharedPreferences = this.context.getSharedPreferences(this.ConfigJsonXML, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();

    editor.putInt(key, value);
    SPUtil.apply(editor);
  }


  /**
   * Reads the stored count (0 if absent), stores count plus one and compares the old count. With
   * max_times 3, calls one to four read 0 to 3 and return false; the fifth call reads 4 and
   * returns true, as does every later call.
   */
  public boolean isReachedTimes (String key, int max_times) {
    SharedPreferences sharedPreferences = this.context.getSharedPreferences(this.ConfigJsonXML, Context.MODE_PRIVATE);
    int value = sharedPreferences.getInt(key, 0);
    SharedPreferences.Editor editor = sharedPreferences.edit();

    editor.putInt(key, value + 1).commit();
    SPUtil.apply(editor);

    return value > max_times;
  }


  public boolean isTipped (String key) {
    return this.isTipped(key, true);
  }


  /**
   * Returns the flag as it was before this call. With if_tip_once the flag is then set to true, so
   * the first call answers false and every later call answers true; passing false only peeks.
   */
  public boolean isTipped (String key, boolean if_tip_once) {
    SharedPreferences sharedPreferences = this.context.getSharedPreferences(this.ConfigJsonXML, Context.MODE_PRIVATE);
    boolean if_tipped = sharedPreferences.getBoolean(key, false);
    if (if_tip_once) {
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putBoolean(key, true).commit();
      SPUtil.apply(editor);
    }
    return if_tipped;
  }


  public void setTipped (String key) {
    SharedPreferences sharedPreferences = this.context.getSharedPreferences(this.ConfigJsonXML, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();

    editor.putBoolean(key, true);
    SPUtil.apply(editor);
  }


  public boolean isTippedTodayProduct () {
    SharedPreferences sharedPreferences = this.context.getSharedPreferences(this.ConfigJsonXML, Context.MODE_PRIVATE);
    long time = sharedPreferences.getLong(AppConfig.TodayProductKay, 0);
    // Zero is the default for a missing key and means the product was never shown.
    if (0 == time) {
      return false;
    }

    Date date_now = new Date();
    Date date_today = DateUtil.getAddingDateStart(date_now, 0);
    Date date_tipped = DateUtil.getAddingDateStart(new Date(time), 0);

    // Both instants go through DateUtil.getAddingDateStart with offset 0 and must yield the same
    // value before the elapsed time is checked.
    if (date_tipped.getTime() != date_today.getTime()) {
      return false;
    }

    // Only counts as tipped within 4 hours of the last tip
    if (date_now.getTime() - time >= (long)1000 * 60 * 60 * 4) {
      return false;
    }

    return true;
  }


  /**
   * Stores the current epoch milliseconds, which isTippedTodayProduct reads back.
   */
  public void setTippedTodayProduct () {
    SharedPreferences sharedPreferences = this.context.getSharedPreferences(this.ConfigJsonXML, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();

    Date date = new Date();
    editor.putLong(AppConfig.TodayProductKay, date.getTime());
    SPUtil.apply(editor);
  }
}
