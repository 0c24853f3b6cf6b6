/*
 * Static layout helpers of two kinds: scrollbar arithmetic for a RecyclerView layout manager, and
 * a pass that places constraint widgets from anchors whose positions are already resolved. The
 * resolution pass starts at a widget and reads the values of its side anchors. For each dependent
 * anchor hung on them, it positions the owning child and then recurses into that child with level
 * + 1. centerWidget* and apply*Bias place a child between two resolved targets and also recurse.
 * The m and n flags stop a widget from being walked again once its horizontal or vertical pass has
 * finished.
 */
package unnamed;

import android.view.View;

import java.util.HashSet;
import java.util.Iterator;

public abstract class ConstraintSolver {

    /**
     * A shared ConstraintMeasurer instance. The solving methods below do not use it; they create a
     * fresh ConstraintMeasurer for each wm0.R call.
     */
    public static final ConstraintMeasurer sharedHelper = new ConstraintMeasurer();

    /**
     * Decides from o0 (index 0 horizontal, index 1 vertical) and a few widget fields whether a
     * widget's size can be settled now. The parent lookups below read values that are not used in
     * the result.
     */
    public static boolean isWidgetResolved(vm0 constraintWidget) {
        int[] behaviors = constraintWidget.o0;
        int horizontal = behaviors[0];
        int vertical = behaviors[1];
        vm0 parent = constraintWidget.S;
        if (parent == null) {
            parent = null;
        }
        if (parent != null) {
            int parentHorizontal = parent.o0[0];
        }
        if (parent != null) {
            int parentVertical = parent.o0[1];
        }
        // An axis counts as fixed when its code is 1 or 2, or when y() (z() vertically) holds.
        // Code 3 also counts when r (s) is 0, V is 0 and r(axis) holds, or when r (s) is 1 and
        // s(axis, current size) holds.
        boolean horizontalFixed = horizontal == 1 || constraintWidget.y() || horizontal == 2
                || (horizontal == 3 && constraintWidget.r == 0 && constraintWidget.V == 0.0f && constraintWidget.r(0))
                || (horizontal == 3 && constraintWidget.r == 1 && constraintWidget.s(0, constraintWidget.o()));
        boolean verticalFixed = vertical == 1 || constraintWidget.z() || vertical == 2
                || (vertical == 3 && constraintWidget.s == 0 && constraintWidget.V == 0.0f && constraintWidget.r(1))
                || (vertical == 3 && constraintWidget.s == 1 && constraintWidget.s(1, constraintWidget.i()));
        // True when both axes are fixed, or when V is positive and at least one axis is. Example:
        // horizontal code 1 and vertical code 3 failing both tests, with V 0, gives false; with V
        // 1.5 it gives true.
        return constraintWidget.V > 0.0f && (horizontalFixed || verticalFixed) || horizontalFixed && verticalFixed;
    }

    /**
     * Returns 0 when layoutManager.G() is 0, the state reports no items, or either edge view is
     * null. Otherwise it returns a value built from the two edge views: a difference of their R
     * values when smoothScrollbar is false, or a pixel distance when it is true.
     */
    public static int computeItemCountBetween(RecyclerViewState recyclerViewState, AbstractOrientationHelper abstractOrientationHelper, View startChild, View endChild, androidx.recyclerview.widget.a layoutManager, boolean smoothScrollbar) {
        if (layoutManager.G() == 0 || recyclerViewState.getItemCount() == 0 || startChild == null || endChild == null) {
            return 0;
        }
        if (!smoothScrollbar) {
            // Example: R gives 3 and 7, so the result is |3 - 7| + 1 = 5 whichever view comes
            // first.
            return Math.abs(androidx.recyclerview.widget.a.R(startChild) - androidx.recyclerview.widget.a.R(endChild)) + 1;
        }
        int extent = abstractOrientationHelper.getEnd(endChild) - abstractOrientationHelper.getStart(startChild);
        // The pixel span from startChild's start to endChild's end is capped at getTotalSpace().
        // Example: a span of 1200 with total space 1000 gives 1000.
        return Math.min(abstractOrientationHelper.getTotalSpace(), extent);
    }

