/*
 * Runs the main menu: it applies the stored background, vibration and VIP settings, wires the
 * navigation buttons and checks in-app purchases through a billing client. updateUi reloads the
 * app-wide preferences on create and on every resume and sets the public static counters
 * runtimeCount, messageShown and vipVersion that other code can read. VIP is granted by grantVip,
 * which stores "VIPversion" 1 together with the device's Android ID and redraws the status; it can
 * be reached from purchase updates, from the acknowledgement callback, and from the query of
 * existing purchases once billing setup finishes. A second back press within two seconds leaves
 * through SplashOut.
 */
package de.bralenia.kaiser2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;

import java.util.List;

import unnamed.AcknowledgePurchaseParams;
import unnamed.AcknowledgePurchaseResponseListener;
import unnamed.BillingClient;
import unnamed.BillingClientStateListener;
import unnamed.BillingResult;
import unnamed.DeviceUtils;
import unnamed.GameDialogs;
import unnamed.PurchasesListener;
import unnamed.PurchasesUpdatedListener;
import unnamed.QueryPurchasesParams;
import unnamed.ToastHelper;

public class MainActivity extends Activity implements PurchasesUpdatedListener {
    /**
     * Assigned in updateUi and again in setupClickListeners; saveInt and saveString need it to be
     * set first.
     */
    private SharedPreferences preferences;
    private TextView vipStatusText;
    private int vibrateEnabled;
    private Toast toast;
    /**
     * Starts at 0, so the first back press always counts as a first press.
     */
    private long lastBackPressTime;
    private Vibrator vibrator;
    public static int runtimeCount;
    public static int messageShown;
    /**
     * Mirrors the stored "VIPversion"; updateUi forces it to 0 whenever DeviceUtils.isVipValid
     * rejects the stored state, and the billing checks compare against it.
     */
    public static int vipVersion;
    private BillingClient billingClient;

    /**
     * Filled with the three VIP product ids only inside the purchase query callback in onCreate.
     */
    private String sku1;
    private String sku2;
    private String sku3;

    /**
     * Runs before onCreate, so these defaults hold until updateUi reads the stored values.
     */
    public MainActivity() {
        toast = null;
        vibrator = null;
        vibrateEnabled = 1;
        sku1 = "";
        sku2 = "";
        sku3 = "";
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        int responseCode = billingResult.getResponseCode();
        Log.println(Log.WARN, "billing", "int code " + responseCode);
        if (responseCode == 0 && list != null) {
            for (Purchase purchase : list) {
                handlePurchase(purchase);
                if (vipVersion == 0 && purchase.getPurchaseState() == 1 && isVipSku(purchase)) {
                    grantVip(purchase);
                }
                purchase.getPurchaseState();
            }
        }
    }

    private void openTest() {
        Intent intent = new Intent(this, Test.class);
        startActivity(intent);
    }

    /**
     * Only the first product id is compared, against the three VIP string resources; a null or
     * empty id list returns false.
     */
    private boolean isVipSku(Purchase purchase) {
        List<String> skus = purchase.getSkus();
        if (skus == null || skus.isEmpty()) {
            return false;
        }
        String sku = skus.get(0);
        return sku.equals(getString(R.string.vip1))
                || sku.equals(getString(R.string.vip2))
                || sku.equals(getString(R.string.vip3));
    }

    private void vibrateIfEnabled() {
        if (vibrateEnabled == 1) {
            vibrator.vibrate(20);
        }
    }

    /**
     * Saves "VIPversion" before calling updateUi so the redraw reads 1 from the preferences. The
     * Android ID is stored under both "android_id" and "just_buyed", and updateUi passes
     * "android_id" to DeviceUtils.isVipValid.
     */
    private void grantVip(Purchase purchase) {
        ToastHelper.showToast(this, getString(R.string.vip_t3));
        saveInt("VIPversion", 1);
        String androidId = DeviceUtils.getAndroidId(getApplicationContext());
        saveString("android_id", androidId);
        saveString("just_buyed", androidId);
        updateUi();
    }

