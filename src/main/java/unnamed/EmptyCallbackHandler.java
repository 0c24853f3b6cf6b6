/*
 * Combines BaseHandler with Taggable and declares no members of its own.
 */
package unnamed;

public final class EmptyCallbackHandler extends BaseHandler implements Taggable {
}
