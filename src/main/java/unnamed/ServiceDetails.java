package unnamed;

import java.io.Serializable;

public final class ServiceDetails implements Serializable {
    public String name = "";
    public String description = "";
    public String category = "";

    public String manufacturer = "";
    public String model = "";
    public String serialNumber = "";
    public String sku = "";
    public String barcode = "";
    public String imageUrl = "";
    public String notes = "";

    public double price = 0;
    public double cost = 0;
    public double salePrice = 0;
    public double wholesalePrice = 0;
    public double listPrice = 0;

    public double taxRate = 0;
    public double discount = 0;
    public double markup = 0;

    public double weight = 0;
    public double length = 0;
    public double width = 0;
    public double height = 0;
    public double depth = 0;
    public double volume = 0;
    public double rating = 0;

    public String unit = "";

    public String currency = "";
    public String supplier = "";
    public String location = "";
}
