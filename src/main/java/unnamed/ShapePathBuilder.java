/*
 * Builds a rectangle's outline into a Path from four side segments and four connecting segments,
 * reusing scratch objects held in its Object fields. appendShapePath first places each side: a
 * corner object from the ShapeModel works with one VectorPathBuilder, and a translate-then-rotate
 * matrix anchors it at a rectangle corner. A second pass joins the sides in order, draws a
 * straight connector from each side's end to the next side's start, and moves connectors that
 * overlap a side into a separate path merged by union at the end. The scratch fields are
 * overwritten on every call, so one instance must not run appendShapePath on two threads at once.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Looper;

import java.util.ArrayList;
import java.util.BitSet;

public final class ShapePathBuilder
{
    public Object edgeTreatments;
    public Object edgeMatrices;
    public Object cornerMatrices;
    public Object point;
    public Object edgePath;
    public Object boundsPath;
    public Object cornerTreatment;
    public Object coords;
    public Object edgeCoords;
    public Object cornerPath;
    public Object clipPath;
    
    /**
     * Preallocates four builders and two sets of four matrices, one per side, so appendShapePath
     * reuses them across calls.
     */
    public ShapePathBuilder() {
        this.edgeTreatments = new VectorPathBuilder[4];
        this.edgeMatrices = new Matrix[4];
        this.cornerMatrices = new Matrix[4];
        this.point = new PointF();
        this.edgePath = new Path();
        this.boundsPath = new Path();
        this.cornerTreatment = new VectorPathBuilder();
        this.coords = new float[2];
        this.edgeCoords = new float[2];
        this.cornerPath = new Path();
        this.clipPath = new Path();
        for (int i = 0; i < 4; ++i) {
            ((VectorPathBuilder[])this.edgeTreatments)[i] = new VectorPathBuilder();
            ((Matrix[])this.edgeMatrices)[i] = new Matrix();
            ((Matrix[])this.cornerMatrices)[i] = new Matrix();
        }
    }
    
    // The main thread shares one instance; other threads get their own.
    public static ShapePathBuilder getInstance()
    {
        if ( Looper.getMainLooper().getThread() == Thread.currentThread())
            return EmptyShapePathBuilder.INSTANCE;
        
        return new ShapePathBuilder();
    }
    
    /**
     * Clears path and edgePath first, so each call replaces the previous outline; edgeDirs, when
     * non-null, needs at least four entries, and a null resultHandler skips recording the parts.
     */
    public void appendShapePath(final ShapeModel shapeAppearanceModel, final float[] edgeDirs, final float shapeInterpolation, final RectF startPoint, final ResultHandler resultHandler, final Path path) {
        final Matrix[] cornerMatrices1 = (Matrix[])this.cornerMatrices;
        final float[] coords = (float[])this.coords;
        final VectorPathBuilder[] edgeTreatments = (VectorPathBuilder[])this.edgeTreatments;
        final Matrix[] edgeMatrices = (Matrix[])this.edgeMatrices;
        path.rewind();
        final Path edgePath = (Path)this.edgePath;
        edgePath.rewind();
        final Path boundsPath = (Path)this.boundsPath;
        boundsPath.rewind();
        boundsPath.addRect(startPoint, Path.Direction.CW);
        for (int i = 0; i < 4; ++i) {
            final PointF pointF = (PointF)this.point;
            EdgeMeasure edgeTreatment;
            if (edgeDirs == null) {
                // Side index to model edge: 0 top, 1 right, 2 bottom, 3 left; only its
                // getEdgeLength result is used, and an OffsetTreatment from edgeDirs[i] takes its
                // place when edgeDirs is given.
                edgeTreatment = ((i != 1) ? ((i != 2) ? ((i != 3) ? shapeAppearanceModel.edgeTop : shapeAppearanceModel.edgeLeft) : shapeAppearanceModel.edgeBottom) : shapeAppearanceModel.edgeRight);
            }
            else {
                edgeTreatment = new OffsetTreatment(edgeDirs[i]);
            }
            PackageNameUtils PackageNameUtils;
            // Corner object per side: 0 cornerTopRight, 1 cornerBottomRight, 2 cornerBottomLeft, 3
            // cornerTopLeft; it receives edgeTreatments[i], shapeInterpolation and the edge
            // length.
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        PackageNameUtils = shapeAppearanceModel.cornerTopRight;
                    }
                    else {
                        PackageNameUtils = shapeAppearanceModel.cornerTopLeft;
                    }
                }
                else {
                    PackageNameUtils = shapeAppearanceModel.cornerBottomLeft;
                }
            }
            else {
                PackageNameUtils = shapeAppearanceModel.cornerBottomRight;
            }
            PackageNameUtils.getCornerPath(edgeTreatments[i], shapeInterpolation, edgeTreatment.getEdgeLength(startPoint));
            final int n = (i + 1) % 4;
            // The angle comes from the next index: i = 0 gives 90, 1 gives 180, 2 gives 270, and 3
            // wraps to 0.
            final float angle = n * 90;
            edgeMatrices[i].reset();
            // Anchor points: 0 right-top, 1 right-bottom, 2 left-bottom, 3 left-top.
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        pointF.set(startPoint.right, startPoint.top);
                    }
                    else {
                        pointF.set(startPoint.left, startPoint.top);
                    }
                }
                else {
                    pointF.set(startPoint.left, startPoint.bottom);
                }
            }
            else {
                pointF.set(startPoint.right, startPoint.bottom);
            }
            edgeMatrices[i].setTranslate(pointF.x, pointF.y);
            edgeMatrices[i].preRotate(angle);
            final VectorPathBuilder vectorPathBuilder = edgeTreatments[i];
            // The side's pen position, mapped to view coordinates, becomes the origin of
            // cornerMatrices1[i] with the same rotation, so the connector starts where the side
            // ends.
            coords[0] = vectorPathBuilder.penX;
            coords[1] = vectorPathBuilder.penY;
            edgeMatrices[i].mapPoints(coords);
            cornerMatrices1[i].reset();
            cornerMatrices1[i].setTranslate(coords[0], coords[1]);
            cornerMatrices1[i].preRotate(angle);
        }
        for (int j = 0; j < 4; ++j) {
            final VectorPathBuilder vectorPathBuilder2 = edgeTreatments[j];
            // Each side starts at local point (0, radius); the first moveTo opens the subpath and
            // each later lineTo joins a side to the previous one.
            coords[0] = 0.0f;
            coords[1] = vectorPathBuilder2.radius;
            edgeMatrices[j].mapPoints(coords);
            if (j == 0) {
                path.moveTo(coords[0], coords[1]);
            }
            else {
                path.lineTo(coords[0], coords[1]);
            }
            edgeTreatments[j].applyTo(edgeMatrices[j], path);
            if (resultHandler != null) {
                final VectorPathBuilder vectorPathBuilder = edgeTreatments[j];
                final Matrix edgeMatrix = edgeMatrices[j];
                // Clears flag j and stores copies of the arcs and matrix, since edgeTreatments and
                // edgeMatrices are overwritten on the next call.
                final ShapeResult shapeResult = (ShapeResult)resultHandler.target;
                final BitSet edgeFlags = shapeResult.edgeFlags;
                edgeFlags.set(j, false);
                final EdgePart[] edgeShapes = shapeResult.edgeShapes;
                vectorPathBuilder.turnTo(vectorPathBuilder.endAngle);
                final Matrix edgeMatrixCopy = new Matrix(edgeMatrix);
                edgeShapes[j] = new ShapePart(new ArrayList(vectorPathBuilder.arcs), edgeMatrixCopy);
            }
            final Path path2 = (Path)this.cornerPath;
            final VectorPathBuilder vectorPathBuilder3 = (VectorPathBuilder)this.cornerTreatment;
            final int n2 = (j + 1) % 4;
            final VectorPathBuilder vectorPathBuilder4 = edgeTreatments[j];
            coords[0] = vectorPathBuilder4.penX;
            coords[1] = vectorPathBuilder4.penY;
            edgeMatrices[j].mapPoints(coords);
            final float[] edgeCoords = (float[])this.edgeCoords;
            final VectorPathBuilder vectorPathBuilder5 = edgeTreatments[n2];
            edgeCoords[0] = 0.0f;
            edgeCoords[1] = vectorPathBuilder5.radius;
            edgeMatrices[n2].mapPoints(edgeCoords);
            // Connector length is the distance from side j's end to side n2's start, less 0.001
            // and clamped at zero; for ends at (100, 0) and (100, 20) it is 19.999.
            final float max = Math.max((float)Math.hypot(coords[0] - edgeCoords[0], coords[1] - edgeCoords[1]) - 0.001f, 0.0f);
            final VectorPathBuilder vectorPathBuilder6 = edgeTreatments[j];
            coords[0] = vectorPathBuilder6.penX;
            coords[1] = vectorPathBuilder6.penY;
            edgeMatrices[j].mapPoints(coords);
            if (j != 1 && j != 3) {
                Math.abs(startPoint.centerY() - coords[1]);
            } else {
                Math.abs(startPoint.centerX() - coords[0]);
            }
            float cornerSize;
            cornerSize = 0.0F;
            // The connector is a straight line of length max along local x, placed by
            // cornerMatrices1[j].
            vectorPathBuilder3.reset(cornerSize, 270f, cornerSize);
            vectorPathBuilder3.lineTo(max, cornerSize);
            path2.reset();
            vectorPathBuilder3.applyTo(cornerMatrices1[j], path2);
            // overlapsEdge replaces path2 with its intersection, and the second check runs only if
            // the first returns false; a connector touching side j or n2 goes into edgePath as its
            // own subpath, otherwise it extends path directly.
            if (this.overlapsEdge(path2, j) || this.overlapsEdge(path2, n2)) {
                path2.op(path2, boundsPath, Path.Op.DIFFERENCE);
                coords[0] = 0.0f;
                coords[1] = vectorPathBuilder3.radius;
                cornerMatrices1[j].mapPoints(coords);
                edgePath.moveTo(coords[0], coords[1]);
                vectorPathBuilder3.applyTo(cornerMatrices1[j], edgePath);
            }
            else {
                vectorPathBuilder3.applyTo(cornerMatrices1[j], path);
            }
            if (resultHandler != null) {
                final Matrix cornerMatrix = cornerMatrices1[j];
                final ShapeResult shapeResult2 = (ShapeResult)resultHandler.target;
                // Connector flags use indices 4 to 7, after the four side flags.
                shapeResult2.edgeFlags.set(j + 4, false);
                final EdgePart[] cornerShapes = shapeResult2.cornerShapes;
                vectorPathBuilder3.turnTo(vectorPathBuilder3.endAngle);
                final Matrix cornerMatrixCopy = new Matrix(cornerMatrix);
                cornerShapes[j] = new ShapePart(new ArrayList(vectorPathBuilder3.arcs), cornerMatrixCopy);
            }
        }
        path.close();
        edgePath.close();
        if (!edgePath.isEmpty()) {
            path.op(edgePath, Path.Op.UNION);
        }
    }
    
    // Checks whether the given path still covers the edge at index n after intersecting with it.
    public boolean overlapsEdge(final Path path, final int n) {
        // Draws side n with its current matrix, so it relies on appendShapePath having set
        // edgeTreatments[n] and edgeMatrices[n] for this call; the caller's path is then
        // overwritten by the intersection.
        final Path clipPath = (Path)this.clipPath;
        clipPath.reset();
        ((VectorPathBuilder[])this.edgeTreatments)[n].applyTo(((Matrix[])this.edgeMatrices)[n], clipPath);
        final RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        clipPath.computeBounds(rectF, true);
        path.op(clipPath, Path.Op.INTERSECT);
        path.computeBounds(rectF, true);
        // RectF.isEmpty is true when width or height is zero or less, so an intersection that is
        // only a line counts as no overlap.
        return !rectF.isEmpty() || (rectF.width() > 1.0f && rectF.height() > 1.0f);
    }
    
    /**
     * Leaves every field null, so appendShapePath and overlapsEdge throw until the fields are
     * assigned.
     */
    public ShapePathBuilder(final int i) {}
}
