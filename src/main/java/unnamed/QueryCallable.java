/*
 * Runs one lookup against a MeasurementService's record store when called. Each branch first calls
 * ensureRunning on the service and checkInitialized on the store, then queries with the three
 * stored strings in order. Operations 0 and 1 call lookupRecords; 2 and any other value call
 * lookupEntries.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class QueryCallable
implements Callable {
    /**
     * Byte that chooses the lookup; it is not range-checked, so any unknown value takes the
     * default lookupEntries path.
     */
    public final byte operation;
    public final String primary;
    public final String secondary;
    public final String tertiary;
    /**
     * The owner's service field is read when call runs, not at construction, so whichever service
     * is current at that time is used.
     */
    public final ServiceContext owner;

    public QueryCallable(ServiceContext serviceContext, String primary, String secondary, String tertiary, byte operation) {
        this.operation = operation;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.owner = serviceContext;
    }

    public final Object call() {
        byte operation = this.operation;
        String tertiary = this.tertiary;
        String secondary = this.secondary;
        String primary = this.primary;
        ServiceContext owner = this.owner;
        // Case 0 has no body and falls through to the code after the switch, which is the
        // lookupRecords path.
        switch (operation) {
            default: {
                MeasurementService service = owner.service;
                service.ensureRunning();
                RecordStore store = service.store;
                MeasurementService.checkInitialized(store);
                return store.lookupEntries(primary, secondary, tertiary);
            }
            case 2: {
                MeasurementService service = owner.service;
                service.ensureRunning();
                RecordStore store = service.store;
                MeasurementService.checkInitialized(store);
                return store.lookupEntries(primary, secondary, tertiary);
            }
            case 1: {
                MeasurementService service = owner.service;
                service.ensureRunning();
                RecordStore store = service.store;
                MeasurementService.checkInitialized(store);
                return store.lookupRecords(primary, secondary, tertiary);
            }
            case 0: 
        }
        MeasurementService service = owner.service;
        service.ensureRunning();
        RecordStore store = service.store;
        MeasurementService.checkInitialized(store);
        return store.lookupRecords(primary, secondary, tertiary);
    }
}
