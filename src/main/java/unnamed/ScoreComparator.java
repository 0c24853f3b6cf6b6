/*
 * Ranks objects through the Scorer given at construction.
 */
package unnamed;

import java.util.Comparator;

// Orders items by descending score.
public final class ScoreComparator implements Comparator {
    public final Scorer scorer;

    public ScoreComparator(Scorer scorer) {
        this.scorer = scorer;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        Scorer s = this.scorer;
        // Scores 3 for o1 and 5 for o2 return 2, so o2 sorts first.
        return s.score(o2) - s.score(o1);
    }
}
