/*
 * Holds one fleet vehicle as plain public fields with no methods of its own; because it is
 * Serializable it can be passed whole in an Intent extra or a Bundle.
 */
package unnamed;

import java.io.Serializable;

/**
 * A fleet vehicle (FLTVehicles): registration, mileage and details.
 */
public class Vehicle implements Serializable {

    /**
     * The numeric fields (asset and insurance value, finance period, fuel capacity, last service
     * km, service intervals, mileage, tonnage) start at zero, so zero cannot be told apart from a
     * value never set.
     */
    public double assetValue;
    /**
     * Every text field starts as an empty string rather than null, so a new Vehicle can be read
     * without null checks.
     */
    public String assetValueDate = "";
    public String company = "";
    public String costCenter = "";
    public String description = "";
    public String deviceId = "";
    public String dtoDate = "";
    public String dtoMacId = "";
    public String dtoTime = "";
    public String dtoUser = "";
    public String engineNo = "";
    public String financeBy = "";
    public String financeNo = "";
    public int financePeriod;
    public int fuelCapacity;
    public String fuelType = "";
    public String insuredBy = "";
    public String insurePolNo = "";
    public String insurePolRenewal = "";
    public double insureValue;
    /**
     * km is kept as text while mileage is an int; nothing in this class keeps the two in step.
     */
    public String km = "";
    public String lastServiceDate = "";
    public int lastServiceKm;
    public String licenseNo = "";
    public String licenseRenewal = "";
    public String maintPlanBy = "";
    public String maintPlanExpDate = "";
    public String maintPlanNo = "";
    public String make = "";
    public int mileage;
    public String mileageDate = "";
    public String mileageTime = "";
    public String model = "";
    public String name = "";
    public String registration = "";
    public String registrationNo = "";
    public int serviceIntervals;
    public String sessionRef = "";
    public String status = "";
    public String tollTagId = "";
    public double tonnage;
    public String trackingId = "";
    public String transType = "";
    public String updatedBy = "";
    public String updatedDate = "";
    public String updatedTime = "";
    public String vehicleType = "";
    public String vinNo = "";
    public String year = "";
}
