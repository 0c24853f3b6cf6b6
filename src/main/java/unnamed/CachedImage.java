package unnamed;

/**
 * A store's picture kept on the device (LineActions' StoreImages table) so that slips and reports
 * need not download it again: the company and branch it belongs to, its kind (e.g. IMAGESMALL)
 * and its bytes.
 */
public final class CachedImage {
    public String companyCode = "";
    public String branchCode = "";
    public String imageType = "";
    public byte[] imageData = new byte[0];
}
