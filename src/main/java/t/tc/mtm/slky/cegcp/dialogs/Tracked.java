/*
 * Marker annotation for methods and fields, kept at runtime so reflection can find it.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface Tracked {
}
