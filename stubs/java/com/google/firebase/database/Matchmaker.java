/*
 * Stand-in for the duel game's server side (not part of the app or of the Firebase SDK): it pairs
 * the players waiting in one queue of the in-process tree. Nothing in the app starts it; the
 * database stand-in wakes it after each write. A player who enters
 * {p}matchmaking_queue/sinif_S/<code> waits; the first two waiting in one queue are paired by
 * writing {p}pending_matches/<code> = {duelId, p1, p2} for both, the first queued being p1.
 * Leaving the queue ends the wait; heartbeats neither queue nor end it.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

class Matchmaker {
    private static final String QUEUE = "matchmaking_queue";

    private final FirebaseDatabase database;
    /** Waiting players by queue path ({p}matchmaking_queue/sinif_S), in the order they came. */
    private final Map<String, LinkedHashSet<String>> waiting = new HashMap<>();
    private int duels;

    Matchmaker(FirebaseDatabase database) {
        this.database = database;
    }

    void written(Collection<List<String>> paths) {
        for (List<String> path : new ArrayList<>(paths)) {
            if (path.size() != 3 || !path.get(0).endsWith(QUEUE)) continue;
            String queue = path.get(0) + "/" + path.get(1);
            LinkedHashSet<String> players = waiting.computeIfAbsent(queue, k -> new LinkedHashSet<>());
            players.remove(path.get(2));
            if (database.read(path) != null) players.add(path.get(2));
            if (players.size() >= 2) pair(path.get(0), players);
        }
    }

    private void pair(String queueRoot, LinkedHashSet<String> players) {
        Iterator<String> first = players.iterator();
        String p1 = first.next();
        first.remove();
        String p2 = first.next();
        first.remove();
        String prefix = queueRoot.substring(0, queueRoot.length() - QUEUE.length());
        Map<String, Object> match = new LinkedHashMap<>();
        match.put("duelId", prefix + "duel_" + (++duels));
        match.put("p1", p1);
        match.put("p2", p2);
        Map<List<String>, Object> changes = new LinkedHashMap<>();
        changes.put(FirebaseDatabase.split(prefix + "pending_matches/" + p1), match);
        changes.put(FirebaseDatabase.split(prefix + "pending_matches/" + p2), match);
        database.write(changes);
    }
}
