/*
 * An immutable value holding a resolved address list, an attribute map and an optional
 * load-balancing config. Equality and hashing are field by field, and toInternalAttributes
 * converts it to a kind-14 TaggedHolder2.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ResolvedAddressGroup
{

	public final List<?> addresses;

	public final AttributeMap attributes;

	public final Object loadBalancingPolicyConfig;

	public ResolvedAddressGroup(
			List<?> addresses, AttributeMap attributes, Object loadBalancingPolicyConfig)
	{
		// Addresses and attributes must be non-null, while the config may be null. The list is
		// copied and wrapped unmodifiable, so later edits by the caller do not show here.
		NullChecks.checkNotNull("addresses", addresses);
		this.addresses = Collections.unmodifiableList(new ArrayList<>(addresses));
		NullChecks.checkNotNull("attributes", attributes);
		this.attributes = attributes;
		this.loadBalancingPolicyConfig = loadBalancingPolicyConfig;
	}

	/**
	 * Hands the same unmodifiable list, the attributes and the config to the holder without
	 * copying them again.
	 */
	public final TaggedHolder2 toInternalAttributes()
	{
		TaggedHolder2 builder = new TaggedHolder2((byte) 14);

		AttributeMap empty = AttributeMap.EMPTY;
		builder.holder = this.addresses;

		AttributeMap attrs = this.attributes;
		builder.buffer = attrs;

		builder.extra = this.loadBalancingPolicyConfig;
		return builder;
	}

	@Override
	public final boolean equals(Object o)
	{
		// The instanceof test also rejects null.
		if (!(o instanceof ResolvedAddressGroup))
		{
			return false;
		}
		ResolvedAddressGroup that = (ResolvedAddressGroup) o;
		return Objects.equals(this.addresses, that.addresses)
				&& Objects.equals(this.attributes, that.attributes)
				&& Objects.equals(this.loadBalancingPolicyConfig, that.loadBalancingPolicyConfig);
	}

	@Override
	public final int hashCode()
	{
		return Objects.hash(addresses, attributes, loadBalancingPolicyConfig);
	}

	@Override
	public final String toString()
	{
		ResourceHolder helper = ToStringHelperFactory.forObject(this);
		helper.addObjectField("addresses", this.addresses);
		helper.addObjectField("loadBalancingPolicyConfig", this.loadBalancingPolicyConfig);
		helper.addObjectField("attributes", this.attributes);
		return helper.toString();
	}
}
