/*
 * Exercises the category grid, the goods detail screen with its standard and colour dialog, and
 * the browse pager, with real activities talking to the stub ApiServer. The helpers send key
 * presses as down and up pairs, and they open a detail screen only once its colours have loaded.
 * They also wait on the host's text description of the front screen. Tests read package-visible
 * activity fields such as listColor, listStandard and mSelectGoodsDialog directly, so renaming or
 * hiding those fields breaks them. Cart contents are checked on the stub server, not in the app.
 */
package com.prirovia.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.hb.dialog.dialog.LoadingDialog;
import com.prirovia.R;
import com.prirovia.stub.ApiServer;
import com.prirovia.views.widget.view.ListImgView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tv.danmaku.ijk.media.widget.media.IjkVideoView;

/** CategoryActivity, GoodsInfoActivity and BrowseGoodsActivity against the stub server. */
public class GoodsScreensTest extends HostBase {
    @Before
    public void setUp() throws Exception {
        host.logIn();
    }

    /**
     * Sends both halves of a key press, so handlers that act on either the down or the up event
     * see it.
     */
    private static void key(Activity screen, int code) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    /**
     * Keeps the caller's extras and only sets the component. Up to 8 s are allowed for at least
     * one colour, which is the sign that the goods data has arrived.
     */
    private GoodsInfoActivity open(Intent intent) throws Exception {
        GoodsInfoActivity screen = (GoodsInfoActivity) host.launch(intent.setClass(host.app, GoodsInfoActivity.class));
        assertTrue(host.runUntil(() -> screen.listColor.size() > 0, 8000));
        return screen;
    }

    private void assertShows(String part) throws Exception {
        // The wait's result is ignored. The assertion that follows passes the full description as
        // its message, so a miss shows what the screen actually held.
        host.runUntil(() -> host.describe().contains(part), 8000);
        assertTrue(host.describe(), host.describe().contains(part));
    }

    /**
     * Compares drawable constant states to tell whether a row wears the selected-category border.
     * A row with no background counts as unmarked.
     */
    private static boolean marked(View row) {
        return row.getBackground() != null && row.getBackground().getConstantState()
                == row.getContext().getDrawable(R.drawable.border_category_sel).getConstantState();
    }

    @Test
    public void openedWithACategoryShowsItsChildrenAndGoodsAndNextAppendsPage2() throws Exception {
        Activity screen = host.launch(new Intent(host.app, CategoryActivity.class).putExtra("categoryId", 1));
        ViewGroup grid = screen.findViewById(R.id.category_goods_list);
        View next = screen.findViewById(R.id.category_goods_next);
        View arrow = screen.findViewById(R.id.category_goods_next_img);
        // Nine grid children mean the first page is shown. Page 2 adds two more, for 11.
        assertTrue(host.runUntil(() -> grid.getChildCount() == 9, 8000));
        assertShows("[精选] [沙发] [茶几] <ItemImgView> [北欧布艺三人位沙发] [¥2999.00]");
        // The arrow stays visible while more pages may follow.
        assertEquals(View.VISIBLE, arrow.getVisibility());

        // Outside the columns, the loaded row and its parent stay marked.
        screen.findViewById(R.id.index_shopping_btn).requestFocus();
        ViewGroup first = screen.findViewById(R.id.category_list_1);
        ViewGroup second = screen.findViewById(R.id.category_list_2);
        // Only the first row of each column is marked, for the category that was loaded and its
        // parent.
        assertTrue(marked(first.getChildAt(0)) && marked(second.getChildAt(0)));
        assertTrue(!marked(first.getChildAt(1)) && !marked(second.getChildAt(1)));

        // Focusing the next control, not clicking it, loads the next page. Focus then lands on the
        // first appended cell, at index 9.
        next.requestFocus();
        assertTrue(host.runUntil(() -> grid.getChildCount() == 11 && grid.getChildAt(9).isFocused(), 8000));
        assertShows("[布艺贵妃榻] [¥1599.00] <ItemImgView> [模块组合沙发] [¥5299.00] <ItemImgView> [沙发脚凳]");
        // After the last page the arrow turns invisible but keeps its place in the layout.
        assertEquals(View.INVISIBLE, arrow.getVisibility());

        // A third request finds nothing more. A toast appears, focus goes back to cell 9, and the
        // grid stays at 11 children.
        next.requestFocus();
        assertTrue(host.runUntil(() -> grid.getChildAt(9).isFocused(), 8000));
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        assertEquals(11, grid.getChildCount());
    }

