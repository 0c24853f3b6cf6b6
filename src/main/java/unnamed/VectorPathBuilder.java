/*
 * Builds a path from straight segments while tracking a heading in degrees. lineTo stores each
 * point in segments and, in arcs, a LineCommand, preceded by a RotateCommand when the heading
 * turns. applyTo replays only segments onto a Path through a Matrix. reset clears both lists and
 * restarts at (0, radius).
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.Iterator;

public final class VectorPathBuilder
{
	public final ArrayList segments = new ArrayList();
	public final ArrayList arcs = new ArrayList();

	public float radius;
	public float heading;
	public float endAngle;
	public float currentX;
	public float currentY;

	public VectorPathBuilder()
	{
		reset(0.0F, 270.0F, 0.0F);
	}

	public final void turnTo(float newHeading)
	{
		if (this.heading != newHeading)
		{
			// Clockwise turn normalised into 0 to 360: from heading 350 to 10 gives (10 - 350 +
			// 360) % 360 = 20.
			float clockwise = ((newHeading - this.heading) + 360.0F) % 360.0F;
			// only turns of at most half a circle are recorded
			if (!(clockwise > 180.0F))
			{
				// Start and end are both the current point, so this records a turn in place.
				ArcCommand rotate = new ArcCommand(this.currentX, this.currentY, this.currentX, this.currentY);
				rotate.startAngle = this.heading;
				rotate.sweepAngle = clockwise;
				this.arcs.add(new RotateCommand(rotate));
				this.heading = newHeading;
			}
		}
	}

	public final void applyTo(Matrix matrix, Path path)
	{
		Iterator iterator = this.segments.iterator();
		while (iterator.hasNext())
		{
			PathCommand command = (PathCommand) iterator.next();
			command.applyTo(matrix, path);
		}
	}

	public final void lineTo(float x, float y)
	{
		PathPoint point = new PathPoint();
		point.x = x;
		point.y = y;
		this.segments.add(point);

		LineCommand arc = new LineCommand(point, this.currentX, this.currentY);
		turnTo(arc.getAngle() + 270.0F);

		this.arcs.add(arc);
		// Set again after turnTo, so heading follows the line's direction even when turnTo skipped
		// a turn over 180 degrees.
		this.heading = arc.getAngle() + 270.0F;

		this.currentX = x;
		this.currentY = y;
	}

	public final void reset(float rotation, float offset, float time)
	{
		this.radius = rotation;
		this.currentX = 0.0F;
		this.currentY = rotation;
		this.heading = offset;
		// endAngle is (offset + time) mod 360; the default constructor gives 270.
		this.endAngle = ((this.heading + time) % 360.0F);
		this.segments.clear();
		this.arcs.clear();
	}
}
