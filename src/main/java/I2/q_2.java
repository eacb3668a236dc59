package I2;

/**
 * Optional provider, used as its own lock: {@code b} holds the sentinel {@code d} until its
 * delegate is provided, and {@code a} the handler waiting for it.
 */
public class q_2 {
    public static final s3.b_2 d = () -> null;
    public C1.r_2 a;
    public s3.b_2 b = d;

    public q_2(C1.r_2 a) {
        this.a = a;
    }
}
