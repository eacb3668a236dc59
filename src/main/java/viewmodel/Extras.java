package viewmodel;

/** Extras for creating a view model. */
public class Extras {
}
