/*
 * Tags a method with one or more alias names in value, kept at runtime so that reflection can read
 * them.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MethodAlias {
    String[] value();
}