    /**
     * Returns 0 for the same empty cases as computeItemCountBetween. itemsBefore counts the
     * entries ahead of the two views: the smaller R value normally, or the entries past the larger
     * one when reverseLayout is set. Without smoothScrollbar that count is the result. With it,
     * the count is scaled by the average pixels per laid-out item and shifted by how far
     * startChild sits from the start padding.
     */
    public static int computeScrollOffset(RecyclerViewState recyclerViewState, AbstractOrientationHelper abstractOrientationHelper, View startChild, View endChild, androidx.recyclerview.widget.a layoutManager, boolean smoothScrollbar, boolean reverseLayout) {
        if (layoutManager.G() == 0 || recyclerViewState.getItemCount() == 0 || startChild == null || endChild == null) {
            return 0;
        }
        int min = Math.min(androidx.recyclerview.widget.a.R(startChild), androidx.recyclerview.widget.a.R(endChild));
        int max = Math.max(androidx.recyclerview.widget.a.R(startChild), androidx.recyclerview.widget.a.R(endChild));
        // Example: 50 items with R values 10 and 14 give 10 normally, or 50 - 14 - 1 = 35 in
        // reverse. Math.max keeps both at 0 or above.
        int itemsBefore = reverseLayout ? Math.max(0, (recyclerViewState.getItemCount() - max) - 1) : Math.max(0, min);
        if (!smoothScrollbar) {
            return itemsBefore;
        }
        int laidOutPixels = Math.abs(abstractOrientationHelper.getEnd(endChild) - abstractOrientationHelper.getStart(startChild));
        int laidOutItems = Math.abs(androidx.recyclerview.widget.a.R(startChild) - androidx.recyclerview.widget.a.R(endChild)) + 1;
        // Example: 5 items spanning 500 px give 100 px each. With itemsBefore 10, start padding 0
        // and startChild starting at -30, the result is round(100 * 10 + 30) = 1030.
        return Math.round((((float) laidOutPixels / laidOutItems) * ((float) itemsBefore)) + ((float) (abstractOrientationHelper.getStartAfterPadding() - abstractOrientationHelper.getStart(startChild))));
    }

    /**
     * Returns 0 for the same empty cases. Without smoothScrollbar it returns the full item count;
     * with it, the average pixels per spanned item times the item count, truncated to int.
     * Example: 500 px over 5 items with 50 items gives (500 / 5) * 50 = 5000.
     */
    public static int computeScrollExtent(RecyclerViewState recyclerViewState, AbstractOrientationHelper abstractOrientationHelper, View startChild, View endChild, androidx.recyclerview.widget.a layoutManager, boolean smoothScrollbar) {
        if (layoutManager.G() == 0 || recyclerViewState.getItemCount() == 0 || startChild == null || endChild == null) {
            return 0;
        }
        if (!smoothScrollbar) {
            return recyclerViewState.getItemCount();
        }
        return (int) ((((float) (abstractOrientationHelper.getEnd(endChild) - abstractOrientationHelper.getStart(startChild))) / ((float) (Math.abs(androidx.recyclerview.widget.a.R(startChild) - androidx.recyclerview.widget.a.R(endChild)) + 1))) * ((float) recyclerViewState.getItemCount()));
    }

