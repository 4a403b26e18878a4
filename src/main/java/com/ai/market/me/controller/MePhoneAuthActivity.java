/*
 * Lists the phone permissions the user can grant and shows whether each is currently held.
 * onCreate builds the item list and reads the grade flag, then setContentView builds the adapter
 * over that list. Each time a status may have changed (on resume, after a permission request),
 * setItemsValue recomputes every item's tip from AuthAide and the adapter is notified. The title
 * bar's right button, shown unless the flag is "false", fetches the grade level and opens the
 * grade screen with it.
 */
package com.ai.market.me.controller;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.ai.http.aspect.UMengEventAnnotation;
import com.ai.http.model.HttpListener;
import com.ai.market.AppProxy;
import com.ai.market.R;
import com.ai.market.ToastAide;
import com.ai.market.common.activity.UnTopActivity;
import com.ai.market.common.aide.AuthAide;
import com.ai.market.common.view.adpater.ItemAdapter;
import com.ai.market.credit.service.CreditManager;
import com.ai.market.me.model.GradeLevel;
import com.ai.market.me.service.UserManager;
import com.ai.market.me.view.adapter.PhoneAuthAdapter;
import com.ai.shapeloading.ShapeLoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class MePhoneAuthActivity extends UnTopActivity {

    private PhoneAuthAdapter adapter;
    /**
     * Shared with the adapter, so refreshing tips in place and calling notifyDataSetChanged is
     * enough to update the rows.
     */
    private List<PhoneAuthAdapter.AuthItem> items = new ArrayList<>();
    /**
     * Holds the string "false" when the grade button must be hidden; any other value shows it.
     */
    private String willGrade;

    @Bind(R.id.listView)
    public ListView listView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list must be filled before setContentView below, because the overridden
        // setContentView builds the adapter from it.
        items.clear();
        // When the auth switch is off, only the location row is listed.
        if(AppProxy.getAuthSwitch()){
            items.add(new PhoneAuthAdapter.AuthItem(AuthAide.auth_read_ab, R.string.phone_auth_ab, R.string.phone_no_authed));
            items.add(new PhoneAuthAdapter.AuthItem(AuthAide.auth_read_sms, R.string.phone_auth_sms, R.string.phone_no_authed));
        }
        // Location authorization is always listed
        items.add(new PhoneAuthAdapter.AuthItem(AuthAide.auth_read_location, R.string.phone_auth_location, R.string.phone_no_authed));
        // After a restart the flag comes from the saved state; on a first launch it comes from the
        // intent.
        if(null != savedInstanceState){
            willGrade = savedInstanceState.getString("willGrade");
        }else {
            willGrade = (String)getIntentData();
        }
        setContentView(R.layout.activity_me_phone_auth);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CreditManager.getInstance().start();
        // The tips are recomputed after a 100 ms delay, so a permission granted elsewhere (for
        // example in system settings) is shown on return; adapter already exists because onCreate
        // runs before onResume.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setItemsValue();
                adapter.notifyDataSetChanged();
            }
        }, 100);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after the layout is set so that the bound listView exists when the adapter is
        // attached.
        initListView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored with putSerializable but read back with getString in onCreate, which works
        // because the value is a String.
        outState.putSerializable("willGrade", willGrade);
    }

    @Override
    protected void initTitleBar() {
        setTitle(getString(R.string.me_phone));
        // willGrade must be non-null here, or equals throws.
        if(willGrade.equals("false")){
            hideRightButton();
        } else {
            setRightTextButton(getString(R.string.go_grade)).setOnClickListener(new View.OnClickListener() {
                @UMengEventAnnotation(event = "me_auth_grade")
                @Override
                public void onClick(View view) {
                    // The loading view is dismissed whether or not the request succeeds; on
                    // failure nothing else happens.
                    final ShapeLoadingDialog dialog = showLoadingView("");
                    UserManager.getInstance().gradeLevel(new HttpListener() {
                        @Override
                        public void onResult(boolean success, Object data, String error) {
                            dismissLoadingView(dialog);
                            if(success){
                                startActivity(MeGradeActivity.class, (GradeLevel) data);
                            }
                        }
                    });
                }
            });
        }
    }

    private void initListView() {
        setItemsValue();
        adapter = new PhoneAuthAdapter(this, items);
        adapter.setOnItemClickedListener(new ItemAdapter.OnItemClickedListener<PhoneAuthAdapter.AuthItem>() {
            @Override
            public void onItemClicked(PhoneAuthAdapter.AuthItem item) {
                // A held permission only shows a confirmation toast; otherwise a request is made
                // and its outcome arrives in onRequestPermissionsResult.
                if(AuthAide.hasPermission(item.id))
                    ToastAide.sure(getString(item.title) + getString(R.string.phone_authed), null);
                else
                    requestPermission(item.id, true);
            }
        });
        listView.setAdapter(adapter);
    }

    private void setItemsValue(){
        for(PhoneAuthAdapter.AuthItem item : items){
            // The tip is recomputed from the live permission state, never cached, so it also
            // reverts to "not authed" if a permission is revoked.
            item.tip = AuthAide.hasPermission(item.id) ? R.string.phone_authed : R.string.phone_no_authed;
        }
    }

    @Override
    public void onRequestPermissionsResult(String requestCode) {
        // Called for any request code: every row is refreshed, not only the one that was
        // requested.
        setItemsValue();
        adapter.notifyDataSetChanged();
    }

}
