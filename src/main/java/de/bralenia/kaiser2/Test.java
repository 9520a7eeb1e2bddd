/*
 * Runs a VIP purchase screen that sells up to three tiered in-app products and keeps the granted
 * status in shared preferences. onCreate builds the view from preferences, connects the billing
 * client and, once setup reports code 0, queries owned purchases to set the tier flags and restore
 * or revoke the stored "VIPversion". The buy button picks the next tier's product id from those
 * flags, fetches its details and launches the purchase flow. Results come back through
 * onPurchasesUpdated, then handlePurchase, consumePurchase and, when the second tier is owned,
 * acknowledgeOwnedPurchase. Each successful step writes "VIPversion" = 1 plus the device id and
 * calls updateVipView, so the preferences are the shared state that decides which layout shows.
 */
package de.bralenia.kaiser2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConsumeParams;
import unnamed.ConsumeListener;
import unnamed.BillingClient;
import unnamed.BillingClientStateListener;
import unnamed.BillingFlowParams;
import unnamed.BillingResult;
import unnamed.AcknowledgeParams;
import unnamed.AcknowledgeResponseListener;
import unnamed.ProductDetails;
import unnamed.ProductDetailsResponseListener;
import unnamed.PurchasesListener;
import unnamed.PurchasesUpdatedListener;
import unnamed.QueryProductDetailsParams;
import unnamed.QueryPurchasesParams;
import unnamed.DeviceUtils;
import unnamed.ToastHelper;

public class Test extends Activity implements PurchasesUpdatedListener {
    private BillingClient billingClient;
    private Vibrator vibrator = null;

    private Button buyButton;
    /**
     * Assigned only inside updateVipView, so that method must run before revokeVip, putIntPref or
     * putStringPref use it; onCreate calls it before any billing callback can fire.
     */
    private SharedPreferences prefs;
    /**
     * Value 1 enables the short click vibration; it is reloaded from the "Vibrator" preference on
     * every updateVipView.
     */
    private int vibrateSetting = 1;
    /**
     * Cached copy of "VIPversion" from the last updateVipView; putIntPref writes do not change it
     * until the view is refreshed again.
     */
    private int vipVersion = 0;
    private LinearLayout vipLayout;

    /**
     * These flags are only ever set to true, by queryOwnedPurchases, and choose which product id
     * the buy button and handlePurchase use.
     */
    private boolean firstTierOwned = false;
    private boolean secondTierOwned = false;
    private boolean thirdTierOwned = false;
    /**
     * Set by the first long press on the purchases label; once set, later long presses there roll
     * back and long presses on the upgrade label run a check, and it also lets an owned first tier
     * restore VIP.
     */
    private boolean tierOverride = false;

