/*
 * Represents one linear equation: an optional defined variable equals a constant plus
 * coefficient-weighted variables held in a RowTable. Rows are filled by the create methods, then
 * the solving steps work on them: getPivotCandidate picks a variable, pivot rewrites the row to
 * define it, and updateFromRow or updateFromVariable substitute other rows' definitions or fixed
 * values into this one. When substitution leaves no terms, the row and the LinearSystem are both
 * marked as holding a simple definition.
 */
package unnamed;

import java.util.ArrayList;

public class ArrayRow
{
	/**
	 * Variable this row defines; null until pivot sets one, and toString prints 0 in its place.
	 */
	public SolverVariable variable;
	public float constantValue;
	public final ArrayList variableList;
	/**
	 * Set once substitution leaves the row without terms.
	 */
	public boolean isSimpleDefinition;
	/**
	 * Coefficients of the row's terms, built with this row and the shadow map given to the
	 * constructor.
	 */
	public final RowTable pivotTable;

	public ArrayRow(TaggedHolder2 shadowMap) {
		this.variable = null;
		this.constantValue = 0.0f;
		this.variableList = new ArrayList();
		this.isSimpleDefinition = false;
		this.pivotTable = new RowTable(this, shadowMap);
	}

	/**
	 * Puts +1 on the variable from one createErrorVariable(index) call and -1 on the variable from
	 * a second call with the same index.
	 */
	public final void addSingleError(final LinearSystem system, final int index) {
		final SolverVariable errorVariable = system.createErrorVariable(index);
		final RowTable table = this.pivotTable;
		table.put(errorVariable, 1.0f);
		table.put(system.createErrorVariable(index), -1.0f);
	}

	// Fills the row with v1, v2 and the slack variable; a negative margin flips all signs.
	public final void createRowGreaterThan(final SolverVariable v1, final SolverVariable v2, final SolverVariable slackVariable, int c) {
		boolean negated = false;
		// With c of zero, constantValue keeps whatever value it already holds. Example: c = -3
		// stores 3 and takes the flipped branch.
		if (c != 0) {
			if (c < 0) {
				c *= -1;
				negated = true;
			}
			this.constantValue = (float)c;
		}
		final RowTable table = this.pivotTable;
		if (!negated) {
			table.put(v1, -1.0f);
			table.put(v2, 1.0f);
			table.put(slackVariable, 1.0f);
		}
		else {
			table.put(v1, 1.0f);
			table.put(v2, -1.0f);
			table.put(slackVariable, -1.0f);
		}
	}

	// Like createRowGreaterThan, with the slack variable's sign reversed.
	public final void createRowLowerThan(final SolverVariable v1, final SolverVariable v2, final SolverVariable slackVariable, int c) {
		boolean negated = false;
		if (c != 0) {
			if (c < 0) {
				c *= -1;
				negated = true;
			}
			this.constantValue = (float)c;
		}
		final RowTable table = this.pivotTable;
		if (!negated) {
			table.put(v1, -1.0f);
			table.put(v2, 1.0f);
			table.put(slackVariable, -1.0f);
		}
		else {
			table.put(v1, 1.0f);
			table.put(v2, -1.0f);
			table.put(slackVariable, 1.0f);
		}
	}

	/**
	 * Same search as getPivotCandidate with no variable excluded.
	 */
	public SolverVariable pickPivot(final boolean[] array) {
		return this.getPivotCandidate(array, null);
	}

	public boolean isEmpty() {
		// Empty only with no defined variable, a zero constant and no terms.
		return this.variable == null && this.constantValue == 0.0f && this.pivotTable.getCurrentSize() == 0;
	}

	/**
	 * Scans for the most negative coefficient among variables of kind 3 or 4 that are not flagged
	 * by id in array (null flags nothing) and are not the excluded variable. Example: coefficients
	 * -2 (kind 3), -5 (kind 1), -1 (kind 4) pick the -2 variable; null comes back when nothing
	 * qualifies.
	 */
	public final SolverVariable getPivotCandidate(final boolean[] array, final SolverVariable solverVariable) {
		final RowTable table = this.pivotTable;
		final int size = table.getCurrentSize();
		float min = 0.0f;
		SolverVariable best = null;

		for (int i = 0; i < size; ++i) {
			final float f = table.getValueAt(i);
			if (f < 0.0f) {
				final SolverVariable candidate = table.getVariableAt(i);
				if (((array == null) || (!array[candidate.id])) && candidate != solverVariable) {
					final int kind = candidate.kind;
					if ((kind == 3 || kind == 4) && f < min) {
						min = f;
						best = candidate;
					}
				}
			}
		}
		return best;
	}