    @Override
    public void onBackPressed() {
        // For example, with lastBackPressTime 10000, a press at 11500 checks whether 10000 is
        // below 9500, which is false, so the app exits; a press at 12500 checks whether 10000 is
        // below 10500, which is true, so only the toast shows and the time is reset.
        if (lastBackPressTime < System.currentTimeMillis() - 2000) {
            showToast(getString(R.string.main_t1));
            lastBackPressTime = System.currentTimeMillis();
        } else {
            exitToHome();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceUtils.log("main_activity called");
        vibrator = (Vibrator) getSystemService(this.VIBRATOR_SERVICE);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.mainactivity);
        overridePendingTransition(R.anim.exit_from_right, R.anim.exit_to_right_out);

        // Loads the stored settings before the billing client starts, so vipVersion holds the
        // stored value when the purchase callbacks compare it.
        refresh();
        updateUi();

        BillingClient.Builder builder = BillingClient.newBuilder(this);
        // The builder registers this activity as the listener, so new purchase results arrive in
        // onPurchasesUpdated.
        builder.enablePendingPurchases();
        builder.setListener(this);
        billingClient = builder.build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // Queries existing in-app purchases only when setup reports code 0; on any other
                // code nothing is checked until the next onCreate.
                if (result.getResponseCode() == 0) {
                    QueryPurchasesParams.Builder payloadBuilder =
                            QueryPurchasesParams.newBuilder();
                    payloadBuilder.setProductType("inapp");
                    QueryPurchasesParams payload = payloadBuilder.build();
                    billingClient.queryPurchasesAsync(payload, new PurchasesListener() {
                        @Override
                        public void onQueryPurchasesResponse(BillingResult billingResult,
                                List<Purchase> list) {
                            for (Purchase purchase : list) {
                                sku1 = getString(R.string.vip1);
                                sku2 = getString(R.string.vip2);
                                sku3 = getString(R.string.vip3);
                                // A state-1 purchase of a VIP product grants VIP when none is
                                // active yet; when VIP is active but a purchase is in any other
                                // state, Test is opened instead, once for each such purchase.
                                if (vipVersion == 0 && purchase.getPurchaseState() == 1) {
                                    if (purchase.getSkus().get(0).equals(sku1)
                                            || purchase.getSkus().get(0).equals(sku2)
                                            || purchase.getSkus().get(0).equals(sku3)) {
                                        grantVip(purchase);
                                    }
                                } else if (vipVersion == 1
                                        && purchase.getPurchaseState() != 1) {
                                    openTest();
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });

        setupClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
        updateUi();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (toast != null) {
            toast.cancel();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            refresh();
        }
    }

    private void refresh() {
    }

    private void updateUi() {
        // Same background rule as the Load screen: 0 selects b6 and anything else selects b2.
        preferences = getSharedPreferences(getApplication().getPackageName(), MODE_PRIVATE);
        int background = preferences.getInt("Background", 1);

        View backgroundLayout = findViewById(R.id.mainrl);
        if (background == 0) {
            backgroundLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.b6));
        } else {
            backgroundLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.b2));
        }

        vibrateEnabled = preferences.getInt("Vibrator", 1);
        vipVersion = preferences.getInt("VIPversion", 0);
        runtimeCount = preferences.getInt("Runtimes", 0);
        messageShown = preferences.getInt("messagetrue2", 0);
        vipStatusText = (TextView) findViewById(R.id.VIP_status);

        // When the check fails the status turns red and vipVersion is reset to 0 in memory even if
        // "VIPversion" is stored as 1, so later purchase checks treat the user as non-VIP.
        if (DeviceUtils.isVipValid(getApplicationContext(), vipVersion,
                preferences.getString("android_id", ""))) {
            vipStatusText.setText(R.string.main_vip_status_on);
            // The colour resource is read as text and parsed into a colour value.
            vipStatusText.setTextColor(Color.parseColor(getString(R.color.green)));
        } else {
            vipStatusText.setTextColor(Color.parseColor(getString(R.color.red)));
            vipStatusText.setText(R.string.main_vip_status_off);
            vipVersion = 0;
        }
    }

