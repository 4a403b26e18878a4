package com.ai.market.common.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.ButterKnife;

import com.ai.market.AppProxy;
import com.ai.market.R;
import com.ai.market.ToastAide;
import com.ai.market.common.Extras;
import com.ai.market.common.aide.AuthAide;
import com.ai.market.common.view.Alert;
import com.ai.market.me.controller.LoginActivity;
import com.ai.market.me.controller.MeMoreInfoActivity;
import com.ai.market.me.service.UserManager;
import com.ai.shapeloading.ShapeLoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of every screen. Screens hand each other one Serializable under Extras.EXTRA_DATA
 * (startActivity / getIntentData), bind their views with ButterKnife in setContentView, may hold
 * one broadcast receiver, and ask for permissions by AuthAide key. The resumed screen is
 * AppProxy's top activity, where dialogs of the services open.
 */
public abstract class BaseActivity extends FragmentActivity {
    private static final int REQUEST_PERMISSIONS = 1;

    private BroadcastReceiver receiver;
    private Alert alert;
    private boolean swipeBackEnable = false;
    private float downX;
    private float downY;
    /**
     * The AuthAide key of the running permission request, and whether a refusal is told.
     */
    private String requestingAuth;
    private boolean requestingTip;

    protected int enterAnim() {
        return R.anim.fade_in;
    }

    protected int exitAnim() {
        return R.anim.fade_out;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(enterAnim(), 0);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppProxy.getInstance().setTopActivity(this);
    }

    @Override
    protected void onDestroy() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        if (AppProxy.getInstance().getTopActivity() == this) {
            AppProxy.getInstance().setTopActivity(null);
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, exitAnim());
    }

    //==============================================================================================
    // Starting screens
    //==============================================================================================

    protected Serializable getIntentData() {
        return getIntent().getSerializableExtra(Extras.EXTRA_DATA);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class<?> cls, Serializable data) {
        startActivity(new Intent(this, cls).putExtra(Extras.EXTRA_DATA, data));
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        startActivity(new Intent(this, cls).putExtras(extras));
    }

    public void startActivityForResult(Class<?> cls, int requestCode, Serializable data) {
        startActivityForResult(new Intent(this, cls).putExtra(Extras.EXTRA_DATA, data), requestCode);
    }

    /**
     * Opens the installed app; tells the user when it is not installed.
     */
    public void startAPP(String packageName) {
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            startActivity(intent);
        } else {
            ToastAide.toast(getString(R.string.app_not_installed));
        }
    }

    /**
     * True when no login is required or the user is logged in; otherwise opens login.
     */
    public boolean checkLoggedIn(boolean required) {
        if (!required || UserManager.getInstance().loggedIn) {
            return true;
        }
        startActivity(LoginActivity.class);
        return false;
    }

    /**
     * For a logged-in user: true when the user info (nick and sex) is filled in; otherwise opens its form.
     */
    public boolean hasUserInfo() {
        if (UserManager.getInstance().user.getUser_info() != null) {
            return true;
        }
        startActivity(MeMoreInfoActivity.class);
        return false;
    }

    //==============================================================================================
    // Dialogs and downloads
    //==============================================================================================

    public ShapeLoadingDialog showLoadingView(String text) {
        ShapeLoadingDialog dialog = new ShapeLoadingDialog(this);
        dialog.setLoadingText(text);
        dialog.show();
        return dialog;
    }

    public void dismissLoadingView(ShapeLoadingDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public Alert getAlert() {
        if (alert == null) {
            alert = new Alert(this);
        }
        return alert;
    }

    /**
     * Downloads the apk through the system's download manager, with a notification that stays when
     * done. networkTypes are DownloadManager.Request network flags; -1 allows every network.
     */
    public void downloadingApk(String title, String description, String url, int networkTypes) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription(description);
        request.setAllowedNetworkTypes(networkTypes);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, Uri.parse(url).getLastPathSegment());
        ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    //==============================================================================================
    // Broadcasts
    //==============================================================================================

    /**
     * Registers this screen's one receiver, which calls onReceive until the screen is destroyed.
     */
    protected void registerReceiver(IntentFilter filter) {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                BaseActivity.this.onReceive(context, intent);
            }
        };
        registerReceiver(receiver, filter);
    }

    protected void onReceive(Context context, Intent intent) {
    }

    //==============================================================================================
    // Permissions
    //==============================================================================================

    /**
     * Asks for the Android permissions behind an AuthAide key. When all are held already, or once
     * the user answers, AuthAide records the outcome and onRequestPermissionsResult(authKey) runs.
     * With tip set, a refusal is told to the user unless AuthAide.filterTip says not to.
     */
    public void requestPermission(String authKey, boolean tip) {
        List<String> missing = new ArrayList<>();
        for (String permission : AuthAide.permissions(authKey)) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            AuthAide.setPermission(authKey, true);
            onRequestPermissionsResult(authKey);
            return;
        }
        requestingAuth = authKey;
        requestingTip = tip;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), REQUEST_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSIONS || requestingAuth == null) {
            return;
        }
        String authKey = requestingAuth;
        requestingAuth = null;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        AuthAide.setPermission(authKey, granted);
        if (!granted && requestingTip && AuthAide.filterTip(authKey)) {
            ToastAide.toast(getString(R.string.auth_refused));
        }
        onRequestPermissionsResult(authKey);
    }

    /**
     * Runs after requestPermission with the key asked for, granted or not.
     */
    public void onRequestPermissionsResult(String authKey) {
    }

    //==============================================================================================
    // Views
    //==============================================================================================

    protected View rootView() {
        return findViewById(android.R.id.content);
    }

    /**
     * Calls the listener once, at the next layout of the view.
     */
    protected void addOnGlobalLayoutListener(final View view, final ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                listener.onGlobalLayout();
            }
        });
    }

    /**
     * When on, a swipe from the left edge to the right, over a third of the screen, closes the
     * screen.
     */
    protected void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (swipeBackEnable) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                float edge = 24 * getResources().getDisplayMetrics().density;
                float dx = event.getX() - downX;
                if (downX < edge && dx > getWindow().getDecorView().getWidth() / 3f
                        && Math.abs(event.getY() - downY) < dx) {
                    finish();
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
