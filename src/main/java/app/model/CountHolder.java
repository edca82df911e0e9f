/*
 * A mutable wrapper around one int, set at construction and freely reassigned.
 */
package app.model;

public class CountHolder {

    public int value;

    public CountHolder(int value)
    {
        this.value = value;
    }
}
