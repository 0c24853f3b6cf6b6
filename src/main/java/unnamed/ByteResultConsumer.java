package unnamed;

/** A {@link ValueConsumer} that stores the outcome of a call in a {@link ResultHolder}. */
public final class ByteResultConsumer implements ValueConsumer {

  /** Selects which branch of {@link #accept} runs. */
  public final byte type;

  public final ResultHolder holder;

  public ByteResultConsumer(ResultHolder holder, byte type) {
    this.type = type;
    this.holder = holder;
  }

  @Override
  public final void accept(Object result) {
      switch (type) {
          case 0:
              // Type 0 expects a Response; any other class throws ClassCastException.
              holder.value = Outcomes.from((Response) result);
              return;
          // Every other type takes the result as a Throwable and records only FAILURE, dropping
          // the error.
          default: {
              Throwable error = (Throwable) result;
              holder.value = Outcome.FAILURE;
              return;
          }
      }
  }
}
