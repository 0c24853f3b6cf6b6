/*
 * Turns touch input on a RotatableChartView into rotation, tap highlighting and fling velocity.
 * onTouch first offers each event to the gesture detector, and only events it does not consume
 * drive rotation, and only when rotation is enabled. A press records the start point and the
 * offset between the finger's angle and the chart's rotation, and each move records an angular
 * sample. Once the finger travels more than 8 dp, the handler enters touch mode 6 and rotates the
 * chart to follow it. On release the samples become a signed angular velocity in degrees per
 * second, stored with the fling start time, and a redraw is requested.
 */
package unnamed;

import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;

public final class ChartTouchHandler extends BaseChartTouchHandler {

    /**
     * the original touch-point
     */
    public ChartPoint startPoint;

    /**
     * the angle where the dragging started
     */
    public float startAngle;

    /**
     * the list that contains remembered touch points for deceleration detection
     */
    public ArrayList velocitySamples;

    /**
     * the time at which the last fling started
     */
    public long lastFlingTime;

    /**
     * the angular velocity of the last fling
     */
    public float flingVelocity;

    /**
     * Appends the pointer's chart angle, stamped with the animation clock, then trims old samples
     * from the front. Example: samples at 0 and 500 ms plus a new one at 1600 ms give size 3; the
     * 0 ms sample is 1600 ms old, so it is dropped and the loop stops at two.
     */
    public final void addVelocitySample(float x, float y) {
        long currentTime = AnimationUtils.currentAnimationTimeMillis();
        ArrayList samples = velocitySamples;
        float angle = ((RotatableChartView) chart).getAngleForPoint(x, y);
        AngularSample sample = new AngularSample();
        sample.time = currentTime;
        sample.angle = angle;
        samples.add(sample);

        // Drop samples older than one second, keeping at least two.
        for (int size = samples.size(); size - 2 > 0 && currentTime - ((AngularSample) samples.get(0)).time > 1000L; size--) {
            samples.remove(0);
        }
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        ((RotatableChartView) chart).getOnChartGestureListener();
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        return true;
    }

    /**
     * Tapping the entry already highlighted (same data set index and x value) clears the
     * highlight, tapping a different entry moves it there, and a tap that hits nothing clears it.
     * Returns false only when per-tap highlighting is off.
     */
    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        ChartView chartView = chart;
        ChartView rotatableChart = (RotatableChartView) chartView;
        rotatableChart.getOnChartGestureListener();
        if (!rotatableChart.highlightPerTapEnabled) {
            return false;
        }
        ChartHighlight highlight = rotatableChart.getHighlightByTouchPoint(event.getX(), event.getY());
        if (highlight != null) {
            ChartHighlight previous = lastHighlighted;
            if (previous == null || highlight.dataSetIndex != previous.dataSetIndex || highlight.xValue != previous.xValue) {
                chartView.highlightValue(highlight);
                lastHighlighted = highlight;
                return true;
            }
        }

