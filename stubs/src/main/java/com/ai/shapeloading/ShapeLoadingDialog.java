// Stand-in for the ShapeLoading loading-dialog library's ShapeLoadingDialog (not on Maven Central), under the package name the app imports: the members the app calls.
package com.ai.shapeloading;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Modal loading indicator with an optional line of text under it. Touches outside do not close
 * it; the code that shows it calls dismiss.
 */
public class ShapeLoadingDialog extends Dialog {
    private final TextView textView;

    public ShapeLoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        textView = new TextView(context);
        textView.setVisibility(View.GONE);
        layout.addView(textView);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }

    /**
     * An empty text hides the line.
     */
    public void setLoadingText(CharSequence text) {
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
