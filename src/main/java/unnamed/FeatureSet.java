/*
 * Packs the enabled entries of a FeatureOption array into one int bit mask that is kept in an
 * immutable, Serializable holder.
 */
package unnamed;

import java.io.Serializable;

public final class FeatureSet implements Serializable {


    public final int bits;

    /*
    /**********************************************************************
    /* Construction
    /**********************************************************************
     */

    public FeatureSet(int bits){
        this.bits = bits;
    }

    /**
     * ORs the masks of enabled entries into one int; for example masks 1 and 4 enabled and mask 2
     * disabled give bits 5. An empty array gives 0.
     */
    public static FeatureSet combine(FeatureOption[] features){
        // More than 31 entries are passed to failFormatted; if that call returns, the method
        // returns null.
        if(features.length > 31){
            MultiRoleHandler.failFormatted("Can not use type `%s` with JacksonFeatureSet: too many entries (%d > 31)",
                    new Object[] { features[0].getClass().getName(), features.length });
            return null;
        }

        int flags = 0;

        for(final FeatureOption feature:features){
            if (feature.isEnabled()) {
                flags |= feature.getMask();
            }
        }

        return new FeatureSet(flags);
    }





}
