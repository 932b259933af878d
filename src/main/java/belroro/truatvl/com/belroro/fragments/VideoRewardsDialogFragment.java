/*
 * Dialog that lets the user earn 10 credits in two ways, each adding through CreditsManager and
 * storing a timestamp in the "PREF" preferences. One is watching a rewarded video, allowed once
 * per minute. The other is claiming free credits, allowed once per 30 minutes. onCreateView binds
 * the views, registers a network callback and runs refreshRewardedAd and setupFreeCredits;
 * onViewCreated then wires the buttons. adState is shared by the ad callbacks, the cooldown ticker
 * and the watch button, and decides what a tap does. Two Runnables on one Handler count the
 * cooldowns down each second, and onDismiss stops them and releases the callbacks.
 */
package belroro.truatvl.com.belroro.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import belroro.truatvl.com.belroro.activities.MainActivity;

import truatvl.com.belroro.R;

import utils.CreditsManager;

public class VideoRewardsDialogFragment extends androidx.fragment.app.DialogFragment {

  @BindView(R.id.btnWatchNow) View btnWatchNow;
  @BindView(R.id.tvStatus) TextView tvStatus;
  @BindView(R.id.tvFreeCreditsRemain) TextView tvFreeCreditsRemain;
  @BindView(R.id.btnFreeCredits) View btnFreeCredits;
  @BindView(R.id.tv_close) View tvClose;
  private RewardedAd rewardedAd;
  ConnectivityManager.NetworkCallback networkCallback;
  ConnectivityManager connectivityManager;

  /**
   * With WAITING, LOADING or ERROR_NO_INTERNET, a tap only shows a toast. NONE, LOADED and
   * ERROR_UNKOWN all reach the show attempt, which reports the video unavailable unless an ad is
   * loaded.
   */
  enum AdState {NONE, LOADING, LOADED, ERROR_NO_INTERNET, WAITING, ERROR_UNKOWN}

  /**
   * Starts as WAITING, so taps are held off until refreshRewardedAd has checked the cooldown and,
   * if it is over, moved to LOADED or LOADING.
   */
  AdState adState = AdState.WAITING;

  Handler handler;
  Runnable adCooldownTicker = new Runnable() {
    @Override public void run() {
      // If getContext() returns null the ticker stops without rescheduling itself.
      if (getContext() == null) return;
      // Counts down once per second while updating the label. At zero it sets NONE, so
      // refreshRewardedAd, which recomputes the wait from the stored timestamp, may start a load.
      if (--adCooldownSeconds <= 0) {
        adState = AdState.NONE;
        refreshRewardedAd(getContext());
        handler.removeCallbacks(this);
      } else {
        tvStatus.setText("(Restante: " + utils.AppUtils.formatSeconds(adCooldownSeconds) + ")");
        handler.postDelayed(this, 1000);
      }
    }
  };
  long adCooldownSeconds;

  Runnable freeCreditsTicker = new Runnable() {
    @Override public void run() {
      if (getContext() == null) return;
      // Same countdown for the free-credits button. At zero it hides the label and restores the
      // positive background; the click handler treats 0 or less as ready.
      if (--freeCreditsSeconds <= 0) {
        handler.removeCallbacks(this);
        tvFreeCreditsRemain.setVisibility(View.GONE);
        btnFreeCredits.setBackgroundResource(R.drawable.positive_bg);
      } else {
        tvFreeCreditsRemain.setVisibility(View.VISIBLE);
        tvFreeCreditsRemain.setText("(Restante: " + utils.AppUtils.formatSeconds(freeCreditsSeconds) + ")");
        handler.postDelayed(this, 1000);
      }
    }
  };

  long freeCreditsSeconds;

  @Override public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Created here, before onCreateView, because refreshRewardedAd and setupFreeCredits post to it
    // from there.
    handler = new Handler();
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override public void onStart() {
    super.onStart();
    Window window = getDialog().getWindow();
    Point size = new Point();
    window.getWindowManager().getDefaultDisplay().getSize(size);
    // Widens the dialog to 95% of the display width, e.g. 1080 px gives 1026, with the height
    // following the content.
    window.setLayout((int) (size.x * 0.95f), ViewGroup.LayoutParams.WRAP_CONTENT);
    window.setGravity(Gravity.CENTER);
  }