    /**
     * Does nothing once m is set. A widget that is not a wm0, for which x() holds and
     * isWidgetResolved passes, is first handed to wm0.R with a new ConstraintMeasurer. Anchors
     * g(2) and g(4) then supply leftValue and rightValue. Their dependent anchors are walked only
     * when the anchor's own c flag is set. Each child is placed according to its own anchors.
     * level grows by one per step, and passFlag is only carried along.
     */
    public static void solveHorizontalChain(int level, vm0 widget, sf4 measurer, boolean passFlag) {
        if (!widget.m) {
            if (!(widget instanceof wm0) && widget.x() && isWidgetResolved(widget)) {
                wm0.R(widget, measurer, new ConstraintMeasurer());
            }
            ul0 leftAnchor = widget.g(2);
            ul0 rightAnchor = widget.g(4);
            int leftValue = leftAnchor.c();
            int rightValue = rightAnchor.c();
            HashSet leftDependents = leftAnchor.a;
            // Children hung on the left edge are positioned from leftValue, so they end up
            // relative to this widget's resolved left side.
            if (leftDependents != null && leftAnchor.c) {
                Iterator it = leftDependents.iterator();
                while (it.hasNext()) {
                    ul0 dependent = (ul0) it.next();
                    vm0 child = dependent.d;
                    int nextLevel = level + 1;
                    boolean childMeasurable = isWidgetResolved(child);
                    ul0 childLeft = child.H;
                    ul0 childRight = child.J;
                    // A child that passes isWidgetResolved and for which x() holds goes through
                    // wm0.R before its position is considered.
                    if (child.x() && childMeasurable) {
                        wm0.R(child, measurer, new ConstraintMeasurer());
                    }
                    // true when the side opposite to the dependent anchor is connected to a resolved target
                    boolean oppositeResolved;
                    if (dependent == childLeft && childRight.f != null && childRight.f.c) {
                        oppositeResolved = true;
                    } else if (dependent == childRight && childLeft.f != null && childLeft.f.c) {
                        oppositeResolved = true;
                    } else {
                        oppositeResolved = false;
                    }
                    // Children whose horizontal code is not 3, or that pass isWidgetResolved, are
                    // placed keeping their current o() width. When x() holds for them they are not
                    // moved here.
                    if (child.o0[0] != 3 || childMeasurable) {
                        if (!child.x()) {
                            // A child hung only by its left anchor gets left = childLeft.d() +
                            // leftValue and keeps o(). Example: d() 8, leftValue 100 and o() 50
                            // give 108 to 158. The recursion then places that child's own
                            // dependents.
                            if (dependent == childLeft && childRight.f == null) {
                                int left = childLeft.d() + leftValue;
                                child.F(left, child.o() + left);
                                solveHorizontalChain(nextLevel, child, measurer, passFlag);
                            } else if (dependent == childRight && childLeft.f == null) {
                                int right = leftValue - childRight.d();
                                child.F(right - child.o(), right);
                                solveHorizontalChain(nextLevel, child, measurer, passFlag);
                            } else if (oppositeResolved && !child.v()) {
                                centerWidgetHorizontally(nextLevel, child, measurer, passFlag);
                            }
                        }
                    } else if (child.o0[0] == 3 && child.v >= 0 && child.u >= 0
                            && (child.f0 == 8 || child.r == 0 && child.V == 0.0f) && !child.v() && oppositeResolved
                            && !child.v()) {
                        // Code-3 children that failed isWidgetResolved are sized by bias only when
                        // v and u are not negative, f0 is 8 or r is 0 with V 0, v() is false and
                        // the far side is resolved. This widget becomes the parent used for r == 2
                        // sizing.
                        applyHorizontalBias(nextLevel, widget, measurer, child, passFlag);
                    }
                }
            }
            // ChainedWidget instances skip the right-edge pass and are not marked m, so a later
            // call can walk them again.
            if (!(widget instanceof ChainedWidget)) {
                HashSet rightDependents = rightAnchor.a;
                if (rightDependents != null && rightAnchor.c) {
                    Iterator it = rightDependents.iterator();
                    while (it.hasNext()) {
                        ul0 dependent = (ul0) it.next();
                        vm0 child = dependent.d;
                        int nextLevel = level + 1;
                        boolean childMeasurable = isWidgetResolved(child);
                        ul0 childLeft = child.H;
                        ul0 childRight = child.J;
                        if (child.x() && childMeasurable) {
                            wm0.R(child, measurer, new ConstraintMeasurer());
                        }
                        boolean oppositeResolved;
                        if (dependent == childLeft && childRight.f != null && childRight.f.c) {
                            oppositeResolved = true;
                        } else if (dependent == childRight && childLeft.f != null && childLeft.f.c) {
                            oppositeResolved = true;
                        } else {
                            oppositeResolved = false;
                        }
                        if (child.o0[0] != 3 || childMeasurable) {
                            if (!child.x()) {
                                if (dependent == childLeft && childRight.f == null) {
                                    // Same rules as the left-edge pass, measured from rightValue.
                                    // Example: d() 8 and rightValue 300 put a left-hung child at
                                    // 308.
                                    int left = childLeft.d() + rightValue;
                                    child.F(left, child.o() + left);
                                    solveHorizontalChain(nextLevel, child, measurer, passFlag);
                                } else if (dependent == childRight && childLeft.f == null) {
                                    int right = rightValue - childRight.d();
                                    child.F(right - child.o(), right);
                                    solveHorizontalChain(nextLevel, child, measurer, passFlag);
                                } else if (oppositeResolved && !child.v()) {
                                    centerWidgetHorizontally(nextLevel, child, measurer, passFlag);
                                }
                            }
                        } else if (child.o0[0] == 3 && child.v >= 0 && child.u >= 0
                                && (child.f0 == 8 || child.r == 0 && child.V == 0.0f) && !child.v() && oppositeResolved
                                && !child.v()) {
                            applyHorizontalBias(nextLevel, widget, measurer, child, passFlag);
                        }
                    }
                }
                // Set only after both edges' dependents were walked, so a later call for this
                // widget returns at once.
                widget.m = true;
            }
        }
    }

