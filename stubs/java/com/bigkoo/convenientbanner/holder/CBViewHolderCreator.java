// Stand-in for ConvenientBanner 2.0.5 (com.bigkoo, not served at that version): makes a new Holder
// for each page of a ConvenientBanner.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H extends Holder> {
    H createHolder();
}
