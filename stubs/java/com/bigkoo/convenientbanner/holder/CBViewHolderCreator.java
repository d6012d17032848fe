// Stand-in for bigkoo ConvenientBanner's com.bigkoo.convenientbanner.holder.CBViewHolderCreator:
// createHolder() returns a new Holder for each page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator {
    Object createHolder();
}
