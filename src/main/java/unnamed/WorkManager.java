/*
 * Groups static helpers: a builder factory, a pass that fixes a widget's edges to its margins in a
 * linear system, a bit-mask test, and an instance lookup from a Context. The two enqueue methods
 * cast this to WorkEnqueueToken and pass a request list to a new EnqueueRunnable with the KEEP
 * policy, so they work only on that subtype.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public abstract class WorkManager {
    /**
     * Three shared booleans that every caller sees; the code here never changes them.
     */
    public static final boolean[] flags = new boolean[3];

    public static WorkBuilder newBuilder() {
        return new WorkBuilder(null);
    }

    /**
     * Both resolution fields start at -1 and become 2 only for an axis that gets solved. An axis
     * is solved when the parent's behaviour on it is not 2 and the widget's is 4. Both edges are
     * then fixed from the margins, and the size is clamped up to the minimum. Example: parent
     * width 300, left margin 10, right margin 20 fix the edges at 10 and 280, so x is 10 and width
     * is 270.
     */
    public static void resolveCenteredConnections(ConstraintWidgetContainer constraintWidgetContainer, LinearSystem linearSystem, ConstraintWidget constraintWidget) {
        constraintWidget.horizontalResolution = -1;
        ConstraintAnchor baselineAnchor = constraintWidget.baselineAnchor;
        int[] behaviours = constraintWidget.dimensionBehaviours;
        ConstraintAnchor topAnchor = constraintWidget.topAnchor;
        ConstraintAnchor bottomAnchor = constraintWidget.bottomAnchor;
        ConstraintAnchor rightAnchor = constraintWidget.rightAnchor;
        ConstraintAnchor leftAnchor = constraintWidget.leftAnchor;
        constraintWidget.verticalResolution = -1;
        int[] parentBehaviours = constraintWidgetContainer.dimensionBehaviours;
        if (parentBehaviours[0] != 2 && behaviours[0] == 4) {
            int i = leftAnchor.position;
            int width = constraintWidgetContainer.getWidth() - rightAnchor.position;
            leftAnchor.solverVariable = linearSystem.createVariable(leftAnchor);
            rightAnchor.solverVariable = linearSystem.createVariable(rightAnchor);
            linearSystem.addEquality(leftAnchor.solverVariable, i);
            linearSystem.addEquality(rightAnchor.solverVariable, width);
            constraintWidget.horizontalResolution = 2;
            constraintWidget.x = i;
            constraintWidget.width = width - i;
            if (constraintWidget.width < constraintWidget.minWidth) {
                constraintWidget.width = constraintWidget.minWidth;
            }
        }
        if (parentBehaviours[1] != 2 && behaviours[1] == 4) {
            int i2 = topAnchor.position;
            int height = constraintWidgetContainer.getHeight() - bottomAnchor.position;
            topAnchor.solverVariable = linearSystem.createVariable(topAnchor);
            bottomAnchor.solverVariable = linearSystem.createVariable(bottomAnchor);
            linearSystem.addEquality(topAnchor.solverVariable, i2);
            linearSystem.addEquality(bottomAnchor.solverVariable, height);
            // A baseline variable is created only for a positive baseline distance or visibility
            // 8. It is fixed at top plus baselineDistance.
            if (constraintWidget.baselineDistance > 0 || constraintWidget.visibility == 8) {
                baselineAnchor.solverVariable = linearSystem.createVariable(baselineAnchor);
                linearSystem.addEquality(baselineAnchor.solverVariable, constraintWidget.baselineDistance + i2);
            }
            constraintWidget.verticalResolution = 2;
            constraintWidget.y = i2;
            constraintWidget.height = height - i2;
            if (constraintWidget.height < constraintWidget.minHeight) {
                constraintWidget.height = constraintWidget.minHeight;
            }
        }
    }

    /**
     * True only when every bit of i2 is set in i. For example, hasFlag(6, 2) is true and
     * hasFlag(6, 3) is false. An i2 of 0 is always true.
     */
    public static final boolean hasFlag(int i, int i2) {
        return (i & i2) == i2;
    }

    public static WorkEnqueueToken getInstance(Context context) {
        return WorkEnqueueToken.fromContext(context);
    }

    /**
     * An empty request list is only logged, and nothing is enqueued. Otherwise the work runs with
     * no unique name under KEEP.
     */
    public void enqueue(WorkRequest workRequest) {
        List work = WorkRequestUtils.toList(workRequest);
        WorkEnqueueToken workEnqueueToken = (WorkEnqueueToken) this;
        if (!work.isEmpty()) {
            new EnqueueRunnable(workEnqueueToken, null, ExistingWorkPolicy.KEEP, work, 0).enqueue();
            return;
        }
        Logger4.logError("enqueue needs at least one WorkRequest.");
    }

    /**
     * Unlike enqueue, this passes the name str and does not check for an empty list.
     */
    public void enqueueUniqueWork(String str, WorkRequest workRequest) {
        List work = WorkRequestUtils.toList(workRequest);
        WorkEnqueueToken workEnqueueToken = (WorkEnqueueToken) this;
        new EnqueueRunnable(workEnqueueToken, str, ExistingWorkPolicy.KEEP, work, 0).enqueue();
    }

}
