/*
 * Callback receiving one HouseAdApp entry through onLinkSelected.
 */
package unnamed;

public interface LinkListener {
    void onLinkSelected(HouseAdApp advertiseData);
}
