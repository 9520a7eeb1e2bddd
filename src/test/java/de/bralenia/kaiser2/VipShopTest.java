/*
 * Drives the VIP shop activity under Robolectric against a local billing client, and checks which
 * views show, what the app's preferences hold and which toasts appear. Each test sets the device's
 * secure ANDROID_ID to one fixed value first and empties the client's owned purchases afterwards,
 * so no purchase leaks into the next test. Helpers store a VIP grant for a given device id,
 * register an owned purchase for a SKU string resource and build a set-up shop activity. The
 * assertions then read back the same package-named preferences the activity writes.
 */
package de.bralenia.kaiser2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import unnamed.BillingClient;
import unnamed.BillingResult;

/** The VIP shop (activity Test) against the local billing client, which owns only the purchases a test adds. */
@RunWith(RobolectricTestRunner.class)
public class VipShopTest {
    /**
     * Application context shared by the helpers; its package-named preferences are the ones the
     * assertions read.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void thisDevice() {
        // A stored android_id is compared against this value, so a grant stored for "device-1"
        // counts as made on this device.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void nothingOwned() {
        // Owned purchases are kept by static methods of the billing client, so without this they
        // would carry over into later tests.
        BillingClient.clearOwnedPurchases();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    private void storeVip(String androidId) {
        // commit() writes synchronously, so the activity opened right after already sees the
        // grant.
        prefs().edit().putInt("VIPversion", 1).putString("android_id", androidId).commit();
    }

    private void own(int skuId) {
        // The token is built the same way as in completedPurchaseIsAcknowledgedAndGrantsVip, so
        // the owned purchase and the reported one match.
        BillingClient.addOwnedPurchase(new Purchase(app.getString(skuId), 1, "token-" + skuId));
    }

    private de.bralenia.kaiser2.Test open() {
        // setup() runs the activity through its startup lifecycle, so any purchase check made
        // while starting has run before the test reads views.
        return Robolectric.buildActivity(de.bralenia.kaiser2.Test.class).setup().get();
    }

    private static int visibility(de.bralenia.kaiser2.Test shop, int id) {
        return shop.findViewById(id).getVisibility();
    }

    @Test
    public void unpaidBuyShowsTheFlowAnswerAndInfoAndBackWork() {
        de.bralenia.kaiser2.Test shop = open();
        assertEquals(View.VISIBLE, visibility(shop, R.id.buyNowButton));
        assertEquals(View.GONE, visibility(shop, R.id.vip_layout));

        shop.findViewById(R.id.buyNowButton).performClick();
        // With nothing owned the buy flow answers with the nobilling string and leaves VIPversion
        // unset.
        assertEquals(shop.getString(R.string.nobilling), ShadowToast.getTextOfLatestToast());
        assertEquals(0, prefs().getInt("VIPversion", 0));

        shop.findViewById(R.id.infoButton).performClick();
        // Robolectric records the started intent instead of launching it, so its data string can
        // be compared.
        assertEquals("http://www.strategy-game.example/", shadowOf(shop).getNextStartedActivity().getDataString());
        shop.findViewById(R.id.backButton).performClick();
        assertTrue(shop.isFinishing());
    }

    @Test
    public void vipViewOnlyForVipGrantedOnThisDevice() {
        own(R.string.skuVIP3);
        storeVip("device-1");
        de.bralenia.kaiser2.Test shop = open();
        assertEquals(View.VISIBLE, visibility(shop, R.id.vip_layout));
        assertEquals(View.VISIBLE, visibility(shop, R.id.infoButton));
        assertEquals(View.GONE, visibility(shop, R.id.buyNowButton));

        // Only the stored device id changes here, so the hidden VIP view shows that the id, not
        // the owned purchase, decides what is shown.
        storeVip("another-device");
        shop = open();
        assertEquals(View.GONE, visibility(shop, R.id.vip_layout));
        assertEquals(View.VISIBLE, visibility(shop, R.id.buyNowButton));
    }

    @Test
    public void storedVipIsRevokedWhenNoPurchaseIsOwned() {
        storeVip("device-1");
        de.bralenia.kaiser2.Test shop = open();
        // The default of -1 tells a missing key from a written 0, so this proves the activity
        // actively cleared VIPversion.
        assertEquals(0, prefs().getInt("VIPversion", -1));
        assertEquals(shop.getString(R.string.usercancel), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, visibility(shop, R.id.buyNowButton));
    }

    @Test
    public void ownedTopStepRestoresVip() {
        own(R.string.skuVIP3);
        open();
        // The restore finishes only after the paused main looper advances, so its clock is moved
        // on by 900 ms first.
        shadowOf(Looper.getMainLooper()).idleFor(900, TimeUnit.MILLISECONDS);
        assertEquals(1, prefs().getInt("VIPversion", 0));
        assertEquals("device-1", prefs().getString("android_id", ""));
        assertEquals("Kauf erfolgreich wiederhergestellt :-)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void afterTheRollbackTheShownCheckRestoresAnOwnedVip() {
        own(R.string.skuVIP3);
        storeVip("device-1");
        de.bralenia.kaiser2.Test shop = Robolectric.buildActivity(de.bralenia.kaiser2.Test.class).setup().visible().get();
        // the first long-press arms the hidden checks, the second rolls VIP back
        shop.findViewById(R.id.kaeufe).performLongClick();
        shop.findViewById(R.id.kaeufe).performLongClick();
        // After the rollback VIPversion reads 0 even though the purchase is still owned.
        assertEquals(0, prefs().getInt("VIPversion", -1));
        assertEquals(View.GONE, visibility(shop, R.id.vip_layout));

        View check = shop.findViewById(R.id.checkUpgrades);
        // isShown() needs the view and all its parents visible, so this proves the rollback
        // revealed the check control.
        assertTrue(check.isShown());
        check.performLongClick();
        // Long-pressing the check restores the grant from the purchase that is still owned.
        assertEquals(1, prefs().getInt("VIPversion", 0));
    }

    @Test
    public void completedPurchaseIsAcknowledgedAndGrantsVip() {
        de.bralenia.kaiser2.Test shop = open();
        own(R.string.skuVIP1);
        Purchase bought = new Purchase(app.getString(R.string.skuVIP1), 1, "token-" + R.string.skuVIP1);
        // Calls the purchase listener directly with result code 0 and the bought purchase, as the
        // billing client would after a buy.
        shop.onPurchasesUpdated(new BillingResult(0), Collections.singletonList(bought));
        assertEquals(1, prefs().getInt("VIPversion", 0));
        // A fresh buy also records this device's id under just_buyed, alongside VIPversion.
        assertEquals("device-1", prefs().getString("just_buyed", ""));
        assertEquals(View.VISIBLE, visibility(shop, R.id.vip_layout));
    }
}
