/*
 * Holds one leaderboard row that cannot change: rank, user name, avatar URL, score and level, all
 * set by the constructor and read through getters.
 */
package com.cydarex.soru.Models;

public class CarpimLeaderboard {
    private final int rank;
    private final String username;
    private final String avatarUrl;
    private final int score;
    private final int level;

    /**
     * Stores its arguments as given; nothing checks that rank or level are positive or that the
     * strings are non-null.
     */
    public CarpimLeaderboard(int rank, String username, String avatarUrl, int score, int level) {
        this.rank = rank;
        this.username = username;
        this.avatarUrl = avatarUrl;
        this.score = score;
        this.level = level;
    }

    public int getRank() { return rank; }
    public String getUsername() { return username; }
    public String getAvatarUrl() { return avatarUrl; }
    public int getScore() { return score; }
    public int getLevel() { return level; }
}
