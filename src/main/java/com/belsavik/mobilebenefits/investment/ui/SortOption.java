/*
 * Lists the four ways to sort investment entries, pairing a field (name or price) with a
 * direction. Each constant carries resource ids for its title, subtitle and icon. Constants
 * sorting by the same field share a title, and the subtitle and icon tell the direction apart. The
 * static entries list exposes the constants as an EnumEntries collection.
 */
package com.belsavik.mobilebenefits.investment.ui;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.belsavik.mobilebenefits.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SortOption {
    NameAscending(R.string.sortByNameTitle, R.string.nameAscendingSubtitle, R.drawable.sort_ascending),
    NameDescending(R.string.sortByNameTitle, R.string.nameDescendingSubtitle, R.drawable.sort_descending),
    PriceAscending(R.string.sortByPriceTitle, R.string.priceAscendingSubtitle, R.drawable.sort_ascending),
    PriceDescending(R.string.sortByPriceTitle, R.string.priceDescendingSubtitle, R.drawable.sort_descending)

    ;

    /**
     * Built once from values() when the class loads. getEntries returns this same list on every
     * call instead of copying the array each time.
     */
    private static final EnumEntries<SortOption> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SortOption> getEntries() {
        return entries;
    }

    private final int titleRes;
    public final int getTitleRes() {
        return titleRes;
    }

    private final int subtitleRes;
    public final int getSubtitleRes() {
        return subtitleRes;
    }

    private final int iconRes;

    /**
     * The annotations mark the arguments as string and drawable resource ids, so lint can check
     * the constant declarations above.
     */
    SortOption(@StringRes int titleRes, @StringRes int subtitleRes, @DrawableRes int iconRes) {
        this.titleRes = titleRes;
        this.subtitleRes = subtitleRes;
        this.iconRes = iconRes;
    }
}
