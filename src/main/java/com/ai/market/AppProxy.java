/*
 * Central access point for app-wide services: a lazily built AppConfig, one REST adapter per API
 * host, device and package identifiers, and network and process state. Instance methods use the
 * singleton's own fields, while the static helpers read TTYCApplication.context, which must be
 * ready before they run. Identifier getters cache their result in static fields. Brand, model,
 * device id, IMEI and channel also pass through getWrapValue, so a value already held by
 * CacheProxy is preferred over a fresh reading. The adapter getters feed AppConfig's host URLs
 * into RestAdapterFactory.
 */
package com.ai.market;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ai.market.common.cache.CacheProxy;
import com.ai.market.common.http.IRestAdapter;
import com.ai.market.common.http.RestAdapterFactory;
import com.ai.market.common.utils.FileUtil;

import java.io.File;
import java.io.Serializable;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

public class AppProxy {

  /**
   * Eagerly created singleton; context and topActivity stay null until callers set them.
   */
  private static AppProxy instance = new AppProxy();

  private AppConfig appConfig;

  private IRestAdapter marketApiRestAdapter;
  private IRestAdapter creditApiRestAdapter;
  private IRestAdapter mrApiRestAdapter;
  private IRestAdapter bxmApiRestAdapter;

  private Context context;
  private Activity topActivity;

  public static AppProxy getInstance () {
    return AppProxy.instance;
  }


  public Context getContext () {
    return this.context;
  }


  public void setContext (Context context) {
    this.context = context;
  }


  /**
   * A null value here makes isBackground answer true regardless of process state.
   */
  public void setTopActivity (Activity activity) {
    this.topActivity = activity;
  }


  public Activity getTopActivity () {
    return this.topActivity;
  }


  /**
   * Needs setContext first. Prefers the external cache directory; when that is null, it builds a
   * market folder under external storage if FileUtil.checkSDCard passes, or else under the
   * internal cache, and creates the folder if needed.
   */
  @TargetApi(8)
  public String getAppDir () {
    File dir = context.getExternalCacheDir();
    String app_dir = "";

    if (dir == null) {
      StringBuilder sb = new StringBuilder();
      if (FileUtil.checkSDCard()) {
        sb.append(Environment.getExternalStorageDirectory().getPath());
      } else {
        sb.append(context.getCacheDir().getPath());
      }
      sb.append(File.separator).append("market");
      app_dir = sb.toString();

      FileUtil.createDirIfNotExists(app_dir);
    } else {
      app_dir = dir.getAbsolutePath();
    }

    return app_dir;
  }