    /**
     * Places a widget between the resolved targets of its left and right anchors using bias c0,
     * then walks its dependents through solveHorizontalChain. When start lies past end, the sign
     * flips and the widget is laid out in the other direction.
     */
    public static void centerWidgetHorizontally(int level, vm0 widget, sf4 measurer, boolean passFlag) {
        float bias = widget.c0;
        ul0 leftAnchor = widget.H;
        int start = leftAnchor.f.c();
        ul0 rightAnchor = widget.J;
        int end = rightAnchor.f.c();
        int startWithMargin = leftAnchor.d() + start;
        int endWithMargin = end - rightAnchor.d();
        // When both targets share one value, bias is forced to 0.5 and margins are ignored.
        // Example: both targets at 100 and width 50 give space -50 and left 100 + (int)(0.5 * -50)
        // = 75, centring the widget on that point. Otherwise each side's d() is applied.
        if (start == end) {
            bias = 0.5f;
        } else {
            start = startWithMargin;
            end = endWithMargin;
        }
        int width = widget.o();
        int space = (end - start) - width;
        if (start > end) {
            space = (start - end) - width;
        }
        // Positive free space is rounded to nearest; negative space is truncated toward zero.
        // Example: start 0, end 200, width 50 and bias 0.3 give space 150, left (int)(45 + 0.5) =
        // 45 and right 95. Reversed, start 200 and end 0 give left 155 and right 105.
        int left = (start > end ? -1 : 1) * (space > 0 ? (int) ((((float) space) * bias) + 0.5f) : (int) (bias * ((float) space))) + start;
        int right = start > end ? left - width : left + width;
        widget.F(left, right);
        solveHorizontalChain(level + 1, widget, measurer, passFlag);
    }

    /**
     * Sizes and places a widget between its two resolved targets, margins applied, with bias c0.
     * It does nothing when end falls before start. Unless f0 is 8, r chooses the width: 2 takes c0
     * * 0.5 of the parent's width (the parent itself when it is a wm0, else parent.S), 0 fills end
     * - start, and any other value keeps o(). The width is then raised to at least u and, when v
     * is positive, capped at v.
     */
    public static void applyHorizontalBias(int level, vm0 parent, sf4 measurer, vm0 widget, boolean passFlag) {
        float bias = widget.c0;
        ul0 leftAnchor = widget.H;
        int start = leftAnchor.f.c() + leftAnchor.d();
        ul0 rightAnchor = widget.J;
        int end = rightAnchor.f.c() - rightAnchor.d();
        if (end >= start) {
            int width = widget.o();
            if (widget.f0 != 8) {
                int matchDefault = widget.r;
                if (matchDefault == 2) {
                    int parentWidth = parent instanceof wm0 ? parent.o() : parent.S.o();
                    width = (int) (widget.c0 * 0.5f * parentWidth);
                } else if (matchDefault == 0) {
                    width = end - start;
                }
                width = Math.max(widget.u, width);
                int maxWidth = widget.v;
                if (maxWidth > 0) {
                    width = Math.min(maxWidth, width);
                }
            }
            // Example: start 10, end 210, width 100 and bias 0.5 give left = 10 + (int)(100 * 0.5
            // + 0.5) = 60 and right 160.
            int left = start + ((int) ((((float) ((end - start) - width)) * bias) + 0.5f));
            widget.F(left, left + width);
            solveHorizontalChain(level + 1, widget, measurer, passFlag);
        }
    }