        chartView.highlightValue(null);
        lastHighlighted = null;
        return true;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        ArrayList samples = velocitySamples;
        ChartPoint touchStart = startPoint;
        // Events the gesture detector consumes skip the rotation logic, and the method returns
        // true either way.
        if (!gestureDetector.onTouchEvent(event)) {
            ChartView chartView = chart;
            RotatableChartView rotatableChart = (RotatableChartView) chartView;
            if (rotatableChart.rotationEnabled) {
                float x = event.getX();
                float y = event.getY();
                int action = event.getAction();
                // Action values follow MotionEvent: 0 is down, 1 is up and 2 is move. Other
                // actions fall through to the final return.
                if (action != 0) {
                    if (action == 1) {
                        if (rotatableChart.dragDecelerationEnabled) {
                            flingVelocity = 0.0F;
                            addVelocitySample(x, y);
                            float velocity;
                            if (!samples.isEmpty()) {
                                AngularSample firstSample = (AngularSample) samples.get(0);
                                AngularSample lastSample = (AngularSample) StringUtils2.elementAt(1, samples);

                                // Find the most recent sample whose angle differs from the last one.
                                int i = samples.size() - 1;
                                AngularSample previousSample = firstSample;
                                // Scans from the newest sample backwards. If every angle equals
                                // lastSample's, previousSample ends as the oldest sample.
                                for (; i >= 0; i--) {
                                    previousSample = (AngularSample) samples.get(i);
                                    if (previousSample.angle != lastSample.angle) {
                                        break;
                                    }
                                }

                                // Elapsed time in seconds across the kept window. A zero span is
                                // replaced by 0.1 s to avoid dividing by zero.
                                float timeDelta = (lastSample.time - firstSample.time) / 1000.0F;
                                if (timeDelta == 0.0F) {
                                    timeDelta = 0.1F;
                                }

                                float lastAngle = lastSample.angle;
                                float previousAngle = previousSample.angle;
                                // Direction compares lastSample with the most recent differing
                                // angle. Example: 355 then 10 reads as counter-clockwise, but the
                                // 345-degree jump exceeds 270, so it is flipped to clockwise.
                                boolean clockwise = lastAngle >= previousAngle;
                                // A jump of more than 270 degrees means the angle wrapped around.
                                if (Math.abs(lastAngle - previousAngle) > 270.0) {
                                    clockwise = !clockwise;
                                }

                                float endAngle = lastSample.angle;
                                float beginAngle = firstSample.angle;
                                // Unwraps across 0/360 by lifting the smaller angle by 360, which
                                // rewrites the stored sample. Example: first 350 and last 10 makes
                                // last 370, a 20-degree sweep, which over 0.2 s gives 100 degrees
                                // per second.
                                if (endAngle - beginAngle > 180.0) {
                                    firstSample.angle = (float) (beginAngle + 360.0);
                                } else if (beginAngle - endAngle > 180.0) {
                                    lastSample.angle = (float) (endAngle + 360.0);
                                }

                                // The magnitude comes from the unwrapped sweep and the sign from
                                // the direction found above; a negative value means
                                // counter-clockwise.
                                velocity = Math.abs((lastSample.angle - firstSample.angle) / timeDelta);
                                if (!clockwise) {
                                    velocity = -velocity;
                                }
                            } else {
                                velocity = 0.0F;
                            }

                            flingVelocity = velocity;
                            // Only a nonzero velocity starts a fling: its start time is recorded
                            // and a redraw is scheduled for the next animation frame.
                            if (velocity != 0.0F) {
                                lastFlingTime = AnimationUtils.currentAnimationTimeMillis();
                                DisplayMetrics metrics = ChartUtils.metrics;
                                chartView.postInvalidateOnAnimation();
                            }
                        }

                        // Releasing the finger lets the parent intercept touches again and resets
                        // touch mode to 0.
                        ViewParent parent = rotatableChart.getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(false);
                        }

                        touchMode = 0;
                        chartView.getOnChartGestureListener();
                        return true;
                    }
                    if (action == 2) {
                        if (rotatableChart.dragDecelerationEnabled) {
                            addVelocitySample(x, y);
                        }

                        // Rotation starts only after the finger moves more than 8 dp from the
                        // press point. That move only switches to mode 6 and blocks parent
                        // interception, so the chart turns from the next move on.
                        if (touchMode == 0) {
                            float startX = touchStart.x;
                            float startY = touchStart.y;
                            float dx = x - startX;
                            float dy = y - startY;
                            if ((float) Math.sqrt(dy * dy + dx * dx) > ChartUtils.convertDpToPixel(8.0F)) {
                                touchMode = 6;
                                ViewParent parent = rotatableChart.getParent();
                                if (parent != null) {
                                    parent.requestDisallowInterceptTouchEvent(true);
                                }
                                chartView.getOnChartGestureListener();
                                return true;
                            }
                        }

                        if (touchMode == 6) {
                            // Rotation is the finger's angle minus startAngle. Example: pressing
                            // at 90 degrees with the chart at 30 gives startAngle 60, and moving
                            // to 120 sets rotation 60, which keeps the finger's offset.
                            rotatableChart.setRotationAngle(rotatableChart.getAngleForPoint(x, y) - startAngle);
                            rotatableChart.invalidate();
                        }

                        chartView.getOnChartGestureListener();
                        return true;
                    }
                } else {
                    chartView.getOnChartGestureListener();
                    // A press clears any fling and the old samples, so velocity is measured from
                    // this gesture only.
                    flingVelocity = 0.0F;
                    samples.clear();
                    if (rotatableChart.dragDecelerationEnabled) {
                        addVelocitySample(x, y);
                    }
                    startAngle = rotatableChart.getAngleForPoint(x, y) - rotatableChart.getRawRotationAngle();
                    touchStart.x = x;
                    touchStart.y = y;
                }
            }
        }
        return true;
    }

    /**
     * The start point and the sample list are created here because onTouch uses both without null
     * checks.
     */
    public ChartTouchHandler(ChartView chart) {
        super(chart);
        startPoint = new ChartPoint();
        velocitySamples = new ArrayList();
    }
}
