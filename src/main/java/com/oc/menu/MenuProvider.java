/*
 * Contract for supplying a per-request menu and re-reading menu definitions.
 */
package com.oc.menu;

import javax.servlet.http.HttpServletRequest;

public interface MenuProvider {

    Menu getMenu(HttpServletRequest request);

    void reload();
}
