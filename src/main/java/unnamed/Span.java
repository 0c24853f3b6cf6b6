/*
 * Immutable holder pairing a start and end long with an open flag and a Sink2.
 */
package unnamed;

public final class Span {

  public final long end;
  public final boolean open;
  public final Sink2 sink;
  public final long start;

  public Span(final long start, final long end, final boolean open, final Sink2 sink) {
    this.start = start;
    this.end = end;
    this.open = open;
    this.sink = sink;
  }

}
