// Stand-in for Minecraft's GoalSelector: only what Crownfall calls.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    /** One registered goal with its priority (lower runs first) and whether it is running. */
    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;
        Entry(int priority, Goal goal) { this.priority = priority; this.goal = goal; }
    }

    private final List<Entry> entries = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) { // addGoal
        entries.add(new Entry(priority, goal));
        // Kept sorted by priority here; Minecraft keeps goals in the order they were added.
        entries.sort(Comparator.comparingInt(e -> e.priority));
    }

    public void addGoal(int priority, Goal goal) { m_25352_(priority, goal); }

    /** Stops running goals that may not continue, starts usable goals whose flags are free or held by a
     *  running, interruptable goal of higher priority number, then ticks every running goal. */
    public void m_25373_() { // tick
        List<Entry> snapshot = new ArrayList<>(entries);
        for (Entry e : snapshot) {
            if (e.running && !e.goal.m_8045_()) { e.running = false; e.goal.m_8041_(); }
        }
        for (Entry e : snapshot) {
            if (e.running || !e.goal.m_8036_()) continue;
            List<Entry> blockers = new ArrayList<>();
            boolean free = true;
            for (Entry other : entries) {
                if (!other.running || other == e) continue;
                if (Collections.disjoint(other.goal.m_7684_(), e.goal.m_7684_())) continue;
                if (other.priority <= e.priority || !other.goal.m_6767_()) { free = false; break; }
                blockers.add(other);
            }
            if (!free) continue;
            for (Entry b : blockers) { b.running = false; b.goal.m_8041_(); }
            e.running = true;
            e.goal.m_8056_();
        }
        for (Entry e : snapshot) {
            if (e.running) e.goal.m_8037_();
        }
    }
}
