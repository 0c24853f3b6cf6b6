package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The helpers that the screens called on SqlUtils and that AppUtils does not hold (the rest of
 * SqlUtils' calls are AppUtils' members and point there): a parameter's option list, the
 * standard rights handed to each user group, and the sales-order lines that MainActivity and
 * TimeTerminalActivity build from a job's lines and timesheets.
 */
public final class SqlUtils {

    private SqlUtils() {
    }

    /**
     * The choices of a parameter, stored as one text separated by ";" (as the settings screens
     * split them); empty entries are left out, so a blank text gives no choices.
     */
    public static String[] loadOptions(String options) {
        ArrayList<String> list = new ArrayList<>();
        if (options != null) {
            for (String option : options.split(";")) {
                if (!option.trim().isEmpty()) {
                    list.add(option.trim());
                }
            }
        }
        return list.toArray(new String[0]);
    }

    /**
     * Gives the user group the standard rights (the SYS group's rights): each right is stored for
     * the company, branch and group; a right the group already holds is kept as it is.
     */
    public static void applyStandardAccess(HubDatabase database, String company, String branch, String userGroup, List<AccessRight> rights) {
        if (rights == null) {
            return;
        }
        for (AccessRight standard : rights) {
            AccessRight access = new AccessRight();
            access.co = company;
            access.branch = branch;
            access.modCode = standard.modCode;
            access.userCode = "";
            access.userGroup = userGroup;
            access.accessName = standard.accessName;
            access.accessNo = standard.accessNo;
            access.options = standard.options;
            database.saveGroupAccess(access, false);
        }
    }

    /**
     * A sales-order line for a job line: the stock item's code, link, descriptions, type, unit,
     * tax code, costs, weight and volume, priced at the job line's own prices (the job screens
     * price each line before: exclusive in basePrice, inclusive in sellingPrice and unitPrice), for
     * the job line's company and branch. The callers then set the quantity, tax and notes and
     * total the line with calculateLine.
     */
    public static OrderItem jobDetailToLine(JobLine detail, StockMaster stock) {
        OrderItem line = stockLine(detail.companyCode, detail.branchCode, stock);
        line.quantity = detail.quantity;
        line.basePrice = detail.exclAmount;
        line.sellingPrice = detail.inclAmount;
        line.unitPrice = detail.inclAmount;
        line.km = detail.odometerKm;
        return line;
    }

    /**
     * A sales-order line for a timesheet: the bill code's stock item for the sheet's company and
     * branch, its hours as quantity and hours, at the stock item's price until the caller prices it
     * with the bill code's rate.
     */
    public static OrderItem timeSheetToLine(Job3 sheet, StockMaster stock) {
        OrderItem line = stockLine(sheet.companyCode, sheet.branchCode, stock);
        line.quantity = sheet.hours;
        line.hours = sheet.hours;
        line.basePrice = stock.sellingPrice;
        line.sellingPrice = stock.sellingPriceIncl;
        line.unitPrice = stock.sellingPriceIncl;
        return line;
    }

    private static OrderItem stockLine(String company, String branch, StockMaster stock) {
        OrderItem line = new OrderItem();
        line.company = company;
        line.branch = branch;
        line.warehouse = stock.warehouse;
        line.stockCode = stock.stockCode;
        line.linkCode = stock.linkCode;
        line.barcode = stock.barcode;
        line.description = stock.description1;
        line.description1 = stock.description1;
        line.description2 = stock.description2;
        line.itemType = stock.itemType;
        line.packCode = stock.unitCode;
        line.taxCode = stock.taxCode;
        line.costPrice = stock.costPrice;
        line.unitCost = stock.unitCost;
        line.averageCost = stock.avgCostExcl;
        line.weight = stock.weight;
        line.volume = stock.volume;
        return line;
    }

    /**
     * Totals a sales-order line from its quantity, inclusive selling price, discount percentage
     * and tax rate: the discount per unit and for the line (and the tax in it), the inclusive line
     * total (lineAmount, totalInclusive), the exclusive net amount and the tax, the cost, the
     * undiscounted list price and the stock quantity (none for a heading, item type "H"). For
     * example 2 at 115.00 with 15% tax and no discount gives 230.00 inclusive, 200.00 net and
     * 30.00 tax.
     */
    public static void calculateLine(OrderItem line) {
        double divisor = 1 + (line.taxRate / 100);
        line.listPrice = line.sellingPrice;
        line.discountAmount = line.sellingPrice * line.discountPercent / 100;
        line.lineDiscount = line.discountAmount * line.quantity;
        line.lineDiscountVat = line.lineDiscount - (line.lineDiscount / divisor);
        line.discountValue = line.lineDiscount;
        line.totalInclusive = (line.sellingPrice * line.quantity) - line.lineDiscount;
        line.lineAmount = line.totalInclusive;
        line.netAmount = line.totalInclusive / divisor;
        line.vatAmount = line.totalInclusive - line.netAmount;
        line.cost = line.costPrice * line.quantity;
        line.stockQuantity = line.itemType.equalsIgnoreCase("H") ? 0 : line.quantity;
    }

    /**
     * A till master received from the server (RabbitMqHandler's TILL UPDATE) takes the local row's
     * identity before it is saved: the device the till is installed on (MACID) when the message
     * names none.
     */
    public static void copyIdentity(RecordEntry incoming, RecordEntry local) {
        if (local != null && incoming.subModuleDesc.isEmpty()) {
            incoming.subModuleDesc = local.subModuleDesc;
        }
    }
}
