/*
 * Serializable record for a stock image. It holds raw image bytes, descriptive text and a
 * quantity, plus key and audit fields.
 */
package unnamed;

import java.io.Serializable;

final public class StockImage implements Serializable {
	
	public byte[] imageData;
	public String id;
	
	public String title;
	public String subtitle;
	public int quantity;
	public String label;
	public String notes;
	public String author;
	public String description;
	public String comment;
	public String summary;
	
	/** Fields that JsonMapper/RecordParsers fill from the server rows and JsonRecords sends back. */
	public String company = "";
	public String branch = "";
	public String stockCode = "";
	public String linkCode = "";
	public String imageType = "";
	public String dtoDate = "";
	public String dtoTime = "";
	public String dtoUser = "";
	public String dtoMacId = "";
	/**
	 * This array is separate from imageData, and both start null.
	 */
	public byte[] bytes;
	public int imageNo;
}
