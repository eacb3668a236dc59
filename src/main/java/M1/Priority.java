package M1;

/** Transport priority; forValue maps a stored priority value to it. */
public enum Priority {
    DEFAULT, VERY_LOW, HIGHEST;

    public static Priority forValue(int value) {
        if (value < 0 || value >= values().length) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
        return values()[value];
    }
}