    private void exitToHome() {
        // Starts SplashOut in a new task with the HOME category, then finishes this activity so it
        // leaves the back stack.
        Intent intent = new Intent(this, SplashOut.class);
        intent.addCategory("android.intent.category.HOME");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void handlePurchase(Purchase purchase) {
        // A state-1 purchase that is not yet acknowledged is acknowledged, and the callback grants
        // VIP when its product id is a VIP id; an already acknowledged purchase does nothing here.
        // State 2 only shows vip_toast1.
        if (purchase.getPurchaseState() == 1) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
                builder.setPurchaseToken(purchase.getPurchaseToken());
                AcknowledgePurchaseParams acknowledgeParams = builder.build();
                AcknowledgePurchaseResponseListener acknowledgeListener =
                        new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        if (isVipSku(purchase)) {
                            grantVip(purchase);
                        }
                    }
                };
                billingClient.acknowledgePurchase(acknowledgeParams, acknowledgeListener);
            }
        } else if (purchase.getPurchaseState() == 2) {
            ToastHelper.showToast(this, getString(R.string.vip_toast1));
        }
    }

    private void setupClickListeners() {
        // This layout view opens Test, the same screen the purchase query can open.
        LinearLayout facebookButton = (LinearLayout) findViewById(R.id.facebook);
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibrateIfEnabled();
                Intent intent = new Intent(MainActivity.this, Test.class);
                startActivity(intent);
            }
        });

        LinearLayout shareButton = (LinearLayout) findViewById(R.id.share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibrateIfEnabled();
                // Shares a plain-text store link built from the package name; the chooser title
                // joins main_share, the quoted app name and main_share2.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT",
                        "http://play.google.com/store/apps/details?id="
                                + getApplicationContext().getPackageName());
                startActivity(Intent.createChooser(intent,
                        getString(R.string.main_share) + " '"
                                + getString(R.string.app_name) + "' "
                                + getString(R.string.main_share2)));
            }
        });

        ImageView logoButton = (ImageView) findViewById(R.id.thronroomlogo);
        logoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the package's version code and name; any exception from the lookup is
                // swallowed, and the vibration then never happens.
                try {
                    PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    vibrateIfEnabled();
                    ToastHelper.showToast(MainActivity.this,
                            "Insider :-) \n\nVersionCode: " + packageInfo.versionCode
                                    + "\nVersionName: " + packageInfo.versionName);
                } catch (Exception e) {
                }
            }
        });

        Button exitButton = (Button) findViewById(R.id.exitbutton);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibrateIfEnabled();
                exitToHome();
            }
        });

        Button recordsButton = (Button) findViewById(R.id.records);
        recordsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibrateIfEnabled();
                Intent intent = new Intent(MainActivity.this, Records.class);
                startActivity(intent);
            }
        });

        Button backgroundButton = (Button) findViewById(R.id.b6);
        backgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibrateIfEnabled();
                View backgroundLayout = findViewById(R.id.mainrl);
                Drawable darkBackground = getResources().getDrawable(R.drawable.b2);
                // Compares the current background with a freshly loaded b2 by constant state; if
                // it matches, the screen switches to b6 and stores 0, otherwise to b2 and stores
                // 1, which matches the rule updateUi and the Load screen use.
                if (backgroundLayout.getBackground().getConstantState()
                        .equals(darkBackground.getConstantState())) {
                    backgroundLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.b6));
                    saveInt("Background", 0);
                } else {
                    backgroundLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.b2));
                    saveInt("Background", 1);
                }
            }
        });

        Button loadButton = (Button) findViewById(R.id.load);
        loadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibrateIfEnabled();
                Intent intent = new Intent(MainActivity.this, Load.class);
                startActivity(intent);
            }
        });

        Button infoButton = (Button) findViewById(R.id.info);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibrateIfEnabled();
                Intent intent = new Intent(MainActivity.this, Info.class);
                startActivity(intent);
            }
        });

        Button optionsButton = (Button) findViewById(R.id.options);
        optionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibrateIfEnabled();
                Intent intent = new Intent(MainActivity.this, Options.class);
                startActivity(intent);
            }
        });
        // Both long-click handlers return true and so consume the long press.
        optionsButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });

        infoButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });

        preferences = getSharedPreferences(getApplication().getPackageName(), MODE_PRIVATE);

        // Records is created directly here, not started as an activity, and loadRecords is called
        // for indices 1 to 6 with the app-wide preferences.
        Records records = new Records();
        records.loadRecords(1, preferences);
        records.loadRecords(2, preferences);
        records.loadRecords(3, preferences);
        records.loadRecords(4, preferences);
        records.loadRecords(5, preferences);
        records.loadRecords(6, preferences);

        // Shows info dialog 87 once: after more than three runs, without VIP, and only while
        // "messagetrue2" is 0; it stores 1 before the dialog opens so it is not shown on later
        // starts. For example, runtimeCount 4 with both flags 0 shows it.
        if (runtimeCount > 3 && vipVersion == 0 && messageShown == 0) {
            saveInt("messagetrue2", 1);
            GameDialogs.showInfo(this, 87);
        }

        // Dialog 90 appears only when runtimeCount is exactly 1 and the SDK version is below 24.
        if (runtimeCount == 1 && DeviceUtils.getSdkVersion() < 24) {
            GameDialogs.showInfo(this, 90);
        }
    }

    /**
     * Writes synchronously to the app-wide preferences; updateUi reads the changed value back on
     * the next resume.
     */
    public void saveInt(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void saveString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    private void showToast(String message) {
        ToastHelper.showToast(this, message);
    }
}
