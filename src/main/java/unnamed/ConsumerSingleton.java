/*
 * Shared two-argument consumer whose accept always throws. With a null target it casts the value
 * to Input, which can fail, and then throws a NullPointerException. Otherwise it throws a
 * ClassCastException.
 */
package unnamed;

public final class ConsumerSingleton implements Acceptor2
{
  public static final ConsumerSingleton INSTANCE = new ConsumerSingleton();

  static
  {
    final Class<Annotated> type = Annotated.class;
    ChainBuilder.finish(ChainBuilder.link(Annotated.class, ChainBuilder.repeat(ChainBuilder.link(type, new ChainStep(1)), 2)));
  }

  @Override
  public final void accept(Object target, Object value)
  {
    if (target == null)
    {
      Input input = (Input) value;
      throw null;
    }
    throw new ClassCastException();
  }
}
