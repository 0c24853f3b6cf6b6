/*
 * Scores one candidate, built from groupIndex, group and trackIndex passed to g21, against request
 * parameters, and orders candidates by those scores. The constructor derives every field from the
 * inherited M, the d21 parameters, supportFlags, referenceLanguage and languageOverride.
 * compareWith chains the fields through ch0 in a fixed precedence, starting with reversed and
 * firstMatchIndex. a() exposes rank.
 */
package unnamed;

public final class RankedMatch extends g21 implements Comparable {
    public final int extraCount;
    public final int rank;
    public final boolean caseSensitive;
    public final boolean wildcard;
    public final int firstMatchIndex;
    public final int firstMatchScore;
    public final boolean reversed;
    public final int offset;
    public final boolean strictFlag;
    public final int tailScore;

    public RankedMatch(int groupIndex, n56 group, int trackIndex, d21 parameters, int supportFlags, String referenceLanguage, String languageOverride) {
        super(groupIndex, group, trackIndex);
        reversed = vu.n(supportFlags, false);
        int formatFlags = M.e;
        int requestFlags = parameters.u;
        qf2 requestLanguages = parameters.r;
        // Keeps the bits of M.e that parameters.u does not mask; e.g. e = 3 and u = 2 leave 1, so
        // caseSensitive is true and wildcard false.
        int flags = formatFlags & ~requestFlags;
        caseSensitive = (flags & 1) != 0;
        wildcard = (flags & 2) != 0;
        qf2 candidates;
        // A non-null override replaces the requested list with one entry, and an empty request
        // list becomes a single empty-string entry, so the loop below always has at least one
        // candidate.
        if (languageOverride != null) {
            candidates = qf2.q(languageOverride);
        } else if (requestLanguages.isEmpty()) {
            candidates = qf2.q("");
        } else {
            candidates = requestLanguages;
        }
        // First candidate with a positive match score; none found gives MAX_VALUE and score 0.
        int index = 0;
        int score = 0;
        while (true) {
            if (index >= candidates.size()) {
                score = 0;
                // E.g. candidates scoring 0 then 2 give index 1 and score 2; if every candidate
                // scores 0 the result is MAX_VALUE and 0.
                index = Integer.MAX_VALUE;
                break;
            }
            score = i21.g(M, (String) candidates.get(index), false);
            if (score > 0) {
                break;
            }
            index++;
        }
        firstMatchIndex = index;
        firstMatchScore = score;
        int selectionFlag;
        if (languageOverride != null) {
            selectionFlag = 1088;
        } else {
            selectionFlag = 0;
        }
        int formatBits = M.f;
        iz3 comparator = i21.k;
        // Equal nonzero flags give MAX_VALUE; otherwise the count of shared bits, so without an
        // override selectionFlag is 0 and extraCount is always 0.
        extraCount = formatBits != 0 && formatBits == selectionFlag ? Integer.MAX_VALUE : Integer.bitCount(selectionFlag & formatBits);
        ix1 format = M;
        strictFlag = (0x440 & format.f) != 0;
        offset = i21.f(format, parameters.s);
        boolean languageUnknown = i21.h(referenceLanguage) == null;
        tailScore = i21.g(M, referenceLanguage, languageUnknown);
        // extra is 0 only when firstMatchScore is not positive, caseSensitive is false, wildcard
        // is false or tailScore is not positive, and, for an empty request list, extraCount is not
        // positive and offset is MAX_VALUE; any other case gives 1.
        int extra = firstMatchScore <= 0 && (!requestLanguages.isEmpty() || extraCount <= 0) && (!requestLanguages.isEmpty() || offset == Integer.MAX_VALUE) && !caseSensitive && (!wildcard || tailScore <= 0) ? 0 : 1;
        // rank is 1 only when vu.n accepts supportFlags with parameters.C and extra is 1.
        rank = vu.n(supportFlags, parameters.C) && extra != 0 ? 1 : 0;
    }

    public final int compareWith(RankedMatch other) {
        boolean thisReversed = reversed;
        boolean otherReversed = other.reversed;
        ch0 chain = ch0.a.c(thisReversed, otherReversed);
        Integer thisRank = firstMatchIndex;
        Integer otherRank = other.firstMatchIndex;
        gn3 ordering = gn3.H;
        gn3 reverseOrdering = gn3.L;
        ch0 chain1 = chain.b(thisRank, otherRank, reverseOrdering);
        int otherFirstScore = other.firstMatchScore;
        int thisFirstScore = firstMatchScore;
        ch0 chain2 = chain1.a(thisFirstScore, otherFirstScore);
        int otherExtra = other.extraCount;
        int thisExtra = extraCount;
        // wildcard is compared with reverseOrdering when this side's firstMatchScore is nonzero,
        // otherwise with ordering.
        ch0 chain3 = chain2.a(thisExtra, otherExtra).b(offset, other.offset, reverseOrdering).c(caseSensitive, other.caseSensitive).b(wildcard, other.wildcard, thisFirstScore != 0 ? reverseOrdering : ordering).a(tailScore, other.tailScore);
        // The strictFlag step joins the chain only when this instance's extraCount is 0; e() then
        // yields the final comparison value.
        return (thisExtra == 0 ? chain3.d(strictFlag, other.strictFlag) : chain3).e();
    }

    @Override
    public final boolean b(g21 g) {
        RankedMatch candidate = (RankedMatch) g;
        // The cast runs before false is returned, so an argument of another g21 subtype throws
        // ClassCastException.
        return false;
    }

    @Override
    public final int a() {
        return rank;
    }

    @Override
    public final int compareTo(Object o) {
        return compareWith((RankedMatch) o);
    }
}
