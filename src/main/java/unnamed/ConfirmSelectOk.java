/*
 * Describes the field-less confirm.select-ok method, code 85 in group 11. It is marked
 * non-retransmittable, its field text is "()" and it writes no bytes.
 */
package unnamed;

public final class ConfirmSelectOk extends AmqpMethod {

    @Override
    public final int getCode() {
        return 85;
    }

    @Override
    public final int getGroup() {
        return 11;
    }

    @Override
    public final String getName() {
        return "confirm.select-ok";
    }

    @Override
    public final boolean isRetransmittable() {
        return false;
    }

    @Override
    public final void appendFields(StringBuilder sb) {
        sb.append("()");
    }

    @Override
    public final void writeTo(DataWriter out) {
    }
}