    public static void centerWidgetVertically(int level, vm0 widget, sf4 measurer) {
        float bias = widget.d0;
        ul0 topAnchor = widget.I;
        int start = topAnchor.f.c();
        ul0 bottomAnchor = widget.K;
        int end = bottomAnchor.f.c();
        int startWithMargin = topAnchor.d() + start;
        int endWithMargin = end - bottomAnchor.d();
        if (start == end) {
            bias = 0.5f;
        } else {
            start = startWithMargin;
            end = endWithMargin;
        }
        int height = widget.i();
        int space = (end - start) - height;
        if (start > end) {
            space = (start - end) - height;
        }
        // Rounding works as in the horizontal case. When start lies past end, the offset is
        // subtracted and bottom ends above top. Example: start 300, end 100, height 50 and bias
        // 0.5 give space 150, offset 75, top 225 and bottom 175.
        int offset = space > 0 ? (int) ((((float) space) * bias) + 0.5f) : (int) (bias * ((float) space));
        int top = start + offset;
        int bottom = top + height;
        if (start > end) {
            top = start - offset;
            bottom = top - height;
        }
        widget.G(top, bottom);
        solveVerticalChain(level + 1, widget, measurer);
    }

    /**
     * Vertical form of applyHorizontalBias, with s, x and y in place of r, u and v. The s == 2
     * height is d0 * 0.5 of the parent's height.
     */
    public static void applyVerticalBias(int level, vm0 parent, sf4 measurer, vm0 widget) {
        float bias = widget.d0;
        ul0 topAnchor = widget.I;
        int start = topAnchor.f.c() + topAnchor.d();
        ul0 bottomAnchor = widget.K;
        int end = bottomAnchor.f.c() - bottomAnchor.d();
        if (end >= start) {
            int height = widget.i();
            if (widget.f0 != 8) {
                int matchDefault = widget.s;
                if (matchDefault == 2) {
                    height = (int) (bias * 0.5f * (parent instanceof wm0 ? parent.i() : parent.S.i()));
                } else if (matchDefault == 0) {
                    height = end - start;
                }
                height = Math.max(widget.x, height);
                int maxHeight = widget.y;
                if (maxHeight > 0) {
                    height = Math.min(maxHeight, height);
                }
            }
            // Example: start 0, end 100, height 40 and bias 0.25 give top (int)(60 * 0.25 + 0.5) =
            // 15 and bottom 55.
            int top = start + ((int) ((((float) ((end - start) - height)) * bias) + 0.5f));
            widget.G(top, top + height);
            solveVerticalChain(level + 1, widget, measurer);
        }
    }