  @Override public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // The callback is only registered on API 21 and above. Any exception from unregistering is
    // ignored, so the rest of the cleanup still runs.
    if (connectivityManager != null) {
      try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          connectivityManager.unregisterNetworkCallback(networkCallback);
        }
      } catch (Exception e) {
      }
    }

    // Stopping both tickers keeps them from touching this dialog's views after it closes.
    handler.removeCallbacks(adCooldownTicker);
    handler.removeCallbacks(freeCreditsTicker);
    // Nor does a load that ends later reach this dismissed dialog.
    CreditsManager.getInstance().setAdLoadCallback(null);
  }

  @Override public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.video_reward_dialog_fragment, container, false);
    ButterKnife.bind(this, v);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override public void onAvailable(final Network network) {
          super.onAvailable(network);
          // NetworkCallback methods run off the main thread, so the refresh, which updates views,
          // is posted to the UI thread. It is skipped once an ad is loaded.
          if (getActivity() != null && adState != AdState.LOADED) {
            getActivity().runOnUiThread(new Runnable() {
              @Override public void run() {
                refreshRewardedAd(getActivity());
              }
            });
          }
        }
      };
      connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
      // Matches either wifi or cellular, so regaining either one after a failed load triggers a
      // new attempt.
      NetworkRequest networkRequest = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build();
      connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
    }
    refreshRewardedAd(getActivity());
    setupFreeCredits();
    return v;
  }

  private void setupFreeCredits() {
    SharedPreferences pref = getContext().getSharedPreferences("PREF", Context.MODE_PRIVATE);
    long lastTimeGetCreditsFree = pref.getLong("PREF_LAST_TIME_GET_CREDITS_FREE", 0);
    // Free claims have a 30-minute cooldown (1,800,000 ms). For example, a claim 10 minutes ago
    // leaves (1,800,000 − 600,000) / 1000 = 1200 seconds. With no stored value the default 0 makes
    // the result negative, so the button is ready at once.
    freeCreditsSeconds = (1000 * 60 * 30 - (System.currentTimeMillis() - lastTimeGetCreditsFree)) / 1000;
    if (freeCreditsSeconds > 0) {
      tvFreeCreditsRemain.setVisibility(View.VISIBLE);
      tvFreeCreditsRemain.setText("(Restante: " + utils.AppUtils.formatSeconds(freeCreditsSeconds) + ")");
      // Removing any pending tick first keeps a repeat call, as after a claim, from running two
      // countdowns at once.
      handler.removeCallbacks(freeCreditsTicker);
      handler.postDelayed(freeCreditsTicker, 1000);
      btnFreeCredits.setBackgroundResource(R.drawable.negative_bg);
    } else {
      tvFreeCreditsRemain.setVisibility(View.GONE);
    }
    btnFreeCredits.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (freeCreditsSeconds > 0) {
          Toast.makeText(getContext(), "Por favor espere " + utils.AppUtils.formatSeconds(freeCreditsSeconds), Toast.LENGTH_SHORT).show();
        } else {
          Toast.makeText(getContext(), "+10 ♦", Toast.LENGTH_SHORT).show();
          CreditsManager.getInstance().addCredits(getContext(), 10);
          SharedPreferences.Editor editor = getContext().getSharedPreferences("PREF", Context.MODE_PRIVATE).edit();
          // Storing the claim time and then calling setupFreeCredits restarts the countdown at
          // about 1799 seconds.
          editor.putLong("PREF_LAST_TIME_GET_CREDITS_FREE", System.currentTimeMillis());
          editor.commit();
          androidx.fragment.app.FragmentActivity activity = getActivity();
          if (activity instanceof MainActivity) {
            ((MainActivity) activity).updateCredits();
          }
          setupFreeCredits();
        }
      }
    });
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    btnWatchNow.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (adState == AdState.WAITING) {
          Toast.makeText(getContext(), "Por favor espere " + utils.AppUtils.formatSeconds(adCooldownSeconds), Toast.LENGTH_SHORT).show();
        } else if (adState == AdState.ERROR_NO_INTERNET) {
          Toast.makeText(getContext(), "No hay internet, por favor encienda wifi o datos móviles para cargar video", Toast.LENGTH_SHORT).show();
        } else if (adState == AdState.LOADING) {
          Toast.makeText(getContext(), "Por favor espere, el video se está cargando ...", Toast.LENGTH_SHORT).show();
        } else {
          // The fall-through states are NONE, LOADED and ERROR_UNKOWN, so the ad itself must be
          // checked before showing.
          if (rewardedAd == null || !rewardedAd.isLoaded()) {
            Toast.makeText(getContext(), "Video no disponible", Toast.LENGTH_SHORT).show();
            return;
          }
          RewardedAdCallback adCallback = new RewardedAdCallback() {
            @Override public void onRewardedAdOpened() {
              // Ad opened.
            }

            @Override public void onRewardedAdClosed() {
              // adState is WAITING once onUserEarnedReward has run, and that method already
              // refreshed. Otherwise, closing the ad starts a load for the next one.
              if (adState != AdState.WAITING && getActivity() != null) {
                refreshRewardedAd(getActivity());
              }
              // Ad closed.
            }

            @Override public void onUserEarnedReward(RewardItem reward) {
              androidx.fragment.app.FragmentActivity activity = getActivity();
              if (activity == null) {
                return;
              }
              Toast.makeText(getContext(), "+10 ♦", Toast.LENGTH_SHORT).show();
              CreditsManager.getInstance().addCredits(getContext(), 10);
              // WAITING plus the new PREF_LAST_TIME_GET_CREDITS timestamp make the following
              // refreshRewardedAd start a 60-second cooldown instead of loading.
              adState = AdState.WAITING;
              tvStatus.setVisibility(View.VISIBLE);
              SharedPreferences.Editor editor = getContext().getSharedPreferences("PREF", Context.MODE_PRIVATE).edit();
              editor.putLong("PREF_LAST_TIME_GET_CREDITS", System.currentTimeMillis());
              editor.commit();
              refreshRewardedAd(activity);
              if (activity instanceof MainActivity) {
                ((MainActivity) activity).updateCredits();
              }
            }

            @Override public void onRewardedAdFailedToShow(int errorCode) {
              // Ad failed to display.
            }
          };
          rewardedAd.show(getActivity(), adCallback);
        }
      }
    });
    tvClose.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        dismiss();
      }
    });
  }

  /**
   * While the cooldown lasts, this restarts the ticker. Afterwards it takes a loaded ad from
   * CreditsManager if one is ready; otherwise it registers a load callback and marks LOADING. It
   * returns early on a null context.
   */
  public void refreshRewardedAd(Context context) {
    if (context == null) return;
    SharedPreferences pref = getContext().getSharedPreferences("PREF", Context.MODE_PRIVATE);
    long lastTime = pref.getLong("PREF_LAST_TIME_GET_CREDITS", 0);
    // One-minute cooldown from the last reward. For example, a reward 15 s ago gives (60,000 −
    // 15,000) / 1000 = 45 seconds. Integer division drops fractions, so 800 ms left counts as 0.
    adCooldownSeconds = (1000 * 60 - (System.currentTimeMillis() - lastTime)) / 1000;
    if (adCooldownSeconds > 0) {
      handler.removeCallbacks(adCooldownTicker);
      handler.postDelayed(adCooldownTicker, 1000);
      tvStatus.setText("(Restante: " + utils.AppUtils.formatSeconds(adCooldownSeconds) + ")");
    } else {
      // Skipped while a load is pending or an ad is already loaded, so repeated calls from the
      // network callback or ad close don't start duplicate loads.
      if (adState != AdState.LOADING && (rewardedAd == null || !rewardedAd.isLoaded())) {
        tvStatus.setVisibility(View.VISIBLE);
        tvStatus.setText("(Cargando)");
        RewardedAd cachedRewardedAd = CreditsManager.getInstance().getRewardedAd(getContext());
        if (cachedRewardedAd != null && cachedRewardedAd.isLoaded()) {
          rewardedAd = cachedRewardedAd;
          adState = AdState.LOADED;
          tvStatus.setVisibility(View.GONE);
        } else {
          RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override public void onRewardedAdLoaded() {
              rewardedAd = CreditsManager.getInstance().getRewardedAd(getContext());
              adState = AdState.LOADED;
              tvStatus.setVisibility(View.GONE);
            }

            @Override public void onRewardedAdFailedToLoad(int errorCode) {
              // Network and internal errors both become ERROR_NO_INTERNET, where a tap shows the
              // no-internet toast. Other codes become ERROR_UNKOWN, where a tap reports the video
              // unavailable.
              if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR || errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                adState = AdState.ERROR_NO_INTERNET;
                tvStatus.setText("(Sin internet)");
              } else {
                adState = AdState.ERROR_UNKOWN;
                tvStatus.setText("(Indisponible)");
              }
            }
          };
          // The callback is handed to CreditsManager, and onDismiss sets it back to null there.
          CreditsManager.getInstance().setAdLoadCallback(adLoadCallback);
          adState = AdState.LOADING;
        }
      }
    }
  }
}
