package app.model;

public class OffsetSeed {

    public OffsetSeed(int value)
    {

    }
}
