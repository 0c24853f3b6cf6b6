/*
 * Layout parameters that add flex item settings to the inherited size and margins, expose them
 * through the FlexItem getters and write them to a Parcel for the CREATOR to rebuild. Most fields
 * are public and set directly; only alignSelf and maxWidth have setters. Fields start at Java
 * defaults, so flexGrow, flexShrink, flexBasis, alignSelf, the minimum and maximum sizes are zero
 * and wrapBefore is false until assigned.
 */
package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

public final class FlexLayoutParams extends LayoutParams implements FlexItem
{
    public static final Parcelable.Creator<FlexLayoutParams> CREATOR = new FlexItemCreator((byte) 13);
    public float flexGrow;
    public float flexShrink;
    public int minWidth;
    public float flexBasis;
    public int alignSelf;
    public int maxWidth;
    public int maxHeight;
    public int minHeight;
    public boolean wrapBefore;

    @Override
    public final int getHeight() {
        return this.height;
    }

    @Override
    public final int getMinWidth() {
        return this.minWidth;
    }

    @Override
    public final float getFlexShrink() {
        return this.flexShrink;
    }

    @Override
    public final int getAlignSelf() {
        return this.alignSelf;
    }

    @Override
    public final int getWidth() {
        return this.width;
    }

    @Override
    public final void setAlignSelf(int alignSelf) {
        this.alignSelf = alignSelf;
    }

    /**
     * Order is fixed at 1 for every instance and is not stored per item.
     */
    @Override
    public final int getOrder() {
        return 1;
    }

    @Override
    public final int getBottomMargin() {
        return this.bottomMargin;
    }

    @Override
    public final int getLeftMargin() {
        return this.leftMargin;
    }

    @Override
    public final int getTopMargin() {
        return this.topMargin;
    }

    @Override
    public final void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    @Override
    public final float getFlexGrow() {
        return this.flexGrow;
    }

    @Override
    public final float getFlexBasis() {
        return this.flexBasis;
    }

    @Override
    public final int getRightMargin() {
        return this.rightMargin;
    }

    @Override
    public final int getMaxWidth() {
        return this.maxWidth;
    }

    @Override
    public final boolean isWrapBefore() {
        return this.wrapBefore;
    }

    @Override
    public final int getMinHeight() {
        return this.minHeight;
    }

    @Override
    public final int getMaxHeight() {
        return this.maxHeight;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Write order is the wire format: flex fields first, then the margins bottom, left, right,
        // top, then height and width; any reader of this parcel must follow the same sequence, so
        // adding a field means changing both sides.
        parcel.writeFloat(this.flexGrow);
        parcel.writeFloat(this.flexShrink);
        parcel.writeInt(this.minWidth);
        parcel.writeFloat(this.flexBasis);
        parcel.writeInt(this.alignSelf);
        parcel.writeInt(this.maxWidth);
        parcel.writeInt(this.maxHeight);
        parcel.writeInt(this.minHeight);
        // The flag goes out as a single byte, 1 for true and 0 for false.
        parcel.writeByte((byte)(this.wrapBefore ? 1 : 0));
        parcel.writeInt(this.bottomMargin);
        parcel.writeInt(this.leftMargin);
        parcel.writeInt(this.rightMargin);
        parcel.writeInt(this.topMargin);
        parcel.writeInt(this.height);
        parcel.writeInt(this.width);
    }

    /**
     * Only width and height are set here; every flex field keeps its default.
     */
    public FlexLayoutParams(int width, int height) {
        super(width, height);
    }

    public FlexLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
