package M;

/** Camera info: J() its camera state, F() its zoom state. */
public interface C_2 {
    Object F();

    Object J();
}
