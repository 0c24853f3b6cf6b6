package unnamed;

public final class SourceHolder {
   public final TaggedHolder2 source;

   public SourceHolder(TaggedHolder2 source) {
      this.source = source;
   }
}
