/*
 * A mutable per-subchannel record holding its helper, its current picker and its connectivity
 * state. It starts IDLE with an IDLE picker and ready false.
 */
package unnamed;

public final class SubchannelState {
    public final Subchannel helper;
    public NodeState2 picker;
    public ConnectivityState2 state;
    public boolean ready;

    public SubchannelState(Subchannel helper) {
        this.ready = false;
        this.picker = NodeState2.forState(ConnectivityState2.IDLE);
        this.helper = helper;
        this.state = ConnectivityState2.IDLE;
    }

    public final void setState(ConnectivityState2 state) {
        this.state = state;
        // ready latches true on READY or TRANSIENT_FAILURE and is cleared only by IDLE. Any other
        // state leaves it unchanged, and the picker is never touched here.
        if (state == ConnectivityState2.READY || state == ConnectivityState2.TRANSIENT_FAILURE) {
            this.ready = true;
        } else if (state == ConnectivityState2.IDLE) {
            this.ready = false;
        }
    }
}
