/*
 * Adapts three kinds of owner to BaseLoadBalancer, picking each call's behaviour from the mode
 * byte that its constructor fixes. obj holds the owner and delegate its partner: a subchannel
 * entry, a WrapperAdapter over the given helper, or the reporting child that is compared against
 * the parent policy. Only mode 1 changes pickSubchannel.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

/**
 * Load balancer helper whose behaviour depends on {@link #mT}: 0 for a {@link ParentPolicy},
 * 1 for a {@link PolicyLoadBalancer} and any other value for a {@link SubchannelEntry}.
 */
public final class LbStateHandler extends BaseLoadBalancer {

    public final byte mT;
    public Object delegate;
    public final Object obj;

    /**
     * Mode 2 starts with obj and delegate as the same entry.
     */
    public LbStateHandler(SubchannelEntry state) {
        mT = 2;
        obj = state;
        delegate = state;
    }

    /**
     * getHelper returns this adapter itself as the helper.
     */
    public LbStateHandler(PolicyLoadBalancer lbFactory, ServiceContext2 helper) {
        mT = 1;
        obj = lbFactory;
        delegate = new WrapperAdapter(helper);
    }

    public LbStateHandler(ParentPolicy lb) {
        mT = 0;
        obj = lb;
    }

    @Override
    public final ServiceContext2 getHelper() {

        switch (mT) {

            default:

                return ((SubchannelEntry) delegate).task.context;

            case 1:

                return (WrapperAdapter) delegate;

            case 0:

                return ((ParentPolicy) obj).helper;

        }

    }

    @Override
    public Subchannel pickSubchannel(CreateSubchannelArgs args) {

        if ( mT != 1 ) return  super.pickSubchannel(args);

        PolicyLoadBalancer factory = (PolicyLoadBalancer) obj;
        final HashMap c = factory.children;
        final WrapperAdapter pickerAdapter = (WrapperAdapter) delegate;
        final ChildPicker pickerObj = new ChildPicker(factory, args, pickerAdapter);

        final List addrGroups = (List) args.addressGroups;

        // Looks up the first address of the first group, so that group must hold at least one
        // address; a picker with no matching child is returned unregistered.
        if (PolicyLoadBalancer.isNotEmpty(addrGroups) && c.containsKey(((AddressGroup) addrGroups.get(0)).addresses.get(0))) {
            final StatsHolder haColor = (StatsHolder) c.get(((AddressGroup) addrGroups.get(0)).addresses.get(0));
            haColor.add(pickerObj);
            // A holder that already has a current value initialises the picker at once.
            if (haColor.current != null)
                pickerObj.init();
        }

        return pickerObj;

    }

    @Override
    public final void onStateChange(ConnectivityState2 newState, ResponseFactory pickResult) {

        switch (mT) {

            default:

                final SubchannelEntry subchannelStateResp = (SubchannelEntry) delegate;
                final SubchannelEntry stateHandler = (SubchannelEntry) obj;

                // A shut-down entry keeps its last state and result; otherwise both are recorded
                // and the task runs unless cancelled.
                if (subchannelStateResp.state != ConnectivityState2.SHUTDOWN) {
                    subchannelStateResp.state = newState;
                    subchannelStateResp.result = pickResult;
                    if (!( subchannelStateResp.task).cancelled) subchannelStateResp.task.run();
                }

                // This is checked even after shutdown: an IDLE report with a live watcher makes
                // the channel exit idle.
                if (!stateHandler.watcher.cancelled && newState == ConnectivityState2.IDLE) stateHandler.channel.exitIdle();
                break;

            case 1:

                ((WrapperAdapter) delegate).onStateChange(newState, new WrappedResponse(pickResult, (byte) 1));
                break;

            case 0:

                final PickerHolder lb = (PickerHolder) delegate;
                final ParentPolicy factory = (ParentPolicy) obj;

                // From the current child, a CONNECTING state is stored without recomputing the
                // balancing state.
                if (lb == factory.currentLb) {

                    Preconditions3.checkState("there's pending lb while current lb has been out of READY", factory.ready);

                    factory.state = newState;
                    factory.result = pickResult;

                    if (newState == ConnectivityState2.CONNECTING) return;

                    factory.updateBalancingState();
                    break;

                } else if (lb == factory.pendingLb) {

                    // For example, READY from the pending child, or any state while currentLb is
                    // readyLb, goes straight to the parent helper; other states recompute the
                    // balancing state, and reports from other children are ignored.
                    factory.ready = newState == ConnectivityState2.READY;

                    if (factory.ready ||  (factory.currentLb == factory.readyLb)) {
                        factory.helper.onStateChange(newState, pickResult);
                        break;
                    }

                    factory.updateBalancingState();

                }

        }

    }

}
