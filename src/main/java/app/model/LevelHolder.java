/*
 * Holds one public int value, given at construction and changeable later.
 */
package app.model;

public class LevelHolder {

    public int value;

    public LevelHolder(int value)
    {
        this.value = value;
    }
}
