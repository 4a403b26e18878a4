/*
 * Checks the vouchers MainActivity starts on launch according to the loaded config. A guest is
 * shown the new-user voucher, whose get button starts login and finishes the voucher. A logged-in
 * user is shown the product voucher for the config's product id, and showing it marks that product
 * as tipped in SysManager. The next config load then has no product, and the voucher's get button
 * opens the product screen for the same id.
 */
package com.ai.market.sys;

import android.content.Intent;

import com.ai.market.AppTestSupport;
import com.ai.market.common.Extras;
import com.ai.market.market.controller.ProductActivity;
import com.ai.market.market.model.Product;
import com.ai.market.me.MeLoginTest;
import com.ai.market.me.controller.LoginActivity;
import com.ai.market.op.OpTestSupport;
import com.ai.market.sys.controller.MainActivity;
import com.ai.market.sys.controller.VoucherNewUserActivity;
import com.ai.market.sys.controller.VoucherProductActivity;
import com.ai.market.sys.model.SysProduct;
import com.ai.market.sys.service.SysManager;
import com.ai.stub.server.SysRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The vouchers the main screen shows as the config says: the new-user voucher to a guest (get → login), the config's
 * product voucher once to a user (get → the product), recorded so that /sys/get_config leaves that product out.
 */
@RunWith(RobolectricTestRunner.class)
public class MainVoucherTest {

    @Before
    public void setUp() {
        OpTestSupport.freshStart();
    }

    private void openMain() {
        AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    @Test
    public void guestGetsTheNewUserVoucherThatLeadsToLogin() {
        openMain();
        VoucherNewUserActivity voucher = AppTestSupport.launch(OpTestSupport.started(VoucherNewUserActivity.class));
        OpTestSupport.click(voucher.getButton);
        OpTestSupport.started(LoginActivity.class);
        assertTrue(voucher.isFinishing());
    }

    @Test
    public void userGetsTheProductVoucherOnceAndTheConfigThenLeavesItOut() {
        MeLoginTest.login(MeLoginTest.NAMED);
        // a product whose voucher this process has not shown yet (the manager outlives a test)
        int productId = 1;
        // Tipped marks pile up in the singleton across tests, so the loop takes the lowest id not
        // yet marked: with 1 and 2 marked, productId becomes 3.
        while (SysManager.getInstance().isProductTipped(productId)) {
            productId++;
        }
        // The served config is edited in place and reloaded, so SysManager sees this product id
        // before the main screen opens.
        SysRoutes.config().getAsJsonObject("product").addProperty("product_id", productId);
        OpTestSupport.loadConfig();

        openMain();
        // Opening the main screen with a product in the config starts the product voucher.
        Intent shown = OpTestSupport.started(VoucherProductActivity.class);
        assertTrue(SysManager.getInstance().isProductTipped(productId));
        // Reloaded after the voucher was shown, the config must come back without a product.
        OpTestSupport.loadConfig();
        assertNull(SysManager.getInstance().config.getProduct());

        VoucherProductActivity voucher = AppTestSupport.launch(shown);
        OpTestSupport.click(voucher.getButton);
        Intent product = OpTestSupport.started(ProductActivity.class);
        // Both the product screen's intent and the voucher's intent must carry the chosen id.
        assertEquals(productId, ((Product) product.getSerializableExtra(Extras.EXTRA_DATA)).getId());
        assertEquals(productId, ((SysProduct) shown.getSerializableExtra(Extras.EXTRA_DATA)).getProduct_id());
    }
}
