/*
 * A mutable boolean wrapper whose constructor argument always replaces the false default.
 */
package app.model;

public class FlagHolder {

    public boolean flag = false;

    public FlagHolder(boolean flag)
    {
        this.flag = flag;
    }
}
