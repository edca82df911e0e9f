package app.model;

public class SizeSeed {

    public SizeSeed(int value)
    {

    }
}
