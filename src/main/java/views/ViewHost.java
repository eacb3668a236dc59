package views;

/** Host of platform views. */
public class ViewHost {
}
