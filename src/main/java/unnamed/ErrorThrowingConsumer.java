/*
 * Rejects every write by throwing: a null first argument leads to a NullPointerException, and any
 * other value leads to a ClassCastException. The static block creates the shared instance and then
 * runs a ClassRegistry2 build chain.
 */
package unnamed;

public final class ErrorThrowingConsumer implements FieldWriter
{
    public static final ErrorThrowingConsumer INSTANCE;

    static {
        INSTANCE = new ErrorThrowingConsumer();
        ClassRegistry2.build(ClassRegistry2.annotate(Annotated.class, ClassRegistry2.withIndex(ClassRegistry2.annotate(Annotated.class, ClassRegistry2.withIndex(ClassRegistry2.annotate(Annotated.class, new Factory(1)), 2)), 3)));
    }
    
    @Override
    public final void write(final Object o, final Object o2) {
        if (o == null) {
			// Casting the second argument can throw ClassCastException before the null throw is
			// reached, when it is not an Input.
			final Input input = (Input)o2;
			// Throwing a null reference raises NullPointerException.
			throw null;
        }
        else {
			throw new ClassCastException();
		}
    }
}
