/*
 * Builds one sliding panel from the menu layout and the main layout, puts a TopicFragment in the
 * container and keeps the credit label current. A local broadcast receiver, registered in onCreate
 * and removed in onDestroy, turns score, results-sync and credits-sync events into calls on the
 * fragment or on updateCredits. Billing fills purchaseStatus and priceText in onBillingInitialized
 * and onProductPurchased, tells the fragment to refresh or drop its purchase item, and the
 * fragment reads both through the getters. showInterstitialAd gates the ad on that status.
 */
package belroro.truatvl.com.belroro.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import belroro.truatvl.com.belroro.fragments.TopicFragment;
import belroro.truatvl.com.belroro.view.SlidingPanelWithoutSwipe;

import truatvl.com.belroro.R;

import utils.CreditsManager;

/**
 * The start screen: the course list, a menu pane opened from the menu button, and the credit
 * total. Purchases go through the billing service only where the device has one.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, BillingProcessor.IBillingHandler {
    /**
     * The same id is used to buy the product, read its price and check whether it is owned.
     */
    static final String PRODUCT_REMOVE_ADS = "remove_ads";

    SlidingPanelWithoutSwipe panel;
    TextView tvCredits;
    TopicFragment topicFragment;
    /**
     * Stays null where the device has no billing service, so purchase, activity-result and release
     * code all check it first.
     */
    BillingProcessor billingProcessor;
    /**
     * Created and loaded in onCreate, then loaded again after each show.
     */
    InterstitialAd interstitialAd;
    /**
     * 0 while unknown, 1 not purchased, 2 purchased.
     */
    int purchaseStatus = 0;
    String priceText;

    /**
     * Each action maps to one update, and other actions are ignored. topicFragment is assigned
     * before the receiver is registered, so it is never null here.
     */
    final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "ACTION_SCORE_CHANGED":
                    topicFragment.updateScore(intent.getIntExtra("topicId", 0), intent.getIntExtra("score", 0));
                    break;
                case "ACTION_RESULTS_SYNC":
                    topicFragment.reloadTopics();
                    break;
                case "ACTION_CREDITS_SYNC":
                    updateCredits();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both layouts are inflated into the same panel, menu first. Because of that, the
        // findViewById calls below reach views from either layout.
        panel = new SlidingPanelWithoutSwipe(this);
        getLayoutInflater().inflate(R.layout.menu_main, panel);
        getLayoutInflater().inflate(R.layout.activity_main, panel);
        setContentView(panel);
        tvCredits = findViewById(R.id.tv_credits);
        findViewById(R.id.imv_menu).setOnClickListener(this);
        findViewById(R.id.btn_more_apps).setOnClickListener(this);
        // Sign-in and settings get their own listener classes, so onClick below only has to handle
        // the menu and more-apps buttons.
        findViewById(R.id.btn_sign_in).setOnClickListener(new AuthClickListener(this));
        findViewById(R.id.btn_settings).setOnClickListener(new SettingsClickListener(this));
        // The label is filled at once from CreditsManager. Later changes arrive through
        // ACTION_CREDITS_SYNC.
        updateCredits();

        // Without a billing service, purchaseStatus stays 0 and priceText stays null for the
        // activity's whole life.
        if (BillingProcessor.isIabServiceAvailable(this)) {
            billingProcessor = new BillingProcessor(this, null, this);
        }
        // The first ad is requested at once, so it can be ready by the time showInterstitialAd is
        // first called.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.loadAd(new AdRequest.Builder().build());

        topicFragment = new TopicFragment();
        // commit only schedules the transaction. The fragment's views exist once the main looper
        // has run it.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, topicFragment).commit();
        IntentFilter filter = new IntentFilter("ACTION_SCORE_CHANGED");
        filter.addAction("ACTION_RESULTS_SYNC");
        filter.addAction("ACTION_CREDITS_SYNC");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first means no broadcast can reach the fragment after destruction. The
        // billing processor is released only if one was created.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        if (billingProcessor != null) {
            billingProcessor.release();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imv_menu:
                // The menu button toggles the pane: it closes it when open and opens it otherwise.
                if (panel.isOpen()) {
                    panel.closePane();
                } else {
                    panel.openPane();
                }
                break;
            case R.id.btn_more_apps:
                startActivity(new Intent(this, MoreAppActivity.class));
                break;
        }
    }

    /**
     * Until "is_rating" is set, back asks for a rating instead of leaving.
     */
    @Override
    public void onBackPressed() {
        if (utils.AppUtils.getBooleanPref(this, "is_rating", false)) {
            super.onBackPressed();
            return;
        }
        // "Ahora no" goes to RatingDismissListener, and a change on the rating bar goes to
        // RatingListener along with the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.dialog_rating);
        builder.setNegativeButton("Ahora no", new RatingDismissListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
        ((SimpleRatingBar) dialog.findViewById(R.id.rating_bar))
                .setOnRatingBarChangeListener(new RatingListener(this, dialog));
    }

    public void updateCredits() {
        // The credit count followed by the diamond sign. For example, 20 credits shows "20 ♦".
        tvCredits.setText(CreditsManager.getInstance().getCredits(this) + " ♦");
    }

    public int getPurchaseStatus() {
        // Stays 0 until onBillingInitialized runs, which is never on a device without billing.
        return purchaseStatus;
    }

    /**
     * Null while no price is known.
     */
    public String getPriceText() {
        return priceText;
    }

    public void purchaseRemoveAds() {
        // Buying needs a processor that has finished initializing. The outcome comes back through
        // onActivityResult and, on success, onProductPurchased.
        if (billingProcessor != null && billingProcessor.isInitialized()) {
            billingProcessor.purchase(this, PRODUCT_REMOVE_ADS);
        } else {
            Toast.makeText(this, "La compra no está disponible", Toast.LENGTH_LONG).show();
        }
    }

    public void showInterstitialAd() {
        // Ads are shown while the status is 0 or 1, so also before billing is known. A new ad is
        // requested right after each show so that a later call finds one ready.
        if (purchaseStatus != 2 && interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor sees every result first. Default handling runs only when there is
        // no processor or it does not claim the result.
        if (billingProcessor == null || !billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBillingInitialized() {
        // Owned purchases are refreshed before isPurchased reads them. priceText stays null when
        // no listing details come back. The fragment is refreshed only after both fields are set,
        // so it reads the new values.
        billingProcessor.loadOwnedPurchasesFromGoogle();
        SkuDetails details = billingProcessor.getPurchaseListingDetails(PRODUCT_REMOVE_ADS);
        priceText = details == null ? null : details.priceText;
        purchaseStatus = billingProcessor.isPurchased(PRODUCT_REMOVE_ADS) ? 2 : 1;
        topicFragment.refreshPurchaseItem();
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // From here on, showInterstitialAd shows nothing, and the fragment drops its purchase
        // item.
        purchaseStatus = 2;
        topicFragment.removePurchaseItem();
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    /**
     * Billing errors leave purchaseStatus and priceText as they were.
     */
    @Override
    public void onBillingError(int errorCode, Throwable error) {
    }
}
