package unnamed;

public final class RuleSet
{
	public final Buffer3[] rules;

	public RuleSet(Buffer3 ... rules_)
	{
		// Keeps the varargs array itself, so a caller passing an array shares it with this object.
		rules = rules_;
	}
}
