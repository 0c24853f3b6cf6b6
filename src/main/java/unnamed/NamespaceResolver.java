/*
 * Maps namespace prefixes to URIs from a source whose kind is chosen by mode: a DocumentNode, a
 * schema object read through a cursor, a Map, an error-raising source or another StringMapper. The
 * xml prefix is answered first, whatever the mode. The static push and pop keep a per-thread stack
 * in an ItemGroup. Its header holds the current resolver and its items list holds the resolvers it
 * displaced.
 */
package unnamed;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Map;

public final class NamespaceResolver implements StringMapper {

    /**
     * One stack per thread, so resolvers pushed on one thread are invisible to others; it is
     * cleared when its items run out.
     */
    public static final ThreadLocal<ItemGroup> frames = new ThreadLocal<>();

    public byte mode;
    public Object source;

    public NamespaceResolver(DocumentNode node) {
        // Mode 1 makes map resolve through the node's lookupNamespace with the flag true.
        this.mode = (byte) 1;
        this.source = node;
    }

    @Override
    public final String map(String prefix) {
        Object source = this.source;
        // Checked before mode, so even mode 4 returns this fixed URI for xml rather than throwing.
        if (prefix.equals("xml")) {
            return "http://www.w3.org/XML/1998/namespace";
        } else {
            byte modeIndex = this.mode;
            if (modeIndex != 1) {
                Object handler = null;
                if (modeIndex != 2) {
                    if (modeIndex != 3) {
                        if (modeIndex == 4) {
                            // Mode 4 throws the exception that ErrorLogger builds from source.
                            throw ErrorLogger.newException(source);
                        } else {
                            // Mode 5 delegates to another StringMapper; mode 0 and any mode above
                            // 5 give null.
                            return modeIndex != 5 ? null : ((StringMapper) source).map(prefix);
                        }
                    } else {
                        // Mode 3 returns null for a prefix that is missing from the map.
                        return (String) ((Map) source).get(prefix);
                    }
                } else {
                    Object invHandler;
                    // For a proxy, its invocation handler is inspected instead of the proxy object
                    // itself.
                    if (Proxy.isProxyClass(source.getClass())) {
                        invHandler = Proxy.getInvocationHandler(source);
                    } else {
                        invHandler = source;
                    }

                    if (invHandler instanceof AbstractNumericValue) {
                        // A handler that is an AbstractNumericValue is answered from its node
                        // directly, without opening a cursor.
                        return ((DocumentNode) ((AbstractNumericValue) invHandler).node).lookupNamespace(prefix, true);
                    } else {
                        // Otherwise a cursor is opened on source, and it is closed on both the
                        // normal and the failing path.
                        NodeCursor cursor = ((AbstractNumericValue) (AnyTypeSchema) source).openCursor();
                        String namespace;
                        try {
                            ParseStep isA = new ParseStep(cursor, (byte) 5);

                            DocumentFragmentImpl effectiveFragment = cursor.fragment;
                            if (effectiveFragment != null) {
                                DocumentContext context = effectiveFragment.context;
                                boolean contextIsThreadSafe = context.threadSafe;

                                // Evaluation takes a lock on the shared context unless that
                                // context is marked thread-safe.
                                if (contextIsThreadSafe) {
                                    handler = cursor.evaluate(isA, false);
                                } else {
                                    synchronized (context) {
                                        handler = cursor.evaluate(isA, false);
                                    }
                                }
                            } else {
                                // A cursor with no fragment has been disposed and is reported
                                // through failIllegalState.
                                CommandDispatcher2.failIllegalState("This cursor has been disposed");
                            }

                            // When the first step reports NONE, a second step runs and its Boolean
                            // result is checked for null through getClass.
                            if ((EvalStatus) handler == EvalStatus.NONE) {
                                ((Boolean) cursor.run(new ParseStep(cursor, (byte) 6))).getClass();
                            }

                            // The prefix itself is looked up by a NameStep run on the same cursor.
                            NameStep getName = new NameStep(cursor, prefix, (byte) 0);
                            namespace = (String) cursor.run(getName);
                        } catch (Throwable cause) {
                            try {
                                // A failure while closing is attached as suppressed, so the
                                // original error is the one thrown.
                                cursor.close();
                            } catch (Throwable suppressed) {
                                cause.addSuppressed(suppressed);
                            }
                            throw cause;
                        }

                        cursor.close();
                        return namespace;
                    }
                }
            } else {
                return ((DocumentNode) source).lookupNamespace(prefix, true);
            }
        }
    }

    /**
     * Creates the thread's stack lazily, with an empty items list, on first use and again after
     * pop has cleared it.
     */
    public static ItemGroup current() {
        ThreadLocal step = frames;
        ItemGroup stack = (ItemGroup) step.get();

        if (stack == null) {
            stack = new ItemGroup();
            stack.items = new ArrayList();
            step.set(stack);
        }
        return stack;
    }

    public static void pop() {
        ItemGroup stack = current();
        ArrayList items = stack.items;

        // header is restored from items before the last entry is removed; pop must pair with an
        // earlier push, since with no entries the removal index is -1 and ArrayList throws.
        stack.header = (NamespaceResolver) StringUtils2.elementAt(1, items);
        ArrayList toDelete = items;
        int index = toDelete.size() - 1;
        toDelete.remove(index);

        if (items.size() == 0) {
            // Clearing the thread-local when items is empty lets the next current call start a
            // fresh stack.
            frames.set(null);
        }
    }

    public static void push(NamespaceResolver resolver) {
        ItemGroup stack = current();

        ArrayList items = stack.items;
        Object previousFrame = stack.header;

        // The displaced header, null on a thread's first push, is appended to items; pushing A and
        // then B leaves items as [null, A] and header as B.
        items.add(previousFrame);
        stack.header = resolver;
    }

    /**
     * Leaves mode 0 and source null, which makes map return null for every prefix except xml.
     */
    public NamespaceResolver() {}
}
