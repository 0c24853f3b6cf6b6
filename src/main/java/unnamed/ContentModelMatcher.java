package unnamed;

import java.util.Arrays;

import javax.xml.namespace.QName;

/**
 * Matches names against nested content models with a stack of reusable MatchState frames. Slots
 * below stackTop are live. Frames copied out by pop() sit in spareStack until rewind() puts them
 * back.
 */
public final class ContentModelMatcher {

    public ContentModelType currentType;
    public MatchState[] stack;
    public int stackTop;
    public int baseDepth;
    public MatchState[] spareStack;
    public int spareCount;
    public MatchState currentState;

    /**
     * Construct a ContentModelMatcher
     */

    public ContentModelMatcher(ContentModelType type) {

        if (stack == null) stack = grow(null);
        if (spareStack == null) spareStack = grow(null);
        stackTop = 0;        // index of next free slot
        spareCount = 0;        // number of spare frames
        if (type != null) {
            push(type);
            baseDepth = 1;
        }
    }

    /**
     * Double the size of a stack of MatchState objects (or create one of 4), preserving the contents
     *
     * @return the new doubled stack
     */

    public static MatchState[] grow(MatchState[] old) {

        // A null array gives 4 slots, and 4 slots become 8. Old slots keep their objects, and
        // slots 4 to 7 get new frames, so every slot holds a frame.
        final int currentSize = old == null ? 4 : old.length * 2;
        MatchState[] n = new MatchState[currentSize];
        if (old != null) System.arraycopy(old, 0, n, 0, old.length);
        for (int i = old == null ? 0 : old.length; i < currentSize; ++i) n[i] = new MatchState();
        return n;

    }

    /**
     * Reset the current matcher, and any spare instances, to their initial state
     */

    public final void rewind() {

        this.currentType = null;
        while (spareCount > 0) {
            final int last = spareCount - 1;
            spareCount = last;

            // Frames are swapped, not copied, so each array keeps its own distinct MatchState
            // objects. Each spare returns at baseDepth, which then rises by one, so baseDepth ends
            // higher by the former spareCount.
            MatchState m = stack[baseDepth];
            stack[baseDepth] = spareStack[last];
            spareStack[last] = m;
            ++baseDepth;

        }

        stackTop = baseDepth;
        currentState = null;
    }

    /**
     * Restart the current matcher at the specified content model
     */

    public final void restart(ContentModelType type) {
        this.currentType = type;
        currentState = null;
        // Frames currently on the stack become the new base, and saved copies are dropped. Their
        // objects stay in spareStack for reuse, so a later rewind cannot go back past this point.
        baseDepth = stackTop;
        spareCount = 0;
    }

    /**
     * Remove a frame from the stack and retain a copy of it in the spare pile for possible reuse.
     * Adjust the currentState so that the current parent node is the top of the stack
     *
     * @return false if this matcher has no base frame to resume
     */

    public final boolean pop() {
        if (baseDepth == 0) {
            currentState = null;
            return false;
        }
        // The top frame is not removed, only copied. Lowering baseDepth to stackTop - 1 leaves it
        // as the one frame above the base.
        MatchState m = stack[stackTop - 1];
        currentState = m;
        // make a copy of the frame for use later
        if (spareStack.length == spareCount) {
            spareStack = grow(spareStack);
        }

        MatchState copy = spareStack[spareCount];
        copy.type = (ContentModelType) m.type;
        copy.count = m.count;
        copy.minCount = m.minCount;
        copy.maxCount = m.maxCount;
        copy.matched = m.matched;
        copy.childCount = m.childCount;
        // The flags are cloned because the live array keeps changing during matching, and sharing
        // it would alter the saved copy.
        if (m.matchedFlags != null) {
            boolean[] flags = (boolean[]) m.matchedFlags;
            boolean[] flagsCopy = new boolean[flags.length];
            copy.matchedFlags = flagsCopy;
            System.arraycopy(flags, 0, flagsCopy, 0, flags.length);
        }
        spareCount++;
        baseDepth = stackTop - 1;
        return true;
    }

    /**
     * Push a new stack frame with a given content model
     */

    public final void push(ContentModelType type) {

        if (stack.length == stackTop) {
            stack = grow(stack);
        }

        MatchState m = stack[stackTop];
        m.type = type;
        m.minCount = type.minOccurs;
        m.maxCount = type.maxOccurs;
        m.count = 0;
        m.matched = 0;
        m.childCount = (type.children == null ? 0 : type.children.length);
        // Only kind 1 needs per-member flags, because its members match in any order. Other kinds
        // track progress in matched alone.
        m.matchedFlags = (type.kind == 1 ? new boolean[m.childCount] : null);
        ++stackTop;
        currentState = stack[stackTop - 1];
    }

