package O1;

/** Results of an on-disk capture. */
public class OutputFileResults {
}