    /**
     * Product id chosen for the next purchase; queryOwnedPurchases and handlePurchase also reuse
     * it as the first-tier id while matching.
     */
    private String selectedSku = "";
    private String secondSku = "";
    private String thirdSku = "";

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.test2);
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);

        // Runs before the field lookups below because it loads prefs and sets the visibility of
        // the buy button and VIP layout.
        updateVipView();
        buyButton = (Button) findViewById(R.id.buyNowButton);
        vipLayout = (LinearLayout) findViewById(R.id.vip_layout);
        Button vipInfoButton = (Button) findViewById(2131230799);

        // Initialize BillingClient
        BillingClient.Builder builder = BillingClient.newBuilder(this);
        // Registering this activity as the listener routes every purchase-flow result to
        // onPurchasesUpdated.
        builder.enablePendingPurchases();
        builder.setListener(this);
        this.billingClient = builder.build();
        this.billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
            }

            @Override
            public void onBillingSetupFinished(final BillingResult billingResult) {
                // Only code 0 starts the owned-purchase query; with any other code, or after a
                // disconnect (whose handler is empty), the tier flags stay false.
                if(billingResult.getResponseCode() == 0)
                {
                    Log.println(Log.WARN, "billing", "onBillingSetupFinished");
                    queryOwnedPurchases();
                }
            }
        });


        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                vibrateIfEnabled();
                // check if setup is complete
                boolean response = billingClient.isReady();
                // Clicks while the client is not ready only vibrate and do nothing else.
                if (response )
                {

                    // Tier escalation: start at the first id, switch to the second if the first is
                    // owned, then to the third if the second is owned; with first and second owned
                    // the later check wins and skuVIP3 is bought, while with only the third owned
                    // the first id is kept.
                    selectedSku = getString(2131493168);
                   if(firstTierOwned) selectedSku = getString(R.string.skuVIP2);
                   if(secondTierOwned) selectedSku = getString(R.string.skuVIP3);
                    List<String> skuList = new ArrayList<>();
                    skuList.add(selectedSku);
                    List<QueryProductDetailsParams.Product> products = new ArrayList<>();
                    // Builds one "inapp" product entry per id, the same type queryOwnedPurchases
                    // asks for.
                    for (String skuString : skuList) {
                        QueryProductDetailsParams.Product.ProductBuilder productBuilder = QueryProductDetailsParams.Product.newBuilder();
                        productBuilder.setProductId(skuString);
                        productBuilder.setProductType("inapp");
                        products.add(productBuilder.build());
                    }

                    QueryProductDetailsParams.QueryProductDetailsParamsBuilder paramsBuilder = QueryProductDetailsParams.newBuilder();
                    paramsBuilder.setProductList(products);
                    QueryProductDetailsParams params = paramsBuilder.build();

                    Log.println(Log.WARN, "billing", "queryProductDetailsAsync buy ? "+selectedSku);


                    billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {

                        @Override
                        public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {

                            // An empty result shows the nosubs message and launches nothing;
                            // otherwise only the first returned product goes into the flow.
                            if (productDetailsList.isEmpty()){
                                Log.println(Log.WARN, "billing", "list is empty");
                                ToastHelper.show(Test.this, getString(R.string.nosubs));
                            } else {
                                Log.println(Log.WARN, "billing", "chk offerToken " + productDetailsList.size());

                                List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                                // Now set the parameters.
                                BillingFlowParams.ProductDetailsParams.ProductDetailsParamsBuilder productBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                                ProductDetails productDetails = productDetailsList.get(0);
                                productBuilder.setProductDetails(productDetails);

                                productDetailsParamsList.add(productBuilder.build());

                                BillingFlowParams.BillingFlowParamsBuilder flowBuilder = BillingFlowParams.newBuilder();
                                flowBuilder.setProductDetailsParamsList(productDetailsParamsList);
                                BillingFlowParams flowParams;

                                flowParams = flowBuilder.build();

                                Log.println(Log.WARN, "billing", "launchBillingFlow");

                                BillingResult responseCode = billingClient.launchBillingFlow(Test.this, flowParams);
                                Log.println(Log.WARN, "billing", "responsecode "+responseCode.getResponseCode());
                                // Only the launch result is mapped to a toast here; codes not
                                // listed show nothing, and the purchase outcome itself arrives
                                // later in onPurchasesUpdated.
                                if (responseCode.getResponseCode() == 0) {
                                    ToastHelper.show(Test.this, "response: " + responseCode.getResponseCode() + " product: " + selectedSku);
                                    return;
                                } else if (responseCode.getResponseCode() == 7) {
                                    ToastHelper.show(Test.this, "ja - Bereits gekauft?! " + responseCode.getResponseCode() + " product: " + selectedSku);
                                    return;
                                } else if (responseCode.getResponseCode() == -1) {
                                    ToastHelper.show(Test.this, getString(R.string.purchaseFail));
                                    return;
                                } else if (responseCode.getResponseCode() == 3) {
                                    ToastHelper.show(Test.this, getString(R.string.nobilling));
                                    return;
                                } else if (responseCode.getResponseCode() == 2) {
                                    ToastHelper.show(Test.this, getString(R.string.skuHasproblems));
                                    return;
                                }

                            }
                        }
                    });
                }
            } });

        TextView nextSteps =  findViewById(R.id.kaeufe);
        nextSteps.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // First long press arms tierOverride; each later one calls rollbackPurchases.
                // Returning false leaves the event unconsumed.
                if(tierOverride) rollbackPurchases();
                else tierOverride = true;
                return false;
            }
        });
        TextView checkSteps =  findViewById(R.id.checkUpgrades);
        checkSteps.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Has no effect until the purchases label has been long-pressed once.
                if(tierOverride) checkPurchases();
                return false;
            }
        });


        final Button vipInfoImage = (Button) findViewById(R.id.infoButton);

        vipInfoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrateIfEnabled();
                openUrl("http://www.strategy-game.example/");
            }
        });
        final Button backButton = (Button) findViewById(R.id.backButton);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrateIfEnabled();
                onBackPressed();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void updateVipView() {
        int backgroundSetting;
        // Preferences file named after the package; every read and write in this class goes
        // through it.
        prefs = getSharedPreferences(getApplication().getPackageName(), android.content.Context.MODE_PRIVATE);
        backgroundSetting = prefs.getInt("Background", 1);
        vibrateSetting = prefs.getInt("Vibrator", 1);

        View view = findViewById(R.id.test_wrapper);
        // Background 0 selects the bubble drawable; any other value, including the default 1,
        // selects mainback.
        if (backgroundSetting == 0) {
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.bobbelbackground));
        } else
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.mainback));

        // update vip ansicht
        vipVersion = prefs.getInt("VIPversion", 0);
        TextView nextsteps =  findViewById(R.id.kaeufe);
        TextView check =  findViewById(R.id.checkUpgrades);

        vipLayout = (LinearLayout) findViewById(R.id.vip_layout);
        buyButton = (Button) findViewById(R.id.buyNowButton);
        Button vipInfoButton = (Button) findViewById(R.id.infoButton);
        vipInfoButton.setVisibility(View.GONE);
        // The stored device id and the VIP version go to DeviceUtils.isVipValid; its answer alone
        // chooses between the VIP layout and the buy button.
        String tmpstr = prefs.getString("android_id", "");
        if(DeviceUtils.isVipValid(getApplicationContext(), vipVersion, tmpstr)) {


            nextsteps.setText(getString(R.string.firstkaufnext));
            check.setText(getString(R.string.checkupgrades));

            buyButton.setVisibility(View.GONE);
            vipLayout.setVisibility(View.VISIBLE);
            // The info button is shown only when the vipinformation string is non-empty.
            if (!(getString(R.string.vipinformation) == null) && !(getString(R.string.vipinformation).equals("")))
                vipInfoButton.setVisibility(View.VISIBLE);
        } else {
            buyButton.setVisibility(View.VISIBLE);
            vipLayout.setVisibility(View.GONE);
        }
    }

    private void queryOwnedPurchases() {
        final QueryPurchasesParams.QueryPurchasesParamsBuilder params = QueryPurchasesParams.newBuilder();
        params.setProductType("inapp");

        final QueryPurchasesParams subscriptionsParams = params.build();

        billingClient.queryPurchasesAsync(subscriptionsParams, new PurchasesListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                // No owned purchases leads to revokeVip, which acts only if the stored VIP version
                // is 1.
                if (purchases.isEmpty()) {
                    revokeVip();
                } else {
                    Log.println(Log.WARN, "billing", "onBillingSetupFinished liste check " + purchases.size());
                    for (Purchase purchase : purchases) {

                        // Each purchase is matched on the first entry of purchase.b(), checking
                        // third, second, then first id; a match sets its flag and moves on, and a
                        // purchase matching none calls revokeVip.
                        selectedSku = getString(2131493168);
                        secondSku = getString(R.string.skuVIP2);
                        thirdSku = getString(R.string.skuVIP3);
                        if (purchase.b().get(0).equals(thirdSku)) {
                           thirdTierOwned = true;
                            Log.println(Log.WARN, "billing", "already 3 : " + purchase.b().get(0));
                            continue;
                           }
                        if (purchase.b().get(0).equals(secondSku)) {
                           buyButton.setText(R.string.thesecondstep);
                           secondTierOwned = true;
                            Log.println(Log.WARN, "billing", "already 2 : " + purchase.b().get(0));
                            continue;
                        }
                        if (purchase.b().get(0).equals(selectedSku)) {
                            buyButton.setText(R.string.thesecondstep);
                            firstTierOwned = true;
                            Log.println(Log.WARN, "billing", "already 1 : " + purchase.b().get(0));
                            continue;
                        }
                        Log.println(Log.WARN, "billing", "problem vip ?"+ purchase.b().get(0));
                        revokeVip();
                    }
                    // Restores VIP when the third tier is owned while the cached version is 0, or
                    // when the override is set and the first tier is owned. For example,
                    // vipVersion 0 with the third id owned shows the restore toast, writes 1 and
                    // stores the device id; the layout is not refreshed here.
                    boolean nuller = false;
                    if(vipVersion == 0) nuller = true;
                    if((thirdTierOwned & nuller) || (tierOverride & firstTierOwned)){
                        // vip erhalten
                        String text = "Kauf erfolgreich wiederhergestellt :-)";
                        showDelayedToast(text);
                        putIntPref("VIPversion", 1);
                        String juststr = DeviceUtils.getAndroidId(getApplicationContext());
                        putStringPref("android_id", juststr);
                    }
                }
            }
        });
    }

    private void revokeVip() {

        // Reads the stored value rather than the cached field, so a grant written since the last
        // refresh is still revoked; at 0 nothing happens.
        int before = prefs.getInt("VIPversion", 0);
        if (before == 1) {
            putIntPref("VIPversion", 0);
            DeviceUtils.getAndroidId(getApplicationContext());
            ToastHelper.showForDuration(Test.this, getString(R.string.usercancel), Toast.LENGTH_LONG);
            updateVipView();
        }
    }

    private void rollbackPurchases() {
        ToastHelper.show(Test.this, "Käufe zurück... ");
        // revokeVip may do nothing, but the view is refreshed either way.
        revokeVip();
        updateVipView();
    }
    private void checkPurchases() {
        // Skipped when the cached version is already 1. The refresh below runs at once with the
        // current preferences, since the query's result only arrives later in its callback.
        if (vipVersion == 1) return;
        ToastHelper.show(Test.this, "Check auf erfolgte Käufe... ");
        queryOwnedPurchases();
        updateVipView();
    }

    private void showDelayedToast(final String message) {
        // Posting to the main looper shows the toast on the UI thread 900 ms later, even when
        // called from a billing callback.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                ToastHelper.show(Test.this, message);
            }
        }, 900);
    }

    public void putIntPref(String pref, int value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(pref, value);
        // commit writes synchronously, so an updateVipView that follows reads the new value.
        edit.commit();
    }
    public void putStringPref(String pref, String value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(pref, value);
        edit.commit();
    }

    public void openUrl(String url) {
        Uri webAddress = Uri.parse(url);
        Intent gotoookPage = new Intent(Intent.ACTION_VIEW, webAddress);
        // NO_HISTORY keeps the browser activity out of the back stack once the user leaves it.
        gotoookPage.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(gotoookPage);
        gotoookPage.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Override
    public void onPurchasesUpdated(final BillingResult billingResult, List<Purchase> purchases) {
        // Code 0 with a non-null list shows a toast and handles each purchase; 1 shows the cancel
        // message; 7 re-grants VIP only if isVipValid accepts version 99 with the stored id; -1, 3
        // and 2 map to their messages; any other code shows purchaseNotFound with the code, adding
        // " id: " when a list was given.
        int response = billingResult.getResponseCode();
        Log.println(Log.WARN, "billing", "onPurchasesUpdated " + response);
        if (response == 0 && purchases != null) {

            String text = getString(R.string.ownBoughtNow);
            showDelayedToast(text);
            for (final Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (response == 1) {
            ToastHelper.show(Test.this, getString(R.string.usercancel));


        } else if (response == 7) {

            // On success writes the same three preferences as a completed consume and refreshes
            // the view.
            if(DeviceUtils.isVipValid(getApplicationContext(), 99, prefs.getString("android_id", ""))) {
                String text = getString(R.string.ownBoughtNow);
                showDelayedToast(text);
                putIntPref("VIPversion", 1);
                String juststr = DeviceUtils.getAndroidId(getApplicationContext());
                putStringPref("android_id", juststr);
                putStringPref("just_buyed", juststr);
                updateVipView();
            }

        } else if (response == -1) {

            ToastHelper.show(Test.this, getString(R.string.purchaseFail));
        } else if (response == 3) {

            ToastHelper.show(Test.this, getString(R.string.nobilling));
        } else if (response == 2) {

            ToastHelper.show(Test.this, getString(R.string.skuHasproblems));
        }  else {
            // Handle any other error codes.
            if (purchases == null) {

                ToastHelper.show(Test.this, getString(R.string.purchaseNotFound) + " " + response);
            } else
            ToastHelper.show(Test.this, getString(R.string.purchaseNotFound) + " id: " + response);
        }

    }

    private void handlePurchase(final Purchase purchase) {
        // A c() value of 1 grants, 2 shows the pending-order message, and any other value is
        // ignored.
        if (purchase.c() == 1) {
            // Grant entitlement to the user.
            String text = getString(R.string.ownBoughtNow);
            showDelayedToast(text);
            // Consumes only when f() is false and the first entry of b() matches one of the three
            // ids. When the first tier is owned, selectedSku becomes the second id, so a purchase
            // of the first id then matches nothing and is not consumed.
            if (!purchase.f()) {
                selectedSku = getString(2131493168);
                if(firstTierOwned) selectedSku = getString(R.string.skuVIP2);
                secondSku = getString(R.string.skuVIP2);
                thirdSku = getString(R.string.skuVIP3);
                if (purchase.b().get(0).equals(thirdSku)) {
                    consumePurchase(purchase);
                } else if (purchase.b().get(0).equals(secondSku)) {
                    consumePurchase(purchase);
                } else if (purchase.b().get(0).equals(selectedSku)) {
                    consumePurchase(purchase);
                }
            }
        } else if (purchase.c() == 2) {
                String text = getString(R.string.ownLastOrderPending);
                ToastHelper.show(Test.this, text);
        }
    }

        /**
         * Consumes by the purchase's d() token; a non-zero result returns silently, while code 0
         * grants VIP, stores the device id under "android_id" and "just_buyed", refreshes the view
         * and, if the second tier is owned, also acknowledges the same purchase.
         */
        private void consumePurchase(final Purchase purchase) {
            final ConsumeParams.ConsumeParamsBuilder q = ConsumeParams.newBuilder();
            q.setPurchaseToken(purchase.d());
            final ConsumeParams params = q.build();
            ConsumeListener listener = new ConsumeListener() {
                @Override
                public void onConsumeResponse(final BillingResult billingResult) {
                    if (billingResult.getResponseCode() != 0) {
                        return;
                    }
                    putIntPref("VIPversion", 1);
                    String juststr = DeviceUtils.getAndroidId(getApplicationContext());
                    putStringPref("android_id", juststr);
                    putStringPref("just_buyed", juststr);
                    updateVipView();
                    if(secondTierOwned) {
                        acknowledgeOwnedPurchase(purchase);
                    }
                }
            };

            billingClient.consume(params, listener);
        }
    /**
     * Acknowledges with the same d() token; on code 0 it repeats the grant writes and refresh done
     * after a consume.
     */
    private void acknowledgeOwnedPurchase(Purchase purchase) {
        AcknowledgeParams.AcknowledgeParamsBuilder params = AcknowledgeParams.newBuilder();
        params.setPurchaseToken(purchase.d());
        AcknowledgeParams acknowledgeParams = params.build();

        billingClient.acknowledge(acknowledgeParams, new AcknowledgeResponseListener() {
            @Override
            public void onAcknowledgeResponse(BillingResult billingResult,
                          String purchaseToken) {
                if (billingResult.getResponseCode() == 0) {
                    putIntPref("VIPversion", 1);
                    String juststr = DeviceUtils.getAndroidId(getApplicationContext());
                    putStringPref("android_id", juststr);
                    putStringPref("just_buyed", juststr);
                    updateVipView();
                }
            }
        });
    }

    private void vibrateIfEnabled() {
        // A 20 ms vibration, only when the setting is 1.
        if (vibrateSetting == 1)
            vibrator.vibrate(20);
    }
}
