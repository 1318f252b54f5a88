/*
 * Orders CustomViewPager.ViewPagerItem objects by ascending position; positions 2 and 5 give 2 - 5
 * = -3, so 2 sorts first.
 */
package com.selletec.mycar.controller;

import java.util.Comparator;

final class ViewPagerItemComparator implements Comparator<CustomViewPager.ViewPagerItem>
{

    public int compare(CustomViewPager.ViewPagerItem viewpageritem, CustomViewPager.ViewPagerItem viewpageritem1)
    {
        return viewpageritem.position - viewpageritem1.position;
    }
}
