package unnamed;

/**
 * One media item of a display deck's campaign (a row of DisplayDeckMedia): UserSaveTask kind 2
 * fills it from the display service's campaign items and stores it through LineActions.
 */
public class DeckMedia {
    public int id;
    public int menuId;
    public int mediaFileId;
    public int campaignId;
    public int displayOrder;
    public int duration;
    public String displayId = "";
    public String itemType = "";
    public String mediaUpdatedAt = "";
    public String downloadUrl = "";
    public String createdDate = "";
    public String createdTime = "";
    public String sessionCode = "";
    public String deviceId = "";
}
