/*
 * Stand-in for ConvenientBanner 2.0.5 (a UI library no registry serves): makes one Holder per
 * banner page.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
