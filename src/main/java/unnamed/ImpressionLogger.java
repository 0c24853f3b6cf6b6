/*
 * Reacts to a Boolean result for one stored Impression. As a consumer it logs whether the campaign
 * or the experiment was already impressed; as a mapper it swaps the result for that impression.
 */
package unnamed;

public final class ImpressionLogger implements ValueConsumer, ValueMapper
{
	public final Impression impression;
	
	public ImpressionLogger(final Impression impression) {
		super();
		this.impression = impression;
	}
	
	@Override
	public void accept(final Object value) {
		final Boolean b = (Boolean)value;
		final Impression impression = this.impression;
		// When matchesKind accepts 1, the campaign line is logged and the method returns, so at
		// most one line is written; kind 2 logs the experiment instead, and other kinds log
		// nothing.
		if (BugReporter.matchesKind(impression.getKind(), 1)) {
			HeadlessLog.info("Already impressed campaign " + impression.getCampaign().getName() + " ? : " + b);
			return;
		}
		if (BugReporter.matchesKind(impression.getKind(), 2)) {
			HeadlessLog.info("Already impressed experiment " + impression.getExperiment().getName() + " ? : " + b);
		}
	}
	
	@Override
	public Object apply(Object impression) {
		// The cast only checks the argument's type; its value is discarded and the stored
		// impression is returned.
		final Boolean b = (Boolean)impression;
		impression = this.impression;
		return impression;
	}
}
