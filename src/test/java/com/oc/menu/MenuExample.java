/*
 * Runs the shared YAML menu provider on a mock GET request built from each argument, then prints
 * the chosen language and the item tree.
 */
package com.oc.menu;

import com.oc.menu.yaml.YamlMenuProvider;

import java.util.List;

import org.springframework.mock.web.MockHttpServletRequest;

// Prints the menu of each URI argument, '*' marking active items.
public class MenuExample {

    public static void main(String[] args) {
        for (String uri : args) {
            Menu menu = YamlMenuProvider.getInstance().getMenu(new MockHttpServletRequest("GET", uri));
            System.out.println(uri + " -> " + menu.getLang());
            print(menu.getChilds(), "  ");
        }
    }

    /**
     * Recurses depth-first, adding four spaces per level, and a null child list ends a branch.
     */
    private static void print(List<Menu> menus, String indent) {
        if (null != menus) {
            for (Menu menu : menus) {
                System.out.println(indent + (menu.isActive() ? "* " : "  ") + menu.getPath());
                print(menu.getChilds(), indent + "    ");
            }
        }
    }
}
