package z;

/** Element. */
public interface A_2 {
}
