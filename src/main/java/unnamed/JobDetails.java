/*
 * An immutable-style message record of job details that a base class can build, parse and
 * describe. Nine fields have presence bits in bitField: customerName 1, address 2, phone 4,
 * timestamp 8, email 16, notes 32, reference 64, endTime 128 and deviceSerial 256. Each set method
 * raises its bit and each clear method lowers it and restores the default instance's value. The
 * two map fields are copied on first access whenever the current map is not mutable.
 * invokeOperation answers the base class's numbered requests for a new instance, a builder, the
 * default instance, a parser or field info.
 */
package unnamed;

public final class JobDetails extends FilterTarget {
   /**
    * One shared instance that serves as the default value and as the builder prototype. The static
    * block registers it so lookups by class find it.
    */
   private static final JobDetails defaultInstance = new JobDetails();
   /**
    * Holds the presence bits. For example, a value of 5 means customerName (1) and phone (4) were
    * set.
    */
   private int bitField;
   private long timestamp;
   private long endTime;
   private LiteMap lazyBytesA;
   private LiteMap lazyBytesB;
   private String customerName;
   private String address;
   private String phone;
   private String email;
   private String notes;
   private String reference;
   private String deviceSerial;

   static {
      registerDefault(JobDetails.class, defaultInstance);
   }
   
   
   public JobDetails() {
      // Both maps start as the shared EMPTY map, which getLazyBytesA/B replace with a mutable copy
      // before handing out.
      this.lazyBytesA = LiteMap.EMPTY;
      this.lazyBytesB = LiteMap.EMPTY;
      this.customerName = "";
      this.address = "";
      this.phone = "";
      this.email = "";
      this.notes = "";
      this.reference = "";
      this.deviceSerial = "";
   }

   public static JobDetailsBuilder newBuilder() {
      return (JobDetailsBuilder) defaultInstance.createBuilder();
   }

   public static JobDetails getDefaultInstance() {
      return defaultInstance;
   }

   public final void setEndTime(long value) {
      this.bitField |= 128;
      this.endTime = value;
   }

   public final LiteMap getLazyBytesA() {
      LiteMap map = this.lazyBytesA;
      // Copy-on-write keeps writes through the returned map from reaching the shared immutable
      // map.
      if (!map.mutable) {
         map = map.copy();
         this.lazyBytesA = map;
      }

      return map;
   }

   public final LiteMap getLazyBytesB() {
      LiteMap map = this.lazyBytesB;
      if (!map.mutable) {
         map = map.copy();
         this.lazyBytesB = map;
      }

      return map;
   }

   public final void setDeviceSerial(String value) {
      bitField |= 256;
      deviceSerial = value;
   }


   public final void clearDeviceSerial() {
      this.bitField &= ~256;
      // Restores the default's value, which is "" because the constructor sets it, and reports the
      // field as absent.
      this.deviceSerial = getDefaultInstance().deviceSerial;
   }

   public final boolean hasCustomerName() {
      return (bitField & 1) == 1;
   }

   public final String getCustomerName() {
      return this.customerName;
   }

   public final boolean hasAddress() {
      return (bitField & 2) == 2;
   }

   public final String getAddress() {
      return this.address;
   }

   public final boolean hasPhone() {
      return (bitField & 4) == 4;
   }

   public final String getPhone() {
      return this.phone;
   }

   public final boolean hasTimestamp() {
      return (bitField & 8) == 8;
   }

   public final long getTimestamp() {
      return this.timestamp;
   }

   public final boolean hasEmail() {
      return (bitField & 16) == 16;
   }

   public final String getEmail() {
      return this.email;
   }

   public final boolean hasNotes() {
      return (this.bitField & 32) == 32;
   }

   public final String getNotes() {
      return this.notes;
   }

   public final boolean hasReference() {
      return (bitField & 64) == 64;
   }

   public final String getReference() {
      return this.reference;
   }

   public final boolean hasEndTime() {
      return (bitField & 128) == 128;
   }

   public final long getEndTime() {
      return this.endTime;
   }

   public final boolean hasDeviceSerial() {
      return (bitField & 256) == 256;
   }

   public final String getDeviceSerial() {
      return this.deviceSerial;
   }

   public final void setCustomerName(String value) {
      bitField |= 1;
      customerName = value;
   }

   public final void clearCustomerName() {
      bitField &= ~1;
      customerName = getDefaultInstance().customerName;
   }

   public final void setAddress(String value) {
      bitField |= 2;
      address = value;
   }

   public final void clearAddress() {
      bitField &= ~2;
      address = getDefaultInstance().address;
   }

   public final void setPhone(String value) {
      bitField |= 4;
      phone = value;
   }

   public final void clearPhone() {
      bitField &= ~4;
      phone = getDefaultInstance().phone;
   }

   public final void setTimestamp(long value) {
      bitField |= 8;
      timestamp = value;
   }

   public final void setEmail(String value) {
      bitField |= 16;
      email = value;
   }

   public final void clearEmail() {
      bitField &= ~16;
      email = getDefaultInstance().email;
   }

   public final void setNotes(String value) {
      bitField |= 32;
      notes = value;
   }

   public final void clearNotes() {
      bitField &= ~32;
      notes = getDefaultInstance().notes;
   }

   public final void setReference(String value) {
      bitField |= 64;
      reference = value;
   }

   public final void clearReference() {
      bitField &= ~64;
      reference = getDefaultInstance().reference;
   }

   @Override
   public final Object invokeOperation(int methodToInvoke) {

      // The request code is shifted down by one. For example, 4 reaches case 3 and gives a new
      // instance, 5 a builder, 6 the default instance, 7 a parser and 3 the structure info. Any
      // other code returns null.
      switch (methodToInvoke - 1) {
         case 3:
            return new JobDetails();
         case 4:
            return new JobDetailsBuilder(defaultInstance);
         case 5:
            return defaultInstance;
         case 6:
            return parserFor(JobDetails.class);
         case 2:
            // Fourteen slots. Slots 10 and 12 describe maps whose keys and values are both STRING,
            // and the other slots hold string entries.
            Object[] fieldInfo = new Object[14];
            fieldInfo[0] = "";
            fieldInfo[1] = "";
            fieldInfo[2] = "";
            fieldInfo[3] = "";
            fieldInfo[4] = "";
            fieldInfo[5] = "";
            fieldInfo[6] = "";
            fieldInfo[7] = "";
            fieldInfo[8] = "";
            fieldInfo[9] = "";
            FieldType2 type = FieldType2.STRING;
            fieldInfo[10] = new MapEntryInfo(type, type, "");
            fieldInfo[11] = "";
            fieldInfo[12] = new MapEntryInfo(type, type, "");
            fieldInfo[13] = "";
            return new StructureInfo(defaultInstance, "", fieldInfo);
         default:
            return null;
      }
   }
}
