package channels;

/** One settings configuration sent to Dart. */
public class ConfigGeneration {
    public final int generationNumber;

    public ConfigGeneration(int generationNumber) {
        this.generationNumber = generationNumber;
    }
}
