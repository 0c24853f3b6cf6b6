/*
 * Supplier that runs one parser action on a shared ParseContext, chosen by the kind byte fixed at
 * construction. The actions are: read the cursor's value, look up a stored ParseResult at the
 * cursor position, build a DocumentContext or a new ParseContext, search forward for a stored
 * result, read the next token, attach a peeked fragment, or move past the cursor's current state
 * and then read the next token. Lookups scan a DocumentNode's LayoutState links for entries keyed
 * by CellPosition.class, so results must already be stored there for the cursor's position.
 */
package unnamed;

import java.util.function.Supplier;

public final class ParseStep implements Supplier {
    public final ParseContext state;
    public final byte kind;

    @Override
    public final Object get() {
        ParseResult parseResult = null;
        Token token = Token.END;
        boolean attached = false;
        ParseContext parseContext = this.state;
        switch (this.kind) {
            case 0:
                return parseContext.cursor.value;
            case 1:
                DocumentFragmentImpl fragment = parseContext.cursor;
                LayoutState entry = fragment.root.head;
                Object stored = null;
                // first cell position entry stored for the current position
                while (entry != null) {
                    if (entry.count == fragment.position && ((Class) entry.keyClass) == CellPosition.class) {
                        stored = entry.value;
                        break;
                    }
                    entry = (LayoutState) entry.next;
                }
                // A matching entry whose value is not a ParseResult gives null, as does no entry
                // at all.
                if (stored instanceof ParseResult) {
                    return (ParseResult) stored;
                }
                return parseResult;
            case 2:
                return DocumentContext.build(parseContext.cursor, true);
            case 3:
                return new ParseContext(parseContext.cursor);
            case 4:
                // The cursor is marked so both failure exits can rewind to it; only a found result
                // commits the moves.
                parseContext.cursor.mark();
                // Each pass advances, then looks for a result at the new position. The loop ends
                // only by returning a result after commit, or null after rewind when tokens run
                // out or state() is 1.
                while (true) {
                    int remaining = parseContext.cursor.remaining();
                    if (remaining > 1) {
                        parseContext.cursor.advance(1);
                        DocumentFragmentImpl current = parseContext.cursor;
                        // length counts the chars still left after the single step just taken.
                        int length = remaining - 1;
                        int best;
                        if (current.remaining() > 0) {
                            DocumentNode currentNode = current.currentNode();
                            int start = current.offset - length;
                            LayoutState link = currentNode.head;
                            best = -1;
                            // closest matching cell position
                            while (link != null) {
                                if (((Class) link.keyClass) == CellPosition.class && currentNode.matchesAt(start, (DocumentNode) link.node, link.count, length, false)) {
                                    // Start 10 with matching links at 14 and 12 gives distances 4
                                    // and 2, so the cursor advances 2. A link behind start, such
                                    // as 8, gives -2, which wins as the smaller value.
                                    int distance = link.count - start;
                                    if (best == -1 || distance < best) {
                                        best = distance;
                                    }
                                }
                                link = (LayoutState) link.next;
                            }
                        } else {
                            best = -1;
                        }
                        // Any negative distance, or no match at all, becomes an advance of -1.
                        if (best < 0) {
                            best = -1;
                        }
                        current.advance(best);
                    } else if (remaining == 1) {
                        parseContext.cursor.advance(1);
                    } else if (parseContext.peekToken() == Token.END) {
                        parseContext.cursor.rewind();
                        return parseResult;
                    }
                    DocumentFragmentImpl lookup = parseContext.cursor;
                    LayoutState item = lookup.root.head;
                    Object found = null;
                    while (true) {
                        if (item != null) {
                            if (item.count == lookup.position && ((Class) item.keyClass) == CellPosition.class) {
                                found = item.value;
                                break;
                            }
                            item = (LayoutState) item.next;
                        } else {
                            break;
                        }
                    }
                    if (found instanceof ParseResult) {
                        parseResult = (ParseResult) found;
                    }
                    DocumentFragmentImpl after = parseContext.cursor;
                    if (parseResult != null) {
                        after.commit();
                        return parseResult;
                    } else if (after.state() == 1) {
                        parseContext.cursor.rewind();
                        return parseResult;
                    }
                }
            case 5:
                return parseContext.nextToken();
            case 6:
                // The peeked fragment is attached and finished only when tryConsume(false)
                // succeeds; the Boolean reports whether that happened.
                DocumentFragmentImpl peekFragment = parseContext.cursor.peekFragment();
                if (peekFragment.tryConsume(false)) {
                    parseContext.cursor.attach(peekFragment);
                    peekFragment.finish();
                    attached = true;
                }
                return Boolean.valueOf(attached);
            default:
                // States 1 and 2 skip only when the cursor has no more input. State 3 moves to the
                // root's parent at index 0, or consumes and skips. States 4 and 5 skip everything.
                int status = parseContext.cursor.state();
                if (status == 1 || status == 2) {
                    if (!parseContext.cursor.hasMore()) {
                        parseContext.cursor.skip();
                    }
                } else if (status == 3) {
                    DocumentFragmentImpl cursor = parseContext.cursor;
                    // A non-leaf root moves to any parent, while a leaf root moves only to a leaf
                    // parent. Otherwise the fragment is consumed and skipped.
                    if (!cursor.root.isLeaf()) {
                        DocumentNode parent = cursor.root.parent;
                        if (parent != null) {
                            cursor.moveTo(parent, 0);
                        } else {
                            parseContext.cursor.tryConsume(false);
                            parseContext.cursor.skip();
                        }
                    } else {
                        DocumentNode parent = cursor.root.parent;
                        if (parent == null || !parent.isLeaf()) {
                            parseContext.cursor.tryConsume(false);
                            parseContext.cursor.skip();
                        } else {
                            cursor.moveTo(cursor.root.parent, 0);
                        }
                    }
                } else if (status == 4 || status == 5) {
                    parseContext.cursor.skipAll();
                } else if (!parseContext.cursor.skip()) {
                    return token;
                }
                return parseContext.nextToken();
        }
    }

    public ParseStep(ParseContext parseContext, byte b) {
        this.kind = b;
        this.state = parseContext;
    }
}
