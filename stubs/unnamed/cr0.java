// Stands in for appcompat's ListPopupWindow: the drop-down list it shows.
package unnamed;

public class cr0 {
    public v20 selectionMenu;
}
