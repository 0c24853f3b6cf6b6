/*
 * Message type holding flags, counters, an id, a byte payload and a label, whose m method answers
 * generic requests by number in the same scheme as ItemProto.
 */
package unnamed;

public final class SettingsProto extends GeneratedMessageLite implements MessageLiteOrBuilder {
  private static final SettingsProto DEFAULT_INSTANCE = new SettingsProto();
  private int bitField0_;
  private boolean active_;
  private int count_;
  private boolean flagged_;
  private int limit_;
  private int offset_;
  private boolean locked_;
  /**
   * id_ starts at -1 and visible_ and editable_ start true, so a fresh instance is not all zeros.
   */
  private int id_ = -1;
  private ByteChecks data_ = ByteChecks.EMPTY;
  private String label_ = "";
  private boolean visible_ = true;
  private boolean editable_ = true;

  static {
    GeneratedMessageLite.h(SettingsProto.class, DEFAULT_INSTANCE);
  }

  // The operation index is shifted down by one before dispatching.
  @Override
  public final Object m(int method, GeneratedMessageLite arg) {
    switch (method - 1) {
      case 0:
        return Byte.valueOf((byte) (1));
      case 2:
        // Case 2 (method 3) returns field info with verifier entries from FieldVerifiers at three
        // positions of the object array.
        return new RawMessageInfo(
            DEFAULT_INSTANCE, "",
            new Object[] {
                "", "", "", "", FieldVerifiers.PRIMARY_ENUM, "", "", "", "", "", "",
                FieldVerifiers.SECONDARY_ENUM, "", FieldVerifiers.SECONDARY_ENUM, ""
            }
        );
      case 3:
        return new SettingsProto();
      case 4:
        return new SharedMessageBuilder(DEFAULT_INSTANCE, (byte) 27);
      case 5:
        return DEFAULT_INSTANCE;
    }
    return null;
  }
}
