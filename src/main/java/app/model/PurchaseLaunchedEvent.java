/*
 * Marker event type with no fields; an instance carries only its class.
 */
package app.model;

public class PurchaseLaunchedEvent {

    public PurchaseLaunchedEvent(int value)
    {

    }
}
