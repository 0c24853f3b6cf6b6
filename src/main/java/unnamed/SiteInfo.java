/*
 * Serializable record of a site's address and contact details, with every string defaulting to
 * empty. Identity rests on code, region and countryCode alone. toString builds a display label
 * from label, siteName and region.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public final class SiteInfo implements Serializable {
   public String code = "";
   public String street = "";
   public String suburb = "";
   public String region = "";
   public String postalCode = "";
   public String countryCode = "";
   /** Put before the customer number where a request names the client (empty: the number alone, as the other requests send it). */
   public String clientPrefix = "";
   public String siteName = "";
   public String phone = "";
   public String email = "";
   public String label = "";
   public String notes = "";
   public String manager = "";
   public String contact = "";
   public String openingHours = "";
   public String fax = "";
   public String website = "";
   public String mobile = "";
   public String timezone = "";
   public String description = "";
   public String details = "";
   public int version;

   @Override
   public final boolean equals(Object obj) {
      if (this != obj) {
         // Requires the exact class, so only another SiteInfo can match.
         if (obj != null && SiteInfo.class == obj.getClass()) {
            SiteInfo info = (SiteInfo)obj;
            // Two sites with the same code, region and countryCode are equal even if every other
            // field differs.
            if (!Objects.equals(this.code, info.code)) {
               return false;
            } else if (!Objects.equals(this.region, info.region)) {
               return false;
            } else {
               return Objects.equals(this.countryCode, info.countryCode);
            }
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      // Hashes the same three fields as equals, with null counting as 0, which keeps the two
      // consistent.
      int i = this.code != null ? this.code.hashCode() : 0;
      int j = this.region != null ? this.region.hashCode() : 0;
      int k = this.countryCode != null ? this.countryCode.hashCode() : 0;
      return (i * 31 + j) * 31 + k;
   }

   @Override
   public final String toString() {
      // label, siteName and region must be non-null here, since isEmpty is called on them. The
      // order of preference is siteName with label, then region with label, then label alone, then
      // siteName with a fixed suffix. For example, label Main with an empty siteName and region
      // West gives West - Main.
      if (!this.label.isEmpty() && !this.siteName.isEmpty()) {
         return this.siteName + " - " + this.label;
      } else if (!this.label.isEmpty() && !this.region.isEmpty()) {
         return this.region + " - " + this.label;
      } else if (!this.label.isEmpty()) {
         return this.label;
      } else if (!this.siteName.isEmpty()) {
         StringBuilder builder = new StringBuilder();
         return StringHelpers.concat(this.siteName, " - Examplesoft", builder);
      } else {
         return "Examplesoft";
      }
   }
}
