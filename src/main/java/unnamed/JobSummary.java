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
    public String title = "";
    public String subtitle = "";
    public int quantity = 0;
    public String code = "";
    public String note = "";
    public String status = "";
    public double totalCost = 0.0d;
    public double laborCost = 0.0d;
    public double travelCost = 0.0d;
    public double stockCost = 0.0d;
    public double tollCost = 0.0d;
    public double tax = 0.0d;
    public double discount = 0.0d;
    public double subtotal = 0.0d;
    public double markup = 0.0d;
    public double margin = 0.0d;
    public double rate = 0.0d;
    public double hours = 0.0d;
    public int priority = 0;
}
