// Stands in for appcompat's ShowableListMenu (show, dismiss, isShowing, getListView; none is called here).
package unnamed;

public interface dq1 {
}
