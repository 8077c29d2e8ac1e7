/*
 * Puts the player into a Firebase Realtime Database matchmaking queue for their grade band,
 * refreshes that queue entry with a server-timestamp heartbeat, and waits for a pending-match
 * record to appear under their api code. When the record arrives, the client writes a presence
 * flag under the duel. Once two flags are present, the client whose code equals p1 writes the room
 * data and the duel screen opens. If two flags are not seen within 10 seconds, the match is
 * dropped and the client re-enters the queue. The isActivityFinishing flag is shared by the
 * heartbeat, the timeout, the listeners and the network callback so they stop once the lobby is
 * leaving. onDestroy removes the queue entry, the pending record, the listeners and the network
 * callback.
 */
package com.cydarex.soru.Activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.cydarex.soru.R;
import com.cydarex.soru.Utils.PreferencesManager;
import com.cydarex.soru.databinding.ActivityCarpimDuelLobbyBinding;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CarpimDuelLobbyActivity extends AppCompatActivity {

    private ActivityCarpimDuelLobbyBinding binding;
    private DatabaseReference matchmakingQueueRef;
    private DatabaseReference duelsRef;
    private DatabaseReference myPendingMatchRef;
    private String mySinif;
    private String myApiCode;

    private ValueEventListener pendingMatchListener;
    private ValueEventListener confirmationListener;
    private DatabaseReference confirmationRef;

    private Handler heartbeatHandler = new Handler(Looper.getMainLooper());
    private Runnable heartbeatRunnable;
    /**
     * The loop in startHeartbeat reposts itself after this many milliseconds while the lobby is
     * open and the network is up, rewriting the queue entry's heartbeat each time.
     */
    private static final long HEARTBEAT_INTERVAL = 10000; // 10 saniye

    private ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Set once the lobby starts leaving (duel start, network loss or onDestroy). Late write
     * callbacks, the heartbeat, the confirmation timeout and the listeners check it.
     * startDuelActivity also uses it so it runs only once.
     */
    private boolean isActivityFinishing = false;
    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCarpimDuelLobbyBinding.inflate(getLayoutInflater());



        setContentView(binding.getRoot());

        myApiCode = PreferencesManager.getPrefData(getApplicationContext(), "apicode");
        String sinifStr = PreferencesManager.getPrefData(getApplicationContext(), "sinif");

        int sinif;
        try {
            // A missing or non-numeric stored value, including an empty string, falls back to
            // grade 1.
            sinif = Integer.parseInt(sinifStr);
        } catch (NumberFormatException e) {
            sinif = 1; // Default value
            e.printStackTrace();
        }

        // Kullanıcının sınıf seviyesini hesapla
        if (sinif <= 3) {
            mySinif = "1";
        } else if (sinif <= 7) {
            mySinif = "4";
        } else {
            mySinif = "8";
        }

        FirebaseDatabase db = FirebaseDatabase.getInstance();
        matchmakingQueueRef = db.getReference("carpim_matchmaking_queue/sinif_" + mySinif);
        duelsRef = db.getReference("carpim_duels");
        // Each match for this player is delivered as a single record at
        // carpim_pending_matches/<apicode>, and listenForPendingMatch watches that path.
        myPendingMatchRef = db.getReference("carpim_pending_matches").child(myApiCode);

        loadAds();

        // The check runs after the references are built but before any database write, so without
        // a connection nothing is written to the queue. onDestroy still runs its removals.
        if (!isNetworkAvailable()) {
            Toast.makeText(this, "İnternet bağlantısı yok.", Toast.LENGTH_LONG).show();
            finish(); // İnternet yoksa hiç başlama
            return;
        }

        registerNetworkCallback();

        enterQueueAndWaitForMatch();
    }

    /**
     * Called once from onCreate and again after each confirmation timeout. Each call rewrites the
     * entry and re-registers its server-side removal on disconnect. After the write succeeds, it
     * restarts the heartbeat and the pending-match listener.
     */
    private void enterQueueAndWaitForMatch() {
        binding.tvStatus.setText("Rakip Aranıyor...");

        DatabaseReference myEntryRef = matchmakingQueueRef.child(myApiCode);

        // Uygulama kapanırsa kuyruktan otomatik sil!
        myEntryRef.onDisconnect().removeValue();

        // Sisteme giriş yap
        Map<String, Object> myStatus = new HashMap<>();
        // The database server replaces TIMESTAMP with its own clock in milliseconds, so heartbeats
        // from different devices share one time base whatever the phones' clocks say.
        myStatus.put("heartbeat", ServerValue.TIMESTAMP);
        myEntryRef.setValue(myStatus).addOnSuccessListener(aVoid -> {
            // The write may complete after the lobby was left; onDestroy has already cleaned up.
            if (isActivityFinishing) return;
            // Heartbeat and listener start only after the queue write succeeds. If the write
            // fails, neither starts and the status stays on the searching text.
            startHeartbeat();
            listenForPendingMatch(); // Eşleşme geldiğinde dinlemeye başla
        });
    }

    /**
     * A value listener first fires with the record's current contents, so a record already present
     * when listening starts is handled at once as a match.
     */
    private void listenForPendingMatch() {
        pendingMatchListener = myPendingMatchRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                if (!isFinishing() && !isDestroyed() && binding != null) {
                    if (dataSnapshot.exists()) {

                        // Eşleşmeyi bulduk, dinlemeyi durdur
                        removePendingMatchListener();

                        // These values come from the snapshot already delivered, so deleting the
                        // record just below does not affect them.
                        String duelId = dataSnapshot.child("duelId").getValue(String.class);
                        String p1 = dataSnapshot.child("p1").getValue(String.class);
                        String p2 = dataSnapshot.child("p2").getValue(String.class);

                        // Ayrıca kendi eşleşme kaydını temizle
                        myPendingMatchRef.removeValue();

                        // If any of the three fields is missing, the record is still deleted and
                        // the listener is not reattached, so no confirmation starts.
                        if (duelId != null && p1 != null && p2 != null) {
                            confirmMatch(duelId, p1, p2);
                        }
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    /**
     * Two-sided handshake on carpim_duels/<duelId>/presence. Each client writes its own code as
     * true there and waits until two children exist. A 10-second timeout undoes the attempt.
     */
    private void confirmMatch(String duelId, String p1, String p2) {
        binding.tvStatus.setText("Rakip Bulundu, Onaylanıyor...");

        confirmationRef = duelsRef.child(duelId).child("presence");

        Handler confirmationHandler = new Handler(Looper.getMainLooper());
        Runnable confirmationTimeout = () -> {
            // Activity kapanıyorsa hiçbir şey yapma
            if (isFinishing() || isDestroyed() || isActivityFinishing) return;

            removeConfirmationListener();
            if (confirmationRef != null) confirmationRef.child(myApiCode).removeValue();
            // Only the p1 client deletes the whole duel node, so the shared node is cleared by one
            // side. The other side removes only its own presence flag.
            if (myApiCode.equals(p1)) duelsRef.child(duelId).removeValue();
            Toast.makeText(CarpimDuelLobbyActivity.this, "Rakip onay vermedi, tekrar aranıyor.", Toast.LENGTH_SHORT).show();
            enterQueueAndWaitForMatch();
        };
        confirmationHandler.postDelayed(confirmationTimeout, 10000);

        confirmationListener = confirmationRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Activity kapanıyorsa hiçbir şey yapma
                if (isFinishing() || isDestroyed() || isActivityFinishing) return;

                // Two children means both players have flagged presence. For example, own flag
                // plus the opponent's flag gives a count of 2, which cancels the timeout and
                // proceeds. A count of 1 keeps waiting.
                if (snapshot.getChildrenCount() == 2) {
                    confirmationHandler.removeCallbacks(confirmationTimeout);
                    removeConfirmationListener();

                    // Only p1 writes the room data, but both sides go on to startDuelActivity with
                    // the same duelId.
                    if (myApiCode.equals(p1)) {
                        createDuelRoomData(duelId, p1, p2);
                    }
                    startDuelActivity(duelId);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });

        // The flag is written after the listener is attached, and the local write also triggers
        // that listener, so the count includes this client's own flag.
        confirmationRef.child(myApiCode).setValue(true);
    }

    /**
     * Builds the room with status, grade band, server creation time and a playersMap from each api
     * code to "player1" or "player2". updateChildren merges these keys into the node, so the
     * existing presence child is kept.
     */
    private void createDuelRoomData(String duelId, String p1, String p2) {
        Map<String, Object> duelData = new HashMap<>();
        duelData.put("status", "waiting");
        duelData.put("sinif", mySinif);
        duelData.put("createdAt", ServerValue.TIMESTAMP);
        Map<String, String> players = new HashMap<>();
        players.put(p1, "player1");
        players.put(p2, "player2");
        duelData.put("playersMap", players);
        duelsRef.child(duelId).updateChildren(duelData);
    }

    private void startDuelActivity(String duelId) {
        // The guard plus setting the flag makes a second call, for example from a repeated
        // listener event, do nothing.
        if (isActivityFinishing) return; // Çift başlatmayı önle
        isActivityFinishing = true;

        stopHeartbeat();
        // Cancels the server-side removal registered in enterQueueAndWaitForMatch. onDestroy,
        // which follows finish(), still removes the queue entry directly.
        matchmakingQueueRef.child(myApiCode).onDisconnect().cancel();

        Intent intent = new Intent(CarpimDuelLobbyActivity.this, CarpimDuelActivity.class);
        intent.putExtra("DUEL_ROOM_ID", duelId);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();

        // Setting the flag here makes any callback still in flight (write success, timeout,
        // confirmation) return early.
        isActivityFinishing = true;
        stopHeartbeat();
        unregisterNetworkCallback();
        removePendingMatchListener();
        removeConfirmationListener();

        if (matchmakingQueueRef != null && myApiCode != null) {
            matchmakingQueueRef.child(myApiCode).removeValue();
        }
        if (myPendingMatchRef != null) {
            myPendingMatchRef.removeValue();
        }

        // Cleared last, so the pending-match listener's binding check skips any event that still
        // arrives.
        binding = null;
    }

    // Listener temizleme fonksiyonları
    private void removePendingMatchListener() {
        // The null check and reset make this safe to call both from the listener itself and again
        // from onDestroy.
        if (pendingMatchListener != null) {
            myPendingMatchRef.removeEventListener(pendingMatchListener);
            pendingMatchListener = null;
        }
    }

    private void removeConfirmationListener() {
        if (confirmationListener != null) {
            confirmationRef.removeEventListener(confirmationListener);
            confirmationListener = null;
        }
    }

    private void startHeartbeat() {
        // The runnable reschedules itself only while the lobby is open and the network is
        // available. Once either check fails, the loop ends and is not restarted by itself.
        heartbeatRunnable = () -> {
            if (!isActivityFinishing && isNetworkAvailable()) {
                matchmakingQueueRef.child(myApiCode).child("heartbeat").setValue(ServerValue.TIMESTAMP);
                heartbeatHandler.postDelayed(heartbeatRunnable, HEARTBEAT_INTERVAL);
            }
        };
        heartbeatHandler.post(heartbeatRunnable);
    }

    private void stopHeartbeat() {
        heartbeatHandler.removeCallbacks(heartbeatRunnable);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) return false;
        Network network = connectivityManager.getActiveNetwork();
        if (network == null) return false;
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
        // Only Wi-Fi or cellular transports count. A network on any other transport is treated as
        // unavailable.
        return capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
    }

    private void registerNetworkCallback() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onLost(@NonNull Network network) {
                super.onLost(network);
                // onLost is delivered off the main thread, so the toast and finish are posted with
                // runOnUiThread. The flag is set first so repeated losses do not queue a second
                // finish.
                if (!isActivityFinishing) {
                    isActivityFinishing = true;
                    runOnUiThread(() -> {
                        Toast.makeText(CarpimDuelLobbyActivity.this, "İnternet bağlantısı kesildi.", Toast.LENGTH_LONG).show();
                        finish(); // Bağlantı koparsa lobiden çık
                    });
                }
            }
        };
        if (connectivityManager != null) {
            // Tracks the system default network, so onLost fires when that network goes away.
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        }
    }

    private void unregisterNetworkCallback() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null && networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
    }

    /**
     * Ads show only when the stored "noads" value is exactly "0". Objects.equals makes a null
     * value take the no-ads branch, which hides both the label and the container.
     */
    private void loadAds() {
        String noAds = PreferencesManager.getPrefData(getApplicationContext(), "noads");
        if (Objects.equals(noAds, "0")) {
            mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            mAdView.setAdUnitId(getString(R.string.banner));
            if (binding.adView != null) {
                binding.adView.addView(mAdView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        } else {
            binding.reklamtext.setVisibility(View.GONE);
            binding.adView.setVisibility(View.GONE);
        }
    }
}
