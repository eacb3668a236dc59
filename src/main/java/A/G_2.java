package A;

/** Task run by TaskRunner's default opcode. */
public interface G_2 extends Runnable {
}
