package z;

/** Thread configuration handed to ThreadPoolConfig; nothing reads it yet. */
public class w_2 {
}
