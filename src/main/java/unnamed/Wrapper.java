/*
 * A MessageBuilder built from a ProtoMessage2 template; it adds nothing of its own.
 */
package unnamed;

public final class Wrapper extends MessageBuilder {
	public Wrapper(ProtoMessage2 template) {
		super(template);
	}
}
