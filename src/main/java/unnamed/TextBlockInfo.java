/*
 * BlockInfo that also holds a BaseConnection plus label and PrintJob arrays, both starting empty
 * rather than null.
 */
package unnamed;

public final class TextBlockInfo extends BlockInfo {

	public String[] labels = new String[0];
	public PrintJob[] entries = new PrintJob[0];
	public final BaseConnection context;

	public TextBlockInfo(BaseConnection context, int timeout, float delay, int pingInterval, int flags) {
		super(timeout, delay, pingInterval, flags);
		this.context = context;
	}
}
