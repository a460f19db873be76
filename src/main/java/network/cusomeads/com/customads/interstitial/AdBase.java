/*
 * Contract shared by each ad network: initialise, load, show, report readiness through Status, and
 * hide. Every call takes the current Activity.
 */
package network.cusomeads.com.customads.interstitial;

import android.app.Activity;

public interface AdBase {

    public void ini(final Activity activity);

    public void Load(final Activity activity);

    public void Show(final Activity activity);

    public Boolean Status(final Activity activity);

    public void Hide(final Activity activity);
}
