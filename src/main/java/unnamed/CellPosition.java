/*
 * Holds an immutable row and column index as an AbstractPosition subtype.
 */
package unnamed;

public final class CellPosition extends AbstractPosition {

    public final int row;
    public final int column;

    public CellPosition(int row, int column, int flags) {
        this.row = row;
        this.column = column;
    }
}
