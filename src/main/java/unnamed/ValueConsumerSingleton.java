/*
 * Loads a shared instance whose class initializer registers Annotated under ClassTag(1). accept()
 * always throws: NullPointerException when t is null, ClassCastException otherwise.
 */
package unnamed;

public final class ValueConsumerSingleton implements Acceptor2
{

    public static final ValueConsumerSingleton INSTANCE = new ValueConsumerSingleton();

    static
    {
        ClassRegistry2.register(ClassRegistry2.bind(Annotated.class, new ClassTag(1)));
    }

    @Override
    public final void accept(Object t, Object u){
        if(t == null)
        {
            Input input = (Input)u;
            throw null;
        }
        throw new ClassCastException();
    }

}
