/*
 * Invites selected contacts by SMS. AbActivity calls onDidSelectedAbs, which fetches an Invite
 * from OpManager behind a loading dialog. willSending then asks for confirmation with a text
 * naming up to three contacts plus the invite content, and invokeSending sends that content to
 * each contact through FeatureAide.sendSms. The fields refused and first are shared by every
 * listener in a run. When the SMS permission result arrives, the whole flow restarts from the
 * stored selection.
 */
package com.ai.market.share.controller;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ai.http.aspect.UMengEventAnnotation;
import com.ai.http.model.TransResp;
import com.ai.market.R;
import com.ai.market.ToastAide;
import com.ai.market.common.activity.AbActivity;
import com.ai.market.common.aide.AuthAide;
import com.ai.market.common.aide.FeatureAide;
import com.ai.market.common.aide.FeatureAide.OnSendSmsListener;
import com.ai.market.common.model.Ab;
import com.ai.market.op.model.Invite;
import com.ai.market.op.service.OpManager;
import com.ai.shapeloading.ShapeLoadingDialog;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class InviteActivity extends AbActivity {
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        this.setTitle(getString(R.string.invite_friends));
    }

    /**
     * Returned by shouldSkipSending and checked after each send to stop the loop; reset to false
     * when the SMS permission result arrives.
     */
    boolean refused = false;
    /**
     * Set to true at the start of each run; the first willSending callback clears it, so only that
     * callback returns a non-empty message.
     */
    boolean first = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @UMengEventAnnotation(event = "invite_step1")
    protected void onDidSelectedAbs(final List<Ab> abs) {
        final ShapeLoadingDialog loading = showLoadingView("");
        OpManager.getInstance().getInvite(abs, new Callback<TransResp<Invite>>() {
            @Override
            public void success(TransResp<Invite> transResp, Response response) {
                // Dismissed on both success and failure.
                loading.dismiss();
                Invite invite = transResp.getData();
                // With no invite data nothing follows: no dialog and no sending.
                if (invite != null) {
                    willSending(abs, invite);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                loading.dismiss();
            }
        });

    }

    @UMengEventAnnotation(event = "invite_step2")
    private void willSending(final List<Ab> abs, final Invite invite) {
        String txt = getString(R.string.invite_tip1);
        // With five contacts A to E, count is 3 and the text is tip1, then "A，B，C", then tip2 and
        // the content; with one contact no separator is added.
        final int count = Math.min(3, abs.size());
        for (int i = 0; i < count; i++) {
            txt += abs.get(i).getName();
            if (i < count - 1) {
                txt += "，";
            }
        }
        txt += getString(R.string.invite_tip2);
        txt += invite.getContent();
        // The cancel button has no listener, so cancelling simply closes the dialog.
        ToastAide.dialog(txt, R.string.cancel, R.string.invite_now, null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                invokeSending(abs, invite);
            }
        });
    }

    @UMengEventAnnotation(event = "invite_step3")
    private void invokeSending(final List<Ab> abs, final Invite invite) {
        this.first = true;
        for (Ab ab : abs) {
            // Checked before each send, so the loop stops after the first contact when the
            // permission is missing.
            boolean allowed = AuthAide.hasPermission(AuthAide.auth_send_sms);
            FeatureAide.sendSms(this, ab.getNumber(), invite.getContent(), new OnSendSmsListener() {
                @Override
                public String willSending(String number, String msg) {
                    if (first) {
                        first = false;
                        if (!TextUtils.isEmpty(invite.getUrl())) {
                            // Each "_" is replaced by the invite URL; an empty URL leaves the
                            // message unchanged.
                            msg = msg.replace("_", invite.getUrl());
                        }
                    } else {
                        // Every later callback in the run returns an empty message.
                        msg = "";
                    }
                    return msg;
                }

                @Override
                public boolean shouldSkipSending(String accept) {
                    return refused;
                }

                @Override
                public void didSent(String number, String msg) {

                }
            });
            // Without the SMS permission sendSms only asked for it: the rest waits for the
            // permission result, which reruns the flow.
            if (refused || !allowed) break;
        }
    }

    @Override
    public void onRequestPermissionsResult(String auth) {
        // Results for reading contacts go to AbActivity. An SMS result fetches the invite again
        // and shows the confirmation again for this.selects.
        if (auth.equals(AuthAide.auth_read_ab)) {
            super.onRequestPermissionsResult(auth);
        } else if (auth.equals(AuthAide.auth_send_sms)) {
            refused = false;
            onDidSelectedAbs(this.selects);
        }
    }
}
