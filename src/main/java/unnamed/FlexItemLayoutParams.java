/*
 * Margin layout params that also carry flex attributes: order, grow, shrink, align-self, basis
 * percent, min and max sizes, and a wrap-before flag. FlexItem reads them through the getters and
 * can change the minimums through the setters. Every constructor only delegates to
 * MarginLayoutParams, so the flex fields start at their field defaults. The class is Parcelable.
 * writeToParcel fixes a field order, and the CREATOR must read the fields back in that same order.
 */
package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class FlexItemLayoutParams extends ViewGroup.MarginLayoutParams
  implements FlexItem {

  /**
   * Android needs a static CREATOR field named exactly this to rebuild instances from a Parcel.
   */
  public static final Parcelable.Creator<FlexItemLayoutParams> CREATOR = 
          new FlexItemCreator((byte)12);

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // The write sequence is the wire format. Reordering, adding or removing a write here without
    // the same change in the reader shifts every later value.
    dest.writeInt(this.order);
    dest.writeFloat(this.flexGrow);
    dest.writeFloat(this.flexShrink);
    dest.writeInt(this.alignSelf);
    dest.writeFloat(this.flexBasisPercent);
    dest.writeInt(this.minWidth);
    dest.writeInt(this.minHeight);
    dest.writeInt(this.maxWidth);
    dest.writeInt(this.maxHeight);
    // The boolean is stored as a single byte, 1 for true and 0 for false.
    dest.writeByte(this.wrapBefore ? (byte) 1 : 0);
    // Margins go in the order bottom, left, right, top, then height before width. Any reader must
    // match this exact order.
    dest.writeInt(this.bottomMargin);
    dest.writeInt(this.leftMargin);
    dest.writeInt(this.rightMargin);
    dest.writeInt(this.topMargin);
    dest.writeInt(this.height);
    dest.writeInt(this.width);
  }


  /**
   * No constructor sets these, so a new instance starts with the defaults given here.
   */
  public int order;
  public float flexGrow;
  /**
   * Shrink starts at 1, while grow starts at 0.
   */
  public float flexShrink = 1f;
  public int alignSelf;
  /**
   * Basis percent starts at -1.
   */
  public float flexBasisPercent = -1f;
  public int minWidth;
  public int minHeight;
  /**
   * The maximum sizes start at Integer.MAX_VALUE, the largest int, so by default no pixel size can
   * exceed them.
   */
  public int maxWidth = Integer.MAX_VALUE;
  public int maxHeight = Integer.MAX_VALUE;
  public boolean wrapBefore;


  @Override
  public final int getOrder() {
    return this.order;
  }

  @Override
  public final float getFlexGrow() {
    return this.flexGrow;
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
  public final float getFlexBasisPercent() {
    return this.flexBasisPercent;
  }

  @Override
  public final int getMinWidth() {
    return this.minWidth;
  }

  @Override
  public final int getMinHeight() {
    return this.minHeight;
  }

  @Override
  public final int getMaxWidth() {
    return this.maxWidth;
  }

  @Override
  public final int getMaxHeight() {
    return this.maxHeight;
  }

  @Override
  public final boolean isWrapBefore() {
    return this.wrapBefore;
  }

  @Override
  public final int getWidth() {
    // Returns the inherited LayoutParams width, which can hold the platform's negative
    // MATCH_PARENT or WRAP_CONTENT constants as well as pixel sizes.
    return this.width;
  }

  @Override
  public final int getHeight() {
    return this.height;
  }

  @Override
  public final int getTopMargin() {
    return this.topMargin;
  }

  @Override
  public final int getRightMargin() {
    return this.rightMargin;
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
  public final void setMinWidth(int val) {
    this.minWidth = val;
  }

  @Override
  public final void setMinHeight(int val) {
    this.minHeight = val;
  }

  /**
   * Each constructor sets only the inherited size and margin state; none of them reads flex
   * attributes from the arguments or the XML attributes.
   */
  public FlexItemLayoutParams(int width, int height) {
    super(width, height);
  }

  public FlexItemLayoutParams(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FlexItemLayoutParams(ViewGroup.LayoutParams source) {
    super(source);
  }

  public FlexItemLayoutParams(ViewGroup.MarginLayoutParams source) {
    super(source);
  }

}
