package unnamed;

import java.io.Serializable;

/**
 * Plain serializable holder; every field is public, and unset strings stay null.
 */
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
	
}
