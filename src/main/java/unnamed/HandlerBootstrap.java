package unnamed;

/**
 * The companion object of DocumentTriggerHandler: its static block creates one when the class is first loaded.
 * No caller uses a member of it.
 */
final class HandlerBootstrap {
}
