/*
 * Wraps an XML cursor and adds whitespace text tokens so that the streamed output comes out
 * indented. next moves the delegate on, merges and trims any text it finds, and builds
 * newline-plus-spaces indentation into pendingText. While pendingText is set, this reader shows a
 * text token (kind 0) with that string, and the following next call drops it and exposes the
 * delegate's current token. depth follows kind 2 and kind -2 tokens and sets the number of spaces.
 * push and pop save and restore pendingText and depth next to the delegate's own stack, so they
 * must be called in matched pairs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

public final class PrettyPrintReader extends PrettyPrintBase {
    public final StringBuffer buffer;
    public final PrettyPrintBase delegate;
    /**
     * When not null, this text is shown in place of the delegate's token, and the flag queries
     * report false.
     */
    public String pendingText;
    public int depth;
    /**
     * Spaces per nesting level, 2 by default; a negative value turns indentation off in next.
     */
    public int indentStep;
    /**
     * Extra spaces added to every indentation run.
     */
    public int indentOffset;
    /**
     * Set from the delegate's CDATA flag when text is merged; isTextCdata returns it while
     * pendingText is set.
     */
    public boolean atLineStart;
    public final boolean preserveCdata;

    public final ArrayList stack;

    public PrettyPrintReader(PrettyPrintBase streamReader, KeySet options) {
        this.atLineStart = false;
        this.buffer = new StringBuffer();
        this.stack = new ArrayList();
        this.delegate = streamReader;
        this.indentStep = 2;
        if ((Integer) options.entries.get(XmlOptionKey.SAVE_PRETTY_PRINT_INDENT) != null) {
            this.indentStep = (Integer) options.entries.get(XmlOptionKey.SAVE_PRETTY_PRINT_INDENT);
        }

        if ((Integer) options.entries.get(XmlOptionKey.SAVE_PRETTY_PRINT_OFFSET) != null) {
            this.indentOffset = (Integer) options.entries.get(XmlOptionKey.SAVE_PRETTY_PRINT_OFFSET);
        }

        // Only the presence of this key matters; its value is never read.
        this.preserveCdata = options.entries.containsKey(XmlOptionKey.LOAD_SAVE_CDATA_BOOKMARKS);
    }

    @Override
    public List ancestorNamespaces() {
        return this.delegate.ancestorNamespaces();
    }

    @Override
    public String attributeValue() {
        return this.delegate.attributeValue();
    }

    @Override
    public Object getChars() {
        String text = this.pendingText;
        if (text != null) {
            // Pending text is always shown whole: offset 0 and its full length.
            super.charsOffset = 0;
            super.charsLength = text.length();
            return (Object) this.pendingText;
        } else {
            PrettyPrintBase cursor = this.delegate;
            Object chars = cursor.getChars();
            // Copies the delegate's offsets so that callers can read the chars through this
            // reader.
            super.charsOffset = cursor.charsOffset;
            super.charsLength = cursor.charsLength;
            return chars;
        }
    }

    @Override
    public XmlDocProperties documentProperties() {
        return this.delegate.documentProperties();
    }

    @Override
    public QName getName() {
        return this.delegate.getName();
    }

    @Override
    public String namespacePrefix() {
        return this.delegate.namespacePrefix();
    }

    @Override
    public String namespaceUri() {
        return this.delegate.namespaceUri();
    }

    @Override
    public boolean hasChildren() {
        boolean result;
        if (this.pendingText == null && this.delegate.hasChildren()) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public boolean hasText() {
        boolean result;
        if (this.pendingText == null && this.delegate.hasText()) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public boolean isTextCdata() {
        if (this.pendingText == null) {
            boolean result;
            if (this.preserveCdata && this.delegate.isTextCdata()) {
                result = true;
            } else {
                result = false;
            }

            return result;
        } else {
            return this.atLineStart;
        }
    }

    @Override
    public boolean isXmlns() {
        boolean result;
        if (this.pendingText == null && this.delegate.isXmlns()) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public int kind() {
        int result;
        if (this.pendingText == null) {
            result = this.delegate.kind();
        } else {
            // Pending text is reported as kind 0, the text kind.
            result = 0;
        }

        return result;
    }

    @Override
    public boolean next() {
        String text = this.pendingText;
        PrettyPrintBase cursor = this.delegate;
        int kind = 0;
        if (text != null) {
            // Second half of a two-step advance: the delegate already moved in the previous call,
            // so its current token is now exposed and its kind drives depth.
            this.pendingText = null;
            this.atLineStart = false;
            kind = cursor.kind();
        } else {
            // The kind before moving decides the indentation rules below.
            int previousKind = cursor.kind();
            if (!cursor.next()) {
                return false;
            }

            StringBuffer buffer = this.buffer;
            buffer.delete(0, buffer.length());
            // A text token is copied into the buffer and the delegate moves past it, so the
            // original text and the added whitespace become one pending token.
            if (cursor.kind() == 0) {
                this.atLineStart = this.preserveCdata && cursor.isTextCdata();
                RopeBuilder.appendTo(buffer, cursor.getChars(), cursor.charsOffset, cursor.charsLength);
                cursor.next();
                int followingKind = cursor.kind();
                // Text that sits between a start and its end is kept untrimmed, so "<a>  x  </a>"
                // keeps "  x  "; all other text is trimmed at both ends.
                if (previousKind != 2 || followingKind != -2) {
                    int start;
                    for (start = 0; start < buffer.length() && RopeBuilder.isWhitespace(buffer.charAt(start)); ++start) {
                    }

                    buffer.delete(0, start);

                    int end;
                    for (end = buffer.length(); end > 0 && RopeBuilder.isWhitespace(buffer.charAt(end - 1)); --end) {
                    }

                    buffer.delete(end, buffer.length());
                }
            }

            int currentKind = cursor.kind();
            int step = this.indentStep;
            // no indentation after kinds 4 and 5, nor between a start (2) directly followed by its end (-2)
            if (step >= 0 && previousKind != 4 && previousKind != 5 && (previousKind != 2 || currentKind != -2)) {
                int offset = this.indentOffset;
                // Example: depth 1, step 2, offset 0 turns "text" into newline + "  text".
                if (buffer.length() > 0) {
                    String newline = XmlSaver.NEWLINE;
                    buffer.insert(0, newline);
                    int position = newline.length();
                    for (int count = this.depth * step + offset; count > 0; --count) {
                        buffer.insert(position, ' ');
                    }
                }

                if (currentKind != -1) {
                    // After kind 1 no newline is added, only the spaces.
                    if (previousKind != 1) {
                        buffer.append(XmlSaver.NEWLINE);
                    }

                    // An end token (negative kind) sits one level shallower: at depth 2 with step
                    // 2, an end token gets 2 spaces where a start gets 4.
                    int level = currentKind < 0 ? this.depth - 1 : this.depth;
                    int position = buffer.length();
                    for (int count = step * level + offset; count > 0; --count) {
                        buffer.insert(position, ' ');
                    }
                }
            }

            if (buffer.length() > 0) {
                this.pendingText = buffer.toString();
            } else {
                // Nothing to insert, so the delegate's token is shown at once in this call.
                kind = currentKind;
            }
        }

        // kind stays 0 when pendingText has just been set, so depth changes only when the
        // delegate's token itself is exposed.
        if (kind == 2) {
            ++this.depth;
        } else if (kind == -2) {
            --this.depth;
        }

        return true;
    }

    @Override
    public void pop() {
        this.delegate.pop();
        ArrayList stack = this.stack;
        // Removes in the reverse order of push: depth first, then pendingText.
        Object value = stack.remove(stack.size() - 1);
        this.depth = (Integer) value;
        value = stack.remove(stack.size() - 1);
        this.pendingText = (String) value;
        this.atLineStart = false;
    }

    @Override
    public void push() {
        this.delegate.push();
        Object text = this.pendingText;
        ArrayList stack = this.stack;
        stack.add(text);
        stack.add(this.depth);
        this.atLineStart = false;
    }

    @Override
    public void release() {
        this.delegate.release();
    }

    @Override
    public void toEnd() {
        PrettyPrintBase cursor = this.delegate;
        cursor.toEnd();
        // Matches the decrement that next would make on reaching an end token.
        if (cursor.kind() == -2) {
            --this.depth;
        }

    }

    @Override
    public boolean toFirstAttr() {
        return this.delegate.toFirstAttr();
    }

    @Override
    public boolean toNextAttr() {
        return this.delegate.toNextAttr();
    }
}
