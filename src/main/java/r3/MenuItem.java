/*
 * Plain holder for one menu entry; HostActivity reads the id, name and content description when it
 * builds the menu buttons.
 */
package r3;

/**
 * One entry of the built-in menu list that LibraryParser.parseMenus builds.
 */
public class MenuItem {
    /**
     * Compared by HostActivity against "LIB_SERVICE_INF" to decide which button gets a click
     * handler.
     */
    private String menuId;
    /**
     * May contain a line break, as in the seventh built-in entry, so a button can show two lines.
     */
    private String menuName;
    /**
     * Icon names are stored as strings, e.g. "btn_quick_plus_service"; nothing here turns them
     * into resources.
     */
    private String menuIconName;
    private String menuIconNameQuick;
    /**
     * A string flag such as "1", like menuFavorite's "Y" in the test, not a boolean.
     */
    private String menuUseParents;
    private String menuFavorite;
    private String contentDesc;

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuIconName() {
        return menuIconName;
    }

    public void setMenuIconName(String menuIconName) {
        this.menuIconName = menuIconName;
    }

    public String getMenuIconNameQuick() {
        return menuIconNameQuick;
    }

    public void setMenuIconNameQuick(String menuIconNameQuick) {
        this.menuIconNameQuick = menuIconNameQuick;
    }

    public String getMenuUseParents() {
        return menuUseParents;
    }

    public void setMenuUseParents(String menuUseParents) {
        this.menuUseParents = menuUseParents;
    }

    public String getMenuFavorite() {
        return menuFavorite;
    }

    public void setMenuFavorite(String menuFavorite) {
        this.menuFavorite = menuFavorite;
    }

    public String getContentDesc() {
        return contentDesc;
    }

    public void setContentDesc(String contentDesc) {
        this.contentDesc = contentDesc;
    }
}