    public final void matchName(QName name) {

        // If no base frame exists, for instance after a null type, the matcher resets and the name
        // is not matched.
        if (!pop()) {
            rewind();
            return;
        }

        // Both sentinels are negative, while matched and stackTop never are, so the no-progress
        // check cannot fire on the first pass.
        int prevState = -2;
        int prevDepth = -2;

        outer:
        while (true) {
            // If a full pass changed neither the frame's position nor the stack depth, setting
            // count to maxCount makes the inner loop drop the frame instead of looping forever.
            if (currentState.count > currentState.minCount
                    && prevState == currentState.matched
                    && prevDepth == stackTop) {
                currentState.count = currentState.maxCount;  // no progress since the last pass: stop repeating this frame
            }
            prevState = currentState.matched;
            prevDepth = stackTop;

            while (true) {
                MatchState m = this.currentState;
                if (m.count >= m.maxCount) {
                    // the frame has been repeated maxCount times: drop it and go on with its parent
                    boolean resumed = true;
                    // Once the depth reaches the base, pop() saves the frame so a failure can
                    // restore it.
                    if (--stackTop <= baseDepth) {
                        resumed = pop();
                    } else {
                        currentState = stack[stackTop - 1];
                    }
                    if (resumed) {
                        continue;
                    }
                } else {
                    ContentModelType t = (ContentModelType) m.type;
                    int satisfied = m.matched;
                    switch (t.kind) {
                        case 1:
                            // members may match in any order, each at most once per occurrence
                            for (int i = 0; i < m.childCount; i++) {
                                // If the i'th member has not been matched, try this event against it
                                if (!((boolean[]) m.matchedFlags)[i]) {
                                    ContentModelType member = ((ContentModelType) m.type).children[i];

                                    if (member.matchesName(name)) {
                                        this.currentState.matched++;
                                        ((boolean[]) m.matchedFlags)[i] = true;
                                        this.push(member);
                                        continue outer;
                                    }

                                    // For example, with 3 members, matched 1 and one unmatched
                                    // optional member, satisfied is 2. That is short of 3 while a
                                    // required member is still unmatched.
                                    if (member.optional) {
                                        // An optional member does not count against the quota of members needed
                                        ++satisfied;
                                    }
                                }

                            }

                            // If all members have been matched (or skipped) then we have a match
                            if (satisfied >= m.childCount) {
                                ++m.count;
                                m.matched = 0;
                                // Flags are cleared so the next occurrence can match every member
                                // again.
                                Arrays.fill((boolean[]) m.matchedFlags, false);
                                continue outer;
                            }
                            if (m.count < m.minCount) {
                                // Failure if we haven't reached minOccurs of this group
                                rewind();
                                return;
                            }
                            // Otherwise we can leave this group, so pop the stack
                            break;

                        case 2:
                            for (int k = 0; k < m.childCount; k++) {
                                // in a choice group, if any child matches this element, we have a match.
                                ContentModelType member = ((ContentModelType) m.type).children[k];
                                if (member.matchesName(name)) {
                                    // A choice counts an occurrence as soon as a member matches.
                                    // Kinds 1 and 3 count only after every member is passed.
                                    this.currentState.count++;
                                    this.push(member);
                                    continue outer;
                                }
                            }

                            if (m.count < m.minCount && !((ContentModelType) m.type).optional) {
                                rewind();
                                return;
                            }
                            // otherwise pop the stack

                            break;
                        case 3:
                            // Try to match the next child in the sequence
                            for (int j = satisfied; ; j++) {
                                if (j >= m.childCount) {
                                    // every member has been passed: one more occurrence of the sequence
                                    ++m.count;
                                    m.matched = 0;
                                    continue outer;
                                }
                                ContentModelType member = ((ContentModelType) m.type).children[j];
                                if (member.matchesName(name)) {
                                    m.matched = j + 1;
                                    this.push(member);

                                    continue outer;
                                }

                                if (!member.optional) {
                                    // A missing required member is accepted only between
                                    // occurrences, once minCount is reached. The group is then
                                    // left; otherwise the match fails.
                                    if (m.matched == 0 && m.count >= m.minCount) {
                                        // nothing of this occurrence matched yet and enough occurrences were seen
                                        break;
                                    }
                                    rewind();
                                    return;
                                }
                            }
                            break;

                        case 4:
                            // a single particle: a match counts one more occurrence and ends this call
                            if (t.matchesName(name)) {
                                ++m.count;
                                // A particle match ends the call with the current stack as the new
                                // base.
                                restart(((ContentModelType) m.type));
                                return;
                            }
                            if (m.count < m.minCount) {
                                rewind();
                                return;
                            }
                            break;
                        default:
                            if (t.matchesName(name)) {
                                ++m.count;
                                restart(((ContentModelType) m.type));
                                return;
                            }
                            if (m.count < m.minCount) {
                                rewind();
                                return;
                            }
                            break;
                    }
                    // remove the current state from the stack, because now it has been either satisfied, or repeated
                    boolean resumed = true;
                    if (--stackTop <= baseDepth) {
                        resumed = pop();
                    } else {
                        currentState = stack[stackTop - 1];
                    }
                    if (resumed) {
                        continue outer;
                    }
                }
                // no frame is left to consume the name
                if (name == null) {
                    // A null name with nothing left keeps the current stack as base. Any other
                    // name resets the matcher.
                    restart(null);
                    return;
                }
                else {
                    rewind();
                    return;
                }
            }
        }
    }


}
