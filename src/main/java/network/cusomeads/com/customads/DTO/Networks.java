/*
 * Ad networks selectable through NetworkFactory; not every value has its own implementation.
 */
package network.cusomeads.com.customads.DTO;

public enum Networks {
    AudienceNetwork,
    StartApp,
    TickTok,
    Applovin,
    Chartboost,
    Cross

}