    /**
     * Vertical form of solveHorizontalChain. It uses g(3) and g(5), the n flag, o0[1] and w() in
     * place of v(). It also adds a third pass over dependents of the baseline anchor g(6).
     */
    public static void solveVerticalChain(int level, vm0 widget, sf4 measurer) {
        if (!widget.n) {
            if (!(widget instanceof wm0) && widget.x() && isWidgetResolved(widget)) {
                wm0.R(widget, measurer, new ConstraintMeasurer());
            }
            ul0 topAnchor = widget.g(3);
            ul0 bottomAnchor = widget.g(5);
            int topValue = topAnchor.c();
            int bottomValue = bottomAnchor.c();
            HashSet topDependents = topAnchor.a;
            if (topDependents != null && topAnchor.c) {
                Iterator it = topDependents.iterator();
                while (it.hasNext()) {
                    ul0 dependent = (ul0) it.next();
                    vm0 child = dependent.d;
                    int nextLevel = level + 1;
                    boolean childMeasurable = isWidgetResolved(child);
                    ul0 childTop = child.I;
                    ul0 childBottom = child.K;
                    if (child.x() && childMeasurable) {
                        wm0.R(child, measurer, new ConstraintMeasurer());
                    }
                    boolean oppositeResolved;
                    if (dependent == childTop && childBottom.f != null && childBottom.f.c) {
                        oppositeResolved = true;
                    } else if (dependent == childBottom && childTop.f != null && childTop.f.c) {
                        oppositeResolved = true;
                    } else {
                        oppositeResolved = false;
                    }
                    if (child.o0[1] != 3 || childMeasurable) {
                        if (!child.x()) {
                            if (dependent == childTop && childBottom.f == null) {
                                int top = childTop.d() + topValue;
                                child.G(top, child.i() + top);
                                solveVerticalChain(nextLevel, child, measurer);
                            } else if (dependent == childBottom && childTop.f == null) {
                                int bottom = topValue - childBottom.d();
                                child.G(bottom - child.i(), bottom);
                                solveVerticalChain(nextLevel, child, measurer);
                            } else if (oppositeResolved && !child.w()) {
                                centerWidgetVertically(nextLevel, child, measurer);
                            }
                        }
                    } else if (child.o0[1] == 3 && child.y >= 0 && child.x >= 0
                            && (child.f0 == 8 || child.s == 0 && child.V == 0.0f) && !child.w() && oppositeResolved
                            && !child.w()) {
                        applyVerticalBias(nextLevel, widget, measurer, child);
                    }
                }
            }
            // ChainedWidget instances skip the bottom and baseline passes and are not marked n.
            if (!(widget instanceof ChainedWidget)) {
                HashSet bottomDependents = bottomAnchor.a;
                if (bottomDependents != null && bottomAnchor.c) {
                    Iterator it = bottomDependents.iterator();
                    while (it.hasNext()) {
                        ul0 dependent = (ul0) it.next();
                        vm0 child = dependent.d;
                        int nextLevel = level + 1;
                        boolean childMeasurable = isWidgetResolved(child);
                        ul0 childTop = child.I;
                        ul0 childBottom = child.K;
                        if (child.x() && childMeasurable) {
                            wm0.R(child, measurer, new ConstraintMeasurer());
                        }
                        boolean oppositeResolved;
                        if (dependent == childTop && childBottom.f != null && childBottom.f.c) {
                            oppositeResolved = true;
                        } else if (dependent == childBottom && childTop.f != null && childTop.f.c) {
                            oppositeResolved = true;
                        } else {
                            oppositeResolved = false;
                        }
                        if (child.o0[1] != 3 || childMeasurable) {
                            if (!child.x()) {
                                if (dependent == childTop && childBottom.f == null) {
                                    int top = childTop.d() + bottomValue;
                                    child.G(top, child.i() + top);
                                    solveVerticalChain(nextLevel, child, measurer);
                                } else if (dependent == childBottom && childTop.f == null) {
                                    int bottom = bottomValue - childBottom.d();
                                    child.G(bottom - child.i(), bottom);
                                    solveVerticalChain(nextLevel, child, measurer);
                                } else if (oppositeResolved && !child.w()) {
                                    centerWidgetVertically(nextLevel, child, measurer);
                                }
                            }
                        } else if (child.o0[1] == 3 && child.y >= 0 && child.x >= 0
                                && (child.f0 == 8 || child.s == 0 && child.V == 0.0f) && !child.w() && oppositeResolved
                                && !child.w()) {
                            applyVerticalBias(nextLevel, widget, measurer, child);
                        }
                    }
                }
                // widgets aligned to this widget's baseline
                ul0 baselineAnchor = widget.g(6);
                if (baselineAnchor.a != null && baselineAnchor.c) {
                    int baselineValue = baselineAnchor.c();
                    Iterator it = baselineAnchor.a.iterator();
                    while (it.hasNext()) {
                        ul0 dependent = (ul0) it.next();
                        vm0 child = dependent.d;
                        int nextLevel = level + 1;
                        boolean childMeasurable = isWidgetResolved(child);
                        ul0 childBaseline = child.L;
                        if (child.x() && childMeasurable) {
                            wm0.R(child, measurer, new ConstraintMeasurer());
                        }
                        // Only children attached by their own baseline anchor L are moved, to the
                        // dependent's d() plus baselineValue.
                        if ((child.o0[1] != 3 || childMeasurable) && !child.x() && dependent == childBaseline) {
                            int baseline = dependent.d() + baselineValue;
                            // When E is set, top is the baseline minus Z and bottom is top plus U.
                            // Y, both vertical anchors and the baseline are written directly, and
                            // l is set. Example: baselineValue 120, d() 0, Z 14 and U 40 give top
                            // 106 and bottom 146. Without E nothing is written, but the child's
                            // dependents are still walked.
                            if (child.E) {
                                int top = baseline - child.Z;
                                int bottom = child.U + top;
                                child.Y = top;
                                child.I.i(top);
                                child.K.i(bottom);
                                childBaseline.i(baseline);
                                child.l = true;
                            }
                            solveVerticalChain(nextLevel, child, measurer);
                        }
                    }
                }
                // Marked finished only after the top, bottom and baseline passes have all run.
                widget.n = true;
            }
        }
    }
}
