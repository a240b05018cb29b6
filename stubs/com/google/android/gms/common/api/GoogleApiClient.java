// Stand-in for the Play services GoogleApiClient (play-services is not served here).
// It records what the game sends through com.google.android.gms.games.Games, so a caller can read it.
package com.google.android.gms.common.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GoogleApiClient {
    private final Map<String, Long> submittedScores = new LinkedHashMap<>();
    private final List<String> unlockedAchievements = new ArrayList<>();

    /** Leaderboard id -> the last score submitted to it. */
    public Map<String, Long> getSubmittedScores() {
        return submittedScores;
    }

    /** Achievement ids in the order they were unlocked (repeats kept). */
    public List<String> getUnlockedAchievements() {
        return unlockedAchievements;
    }
}
