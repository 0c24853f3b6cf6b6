/*
 * Wraps a byte state code whose text form is IN_PROGRESS for 0 and SUCCESS for any other value,
 * including negative ones.
 */
package unnamed;

public final class OperationState extends BaseState {

    public final byte value;

    public OperationState(byte value) {
        super();
        this.value = value;
    }

    @Override
    public final String toString() {

        switch (this.value) {
            case 0: {
                return "IN_PROGRESS";
            }
            default:
            {
                return "SUCCESS";
            }

        }
    }


}
