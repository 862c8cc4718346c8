/*
 * Holds only a title, which may be null; addItem hides the button in that case.
 */
package app.popup;

public class MenuItem {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
