/*
 * Provider for the random_subsetting_experimental load-balancing policy. It turns a JSON-style map
 * into a ParsedConfig holding either a SubsetConfig (subset size plus the parsed child policy
 * config) or a failure status, and it creates the matching balancer.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class RandomSubsettingProvider extends BalancerPolicyProvider {
   public static ParsedConfig parseConfig(Map config) {
      boolean hasSubsetSize = config.containsKey("subsetSize");
      List childPolicies = null;
      Long subsetSize;
      if (!hasSubsetSize) {
         subsetSize = null;
      } else {
         Object raw = config.get("subsetSize");
         // JSON numbers arrive as Double and are accepted only when whole: 5.0 becomes 5, while
         // 5.5 throws ClassCastException, which parseLoadBalancingConfig turns into a failure
         // result.
         if (raw instanceof Double) {
            Double number = (Double)raw;
            long longValue = number.longValue();
            if (longValue != number.doubleValue()) {
               throw new ClassCastException("Number expected to be long: " + number);
            }

            subsetSize = longValue;
         } else {
            if (!(raw instanceof String)) {
               TypeErrors.fail("value '%s' for key '%s' is not a long integer", new Object[]{raw, "subsetSize"});
               return null;
            }

            try {
               // A string is parsed as a decimal long, for example "10"; text that does not parse
               // is reported through TypeErrors.fail.
               subsetSize = Long.parseLong((String)raw);
            } catch (NumberFormatException e) {
               TypeErrors.fail("value '%s' for key '%s' is not a long integer", new Object[]{raw, "subsetSize"});
               return null;
            }
         }
      }

      // A missing subsetSize key yields a failure status rather than an exception.
      if (subsetSize == null) {
         CallStatus status = CallStatus.FAILURE.withDescription("Subset size missing in random_subsetting_experimental, LB policy config=" + config);
         return new ParsedConfig(status);
      }

      // childPolicy is optional; when it is absent, null is passed to the child parser.
      List listed = JsonLists.getList("childPolicy", config);
      if (listed != null) {
         JsonLists.validateList(listed);
         childPolicies = listed;
      }

      ParsedConfig childConfig = ChildPolicyParser.parse(childPolicies);
      CallStatus error = childConfig.error;
      // A child parse error becomes the cause of the failure returned here, and the subset-size
      // checks are skipped.
      if (error != null) {
         CallStatus status = CallStatus.FAILURE.withDescription("Failed to parse child in random_subsetting_experimental, LB policy config=" + config)
               .withCause(error.asException());
         return new ParsedConfig(status);
      }

      long size = subsetSize;
      // Zero or negative sizes are rejected here, before the narrowing to int.
      Preconditions3.checkArgument("Subset size must be greater than 0", size > 0L);
      int intSize = LongCasts.toInt(size);
      Object child = childConfig.config;
      Preconditions3.checkNotNull("childConfig", child);
      Preconditions3.checkState("Subset size must be set before building the config", intSize != 0L);
      SubsetConfig subset = new SubsetConfig(intSize, child);
      return new ParsedConfig(subset);
   }

   @Override
   public final String getPolicyName() {
      return "random_subsetting_experimental";
   }

   @Override
   public final PolicyBalancer newLoadBalancer(ServiceContext2 context) {
      return new RandomSubsettingLoadBalancer(context);
   }

   @Override
   public final ParsedConfig parseLoadBalancingConfig(Map config) {
      try {
         return parseConfig(config);
      } catch (RuntimeException e) {
         // Any RuntimeException from parsing, including the ClassCastException for fractional
         // sizes, comes back as a failure result instead of being thrown.
         CallStatus status = CallStatus.FAILURE.withCause(e).withDescription("Failed parsing configuration for random_subsetting_experimental");
         return new ParsedConfig(status);
      }
   }
}