	/**
	 * Solves the row for the given variable. Example: x = 2 + 3y pivoted on y puts x at -1,
	 * removes y's 3, so factor is -3 and the row becomes y = -2/3 + (1/3)x.
	 */
	public final void pivot(final SolverVariable variable) {
		final SolverVariable current = this.variable;
		final RowTable table = this.pivotTable;
		// The old defined variable moves into the terms with coefficient -1 and its definitionId
		// is reset to -1.
		if (current != null) {
			table.put(current, -1.0f);
			this.variable.definitionId = -1;
			this.variable = null;
		}
		// The removed coefficient, negated, is the divisor for the constant and every remaining
		// coefficient.
		final float factor = -1.0f * table.remove(variable, true);
		this.variable = variable;
		// A factor of exactly 1 leaves all values unchanged, so the division pass is skipped.
		if (factor == 1.0f) {
			return;
		}
		this.constantValue /= factor;
		// Walks the table's slot chain from head via nextIndices, stopping at -1 or after count
		// entries.
		int index = table.head;
		int visited = 0;
		while (index != -1 && visited < table.count) {
			final float[] values = table.values;
			values[index] /= factor;
			index = table.nextIndices[index];
			++visited;
		}
	}

	/**
	 * Only acts on variables with a final value; others leave the row unchanged.
	 */
	public final void updateFromVariable(final LinearSystem system, final SolverVariable solverVariable, final boolean propagate) {
		if (!solverVariable.isFinalValue) {
			return;
		}
		final RowTable table = this.pivotTable;
		final float amount = table.get(solverVariable);
		// Example: a coefficient of 2 on a variable fixed at 5 adds 10 to the constant before the
		// term is removed.
		this.constantValue += solverVariable.computedValue * amount;
		table.remove(solverVariable, propagate);
		if (propagate) {
			// With propagate set, the variable is also told via removeFromRow that this row no
			// longer uses it.
			solverVariable.removeFromRow(this);
		}
		if (table.getCurrentSize() == 0) {
			this.isSimpleDefinition = true;
			system.hasSimpleDefinition = true;
		}
	}

	/**
	 * Substitutes row's definition for its variable here. Example: this holds 2x and row is x = 1
	 * + 3y, so x is removed, 6y is added and the constant grows by 2.
	 */
	public void updateFromRow(final LinearSystem system, final ArrayRow row, final boolean propagate) {
		final RowTable table = this.pivotTable;
		table.getClass();
		final float amount = table.get(row.variable);
		table.remove(row.variable, propagate);
		final RowTable pivotTable2 = row.pivotTable;
		for (int size = pivotTable2.getCurrentSize(), i = 0; i < size; ++i) {
			final SolverVariable entry = pivotTable2.getVariableAt(i);
			table.add(entry, amount * pivotTable2.get(entry), propagate);
		}
		this.constantValue += row.constantValue * amount;
		if (propagate) {
			row.variable.removeFromRow(this);
		}
		// Unlike updateFromVariable, the simple flag is raised here only when the row defines a
		// variable.
		if (this.variable != null && table.getCurrentSize() == 0) {
			this.isSimpleDefinition = true;
			system.hasSimpleDefinition = true;
		}
	}

	/**
	 * Formats as variable = constant and signed terms, dropping zero coefficients and coefficients
	 * of 1. Example: x with constant 2, y at -1 and z at 3 prints "x = 2.0 - y + 3.0 z"; with
	 * nothing to show, "0.0" follows the equals sign.
	 */
	@Override
	public String toString() {
		String s = "";
		if (this.variable == null) {
			s += "0";
		}
		else {
			s = new StringBuilder().append(s).append(this.variable).toString();
		}
		String text = s.concat(" = ");
		float zero = 0.0f;
		int hasTerms;
		if (this.constantValue != 0.0f) {
			text = new StringBuilder().append(text).append(this.constantValue).toString();
			hasTerms = 1;
		}
		else {
			hasTerms = 0;
		}
		final RowTable table = this.pivotTable;
		for (int size = table.getCurrentSize(), i = 0; i < size; ++i) {
			final SolverVariable entry = table.getVariableAt(i);
			if (entry != null) {
				final float f = table.getValueAt(i);
				if (f != zero) {
					final String name = entry.toString();
					float amount;
					// The first printed term has no joining plus; a negative one gets a leading "-
					// " and is printed as its absolute value.
					if (hasTerms == 0) {
						amount = f;
						if (f < zero) {
							text = text.concat("- ");
							amount = f * -1.0f;
						}
					}
					else if (f > zero) {
						text = text.concat(" + ");
						amount = f;
					}
					else {
						text = text.concat(" - ");
						amount = f * -1.0f;
					}
					if (amount == 1.0f) {
						text = text.concat(name);
					}
					else {
						text = new StringBuilder().append(text).append(amount).append(" ").append(name).toString();
					}
					hasTerms = 1;
				}
			}
			zero = 0.0f;
		}
		String concat = null;
		if (hasTerms == 0) {
			concat = text.concat("0.0");
		}
		else {
			concat = text;
		}
		return concat;
	}
}
