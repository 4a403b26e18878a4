/*
 * Maps the app's own permission keys to Android runtime permissions and answers whether each key
 * is granted. hasPermission chooses a source by key: install uses the package-install check on
 * Android O and later; app list, location, make-call, camera and external storage check every
 * mapped permission with ContextCompat; contacts, SMS read, SMS send and call log read the
 * in-memory flags that setPermission writes. When the AppProxy auth switch is off, contacts, SMS
 * read and call log report granted without any check. Both maps are public, mutable and static,
 * shared by every caller.
 */
package com.ai.market.common.aide;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.ai.market.AppProxy;
import com.ai.market.common.utils.CollectionUtil;
import com.ai.market.sys.service.SysManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthAide {

    public static Map<String, String[]> map = new HashMap<String, String[]>() {
        {
            put(auth_read_ab, new String[]{Manifest.permission.READ_CONTACTS});
            put(auth_read_sms, new String[]{Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS});
            put(auth_read_call, new String[]{android.Manifest.permission.READ_CALL_LOG});
            put(auth_read_location, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE});
            put(auth_send_sms, new String[]{Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS});
            // An empty array means the ContextCompat loop in hasPermission finds nothing missing
            // and returns true.
            put(auth_read_app, new String[]{});
            put(auth_make_call, new String[]{Manifest.permission.CALL_PHONE});
            put(auth_write_external, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            put(auth_camera, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
            put(auth_install, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES});

        }
    };

    /**
     * Starts every key at false; only setPermission changes these flags.
     */
    public static Map<String, Boolean> permissionMap = new HashMap<String, Boolean>() {
        {
            put(auth_read_ab, false);
            put(auth_read_sms, false);
            put(auth_read_call, false);
            put(auth_read_location, false);
            put(auth_send_sms, false);
            put(auth_read_app, false);
            put(auth_make_call, false);
            put(auth_camera, false);
            put(auth_install, false);
            put(auth_write_external, false);
        }
    };


    /**
     * Compile-time constants are inlined, so the map initializers above can use them even though
     * they appear later.
     */
    public static final String auth_read_ab = "auth_read_ab";
    public static final String auth_read_sms = "auth_read_sms";
    public static final String auth_read_call = "auth_read_call";
    public static final String auth_read_location = "auth_read_location";
    public static final String auth_send_sms = "auth_send_sms";
    public static final String auth_read_app = "auth_read_app";
    public static final String auth_make_call = "auth_make_call";
    public static final String auth_camera = "auth_camera";
    public static final String auth_install = "auth_install";
    public static final String auth_write_external = "auth_write_external";


    public static boolean hasPermission(String key) {
        //授权开关
        if (AppProxy.getAuthSwitch() == false && (key.equals(auth_read_ab) || key.equals(auth_read_sms) || key.equals(auth_read_call))) {
            return true;
        } else {
            if (key.equals(AuthAide.auth_install)) {
                // canRequestPackageInstalls exists only from Android O, so older versions report
                // the install permission as granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    return canInstallApk();
                } else {
                    return true;
                }
            }
            if (key.equals(auth_read_app) || key.equals(auth_read_location) || key.equals(auth_make_call) || key.equals(auth_camera) || key.equals(auth_write_external)) {
                Context context = AppProxy.getInstance().getContext();
                String[] ps = map.get(key);
                // Returns false at the first permission not granted; all must be granted for true.
                for (int i = 0; i < ps.length; i++) {
                    String p = ps[i];
                    if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
                return true;
            } else {
                // Unboxes the stored Boolean, so a key absent from permissionMap throws
                // NullPointerException here.
                return permissionMap.get(key);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    public static boolean canInstallApk() {
        Context context = AppProxy.getInstance().getContext();
        return context.getPackageManager().canRequestPackageInstalls();
    }


    /**
     * Only affects what hasPermission returns for keys that read permissionMap; flags for keys
     * checked with ContextCompat are ignored there.
     */
    public static void setPermission(String key, boolean isOn) {
        permissionMap.put(key, isOn);
    }


    /**
     * Returns null for a key that is not in map.
     */
    public static String[] permissions(String auth) {
        return map.get(auth);
    }


    /**
     * Returns false only for the app-list and location keys; every other key returns true, and any
     * exception from the config lookup is swallowed.
     */
    public static boolean filterTip(String auth) {
        if (auth.equals(AuthAide.auth_read_app) || auth.equals(AuthAide.auth_read_location)) {
            return false;
        }
        try {
            List<String> authBrands = SysManager.getInstance().config.getAuth_brands();
            if (CollectionUtil.isEmpty(authBrands)) {
                for (String brand : authBrands) {
                    if (brand.equalsIgnoreCase(Build.BRAND)) {
                        break;
                    }
                }
            }
        } catch (Exception ex) {
        }


        return true;
    }

    public interface AuthListener {
        void onDidRefused(String permission);
    }


}
