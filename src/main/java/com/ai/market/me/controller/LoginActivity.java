/*
 * Login screen that signs a user in with a mobile number, a captcha and an optional invite code.
 * setContentView, called from onCreate, fills the register tip and attaches the captcha, agreement
 * and login listeners. After a successful login with no message, the user goes straight to
 * didLoggedIn. With a message, UserManager.tipScoreVoucher runs through the UMeng around advice,
 * and if it returns false the message is shown in a confirm dialog that leads on to didLoggedIn.
 * didLoggedIn picks the next profile screen from the configured project, and every finish restarts
 * CreditManager shortly afterwards.
 */
package com.ai.market.me.controller;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.ai.http.aspect.UMengAspect;
import com.ai.http.model.HttpListener;
import com.ai.market.R;
import com.ai.market.ToastAide;
import com.ai.market.common.activity.UnTopActivity;
import com.ai.market.credit.service.CreditManager;
import com.ai.market.me.model.User;
import com.ai.market.me.service.UserManager;
import com.ai.market.op.controller.LinkActivity;
import com.ai.market.sys.service.SysManager;
import com.ai.shapeloading.ShapeLoadingDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends UnTopActivity {

    @Bind(R.id.cancelTextView)
    public TextView cancelTextView;
    @Bind(R.id.mobileEditText)
    public EditText mobileEditText;
    @Bind(R.id.captchaEditText)
    public EditText captchaEditText;
    @Bind(R.id.captchaButton)
    public Button captchaButton;
    @Bind(R.id.inviteEditText)
    public EditText inviteEditText;
    @Bind(R.id.agreeImageView)
    public ImageView agreeImageView;
    @Bind(R.id.agreeTextView)
    public TextView agreeTextView;
    @Bind(R.id.getButton)
    public Button loginButton;
    @Bind(R.id.tipTextView)
    public TextView tipTextView;


    /**
     * Tracks whether the user agreement is ticked. It starts true, each tap on agreeImageView
     * flips it, and the login click refuses to go on while it is false.
     */
    private boolean agreed = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);

        // The bound fields must already be filled when super.setContentView returns, because
        // tipTextView and the listener setups use them right away.
        tipTextView.setText(SysManager.getInstance().config.getRegister_tip());

        // Calling setContentView again attaches new listeners, and each one replaces the listener
        // previously set on the same view.
        initCaptchaListener();
        initAgreeListener();
        initLoginListener();
    }

    @Override
    protected void initTitleBar() {
        // Cancel goes through finish, so leaving this way also schedules the CreditManager
        // restart.
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Restarts CreditManager 100 ms after closing, on the Timer's own background thread rather
        // than the main thread. Each call to finish creates another Timer and schedules another
        // start; the Timer ends with its task.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {

                           public void run() {
                CreditManager.getInstance().start();
                // Without this cancel, the Timer's non-daemon thread would keep waiting for
                // further tasks after run returns.
                timer.cancel();
            }
        }, 100);
    }

    /**
     * Supplies the animation resources for entering and leaving this screen.
     */
    @Override
    protected int enterAnim() {
        return R.anim.trans_up;
    }

    @Override
    protected int exitAnim() {
        return R.anim.trans_down;
    }

    private void initCaptchaListener() {
        captchaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the length is checked, not the content. For example, an 11-character entry
                // with a letter in it passes, while an empty field (length 0) is rejected before
                // any request.
                if (mobileEditText.getText().length() < 11) {
                    ToastAide.toast(LoginActivity.this.getString(R.string.input_phone_tip));
                    return;
                }

                // Disabling the button blocks repeat captcha requests while one is pending.
                // onResult ignores result and re-enables the button on both success and failure.
                captchaButton.setEnabled(false);

                UserManager.getInstance().getCaptcha(mobileEditText.getText().toString(), new HttpListener() {
                    @Override
                    public void onResult(boolean result, Object object, String msg) {
                        captchaButton.setEnabled(true);
                    }
                });
            }
        });
    }

    private void initAgreeListener() {
        agreeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawable always follows the new value of agreed, so the tick icon and the
                // flag stay in step.
                agreed = !agreed;
                agreeImageView.setBackgroundResource(agreed ? R.drawable.shape_check_yes : R.drawable
                        .shape_check_no);
            }
        });

        agreeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the configured protocol URL in LinkActivity, titled with the user_protocol
                // string.
                LinkActivity.launch(LoginActivity.this, SysManager.getInstance().config.getProtocol_url(),
                        LoginActivity.this.getString(R.string.user_protocol));
            }
        });
    }

    /**
     * Describes the call to UserManager.tipScoreVoucher(String, DialogInterface.OnClickListener)
     * returning boolean. The static block builds it once, and each login that returns a message
     * makes a join point from it.
     */
    private static JoinPoint.StaticPart tipScoreJoinPoint;
    static {
        Factory factory = new Factory("LoginActivity.java", LoginActivity.class);
        tipScoreJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "tipScoreVoucher", "com.ai.market.me.service.UserManager", "java.lang.String:android.content.DialogInterface$OnClickListener", "msg:listener", "", "boolean"), 176);
    }

	private void initLoginListener() {
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mobile number needs at least 11 characters and the captcha at least 4. The
                // invite code is optional: it may be empty, but if given it needs at least 11
                // characters. The user agreement must be ticked.
                if (mobileEditText.getText().length() < 11) {
                    ToastAide.toast(LoginActivity.this.getString(R.string.input_phone_tip));
                    return;
                } else if (captchaEditText.getText().length() < 4) {
                    ToastAide.toast(LoginActivity.this.getString(R.string.input_captcha_tip));
                    return;
                } else if (inviteEditText.getText().length() > 0 && inviteEditText.getText().length() < 11) {
                    ToastAide.toast(LoginActivity.this.getString(R.string.input_invite_tip));
                    return;
                } else if (!agreed) {
                    ToastAide.toast(LoginActivity.this.getString(R.string.input_agree_tip));
                    return;
                }

                // The loading dialog is shown before the request, and onResult dismisses it first,
                // whatever the outcome.
                final ShapeLoadingDialog dialog = showLoadingView("");

                UserManager.getInstance().login(mobileEditText.getText().toString(),
                        captchaEditText.getText().toString(), inviteEditText.getText().toString(), new HttpListener() {
                            @Override
                            public void onResult(boolean result, Object object, final String msg) {
                                dismissLoadingView(dialog);

                                // On failure the method returns quietly, so the user stays on the
                                // screen and this code shows no error.
                                if (!result) {
                                    return;
                                }

                                // TextUtils.isEmpty is true for both null and "", so either case
                                // goes straight to the next screen. didLoggedIn does not use msg.
                                if (TextUtils.isEmpty(msg)) {
                                    didLoggedIn(msg);
                                    return;
                                }

                                UserManager manager = UserManager.getInstance();
                                // This listener only finishes the activity and never calls
                                // didLoggedIn. If the tip closes through it, no profile screen
                                // opens.
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                };

                                // tipScoreVoucher is run through the UMeng around advice
                                JoinPoint point = Factory.makeJP(tipScoreJoinPoint, this, manager, msg, listener);
                                // Inside this anonymous HttpListener, this is the listener, not
                                // the activity. TipScoreVoucherClosure reads indices 1, 2 and 3 as
                                // manager, msg and listener, so this order must match its run
                                // method.
                                Object[] state = {this, manager, msg, listener, point};
                                boolean tipShown;
                                try {
                                    // The advice receives the closure and returns an Object, and
                                    // Conversions.booleanValue unboxes it back into the boolean
                                    // that tipScoreVoucher produced.
                                    tipShown = Conversions.booleanValue(UMengAspect.aspectOf().aroundEventExecution(
                                            new TipScoreVoucherClosure(state).linkClosureAndJoinPoint(4112)));
                                } catch (Throwable throwable) {
                                    // rethrow never returns. The throw exists so the compiler sees
                                    // that tipShown is definitely assigned after the catch.
                                    throw LoginActivity.<RuntimeException>rethrow(throwable);
                                }

                                // If tipScoreVoucher returns false, msg is shown with
                                // ToastAide.sure and its button calls didLoggedIn. If it returns
                                // true, nothing more happens here.
                                if (!tipShown) ToastAide.sure(msg, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        didLoggedIn(msg);
                                    }
                                });
                            }
                        });
            }
        });
    }

    // rethrows the throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any Throwable, checked or not, propagates
        // unchanged. The RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    /**
     * Expects UserManager's user to be set once login succeeds. With project 0, a user who has a
     * name opens MeUserInfoActivity with "true" only when need_grade_level is set, and otherwise
     * opens no screen. A user without a name opens MeUserInfoActivity with "false". Any other
     * project opens MeMoreInfoActivity.
     */
    final void didLoggedIn(String msg) {
        if (SysManager.getInstance().config.getProject() == 0) {
            User user = UserManager.getInstance().user;
            if (!TextUtils.isEmpty(user.getName())) {
                if (user.isNeed_grade_level()) startActivity(MeUserInfoActivity.class, "true");
            } else
                startActivity(MeUserInfoActivity.class, "false");
        } else {
            startActivity(MeMoreInfoActivity.class);
        }

        // finish runs on every path, and it also schedules the CreditManager restart.
        finish();
    }
}
