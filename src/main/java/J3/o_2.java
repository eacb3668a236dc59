package J3;

/** Method result. */
public interface o_2 {
}
