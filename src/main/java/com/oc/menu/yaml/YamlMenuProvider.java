/*
 * Loads menu definitions from YAML files named "menu…" anywhere under the classpath root into a
 * static map keyed by each menu's language. It then serves per-request copies with the entries
 * matching the request URI marked active. One lazily created instance is shared, and reload
 * rebuilds the map under the same lock that getMenu takes.
 */
package com.oc.menu.yaml;

import com.oc.menu.Menu;
import com.oc.menu.MenuProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.FileUtils;
import org.yaml.snakeyaml.Yaml;

public class YamlMenuProvider implements MenuProvider {

    /**
     * Written only in loadResource and read in getMenu, both synchronized on the singleton, so a
     * reload never overlaps a lookup.
     */
    private static final Map<String, Menu> MENU_MAP = new HashMap<>();

    private YamlMenuProvider() {
        loadResource();
    }

    private synchronized void loadResource() {
        // Clearing first means a file that was removed, or now fails to read, stops serving a
        // menu.
        MENU_MAP.clear();

        Yaml yaml = new Yaml();
        URL resource = getClass().getResource("/");
        File file = FileUtils.toFile(resource);

        // The search is recursive and matches only the ".yml" extension, so ".yaml" files are
        // skipped.
        Iterator<File> fi = FileUtils.iterateFiles(file, new String[]{"yml"}, true);
        while (fi.hasNext()) {
            File menuFile = fi.next();
            if (menuFile.getName().startsWith("menu")) {

                Menu menuVO;
                try (InputStream in = FileUtils.openInputStream(menuFile)) {
                    menuVO = yaml.loadAs(in, Menu.class);
                } catch (IOException e) {
                    // A read failure skips this file instead of aborting the whole load.
                    menuVO = null;
                    System.out.println("\uf9ce\ubdbe\ub3f1\u745c\ufffd \u5a9b\ufffd\ufffd\uc847\ufffd\uc0a4\uf9de\ufffd \uf9cf\uc0b5\ubefd\ufffd\ub4bf\ufffd\ub572\ufffd\ub58e...");
                }
                if (null != menuVO) {
                    // A later file with the same lang replaces an earlier one; the "default" entry
                    // is getMenu's fallback.
                    MENU_MAP.put(menuVO.getLang(), menuVO);
                }
            }
        }
    }

    /**
     * The instance, and so the first scan, is created on the first getInstance call.
     */
    private static class Singleton {
        private static final YamlMenuProvider instance = new YamlMenuProvider();
    }

    public static YamlMenuProvider getInstance() {
        System.out.println("create instance");
        return Singleton.instance;
    }

    @Override
    public synchronized Menu getMenu(HttpServletRequest request) {
        String requestURI = request.getRequestURI();
        String lang = languageSelector(request);
        Menu menuVO = MENU_MAP.get(lang);

        if (null == menuVO) {
            menuVO = MENU_MAP.get("default");
        }
        // Highlighting then changes flags on the copy rather than on the cached entry.
        menuVO = menuVO.copy();
        highlight(menuVO, requestURI);
        return menuVO;
    }

    private String languageSelector(HttpServletRequest request) {
        String requestURI = request.getRequestURI();
        // For example, "/site/en/about" gives "en"; every other URI maps to "ko".
        return requestURI.contains("/en/") ? "en" : "ko";
    }

    // Marks every menu whose path matches the URL, and all of its ancestors, as active.
    private void highlight(Menu parent, String url) {
        if (null != parent.getChilds()) {
            for (Menu menu : parent.getChilds()) {
                menu.setParent(parent);
                menu.setActive(false);
                for (String path : menu.getPath()) {
                    // This is a substring match, so path "/board" also activates for
                    // "/board/list".
                    if (url.contains(path)) {
                        menu.setActive(true);
                        parent.setActive(true);
                    }
                }
                // Recursing first lets an active descendant mark each ancestor up to the root.
                highlight(menu, url);
                if (menu.isActive()) {
                    parent.setActive(true);
                }
            }
        }
    }

    @Override
    public void reload() {
        loadResource();
    }
}
