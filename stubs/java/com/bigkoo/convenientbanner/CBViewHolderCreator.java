// Stand-in for ConvenientBanner's com.bigkoo.convenientbanner.CBViewHolderCreator: makes one page holder.
package com.bigkoo.convenientbanner;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