  /**
   * Uses TTYCApplication.context rather than the instance context, and returns null after logging
   * if the package lookup fails.
   */
  public static ApplicationInfo getApplicationInfo() {
    ApplicationInfo info = null;
    try {
      PackageManager pm = TTYCApplication.context.getPackageManager();
      info = pm.getApplicationInfo(TTYCApplication.context.getPackageName(), PackageManager.GET_META_DATA);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return info;
  }


  /**
   * -1 marks "not yet read"; any other value, including 0 from a missing meta-data key, is kept
   * for later calls.
   */
  static int mk_app_id = -1;

  public static String getPackageName() {
    return TTYCApplication.context.getPackageName();
  }

  public static int getMkAppId() {
    if (-1 != mk_app_id) return mk_app_id;
    try {
      ApplicationInfo info = getApplicationInfo();
      // Any exception here, such as a null ApplicationInfo or meta-data bundle, falls back to 2
      // and caches it.
      mk_app_id = info.metaData.getInt("APP_ID");
    } catch (Exception e) {
      mk_app_id = 2;
    }
    return mk_app_id;
  }

  /**
   * Meta-data must hold 1 for true, and an absent key reads as 0. Unlike the id getters, there is
   * no catch, so a null ApplicationInfo or bundle surfaces as an exception.
   */
  public static boolean getAuthSwitch() {
    ApplicationInfo info = getApplicationInfo();
    return 1 == info.metaData.getInt("TO_AUTH_SWITCH");
  }


  /**
   * Same rule as getAuthSwitch, applied to the TO_MR key.
   */
  public static boolean isViaMr() {
    ApplicationInfo info = getApplicationInfo();
    return 1 == info.metaData.getInt("TO_MR");
  }


  static int mr_app_id = -1;

  /**
   * Same caching as getMkAppId, with 103 as the fallback when reading fails.
   */
  public static int getMrAppId() {
    if (-1 != mr_app_id) return mr_app_id;
    try {
      ApplicationInfo info = getApplicationInfo();
      mr_app_id = info.metaData.getInt("MR_APP_ID");
    } catch (Exception e) {
      mr_app_id = 103;
    }
    return mr_app_id;
  }


  static String channel = null;

  /**
   * Passes the manifest channel through getWrapValue, so a channel already cached by CacheProxy
   * wins over the current meta-data. A null or empty result becomes "ai" and is then kept for the
   * process.
   */
  public static String getChannel() {
    if (null != channel) return channel;
    ApplicationInfo info = getApplicationInfo();
    WrapChannel wrapChannel = new WrapChannel(info.metaData.getString("TD_CHANNEL_ID"));
    channel = getWrapValue(WrapChannel.class, wrapChannel);
    if (TextUtils.isEmpty(channel)) {
      channel = "ai";
    }
    return channel;
  }


  static String version = null;

  /**
   * Any failure or empty versionName yields 1.0.0, which is then cached like a real version.
   */
  public static String getAppVersion() {
    if (null == version) {
      try {
        Context ctx = TTYCApplication.context;
        PackageManager manager = ctx.getPackageManager();
        PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
        version = info.versionName;
      } catch (Exception e) {

      }
      if (TextUtils.isEmpty(version)) {
        version = "1.0.0";
      }
    }
    return version;
  }


  static String imei = null;

  /**
   * Null doubles as the "not yet read" marker. If the service is missing or getDeviceId throws,
   * for example without phone-state permission, the lookup is retried on the next call.
   */
  public static String getImei() {
    if (null == imei) {
      try {
        TelephonyManager telephonyManager = (TelephonyManager) TTYCApplication.context.getSystemService(Context.TELEPHONY_SERVICE);
        if (null != telephonyManager) {
          WrapImei wrapImei = new WrapImei(telephonyManager.getDeviceId());
          imei = getWrapValue(WrapImei.class, wrapImei);
        }
      } catch (Exception e) {

      }
    }
    return imei;
  }


  static String device_id = null;

  /**
   * Generates a 32-character hex UUID, but getWrapValue keeps any earlier cached WrapDeviceId. The
   * id therefore stays the same while that cache entry exists, and the fresh UUID is discarded.
   */
  public static String getDeviceId() {
    if (null == device_id) {
      String random_id = UUID.randomUUID().toString().replace("-", "");
      WrapDeviceId wrapDeviceId = new WrapDeviceId(random_id);
      device_id = getWrapValue(WrapDeviceId.class, wrapDeviceId);
    }
    return device_id;
  }


  static String brand = null;

  /**
   * Brand and model follow the same pattern: a cached value wins over the current Build field.
   */
  public static String getBrand() {
    if (null == brand) {
      WrapBrand wrapBrand = new WrapBrand(android.os.Build.BRAND);
      brand = getWrapValue(WrapBrand.class, wrapBrand);
    }
    return brand;
  }


  private static String model = null;

  public static String getModel() {
    if (null == model) {
      WrapModel wrapModel = new WrapModel(android.os.Build.MODEL);
      model = getWrapValue(WrapModel.class, wrapModel);
    }
    return model;
  }


  // Returns the cached value if present, otherwise caches and returns the given one
  private static <T> String getWrapValue(Class<T> clazz, T instance) {
    // Only WrapString subclasses are handled. Any other class, or any exception from CacheProxy,
    // gives null, which the static callers treat as "not yet read".
    try {
      if (WrapString.class.isAssignableFrom(clazz)) {
        T cache = CacheProxy.read(clazz, false);
        if (cache == null) {
          cache = instance;
          CacheProxy.write(instance);
        }
        // The returned string can still be null when the wrapped value was null.
        return ((WrapString) cache).value;
      }
    } catch (Exception e) {
    }
    return null;
  }


  @TargetApi(3)
  public boolean isBackground(Context context) {
    if (this.topActivity == null) return true;
    ActivityManager activityManager = (ActivityManager) context
        .getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
        .getRunningAppProcesses();
    // Only the entry whose process name equals the package name is checked. Any importance other
    // than IMPORTANCE_BACKGROUND, or no matching entry at all, counts as foreground.
    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
      if (appProcess.processName.equals(context.getPackageName())) {
        if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
          return true;
        } else {
          return false;
        }
      }
    }
    return false;
  }


  /**
   * Disconnected networks and connected types other than mobile or Wi-Fi both give "unknown".
   */
  public static String getNetType() {
    ConnectivityManager connMgr = (ConnectivityManager) TTYCApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = connMgr.getActiveNetworkInfo();
    if ((info != null) && (info.isConnected())) {
      if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
        return "mobile";
      } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
        return "wifi";
      }
    }
    return "unknown";
  }


  /**
   * Returns null when offline, on other network types, or when no interface has a non-loopback
   * IPv4 address.
   */
  public static String getIPAddress() {
    Context context = TTYCApplication.context;

    ConnectivityManager connectivityManager = (ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
    if ((info != null) && (info.isConnected())) {
      if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
        try {
          // On mobile data, returns the first non-loopback IPv4 address found while walking all
          // interfaces.
          for (Enumeration<NetworkInterface> en = NetworkInterface
              .getNetworkInterfaces(); en.hasMoreElements();) {
            NetworkInterface intf = en.nextElement();
            for (Enumeration<InetAddress> enumIpAddr = intf
                .getInetAddresses(); enumIpAddr.hasMoreElements();) {
              InetAddress inetAddress = enumIpAddr.nextElement();
              if ((!inetAddress.isLoopbackAddress())
                  && (inetAddress instanceof Inet4Address)) {
                return inetAddress.getHostAddress();
              }
            }
          }
        } catch (SocketException e) {
          e.printStackTrace();
        }
      } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
        WifiManager wifiManager = (WifiManager) context
            .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();

        return intIP2StringIP(ipAddress);
      }
    }
    return null;
  }


  /**
   * Reads the lowest byte as the first octet; for example, 0x0101A8C0 gives 192.168.1.1. The & 255
   * masks keep each octet in 0 to 255 even when the int is negative.
   */
  public static String intIP2StringIP(int ip) {
    return (ip & 255) + "." + ((ip >> 8) & 255) + "." + ((ip >> 16) & 255)
        + "." + (ip >> 24 & 255);
  }


  /**
   * Synchronized so that concurrent first calls share one AppConfig, which is built from
   * TTYCApplication.context rather than the context field.
   */
  public synchronized AppConfig getAppConfig () {
    if (null == this.appConfig) {
      this.appConfig = new AppConfig(TTYCApplication.context);
    }
    return this.appConfig;
  }


  /**
   * Each adapter is created once per host on first use, under the object lock; later changes to
   * the host URL are not picked up.
   */
  public synchronized IRestAdapter getMarketApiRestAdapter () {
    if (null == this.marketApiRestAdapter) {
      String url_host = AppProxy.getInstance().getAppConfig().getMarketApiHostUrl();
      this.marketApiRestAdapter = RestAdapterFactory.createRestAdapter(url_host);
    }
    return this.marketApiRestAdapter;
  }


  public synchronized IRestAdapter getCreditApiRestAdapter () {
    if (null == this.creditApiRestAdapter) {
      String url_host = AppProxy.getInstance().getAppConfig().getCreditApiHostUrl();
      this.creditApiRestAdapter = RestAdapterFactory.createRestAdapter(url_host);
    }
    return this.creditApiRestAdapter;
  }


  public synchronized IRestAdapter getMrApiRestAdapter () {
    if (null == this.mrApiRestAdapter) {
      String url_host = AppProxy.getInstance().getAppConfig().getMrApiHostUrl();
      this.mrApiRestAdapter = RestAdapterFactory.createRestAdapter(url_host);
    }
    return this.mrApiRestAdapter;
  }

  /**
   * The host here is a constant returned by AppConfig rather than a string resource.
   */
  public synchronized IRestAdapter getBxmApiRestAdapter() {
    if (null == this.bxmApiRestAdapter) {
      String url_host = AppProxy.getInstance().getAppConfig().getBxmApiHostUrl();
      this.bxmApiRestAdapter = RestAdapterFactory.createRestAdapter(url_host);
    }
    return this.bxmApiRestAdapter;
  }

  public static class WrapBrand extends WrapString implements Serializable {
    public WrapBrand(String value) {
      super(value);
    }
  }

  public static class WrapDeviceId extends WrapString implements Serializable {
    public WrapDeviceId(String value) {
      super(value);
    }
  }

  static class WrapChannel extends WrapString implements Serializable {
    WrapChannel(String value) {
      super(value);
    }
  }

  static class WrapImei extends WrapString implements Serializable {
    WrapImei(String value) {
      super(value);
    }
  }

  static class WrapModel extends WrapString implements Serializable {
    public WrapModel(String value) {
      super(value);
    }
  }

  /**
   * The value field is package-private and read directly by getWrapValue. The subclasses add only
   * their type, which getWrapValue passes to CacheProxy.read, so each identifier is looked up by
   * its own class.
   */
  public static class WrapString implements Serializable {
    String value;

    public WrapString(String value) {
      this.value = value;
    }
  }

}
