/*
 * Forwards a TransitionOperation to the AbstractLogger constructor and adds nothing else.
 */
package unnamed;

public final class ScopeWrapper extends AbstractLogger {

    public ScopeWrapper(TransitionOperation opAst) {
        super(opAst);
    }
}
