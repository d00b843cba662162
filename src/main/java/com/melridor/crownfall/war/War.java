/*
 * Holds the state of one war: its two leaders, each side's members, the ids each side occupies,
 * its cause, its start day and a score kept in [-100, 100]. The constructor puts each leader into
 * its own side, so involves and isAttacker see both leaders from the start. The getters return the
 * live sets, so callers add allies and occupied ids by changing those sets directly. LinkedHashSet
 * keeps insertion order.
 */
package com.melridor.crownfall.war;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A running war between two leaders and their allies.
 *
 * <p>The score runs from -100 to +100 and is clamped on every change.</p>
 */
public final class War {

    public enum CasusBelli {
        BORDER_DISPUTE,
        RECONQUEST,
        COALITION,
        SERVER_WAR
    }

    private final int id;
    private final String attackerLeader;
    private final String defenderLeader;
    private final Set<String> attackers = new LinkedHashSet<>();
    private final Set<String> defenders = new LinkedHashSet<>();
    /** Ids occupied by the attacking side. */
    private final Set<Integer> occupiedByAttackers = new LinkedHashSet<>();
    /** Ids occupied by the defending side. */
    private final Set<Integer> occupiedByDefenders = new LinkedHashSet<>();
    private final CasusBelli casusBelli;
    private final long startDay;
    /**
     * Starts at 0 by Java's default, so a new war begins even.
     */
    private double score;

    public War(int id, String attackerLeader, String defenderLeader,
               CasusBelli casusBelli, long startDay) {
        this.id = id;
        this.attackerLeader = attackerLeader;
        this.defenderLeader = defenderLeader;
        this.casusBelli = casusBelli;
        this.startDay = startDay;
        this.attackers.add(attackerLeader);
        this.defenders.add(defenderLeader);
    }

    public int getId() { return id; }
    public String getAttackerLeader() { return attackerLeader; }
    public String getDefenderLeader() { return defenderLeader; }
    /**
     * Returns the live set, not a copy: adding to it changes this war.
     */
    public Set<String> getAttackers() { return attackers; }
    public Set<String> getDefenders() { return defenders; }
    public Set<Integer> getOccupiedByAttackers() { return occupiedByAttackers; }
    public Set<Integer> getOccupiedByDefenders() { return occupiedByDefenders; }
    public CasusBelli getCasusBelli() { return casusBelli; }
    public long getStartDay() { return startDay; }
    public double getScore() { return score; }

    public void addScore(double delta) {
        // Clamped after adding, e.g. score 95 with delta +10 gives 100, and score 100 with delta
        // -250 gives -100.
        score = Math.max(-100.0, Math.min(100.0, score + delta));
    }

    public boolean involves(String nationId) {
        return attackers.contains(nationId) || defenders.contains(nationId);
    }

    /**
     * A nation in neither set gets false, the same answer as a defender.
     */
    public boolean isAttacker(String nationId) {
        return attackers.contains(nationId);
    }
}
