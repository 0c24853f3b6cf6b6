package unnamed;

import java.util.Objects;

/**
 * Represents a pick result of a Subchannel picking.
 * 如果子信道挑选的结果的表示。
 *
 */
public final class PickResult {

  /**
   * A reusable singleton instance for picks that have no subchannel.
   *
   */
  public static final PickResult NO_RESULT =
      new PickResult(
          /*subchannel=*/ null,
          /*status=*/ ConnectivityState.OK,
          /*drop=*/ false);

  public final Subchannel subchannel;
    public final RequestHandler2 streamTracerFactory;
  public final String state;
  public final String description;
  public final ConnectivityState status;
  public final boolean drop;

  /**
   * Only status is checked for null; subchannel, tracer factory, state and description may all be
   * null.
   */
  public PickResult(
      Subchannel subchannel,
      RequestHandler2 streamTracerFactory,
      ConnectivityState status,
      boolean drop,
          String state,
          String description) {
    this.subchannel = subchannel;
    this.streamTracerFactory = streamTracerFactory;
    Preconditions3.checkNotNull("status", status);
    this.status = status;
    this.drop = drop;
    this.state = state;
    this.description = description;
  }

  /**
   * Leaves the tracer factory, state and description null.
   */
  public PickResult(Subchannel subchannel, ConnectivityState cur_sub, boolean balancerShouldClose) {
    this(subchannel, /*streamTracerFactory=*/ null, cur_sub, balancerShouldClose, null ,null);
  }

  /**
   * Creates a failed pick result without a subchannel; the status must not be OK.
   */
  public static PickResult withError(ConnectivityState error) {
    // Rejects an OK status; a null error throws from isOk before the check can report.
    Preconditions3.checkArgument("error status shouldn't be OK", !error.isOk());
    return new PickResult(null, error, false);
  }

  /**
   * Creates a pick result in the "connecting" state with an OK status and no subchannel.
   *
   * @param state the description stored with this result
   */
  public static PickResult forConnecting(String state) {
    // The argument becomes the description, and state is always the fixed "connecting".
    return new PickResult(null, null, ConnectivityState.OK, false, "connecting", state);
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof PickResult)) {
      return false;
    }
    PickResult that = (PickResult) o;
    // State and description are not compared, so two connecting results that differ only in
    // description are equal. hashCode uses the same four fields and must stay in step.
    return Objects.equals(this.subchannel, that.subchannel)
        && Objects.equals(this.status, that.status)
        && Objects.equals(this.streamTracerFactory, that.streamTracerFactory)
        && this.drop == that.drop;
  }

  @Override
  public int hashCode() {
    return Objects.hash(subchannel, status, streamTracerFactory, drop);
  }

  @Override
  public String toString() {
      ResourceHolder holder = ToStringHelperFactory.toStringHelper(this);
      holder.addObjectField("subchannel", subchannel);
      holder.addObjectField("streamTracerFactory", streamTracerFactory);
      holder.addObjectField("status", status);
      holder.addBooleanField("drop", drop);
      holder.addObjectField("authority-override", null);
    return holder.toString();
  }
}
