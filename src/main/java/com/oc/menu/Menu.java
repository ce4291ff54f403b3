package com.oc.menu;

import java.util.ArrayList;
import java.util.List;

// One menu item, or the root of a language's menu tree, as read from a menu*.yml file.
public class Menu {

    private String lang;
    private List<String> path;
    private List<Menu> childs;
    private Menu parent;
    private boolean active;

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public List<String> getPath() {
        return path;
    }

    public void setPath(List<String> path) {
        this.path = path;
    }

    public List<Menu> getChilds() {
        return childs;
    }

    public void setChilds(List<Menu> childs) {
        this.childs = childs;
    }

    public void setParent(Menu parent) {
        this.parent = parent;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    // A copy of this tree for one request to mark.
    public Menu copy() {
        // The copy's active flags start false, so marking it for one request leaves this tree and
        // other requests' copies unmarked.
        Menu copy = new Menu();
        copy.lang = lang;
        // The path list is shared with this tree, not copied.
        copy.path = path;
        // A null childs list stays null in the copy.
        if (null != childs) {
            copy.childs = new ArrayList<>();
            for (Menu child : childs) {
                copy.childs.add(child.copy());
            }
        }
        return copy;
    }
}
