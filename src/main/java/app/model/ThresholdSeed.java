package app.model;

public class ThresholdSeed {

    public ThresholdSeed(int value)
    {

    }
}
