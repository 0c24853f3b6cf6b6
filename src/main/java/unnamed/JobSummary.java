package unnamed;

import java.io.Serializable;

public final class JobSummary implements Serializable {
   
   public String jobNumber = "";
   public String customerName = "";
   public String address = "";
   public String phone = "";
   public String email = "";
   public String notes = "";
   public String reference = "";
   public String deviceSerial = "";
   public double total = 0.0;
}
