/*
 * One cross-promotion entry: a store package name and an icon source that Glide loads.
 */
package network.cusomeads.com.customads.CrossPromoHelper;

public class Item {

    public String Package ,icon;

}
