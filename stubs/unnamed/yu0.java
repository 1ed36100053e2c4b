// Stands in for appcompat's MenuItemImpl (only named here).
package unnamed;

public class yu0 {
}
