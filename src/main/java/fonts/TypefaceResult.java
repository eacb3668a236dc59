package fonts;

import android.graphics.Typeface;

/** Result of a font request: the typeface, or a non-zero status. */
public class TypefaceResult {
    public final Typeface typeface;
    public final int status;

    public TypefaceResult(Typeface typeface, int status) {
        this.typeface = typeface;
        this.status = status;
    }
}
