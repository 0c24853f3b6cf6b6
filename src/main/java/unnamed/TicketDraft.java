/*
 * Serializable holder for one ticket's fields. Every String starts empty and retryCount, hours and
 * amount start at zero, so readers get empty values rather than null until each is set.
 */
package unnamed;

import java.io.Serializable;

public final class TicketDraft implements Serializable
{
    // the client a multi-client stock import stamps on the row (ViewItemsActivity.importStockData)
    public String clientCode = "";
    public String clientName = "";
    public String ticketId = "";
    public String ticketCode = "";
    public String ticketName = "";
    public String ticketStatus = "";
    public String ticketType = "";

    public String ticketDescription = "";

    public String queueName = "";

    public int retryCount = 0;
    public String reference = "";

    public double hours = 0;
    public double amount = 0;

    public String noteA = "";
    public String noteB = "";
}
