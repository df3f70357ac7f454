/*
 * Robolectric tests of the cart screen. setUp logs in, adds two lines through the app's own
 * ApiService, blocking until the server answers, and launches ShoppingActivity, waiting for two
 * rows. Helpers read and click views inside a row picked by its index among the list's children,
 * and rows and total poll until the list or the total text matches. The tests check the server's
 * cart after plus, minus, delete and clear, a change refused for a removed line, and the order QR
 * dialog.
 */
package com.prirovia.views.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirovia.R;
import com.prirovia.app.PriroViaApplication;
import com.prirovia.model.api.ApiService;

import org.junit.*;
import org.robolectric.shadows.ShadowToast;

public class ShoppingActivityTest extends HostBase {
    private ApiService api;
    private ShoppingActivity shop;

    @Before
    public void setUp() throws Exception {
        host.logIn();
        api = PriroViaApplication.getInstance().getNetComponent().getApiService();
        api.addShopping(1, 1, 1).blockingFirst(); // 2999.00
        api.addShopping(2, 4, 4).blockingFirst(); // 1899.00
        shop = (ShoppingActivity) host.launch(new Intent(host.app, ShoppingActivity.class));
        assertTrue(rows(2));
    }

    private boolean rows(int n) throws Exception {
        return host.runUntil(() -> shop.shopping_list.getChildCount() == n, 8000);
    }

    private boolean total(String text) throws Exception {
        return host.runUntil(() -> text.contentEquals(shop.shopping_total_price.getText()), 8000);
    }

    private String text(int row, int id) {
        return ((TextView) shop.shopping_list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private void click(int row, int id) {
        shop.shopping_list.getChildAt(row).findViewById(id).performClick();
    }

    @Test
    public void linesShowTheTotalAndPlusMinusChangeTheServer() throws Exception {
        assertEquals("北欧布艺三人位沙发", text(0, R.id.shopping_item_goods_name));
        assertTrue(host.runUntil(() -> ((ImageView) shop.shopping_list.getChildAt(1)
                .findViewById(R.id.shopping_item_goods_image)).getDrawable() != null, 8000));
        // ¥4898.00 is 2999.00 + 1899.00, one of each line.
        assertTrue(total("¥4898.00"));
        assertEquals(2, PriroViaApplication.getInstance().getAppDataEntity().getShoppingCount().intValue());

        // Plus on the first line gives a subtotal of 2 × 2999.00 = 5998.00 and a total of 5998.00
        // + 1899.00 = 7897.00, and the server's line now has buyNum 2.
        click(0, R.id.shopping_item_add_btn);
        assertTrue(total("¥7897.00"));
        assertEquals(2, host.server.cart().get(0).buyNum);
        assertEquals("2", text(0, R.id.shopping_item_goods_number));
        assertEquals("5998.00", text(0, R.id.shopping_item_goods_xj_price));

        // Never below 1: "-" on a line of 1 sends nothing.
        click(1, R.id.shopping_item_sub_btn);
        // Only this minus reaches the server: it takes the line from 2 back to 1 and the total
        // back to 4898.00, and no toast shows.
        click(0, R.id.shopping_item_sub_btn);
        assertTrue(total("¥4898.00"));
        assertEquals(1, host.server.cart().get(0).buyNum);
        assertEquals(0, ShadowToast.shownToastCount());

        // A change the server refuses (the line is gone) leaves the row as it was.
        api.del(host.server.cart().get(1).id).blockingFirst();
        click(1, R.id.shopping_item_add_btn);
        assertTrue(host.runUntil(() -> ShadowToast.shownToastCount() == 1, 8000));
        assertEquals("1", text(1, R.id.shopping_item_goods_number));
        assertTrue(total("¥4898.00"));
    }

    @Test
    public void orderShowsTheQrDialogAndAnEmptyCartGivesTheToast() throws Exception {
        // With lines in the cart, order opens the dialog carrying a QR drawable.
        shop.shopping_go_btn.performClick();
        assertTrue(host.runUntil(() -> shop.shoppingDialog.isShowing(), 8000));
        assertNotNull(shop.shopping_img.getDrawable());
        // Closing the dialog reloads the cart, here with a line added meanwhile.
        api.addShopping(3, 5, 5).blockingFirst();
        shop.shoppingDialog.dismiss();
        assertTrue(rows(3));

        click(0, R.id.shopping_del_btn);
        assertTrue(rows(2));
        assertEquals("真皮单人沙发", text(0, R.id.shopping_item_goods_name));
        // Clear empties both the list and the server's cart. The total falls to ¥0, shown without
        // decimals unlike the other totals.
        shop.shopping_clear_btn.performClick();
        assertTrue(rows(0));
        assertTrue(host.server.cart().isEmpty());
        assertEquals("¥0", "" + shop.shopping_total_price.getText());
        // With no lines, order gives the toast instead of the dialog.
        shop.shopping_go_btn.performClick();
        assertEquals("请选择商品加入购物车", ShadowToast.getTextOfLatestToast());
    }
}
