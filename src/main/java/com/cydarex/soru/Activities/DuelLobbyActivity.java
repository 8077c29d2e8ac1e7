/*
 * Puts the player into a per-class matchmaking queue in the Realtime Database and waits for an
 * opponent before opening DuelActivity. onCreate reads the saved codes, shows or hides the banner,
 * checks connectivity and calls enterQueueAndWaitForMatch. That method writes a queue entry,
 * starts a heartbeat and listens on this player's pending_matches node. When a match arrives,
 * confirmMatch has both players write presence under the duel room; at two presence children both
 * players move on, and after ten seconds without that the player rejoins the queue. The
 * isActivityFinishing flag is shared by every callback so late replies, heartbeats and network
 * losses stop once the lobby is leaving.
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
import com.cydarex.soru.databinding.ActivityDuelLobbyBinding;

import java.util.HashMap;
import java.util.Map;

public class DuelLobbyActivity extends AppCompatActivity {

    private ActivityDuelLobbyBinding binding;
    private AdView mAdView;

    /**
     * Player code and class come from preferences. The class picks the queue path, so only players
     * with the same sinif value share a queue, and the code keys this player's queue, pending and
     * presence entries.
     */
    private String myApiCode, mySinif;
    private DatabaseReference matchmakingQueueRef, duelsRef, myPendingMatchRef;
    private ValueEventListener pendingMatchListener;
    private DatabaseReference confirmationRef;
    private ValueEventListener confirmationListener;

    /**
     * Runs on the main looper, so heartbeat writes and their isActivityFinishing checks happen on
     * the UI thread.
     */
    private Handler heartbeatHandler = new Handler(Looper.getMainLooper());
    private Runnable heartbeatRunnable;
    /**
     * Milliseconds between heartbeat writes: 10000 ms, one refresh every 10 seconds while queued.
     */
    private static final long HEARTBEAT_INTERVAL = 10000;

    private ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Set once the lobby is leaving (duel start, network loss or destroy); callbacks check it so
     * none of them re-queues or starts a duel afterward. The shown code never resets it to false.
     */
    private boolean isActivityFinishing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDuelLobbyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        myApiCode = PreferencesManager.getPrefData(getApplicationContext(), "apicode");
        mySinif = PreferencesManager.getPrefData(getApplicationContext(), "sinif");
        FirebaseDatabase fb = FirebaseDatabase.getInstance();
        // For a sinif value of "9" this resolves to matchmaking_queue/sinif_9.
        matchmakingQueueRef = fb.getReference("matchmaking_queue/sinif_" + mySinif);
        duelsRef = fb.getReference("duels");
        myPendingMatchRef = fb.getReference("pending_matches").child(myApiCode);


        // Ads are shown only when the noads preference is "0"; any other value hides the banner
        // container and its label.
        if (PreferencesManager.getPrefData(getApplicationContext(), "noads").equals("0")) {
            mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.LARGE_BANNER);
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

        // Checked before the network callback is registered, so on this early exit networkCallback
        // is still null and onDestroy skips unregistering it.
        if (!isNetworkAvailable()) {
            Toast.makeText(this, "İnternet bağlantısı yok.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        registerNetworkCallback();

        enterQueueAndWaitForMatch();
    }

    private void enterQueueAndWaitForMatch() {
        binding.tvStatus.setText("Rakip Aranıyor...");
        DatabaseReference myQueueEntry = matchmakingQueueRef.child(myApiCode);
        // Registered before the entry is written so the server deletes the entry if the client
        // drops, even when onDestroy never runs.
        myQueueEntry.onDisconnect().removeValue();


        Map<String, Object> queueData = new HashMap<>();
        // ServerValue.TIMESTAMP is replaced by the server's clock on write, so freshness does not
        // depend on the phone's time.
        queueData.put("heartbeat", ServerValue.TIMESTAMP);

        myQueueEntry.setValue(queueData).addOnSuccessListener(aVoid -> {
            // The write may complete after the lobby was left; onDestroy has already cleaned up.
            if (isActivityFinishing) return;
            // Heartbeat and match listener start only after the queue entry exists on the server.
            startHeartbeat();
            listenForPendingMatch();
        });
    }

    // Waits for the matchmaker to write a pending match entry for this player.
    private void listenForPendingMatch() {
        pendingMatchListener = myPendingMatchRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The listener fires once on attach even when the node is absent; that empty
                // snapshot is ignored and only a written match continues.
                if (isFinishing() || isDestroyed() || binding == null || !snapshot.exists()) return;

                // Removed before handling, so the deletion below, which would fire this listener
                // again, and any later writes are not processed.
                removePendingMatchListener();

                String duelRoomId = snapshot.child("duelId").getValue(String.class);
                String p1 = snapshot.child("p1").getValue(String.class);
                String p2 = snapshot.child("p2").getValue(String.class);

                // Deleting the consumed match keeps a later search from reading this same duel
                // again.
                myPendingMatchRef.removeValue();

                // confirmMatch runs only when duelId, p1 and p2 are all strings; otherwise the
                // entry is dropped without further action.
                if (duelRoomId != null && p1 != null && p2 != null) {
                    confirmMatch(duelRoomId, p1, p2);
                }
            }
            @Override public void onCancelled(@NonNull DatabaseError error) {}
        });
    }

    // Both players mark presence; if both are not present within the timeout, search again.
    private void confirmMatch(final String duelRoomId, final String p1, final String p2) {
        binding.tvStatus.setText("Rakip Bulundu, Onaylanıyor...");

        // Each player adds a child keyed by its own code under presence, so two children mean both
        // sides confirmed.
        confirmationRef = duelsRef.child(duelRoomId).child("presence");

        final Handler timeoutHandler = new Handler(Looper.getMainLooper());
        // Fires after 10000 ms if the presence count never reached two. It withdraws this player's
        // presence, lets only the p1 player delete the whole room, and re-enters the queue.
        final Runnable timeoutRunnable = () -> {
            if (isFinishing() || isDestroyed() || isActivityFinishing) return;
            removeConfirmationListener();
            if (confirmationRef != null) confirmationRef.child(myApiCode).removeValue();
            if (myApiCode.equals(p1)) duelsRef.child(duelRoomId).removeValue();
            Toast.makeText(this, "Rakip onay vermedi, tekrar aranıyor.", Toast.LENGTH_SHORT).show();
            enterQueueAndWaitForMatch();
        };
        timeoutHandler.postDelayed(timeoutRunnable, 10000);

        confirmationListener = confirmationRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot presenceSnapshot) {
                if (isFinishing() || isDestroyed() || isActivityFinishing) return;
                // Exactly two children is the go signal; a count of one, such as only this
                // player's own presence, keeps waiting. Example: after both setValue(true) calls
                // presence holds {p1: true, p2: true}, the count is 2.
                if (presenceSnapshot.getChildrenCount() == 2) {
                    timeoutHandler.removeCallbacks(timeoutRunnable);
                    removeConfirmationListener();
                    // Only p1 writes the room fields; updateChildren merges them, leaving the
                    // presence child in place.
                    if (myApiCode.equals(p1)) {
                        createDuelRoomData(duelRoomId, p1, p2);
                    }
                    startDuelActivity(duelRoomId);
                }
            }
            @Override public void onCancelled(@NonNull DatabaseError error) {}
        });


        // Written after the listener is attached, so if the opponent confirmed first, this own
        // write brings the count to two at once.
        confirmationRef.child(myApiCode).setValue(true);
    }

    private void createDuelRoomData(String duelRoomId, String p1, String p2) {
        Map<String, Object> roomData = new HashMap<>();
        roomData.put("status", "waiting");
        roomData.put("sinif", mySinif);
        roomData.put("createdAt", ServerValue.TIMESTAMP);
        Map<String, String> playersMap = new HashMap<>();
        // Maps each code to its role; codes "a" and "b" as p1 and p2 give {a: player1, b:
        // player2}.
        playersMap.put(p1, "player1");
        playersMap.put(p2, "player2");
        roomData.put("playersMap", playersMap);
        duelsRef.child(duelRoomId).updateChildren(roomData);
    }

    private void startDuelActivity(String duelRoomId) {
        // Prevents starting DuelActivity twice; once set, pending timeout and listener callbacks
        // treat the lobby as left.
        if (isActivityFinishing) return;
        isActivityFinishing = true;
        stopHeartbeat();
        // Cancels the server-side delete registered at queue entry; onDestroy, reached after
        // finish, still removes the queue entry itself.
        matchmakingQueueRef.child(myApiCode).onDisconnect().cancel();

        Intent intent = new Intent(this, DuelActivity.class);
        intent.putExtra("DUEL_ROOM_ID", duelRoomId);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();

        // Set before the removals so Firebase success callbacks and heartbeat ticks arriving later
        // stop instead of re-queuing.
        isActivityFinishing = true;

        stopHeartbeat();
        unregisterNetworkCallback();
        removePendingMatchListener();
        removeConfirmationListener();

        // Removes this player's queue entry and any unread pending match so the player is not
        // paired after leaving.
        if (matchmakingQueueRef != null && myApiCode != null) {
            matchmakingQueueRef.child(myApiCode).removeValue();
        }
        if (myPendingMatchRef != null) {
            myPendingMatchRef.removeValue();
        }

        // Nulled so the pending-match listener's binding check returns early if a callback still
        // arrives.
        binding = null;
    }

    private void removePendingMatchListener() {
        if (pendingMatchListener != null) {
            myPendingMatchRef.removeEventListener(pendingMatchListener);
            pendingMatchListener = null;
        }
    }

    private void removeConfirmationListener() {
        if (confirmationListener != null && confirmationRef != null) {
            confirmationRef.removeEventListener(confirmationListener);
            confirmationListener = null;
        }
    }

    // Periodically refreshes this player's queue entry so it is not treated as stale.
    private void startHeartbeat() {
        heartbeatRunnable = () -> {
            // Each tick rewrites only the heartbeat child and schedules the next one; when the
            // lobby is leaving or no network is found, nothing is scheduled and the chain ends.
            if (!isActivityFinishing && isNetworkAvailable()) {
                matchmakingQueueRef.child(myApiCode).child("heartbeat").setValue(ServerValue.TIMESTAMP);
                heartbeatHandler.postDelayed(heartbeatRunnable, HEARTBEAT_INTERVAL);
            }
        };
        // The first write is immediate rather than after HEARTBEAT_INTERVAL.
        heartbeatHandler.post(heartbeatRunnable);
    }

    private void stopHeartbeat() {
        // Removes only queued posts of the current heartbeatRunnable; a tick already running still
        // finishes its write.
        if (heartbeatHandler != null && heartbeatRunnable != null) {
            heartbeatHandler.removeCallbacks(heartbeatRunnable);
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) return false;
        Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork == null) return false;
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
        // Only Wi-Fi or cellular transport counts; an active network with neither, such as
        // Ethernet alone, is reported unavailable.
        return capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
    }

    private void registerNetworkCallback() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // On loss of the default network the flag is set at once, so repeated onLost calls show
        // one toast; toast and finish go through runOnUiThread because this callback arrives off
        // the main thread.
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onLost(@NonNull Network network) {
                super.onLost(network);
                if (!isActivityFinishing) {
                    isActivityFinishing = true;
                    runOnUiThread(() -> {
                        Toast.makeText(DuelLobbyActivity.this, "İnternet bağlantısı kesildi.", Toast.LENGTH_LONG).show();
                        finish();
                    });
                }
            }
        };
        if (connectivityManager != null) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        }
    }

    private void unregisterNetworkCallback() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null && networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
    }
}