    @Test
    public void aFailedGoodsPageHidesItsLoading() throws Exception {
        Activity screen = host.launch(new Intent(host.app, CategoryActivity.class).putExtra("categoryId", 1));
        ViewGroup grid = screen.findViewById(R.id.category_goods_list);
        assertTrue(host.runUntil(() -> grid.getChildCount() == 9, 8000));
        // With the server down, the next-page request fails.
        host.server.stop();
        screen.findViewById(R.id.category_goods_next).requestFocus();
        assertTrue(host.runUntil(() -> ShadowToast.shownToastCount() > 0, 8000));
        // The latest dialog is the loading dialog, and it must have been dismissed once the
        // failure toast appeared.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFirstLevelRowWithoutChildrenLeavesTheShownGoodsUsable() throws Exception {
        Activity screen = host.launch(new Intent(host.app, CategoryActivity.class).putExtra("categoryId", 1));
        ViewGroup grid = screen.findViewById(R.id.category_goods_list);
        assertTrue(host.runUntil(() -> grid.getChildCount() == 9, 8000));
        ((ViewGroup) screen.findViewById(R.id.category_list_1)).getChildAt(10).requestFocus(); // 定制: no children
        // A row with no children leaves the second column empty.
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.category_list_2)).getChildCount());
        screen.findViewById(R.id.category_goods_next).requestFocus();
        host.run(200);
        // After 200 ms the first page is still in place: the next control loaded nothing and
        // cleared nothing.
        assertEquals(9, grid.getChildCount());
        grid.getChildAt(0).performClick();
        assertEquals(1, host.runUntil(GoodsInfoActivity.class, 5000).getIntent().getIntExtra("id", 0));
    }

    @Test
    public void aFlagFocusesTheFlaggedRowAndItsGoodsOpenWithTheFlag() throws Exception {
        // Only the flag is passed here, without a categoryId.
        Activity screen = host.launch(new Intent(host.app, CategoryActivity.class).putExtra("specialFlag", true));
        ViewGroup grid = screen.findViewById(R.id.category_goods_list);
        assertShows("[新品] [推荐] [特价] <ItemImgView> [真皮单人沙发] [¥1899.00] <ItemImgView> [布艺贵妃榻] [¥1599.00] <ItemImgView> [实木双人床] [¥3999.00] [下一页]");
        // Cell 1 of the flagged list holds goods 9, and the flag travels with it to the detail
        // screen.
        grid.getChildAt(1).performClick();
        Intent opened = host.runUntil(GoodsInfoActivity.class, 5000).getIntent();
        assertEquals(9, opened.getIntExtra("id", 0));
        assertTrue(opened.getBooleanExtra("specialFlag", false));
    }
    @Test
    public void aGoodsOpenedFromTheGridAddsTheChosenLineToTheCart() throws Exception {
        Activity category = host.launch(new Intent(host.app, CategoryActivity.class).putExtra("categoryId", 1));
        ViewGroup grid = category.findViewById(R.id.category_goods_list);
        assertTrue(host.runUntil(() -> grid.getChildCount() > 0, 8000));
        grid.getChildAt(0).performClick();
        GoodsInfoActivity screen = host.runUntil(GoodsInfoActivity.class, 5000);
        // The goods first offers two colours. Picking the second standard narrows this to one.
        assertTrue(host.runUntil(() -> screen.listColor.size() == 2, 8000));
        // The centre key opens the selection dialog.
        key(screen, KeyEvent.KEYCODE_DPAD_CENTER);
        screen.listStandard.get(1).performClick();
        assertTrue(host.runUntil(() -> screen.listColor.size() == 1, 8000));
        screen.listColor.get(0).performClick();
        screen.select_goods_dialog_ok.performClick();
        // An AlertDialog appears once the cart line has been accepted.
        assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 8000));

        ApiServer.Line line = host.server.cart().get(0);
        // Goods 1, standard 2, colour 3 and quantity 1, as the stub recorded them.
        assertEquals("1 2 3 1", line.goodsInfoId + " " + line.goodsStandardId + " " + line.goodsColorId + " " + line.buyNum);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button closes the alert. The test then waits for the selection dialog to
        // close as well before pressing back.
        assertTrue(host.runUntil(() -> !screen.mSelectGoodsDialog.isShowing(), 8000));
        key(screen, KeyEvent.KEYCODE_BACK);
        host.runUntil(CategoryActivity.class, 5000);
        // The category screen still shown under the detail screen now counts one cart line.
        assertEquals("1", ((TextView) category.findViewById(R.id.tv_number)).getText().toString());
    }

    @Test
    public void theDialogPricesTheFocusedColourAndRefusesOkWithoutOne() throws Exception {
        GoodsInfoActivity screen = open(new Intent().putExtra("id", 1));
        // ENTER opens the dialog just as the centre key does.
        key(screen, KeyEvent.KEYCODE_ENTER);
        // shown and laid out: its first standard takes the focus
        assertTrue(host.runUntil(() -> screen.mSelectGoodsDialog.isShowing() && screen.listStandard.get(0).isFocused(), 8000));
        // The line-wrapping layout holds two children.
        assertEquals(2, screen.autoLinefeedLayout.getChildCount());
        // Only focusing a colour, without clicking it, already updates the price to that colour's.
        screen.listColor.get(1).requestFocus();
        assertEquals("3199.00", screen.select_goods_dialog_price.getText().toString());
        // OK with no clicked colour only shows a toast.
        screen.select_goods_dialog_ok.performClick();
        assertEquals("请选择产品颜色", ShadowToast.getTextOfLatestToast());

        // A colour chosen, then another standard: the colour is cleared again.
        screen.listColor.get(1).performClick();
        screen.listStandard.get(1).performClick();
        assertTrue(host.runUntil(() -> screen.listColor.size() == 1, 8000));
        // Cleared so the later wait matches a new toast and not the earlier one.
        ShadowToast.reset();
        screen.select_goods_dialog_ok.performClick();
        assertTrue(host.runUntil(() -> "请选择产品颜色".equals(ShadowToast.getTextOfLatestToast()), 8000));
        // Neither OK attempt added a cart line.
        assertTrue(host.server.cart().isEmpty());
    }

    @Test
    public void aVideoResumesWhereItWasLeftAndTheStripHidesAndReopens() throws Exception {
        GoodsInfoActivity screen = open(new Intent().putExtra("id", 1));
        IjkVideoView video = screen.findViewById(R.id.goods_info_video);
        View strip = screen.findViewById(R.id.goods_info_image_scroll);
        assertTrue(host.runUntil(() -> video.isPlaying() && video.getCurrentPosition() > 0, 8000));
        // Moving focus to strip item 1 saves the video position under its file name, hides the
        // video and shows the still image.
        screen.listRelativeLayout.get(1).requestFocus();
        int left = screen.playCurrentPosition.get("goods1.mp4");
        assertTrue(left > 0 && video.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.goods_info_img).getVisibility());
        // Moving back to item 0 plays again from at least the saved position.
        screen.listRelativeLayout.get(0).requestFocus();
        assertTrue(host.runUntil(video::isPlaying, 8000));
        assertTrue(video.getCurrentPosition() >= left);

        // The strip hides itself after a while. DPAD_UP shows it again with its three items kept.
        assertTrue(host.runUntil(() -> strip.getVisibility() == View.GONE, 8000));
        key(screen, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(host.runUntil(() -> strip.getVisibility() == View.VISIBLE, 8000));
        assertEquals(3, screen.listRelativeLayout.size());
    }

    @Test
    public void browsingPreselectsTheGoodsAndCentreOpensItWithItsFilters() throws Exception {
        GoodsInfoActivity screen = open(new Intent().putExtra("id", 9).putExtra("specialFlag", true));
        // DPAD_RIGHT opens the browse pager and destroys the detail screen.
        key(screen, KeyEvent.KEYCODE_DPAD_RIGHT);
        BrowseGoodsActivity browse = host.runUntil(BrowseGoodsActivity.class, 5000);
        assertTrue(screen.isDestroyed());
        assertTrue(host.runUntil(() -> browse.findViewById(R.id.viewpager) != null, 8000));
        ViewPager pager = browse.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // The pager has three pages and starts on page 1, the position of goods 9.
        assertEquals(1, pager.getCurrentItem());
        // Centre opens the current goods, keeps the flag and destroys the browse screen.
        key(browse, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent opened = host.runUntil(GoodsInfoActivity.class, 5000).getIntent();
        assertEquals(9, opened.getIntExtra("id", 0));
        assertTrue(opened.getBooleanExtra("specialFlag", false) && browse.isDestroyed());
    }

    @Test
    public void aStripImageGivenANewUrlKeepsItWhenAnEarlierDownloadEndsLate() throws Exception {
        GoodsInfoActivity screen = open(new Intent().putExtra("id", 1));
        ListImgView cached = screen.listRelativeLayout.get(1).findViewById(R.id.goods_item_img);
        ListImgView img = screen.listRelativeLayout.get(2).findViewById(R.id.goods_item_img);
        assertTrue(host.runUntil(() -> cached.getDrawable() != null && img.getDrawable() != null, 8000));
        // Reused for another item: ad1.png (320 wide) is still loading when cached g1.png (160) is set.
        img.download(host.server.baseUrl() + "files/ad1.png");
        img.download(host.server.baseUrl() + "files/g1.png");
        // runUntil returns false only if the width never differs from 160 for 3 s. The late
        // ad1.png result must not replace g1.png.
        assertFalse(host.runUntil(() -> ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth() != 160, 3000));
    }

    @Test
    public void keysWithoutLoadedGoodsStayOnTheScreen() throws Exception {
        // The server does not know id 99, so the screen shows a toast and holds no goods.
        Activity info = host.launch(new Intent(host.app, GoodsInfoActivity.class).putExtra("id", 99));
        assertTrue(host.runUntil(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()), 8000));
        // Navigation keys with no goods loaded must not leave the screen.
        key(info, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(info, KeyEvent.KEYCODE_DPAD_UP);

        // 餐桌 has no goods: centre on its empty list.
        BrowseGoodsActivity browse = (BrowseGoodsActivity) host.launch(new Intent(host.app, BrowseGoodsActivity.class)
                .putExtra("parentId", 3).putExtra("categoryId", 301));
        assertTrue(host.runUntil(() -> browse.data != null, 8000));
        // Focuses the empty list so the centre key goes to it.
        assertTrue(browse.recyclerView.requestFocus());
        key(browse, KeyEvent.KEYCODE_DPAD_CENTER);
        host.run(200);
        // The browse screen stays in front and neither screen is finishing.
        assertSame(browse, host.front());
        assertFalse(info.isFinishing() || browse.isFinishing());
    }
}
