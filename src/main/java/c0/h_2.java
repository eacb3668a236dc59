package c0;

/** Value a host-API future resolves to. */
public interface h_2 {
}
