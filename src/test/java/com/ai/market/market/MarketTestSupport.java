package com.ai.market.market;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.ai.market.AppTestSupport;
import com.ai.market.common.Extras;
import com.ai.market.market.model.Product;
import com.ai.market.market.service.ProductManager;
import com.ai.market.me.MeLoginTest;
import com.ai.market.me.service.UserManager;
import com.ai.market.op.service.OpManager;
import com.ai.market.sys.model.Topic;
import com.ai.shapeloading.ShapeLoadingDialog;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.Serializable;

/**
 * Support of the market tests: a fresh start (server seed, config, nobody logged in, the product manager's lists
 * and the app's tips empty), products as the app gets them, and screens opened with the intent their callers build.
 */
public final class MarketTestSupport {
    private MarketTestSupport() {
    }

    public static void freshStart() {
        // No kept loan apply.
        ReflectionHelpers.setField(UserManager.getInstance(), "loanApply", null);
        MeLoginTest.freshStart();
        ProductManager products = ProductManager.getInstance();
        products.grooms.reset();
        for (String code : new String[] {"00000", "10000", "10001", "10002"}) {
            products.productsOfTopic(new Topic(code, "")).reset();
        }
        OpManager.getInstance().tips.clear();
    }

    /** The product of that id from /product/get_detail. */
    public static Product product(int id) {
        Product[] found = new Product[1];
        boolean[] done = {false};
        ProductManager.getInstance().getDetail(id, (ok, data, msg) -> {
            found[0] = (Product) data;
            done[0] = true;
        });
        AppTestSupport.waitFor("product " + id, () -> done[0]);
        return found[0];
    }

    /** Opens the screen as BaseActivity.startActivity(cls, data) does. */
    public static <T extends Activity> T open(Class<T> cls, Serializable data) {
        return AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(Extras.EXTRA_DATA, data));
    }

    /** The data a started screen was given. */
    public static Serializable data(Intent intent) {
        return intent.getSerializableExtra(Extras.EXTRA_DATA);
    }

    /** Waits until the loading view shown last has been closed again. */
    public static void loadingClosed() {
        AppTestSupport.waitFor("the loading view to close", () -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest instanceof ShapeLoadingDialog && !latest.isShowing();
        });
    }
}
