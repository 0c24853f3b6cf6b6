/*
 * Forwards options and a flag to SourceBase as a WrapperInterface, adding nothing.
 */
package unnamed;

public final class FlaggedWrapper2 extends SourceBase implements WrapperInterface {
   public FlaggedWrapper2(Options options, boolean flag) {
      super(options, flag);
   }
}
