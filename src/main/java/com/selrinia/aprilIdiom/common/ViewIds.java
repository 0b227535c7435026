/*
 * Hands out the resource ids of the three banner container views, so callers need not import the
 * app's R class.
 */
package com.selrinia.aprilIdiom.common;

import com.selrinia.idiomHouse.R;

/**
 * The banner containers of the game layout.
 */
public class ViewIds {

    public static int getBannerContainerPrimary() {
        return R.id.banner_container_primary;
    }

    public static int getBannerContainerSecondary() {
        return R.id.banner_container_secondary;
    }

    public static int getBannerContainerDefault() {
        return R.id.banner_container_default;
    }
}
