/*
 * Checks that a pair of label lists matches the required and optional name counts recorded in a
 * DiffInfo. Each check hands Preconditions3.checkArgument a message, the expected count and
 * whether the list fit, so a mismatch is reported with the number that was expected. checkLabelsAt
 * runs the same two checks as checkLabels.
 */
package unnamed;

import java.util.List;

public interface LabelValidator {
	default void checkLabelsAt(DiffInfo diff, long expectedNumbers,
							   List requiredLabels, List optionalLabels) {
		// A null list counts as a mismatch, because the null test short-circuits before size is
		// read. Example: two required names with three labels passes false and expected count 2.
		boolean validRequiredSize = requiredLabels != null &&
				requiredLabels.size() ==
						diff.requiredNames.size();
		Preconditions3.checkArgument("Incorrect number of required " +
						"labels provided. Expected: %s",
				diff.requiredNames.size(), validRequiredSize);
		boolean validOptionalSize = optionalLabels != null &&
				optionalLabels.size() ==
						diff.optionalNames.size();
		Preconditions3.checkArgument("Incorrect number of optional " +
						"labels provided. Expected: %s",
				diff.optionalNames.size(), validOptionalSize);
	}

	default void checkLabels(DiffInfo diff, List requiredLabels, List optionalLabels)
	{
		// Required labels are checked before optional ones, so a required mismatch is reported
		// first.
		boolean validRequiredSize = requiredLabels != null &&
				requiredLabels.size() ==
						diff.requiredNames.size();
		Preconditions3.checkArgument("Incorrect number of required " +
						"labels provided. Expected: %s",
				diff.requiredNames.size(), validRequiredSize);
		boolean validOptionalSize = optionalLabels != null &&
				optionalLabels.size() ==
						diff.optionalNames.size();
		Preconditions3.checkArgument("Incorrect number of optional " +
						"labels provided. Expected: %s",
				diff.optionalNames.size(), validOptionalSize);
	}
}
