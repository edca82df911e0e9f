/*
 * Marker event with no fields, posted over EventBus by BackPressHandler for non-Pro users.
 */
package app.model;

public class ShowInterstitialEvent {

    public ShowInterstitialEvent(int value)
    {

    }
}
