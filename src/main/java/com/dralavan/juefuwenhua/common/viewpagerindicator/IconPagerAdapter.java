/*
 * Contract for a pager adapter that supplies an icon resource per page index.
 */
package com.dralavan.juefuwenhua.common.viewpagerindicator;

public interface IconPagerAdapter {

    int getIconResId(int index);

    int getCount();
}
