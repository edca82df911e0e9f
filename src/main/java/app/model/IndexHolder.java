/*
 * Holds one public int that any holder of the reference can change.
 */
package app.model;

public class IndexHolder {

    public int value;

    public IndexHolder(int value)
    {
        this.value = value;
    }
}
