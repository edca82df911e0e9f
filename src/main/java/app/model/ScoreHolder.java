/*
 * A box for a single int value that any holder of the reference can change.
 */
package app.model;

public class ScoreHolder {

    public int value;

    public ScoreHolder(int value)
    {
        this.value = value;
    }
}
